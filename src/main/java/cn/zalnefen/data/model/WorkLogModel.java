/*
 * Adds and lists work logs from typed parameter objects, reporting results through a
 * ResultInfoHint and also returning a boolean. Both methods share the inherited isSuccess field:
 * they reset it to false, let the callbacks set it, and return its value once subscribe returns.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.WorkLogBean;
import cn.zalnefen.data.model.params.WorkLogAddParams;
import cn.zalnefen.data.model.params.WorkLogListParams;

import java.util.List;

import okhttp3.ResponseBody;

public class WorkLogModel extends BaseModel {
	
	public boolean workLogAdd(@NonNull WorkLogAddParams params, @NonNull final ResultInfoHint<ResponseBody> infoHint) {
		if (null == infoHint) {
			throw new RuntimeException("InfoHint不能为空");
		}
		// The reset keeps a true left by an earlier call from being returned. The returned value
		// is true only if onNext has already run by the time subscribe returns; otherwise the hint
		// carries the outcome.
		isSuccess = false;
		httpService.workLogAdd(params)
				.compose(new ResultTransformer<>())
				.subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
					@Override
					public void onNext(ResponseBody bl) {
						isSuccess = true;
						infoHint.successInfo(bl);
					}
					
					@Override
					protected void onError(ApiException ex) {
						super.onError(ex);
						isSuccess = false;
						infoHint.failInfo(ex.message);
					}
				});
		return isSuccess;
	}
	
	public boolean workLogList(@NonNull WorkLogListParams params, @NonNull final ResultInfoHint<List<WorkLogBean>> infoHint) {
		if (null == infoHint) {
			throw new RuntimeException("InfoHint不能为空");
		}
		isSuccess = false;
		httpService.workLogList(params)
				.compose(new ResultTransformer<>())
				.subscribe(new ResultSubscriber<List<WorkLogBean>>(ProApplication.getmContext()) {
					@Override
					public void onNext(List<WorkLogBean> resultBean) {
						isSuccess = true;
						infoHint.successInfo(resultBean);
					}
					
					@Override
					protected void onError(ApiException ex) {
						super.onError(ex);
						isSuccess = false;
						infoHint.failInfo(ex.message);
					}
				});
		return isSuccess;
	}
}
