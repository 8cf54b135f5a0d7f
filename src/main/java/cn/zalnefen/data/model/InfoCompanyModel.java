/*
 * Wraps eight company requests on httpService: add, edit, delete, detail and list, plus listing,
 * adding and editing rectification records. Every method follows one pattern. A null callback
 * throws, the inherited isSuccess flag is cleared, and the request runs through ResultTransformer
 * into a ResultSubscriber on the application context. Success forwards the payload to
 * infoHint.successInfo and sets the flag; failure forwards the ApiException message to failInfo
 * and clears it. The flag is one field for the whole instance, so each returned boolean is its
 * value when subscribe returns.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.CompanyBean;
import cn.zalnefen.data.model.bean.CompanyRectifyBean;
import cn.zalnefen.data.model.params.ComDelParms;
import cn.zalnefen.data.model.params.CompanyListParams;
import cn.zalnefen.data.model.params.CompanyParms;
import cn.zalnefen.data.model.params.CompanyRectifyListParams;
import cn.zalnefen.data.model.params.CompanyRectifyParams;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * 企业模块
 */
public class InfoCompanyModel extends BaseModel {

    // 添加企业
    public boolean companyAdd(@NonNull CompanyParms companyParms, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        // Because @NonNull is only a lint hint, this check is the real guard; it throws before any
        // request is sent.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // companyAdd, companyUpdate and companyDetail all take CompanyParms, so one params shape
        // covers create, edit and lookup.
        httpService.companyAdd(companyParms)
                .compose(new ResultTransformer<ResponseBody>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoCompanyModel.this.isSuccess = false;
                        // The caller receives only the message string, after the base
                        // ResultSubscriber handling has run.
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(ResponseBody list) {
                        // The value named list here is a single ResponseBody, forwarded unchanged.
                        InfoCompanyModel.this.isSuccess = true;
                        infoHint.successInfo(list);
                    }
                });
        // True only if onNext ran before subscribe returned.
        return isSuccess;
    }

    // 编辑企业
    public boolean companyUpdate(@NonNull CompanyParms companyParms, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Same flow as companyAdd, sent to the companyUpdate endpoint.
        httpService.companyUpdate(companyParms)
                .compose(new ResultTransformer<ResponseBody>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoCompanyModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(ResponseBody list) {
                        InfoCompanyModel.this.isSuccess = true;
                        infoHint.successInfo(list);
                    }
                });
        return isSuccess;
    }

    // 删除企业
    public boolean companyregDel(@NonNull ComDelParms companyParms, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Deletion uses its own ComDelParms type, not CompanyParms.
        httpService.companyregDel(companyParms)
                .compose(new ResultTransformer<ResponseBody>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoCompanyModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(ResponseBody list) {
                        InfoCompanyModel.this.isSuccess = true;
                        // A successful delete yields just a ResponseBody, passed through raw.
                        infoHint.successInfo(list);
                    }
                });
        return isSuccess;
    }

    // 获取企业信息
    public boolean companyDetail(@NonNull CompanyParms companyParms, @NonNull ResultInfoHint<CompanyBean> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // The result is typed as one CompanyBean, which reaches the caller through successInfo.
        httpService.companyDetail(companyParms)
                .compose(new ResultTransformer<CompanyBean>())
                .subscribe(new ResultSubscriber<CompanyBean>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoCompanyModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(CompanyBean list) {
                        InfoCompanyModel.this.isSuccess = true;
                        infoHint.successInfo(list);
                    }
                });
        return isSuccess;
    }

    // 企业整改列表
    public boolean companyRectifyList(@NonNull CompanyRectifyListParams companyList, @NonNull ResultInfoHint<List<CompanyRectifyBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Sends CompanyRectifyListParams and expects a list of CompanyRectifyBean back.
        httpService.companyRectifyList(companyList)
                .compose(new ResultTransformer<List<CompanyRectifyBean>>())
                .subscribe(new ResultSubscriber<List<CompanyRectifyBean>>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoCompanyModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(List<CompanyRectifyBean> list) {
                        InfoCompanyModel.this.isSuccess = true;
                        // The list is forwarded as received, whatever its length.
                        infoHint.successInfo(list);
                    }
                });
        return isSuccess;
    }

    // 添加企业整改记录
    public boolean companyRectifyAdd(@NonNull CompanyRectifyParams companyRectifyParams, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Add and update of rectification records share CompanyRectifyParams; only the endpoint
        // differs.
        httpService.companyRectifyAdd(companyRectifyParams)
                .compose(new ResultTransformer<ResponseBody>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoCompanyModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(ResponseBody list) {
                        InfoCompanyModel.this.isSuccess = true;
                        infoHint.successInfo(list);
                    }
                });
        return isSuccess;
    }

    // 修改企业整改记录
    public boolean companyRectifyUpdate(@NonNull CompanyRectifyParams companyRectifyParams, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Routed to companyRectifyUpdate with the same params type as companyRectifyAdd.
        httpService.companyRectifyUpdate(companyRectifyParams)
                .compose(new ResultTransformer<ResponseBody>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoCompanyModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(ResponseBody list) {
                        InfoCompanyModel.this.isSuccess = true;
                        infoHint.successInfo(list);
                    }
                });
        return isSuccess;
    }

    // 企业列表
    public boolean companyList(@NonNull CompanyListParams companyList, @NonNull ResultInfoHint<List<CompanyBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Unlike companyDetail, this returns a CompanyBean list and is driven by
        // CompanyListParams.
        httpService.companyList(companyList)
                .compose(new ResultTransformer<List<CompanyBean>>())
                .subscribe(new ResultSubscriber<List<CompanyBean>>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoCompanyModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(List<CompanyBean> list) {
                        InfoCompanyModel.this.isSuccess = true;
                        infoHint.successInfo(list);
                    }
                });
        // Returns the shared flag, so a value set by another method on this instance could show
        // through here.
        return isSuccess;
    }
}
