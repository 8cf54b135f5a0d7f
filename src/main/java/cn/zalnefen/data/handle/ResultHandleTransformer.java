/*
 * Unwraps server envelopes in an RxJava 1 stream. Each BaseResult is checked and logged, and it is
 * reduced to its data when its code equals ErrorType.SUCCESS; any other outcome becomes a
 * ServerException. Every error, whether raised upstream or by that check, is passed through
 * ExceptionEngine.handleException and re-emitted as an error. The only fields are static, so the
 * one instance from getInstance can be reused across streams.
 */
package cn.zalnefen.data.handle;

import cn.zalleren.pack.ProApplication;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.base.BaseResult;
import cn.zalnefen.data.exception.ErrorType;
import cn.zalnefen.data.exception.ExceptionEngine;
import cn.zalnefen.data.exception.ServerException;

import rx.Observable;
import rx.functions.Func1;

public class ResultHandleTransformer<T> implements Observable.Transformer<BaseResult<T>, T> {

    private static ResultHandleTransformer errorTransformer;

    public ResultHandleTransformer() {
    }

    /**
     * Double-checked locking creates the instance once. Because generics are erased, the same raw
     * object is returned for every T through an unchecked cast.
     */
    public static <T> ResultHandleTransformer<T> getInstance() {
        if (null == errorTransformer) {
            synchronized (ResultHandleTransformer.class) {
                if (null == errorTransformer) {
                    errorTransformer = new ResultHandleTransformer<>();
                }
                return (ResultHandleTransformer<T>) errorTransformer;
            }
        } else {
            return (ResultHandleTransformer<T>) errorTransformer;
        }
    }

    @Override
    public Observable<T> call(Observable<BaseResult<T>> listObservable) {
        return listObservable.map(new Func1<BaseResult<T>, T>() {
            @Override
            public T call(BaseResult<T> baseResponse) {
                if (baseResponse == null) {
                    throw new ServerException(ErrorType.EMPTY_BEAN, "解析对象为空");
                }
                LogUtils.e(TAG, baseResponse.toString());
                if (baseResponse.getCode() == ErrorType.SUCCESS) {
                    // Debug builds show the server message as a toast even on success.
                    if (ProApplication.isDebug) {
                        ToastUtil.setToast(baseResponse.getMsg());
                    }
                    return baseResponse.getData();
                } else {
                    // Failure codes above 1 are rewritten to 0, so the thrown exception carries 0
                    // rather than NO_DATA (2); zero and negative codes pass through unchanged.
                    // Example: code 2 with msg x throws ServerException(0, x).
                    if (baseResponse.getCode() > 1) {
                        baseResponse.setCode(0);
                    }
                    throw new ServerException(baseResponse.getCode(), baseResponse.getMsg());
                }
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(Throwable throwable) {
                // Errors from the map step, including the ServerExceptions thrown above, also
                // arrive here.
                throwable.printStackTrace();
                return Observable.error(ExceptionEngine.handleException(throwable));
            }
        });
    }

    private static final String TAG = "ResultHandleTransformer";
}
