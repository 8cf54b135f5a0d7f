/*
 * Requests a List<DepartmentBean> through httpService.departmentList, using the ListParams it is
 * given. It follows the boolean pattern: reject a null infoHint, clear the inherited isSuccess,
 * subscribe with ResultTransformer and ResultSubscriber, and report through infoHint.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.DepartmentBean;
import cn.zalnefen.data.model.params.ListParams;

import java.util.List;

/**
 * 部门
 */
public class DepartmentModel extends BaseModel {

    /**
     * 部门列表
     */
    public boolean departmentList(@NonNull ListParams listParams, @NonNull ResultInfoHint<List<DepartmentBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Clears the flag inherited from BaseModel, so a true left from an earlier call on this
        // instance is not returned.
        isSuccess = false;
        httpService.departmentList(listParams)
                .compose(new ResultTransformer<List<DepartmentBean>>())
                .subscribe(new ResultSubscriber<List<DepartmentBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<DepartmentBean> list) {
                        isSuccess = true;
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // The order matters: ResultSubscriber's handling runs first, then the flag
                        // is cleared and the message goes to failInfo.
                        isSuccess = false;
                        infoHint.failInfo(e.message);
                    }
                });

        // True only if onNext ran before subscribe returned; the list itself reaches the caller
        // only through successInfo.
        return isSuccess;
    }

}
