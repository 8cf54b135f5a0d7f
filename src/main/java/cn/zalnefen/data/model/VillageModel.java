/*
 * Wraps a set of remote endpoints. Each method takes a raw parameter Map, calls the matching
 * method on the httpService inherited from BaseModel, and answers only through the ResultInfoHint
 * it is given. Every method keeps the same order: reject a null hint, compose the call with a new
 * ResultTransformer so the subscriber receives the typed payload, then subscribe with a
 * ResultSubscriber built on the application context. Nothing is returned and no state is kept
 * between calls. Results reach the caller through successInfo and failures through failInfo.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.BaiqiCompanyBean;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.InfoBean;
import cn.zalnefen.data.model.bean.RecordBean;

import java.util.List;
import java.util.Map;

public class VillageModel extends BaseModel {
	
	public void findVillages(Map map, @NonNull final ResultInfoHint<List<VillageBean>> infoHint){
		if(null == infoHint){
			throw new RuntimeException("InfoHint不能为空");
		}
		// After compose, the stream emits List<VillageBean>, which is the type the subscriber
		// below is declared for.
		httpService.findVillages(map)
				.compose(new ResultTransformer<>())
				.subscribe(new ResultSubscriber<List<VillageBean>>(ProApplication.getmContext()) {
					@Override
					public void onNext(List<VillageBean> villageList) {
						infoHint.successInfo(villageList);
					}

					@Override
					protected void onError(ApiException ex) {
						// The base subscriber's onError runs before the hint is told, so
						// ResultSubscriber's common error handling is kept. The caller receives
						// only ex.message, not the exception itself.
						super.onError(ex);
						infoHint.failInfo(ex.message);
					}
				});
	}
	
	/**
	 * Same flow as findVillages, except the payload is a list of RecordBean even though the
	 * callback parameter keeps the name villageList.
	 */
	public void getRecord(Map map, @NonNull final ResultInfoHint<List<RecordBean>> infoHint){
		if(null == infoHint){
			throw new RuntimeException("InfoHint不能为空");
		}
		httpService.getRecord(map)
				.compose(new ResultTransformer<>())
				.subscribe(new ResultSubscriber<List<RecordBean>>(ProApplication.getmContext()) {
					@Override
					public void onNext(List<RecordBean> villageList) {
						infoHint.successInfo(villageList);
					}

					@Override
					protected void onError(ApiException ex) {
						super.onError(ex);
						infoHint.failInfo(ex.message);
					}
				});
	}
	
