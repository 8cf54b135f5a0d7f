/*
 * Fetches the businesses for a district from httpService and passes either the BusinessBean list
 * or the failure message to the given ResultInfoHint. It uses the same null check, isSuccess reset
 * and subscriber flow as the other models here.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.BusinessBean;
import cn.zalnefen.data.model.params.BusinessParms;

import java.util.List;

/**
 * 商户管理
 */
public class InfoBusinessModel extends BaseModel {

    // 根据区域获取商户列表接口
    public boolean listBusinessByDistrict(@NonNull BusinessParms businessParms, @NonNull ResultInfoHint<List<BusinessBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Cleared before subscribing, so only an onNext that has already run can make this call
        // return true.
        isSuccess = false;
        httpService.listBusinessByDistrict(businessParms)
                .compose(new ResultTransformer<List<BusinessBean>>())
                .subscribe(new ResultSubscriber<List<BusinessBean>>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoBusinessModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(List<BusinessBean> list) {
                        InfoBusinessModel.this.isSuccess = true;
                        // The list is handed over unchanged, including when it is empty.
                        infoHint.successInfo(list);
                    }
                });
        // This reads the shared flag as it stands right after subscribe returns.
        return isSuccess;
    }
}
