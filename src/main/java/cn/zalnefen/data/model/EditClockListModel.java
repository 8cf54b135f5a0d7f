/*
 * Reads and saves a list of locations through httpService, using raw Map request fields. The read
 * yields a List<ClockinBean>; the save is typed only as Object. Both methods check infoHint,
 * report through successInfo or failInfo, return nothing, and leave isSuccess untouched.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.ClockinBean;

import java.util.List;
import java.util.Map;

public class EditClockListModel extends BaseModel {

    /**
     * 获取地点列表
     */
    public void allCheckCompanyList(@NonNull Map param, @NonNull ResultInfoHint<List<ClockinBean>> infoHint) {
        // Only infoHint is checked here; the @NonNull on param is a lint hint and adds no runtime
        // check.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The payload type, List<ClockinBean>, matches what ClockinModel.upCompanyList returns, so
        // the same bean type can be read from either.
        httpService.allCheckCompanyList(param)
                .compose(new ResultTransformer<List<ClockinBean>>())
                .subscribe(new ResultSubscriber<List<ClockinBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<ClockinBean> resultBase) {
                        infoHint.successInfo(resultBase);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        infoHint.failInfo(e.message);
                    }
                });


    }

    /**
     * 保存地点列表
     */
    public void addCheckComSortList(@NonNull Map param, @NonNull ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // ResultTransformer is typed to Object, so any decoded reply value reaches successInfo
        // with no cast or check.
        httpService.addCheckComSortList(param)
                .compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object resultBase) {
                        infoHint.successInfo(resultBase);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // super.onError runs before failInfo, so ResultSubscriber handles the
                        // ApiException first, and only e.message reaches the hint.
                        super.onError(e);
                        infoHint.failInfo(e.message);
                    }
                });


    }


}
