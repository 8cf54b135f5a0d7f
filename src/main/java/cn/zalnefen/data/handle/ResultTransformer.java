package cn.zalnefen.data.handle;

import cn.zalnefen.data.base.BaseResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Unwraps BaseResult like ResultHandleTransformer, and runs the request on the io scheduler with
 * results delivered on the main thread.
 */
public class ResultTransformer<T> extends ResultHandleTransformer<T> {

    @Override
    public Observable<T> call(Observable<BaseResult<T>> observable) {
        return super.call(observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