//	网格员接口
	public void listGridInfo(Map map, @NonNull final ResultInfoHint<List<InfoBean>> infoHint){
		if(null == infoHint){
			throw new RuntimeException("InfoHint不能为空");
		}
		// Shares its InfoBean element type with listCompany, so one hint type can serve both
		// calls.
		httpService.listGridInfo(map)
				.compose(new ResultTransformer<>())
				.subscribe(new ResultSubscriber<List<InfoBean>>(ProApplication.getmContext()) {
					@Override
					public void onNext(List<InfoBean> villageList) {
						infoHint.successInfo(villageList);
					}

					@Override
					protected void onError(ApiException ex) {
						super.onError(ex);
						infoHint.failInfo(ex.message);
					}
				});
	}
	
	public void findCompany(Map map, @NonNull final ResultInfoHint<List<BaiqiCompanyBean>> infoHint){
		if(null == infoHint){
			throw new RuntimeException("InfoHint不能为空");
		}
		httpService.findCompany(map)
				.compose(new ResultTransformer<>())
				.subscribe(new ResultSubscriber<List<BaiqiCompanyBean>>(ProApplication.getmContext()) {
					@Override
					public void onNext(List<BaiqiCompanyBean> villageList) {
						infoHint.successInfo(villageList);
					}
					
					@Override
					protected void onError(ApiException ex) {
						super.onError(ex);
						infoHint.failInfo(ex.message);
					}
				});
	}
	
	public void getRiskList(Map map, @NonNull final ResultInfoHint<List<RiskBean>> infoHint){
		if(null == infoHint){
			throw new RuntimeException("InfoHint不能为空");
		}
		httpService.getRiskList(map)
				.compose(new ResultTransformer<>())
				.subscribe(new ResultSubscriber<List<RiskBean>>(ProApplication.getmContext()) {
					@Override
					public void onNext(List<RiskBean> riskList) {
						infoHint.successInfo(riskList);
					}
					
					@Override
					protected void onError(ApiException ex) {
						super.onError(ex);
						infoHint.failInfo(ex.message);
					}
				});
	}
	
	/**
	 * Same null check, compose and subscribe order as the methods above, delivering DictionaryBean
	 * entries.
	 */
	public void findType(Map map, @NonNull final ResultInfoHint<List<DictionaryBean>> infoHint){
		if(null == infoHint){
			throw new RuntimeException("InfoHint不能为空");
		}
		httpService.findType(map)
				.compose(new ResultTransformer<>())
				.subscribe(new ResultSubscriber<List<DictionaryBean>>(ProApplication.getmContext()) {
					@Override
					public void onNext(List<DictionaryBean> dictionaryList) {
						infoHint.successInfo(dictionaryList);
					}
					
					@Override
					protected void onError(ApiException ex) {
						super.onError(ex);
						infoHint.failInfo(ex.message);
					}
				});
	}

	public void listCompany(Map map, @NonNull final ResultInfoHint<List<InfoBean>> infoHint){
		if(null == infoHint){
			throw new RuntimeException("InfoHint不能为空");
		}
		httpService.listCompany(map)
				.compose(new ResultTransformer<>())
				.subscribe(new ResultSubscriber<List<InfoBean>>(ProApplication.getmContext()) {
					@Override
					public void onNext(List<InfoBean> dictionaryList) {
						infoHint.successInfo(dictionaryList);
					}
					
					@Override
					protected void onError(ApiException ex) {
						super.onError(ex);
						infoHint.failInfo(ex.message);
					}
				});
	}

	/**
	 * Write-style calls such as this one type the payload as Object, so the hint receives whatever
	 * the transformer emits, with no specific bean type.
	 */
	public void editGridIndo(Map map, @NonNull final ResultInfoHint<Object> infoHint){
		if(null == infoHint){
			throw new RuntimeException("InfoHint不能为空");
		}
		httpService.editGridIndo(map)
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

	public void editCompany(Map map, @NonNull final ResultInfoHint<Object> infoHint){
		if(null == infoHint){
			throw new RuntimeException("InfoHint不能为空");
		}
		httpService.editCompany(map)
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

	/**
	 * Same Object-typed pattern as editGridIndo and editCompany.
	 */
	public void apply(Map map, @NonNull final ResultInfoHint<Object> infoHint){
		if(null == infoHint){
			throw new RuntimeException("InfoHint不能为空");
		}
		httpService.apply(map)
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

	/**
	 * Yields a single VillageBean rather than a list. Any lookup key has to travel inside the map,
	 * since this method adds none of its own.
	 */
	public void getGridInfoById(Map map, @NonNull final ResultInfoHint<VillageBean> infoHint){
		if(null == infoHint){
			throw new RuntimeException("InfoHint不能为空");
		}
		httpService.getGridInfoById(map)
				.compose(new ResultTransformer<>())
				.subscribe(new ResultSubscriber<VillageBean>(ProApplication.getmContext()) {
					@Override
					public void onNext(VillageBean object) {
						infoHint.successInfo(object);
					}
					
					@Override
					protected void onError(ApiException ex){
						super.onError(ex);
						infoHint.failInfo(ex.message);
					}
				});
	}

	/**
	 * Single-object counterpart of findCompany, with the same callback order.
	 */
	public void getCompanyById(Map map, @NonNull final ResultInfoHint<BaiqiCompanyBean> infoHint){
		if(null == infoHint){
			throw new RuntimeException("InfoHint不能为空");
		}
		httpService.getCompanyById(map)
				.compose(new ResultTransformer<>())
				.subscribe(new ResultSubscriber<BaiqiCompanyBean>(ProApplication.getmContext()) {
					@Override
					public void onNext(BaiqiCompanyBean object) {
						infoHint.successInfo(object);
					}
					
					@Override
					protected void onError(ApiException ex){
						super.onError(ex);
						infoHint.failInfo(ex.message);
					}
				});
	}
}
