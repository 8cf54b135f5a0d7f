/*
 * Wraps the alarm and smoke-device endpoints. Each method checks its ResultInfoHint for null,
 * composes the httpService call with a ResultTransformer, and subscribes a ResultSubscriber built
 * on the application context. That subscriber forwards onNext to successInfo and passes an
 * ApiException's message to failInfo. Nothing is returned, so the caller learns the outcome only
 * through the hint.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.DeviceBean;
import cn.zalnefen.data.model.bean.SolveBean;
import cn.zalnefen.data.model.bean.WarningInfoBean;

import java.util.List;
import java.util.Map;

public class WarningInfoModel extends BaseModel {
	
	public void smokeAlarmInfoPage(Map map, @NonNull final ResultInfoHint<List<WarningInfoBean>> infoHint){
		if(null == infoHint){throw new RuntimeException("InfoHint不能为空");}
		// Here the transformer's type argument is written out. The other methods rely on the
		// diamond to infer it from the subscriber, so both forms behave the same.
		httpService.smokeAlarmInfoPage(map)
				.compose(new ResultTransformer<List<WarningInfoBean>>())
				.subscribe(new ResultSubscriber<List<WarningInfoBean>>(ProApplication.getmContext()) {
					@Override
					public void onNext(List<WarningInfoBean> resultBeans) {
						infoHint.successInfo(resultBeans);
					}
					
					@Override
					protected void onError(ApiException ex) {
						// super.onError runs first so the shared subscriber handling still happens
						// before the caller sees the message.
						super.onError(ex);
						infoHint.failInfo(ex.message);
					}
				});
	}
	
	public void getSmokeDevicePage(Map map, @NonNull final ResultInfoHint<List<DeviceBean>> infoHint){
		if(null == infoHint){
			throw new RuntimeException("InfoHint不能为空");
		}
		httpService.getSmokeDevicePage(map)
				.compose(new ResultTransformer<>())
				.subscribe(new ResultSubscriber<List<DeviceBean>>(ProApplication.getmContext()) {
					@Override
					public void onNext(List<DeviceBean> villageList) {
						infoHint.successInfo(villageList);
					}
					
					@Override
					protected void onError(ApiException ex) {
						super.onError(ex);
						infoHint.failInfo(ex.message);
					}
				});
	}
	
	public void getAlarmInfoPage(Map map, @NonNull final ResultInfoHint<List<WarningInfoBean>> infoHint){
		if(null == infoHint){
			throw new RuntimeException("InfoHint不能为空");
		}
		httpService.getAlarmInfoPage(map)
				.compose(new ResultTransformer<>())
				.subscribe(new ResultSubscriber<List<WarningInfoBean>>(ProApplication.getmContext()) {
					@Override
					public void onNext(List<WarningInfoBean> villageList) {
						infoHint.successInfo(villageList);
					}
					
					@Override
					protected void onError(ApiException ex) {
						super.onError(ex);
						infoHint.failInfo(ex.message);
					}
				});
	}
	
	/**
	 * Takes a single Integer rather than a map and hands it straight to httpService. Only the hint
	 * is checked; a null Integer is passed on as it is.
	 */
	public void fireAlarm(Integer params, @NonNull final ResultInfoHint<SolveBean> infoHint){
		if(null == infoHint){
			throw new RuntimeException("InfoHint不能为空");
		}
		httpService.fireAlarm(params)
				.compose(new ResultTransformer<>())
				.subscribe(new ResultSubscriber<SolveBean>(ProApplication.getmContext()) {
					@Override
					public void onNext(SolveBean resultBean) {
						infoHint.successInfo(resultBean);
					}
					
					@Override
					protected void onError(ApiException ex) {
						super.onError(ex);
						infoHint.failInfo(ex.message);
					}
				});
	}
	
	public void alarmInfoHandle(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint){
		if(null == infoHint){throw new RuntimeException("InfoHint不能为空");}
		httpService.alarmInfoHandle(map)
				.compose(new ResultTransformer<>())
				.subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
					@Override
					public void onNext(Object result) {
						infoHint.successInfo(result);
					}
					
					@Override
					protected void onError(ApiException ex) {
						super.onError(ex);
						infoHint.failInfo(ex.message);
					}
				});
	}
}
