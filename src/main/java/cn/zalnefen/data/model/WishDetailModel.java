/*
 * Sends wish updates, completions and evaluations. Each method turns its Map into the request
 * argument with the inherited getRequestBody, calls httpService, and reports either the Object
 * result or the ApiException message through the given ResultInfoHint. No state is kept and
 * nothing is returned.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;

import java.util.Map;

public class WishDetailModel extends BaseModel {
	
	/**
	 * Unlike the map-based models, the map is not passed directly; getRequestBody(map) builds the
	 * argument. A null map therefore reaches getRequestBody before any request exists.
	 */
	public void updateById(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint){
		if(null == infoHint){ 
			throw new RuntimeException("InfoHint不能为空");
		}
		httpService.updateById(getRequestBody(map))
				.compose(new ResultTransformer<>())
				.subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
					@Override
					public void onNext(Object object) { 
						infoHint.successInfo(object);
					}
					
					@Override
					protected void onError(ApiException ex) {
						super.onError(ex);
						infoHint.failInfo(ex.message);
					}
				});
	}

	public void completeWish(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint){
		if(null == infoHint){
			throw new RuntimeException("InfoHint不能为空");
		}
		// Same order as updateById: reject a null hint, build the body, then compose and
		// subscribe.
		httpService.completeWish(getRequestBody(map))
				.compose(new ResultTransformer<>())
				.subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
					@Override
					public void onNext(Object object) {
						infoHint.successInfo(object);
					}
					
					@Override
					protected void onError(ApiException ex) {
						super.onError(ex);
						infoHint.failInfo(ex.message);
					}
				});
	}

	public void evaluateWish(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint){
		if(null == infoHint){
			throw new RuntimeException("InfoHint不能为空");
		}
		httpService.evaluateWish(getRequestBody(map))
				.compose(new ResultTransformer<>())
				.subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
					@Override
					public void onNext(Object object) {
						infoHint.successInfo(object);
					}
					
					@Override
					protected void onError(ApiException ex) {
						super.onError(ex);
						infoHint.failInfo(ex.message);
					}
				});
	}


}
