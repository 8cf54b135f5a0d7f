/*
 * Requests version details with httpService.versionDetail and hands the resulting VersionBean, or
 * the error message, to a ResultInfoHint. It returns the isSuccess flag as it stands after
 * subscribe returns.
 */
package cn.zalnefen.data.model;

import androidx.annotation.Nullable;

import cn.zalleren.pack.ProApplication;
import cn.zalleren.pack.download.VersionBean;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.params.VersionParams;

/**
 * des:app版本更新
 */
public class VersionModel extends BaseModel {

    /*app版本更新*/
    public boolean versionDetail(@Nullable VersionParams params, @Nullable final ResultInfoHint<VersionBean> infoHint) {
        // params is marked @Nullable and is passed on unchanged. A null infoHint still throws
        // here, despite its @Nullable mark.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        httpService.versionDetail(params)
                .compose(new ResultTransformer<VersionBean>())
                .subscribe(new ResultSubscriber<VersionBean>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(VersionBean bean) {
                        isSuccess = true;
                        infoHint.successInfo(bean);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // This onError does not call super.onError, so the base subscriber's own
                        // error handling is skipped and only failInfo reports the failure.
                        isSuccess = false;
                        infoHint.failInfo(e.message);
                    }
                });

        return isSuccess;
    }
}
