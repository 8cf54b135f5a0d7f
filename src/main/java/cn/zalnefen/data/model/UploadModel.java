/*
 * Sends files to httpService.upload as multipart parts and reports the returned list of strings
 * through a ResultInfoHint. upload builds one part, and uploadFiles builds one part per file. Both
 * then share the same subscribe path, which sets the inherited isSuccess flag and calls
 * successInfo or failInfo. The boolean returned is the flag's value at the moment subscribe
 * returns, so it is true only if onNext had already run by then.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UploadModel extends BaseModel {
    public boolean upload(@NonNull File file, @NonNull final ResultInfoHint<List<String>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        String descriptionString = file.getName();
        RequestBody description =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), file);
        Map<String, RequestBody> map = new HashMap<>();
        // The key closes the part name and appends a filename attribute. Once it is placed in
        // quotes as the part name, a file named photo.jpg yields name="file";
        // filename="photo.jpg".
        map.put("file\"; filename=\"" + descriptionString, description);
        // The flag is reset before subscribing, so a true left over from an earlier call on this
        // model cannot leak into this return value.
        isSuccess = false;
        httpService.upload(map)
                .compose(new ResultTransformer<List<String>>())
                .subscribe(new ResultSubscriber<List<String>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<String> listBaseData) {
                        isSuccess = true;
                        infoHint.successInfo(listBaseData);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        isSuccess = false;
                        infoHint.failInfo(e.message);
                    }
                });
        return isSuccess;
    }

    public boolean uploadFiles(@NonNull List<File> files, @NonNull final ResultInfoHint<List<String>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        Map<String, RequestBody> map = new HashMap<>();
        Iterator iterator = files.iterator();
        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            String descriptionString = file.getName();
            RequestBody photoBody =
                    RequestBody.create(
                            MediaType.parse("multipart/form-data"), file);
            // Keys depend only on file names, so two files with the same name share one key and
            // the later file replaces the earlier one. An empty list still sends a request, with
            // no parts.
            map.put("file\"; filename=\"" + descriptionString, photoBody);
        }

        isSuccess = false;
        httpService.upload(map)
                .compose(new ResultTransformer<List<String>>())
                .subscribe(new ResultSubscriber<List<String>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<String> listBaseData) {
                        isSuccess = true;
                        infoHint.successInfo(listBaseData);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        isSuccess = false;
                        infoHint.failInfo(e.message);
                    }
                });
        return isSuccess;
    }

}
