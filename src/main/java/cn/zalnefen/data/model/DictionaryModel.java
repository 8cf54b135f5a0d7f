/*
 * Requests a List<DictionaryBean> through httpService.dictionariesList, driven by
 * DictionaryListParams. It uses the same boolean pattern as the other models: null check, flag
 * reset, transformer and subscriber, and a reply through infoHint.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.params.DictionaryListParams;

import java.util.List;

/**
 * 字典
 */
public class DictionaryModel extends BaseModel {

    /**
     * 字典列表
     */
    public boolean dictionariesList(@NonNull DictionaryListParams listParams, @NonNull ResultInfoHint<List<DictionaryBean>> infoHint) {
        // @NonNull does not stop a runtime null, so this check makes a missing hint fail at once,
        // before any request is built.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        httpService.dictionariesList(listParams)
                .compose(new ResultTransformer<List<DictionaryBean>>())
                .subscribe(new ResultSubscriber<List<DictionaryBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<DictionaryBean> list) {
                        // An empty list is still delivered as success, and the flag is set before
                        // successInfo runs.
                        isSuccess = true;
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        isSuccess = false;
                        infoHint.failInfo(e.message);
                    }
                });

        // Returns whatever isSuccess holds once subscribe returns; the real outcome arrives
        // through infoHint.
        return isSuccess;
    }

}
