/*
 * Base RxJava subscriber. Any error is mapped to an ApiException through ExceptionEngine and its
 * message is shown as a toast. Subclasses supply onNext and may override onError(ApiException).
 * Completion does nothing.
 */
package cn.zalnefen.data.handle;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.exception.ExceptionEngine;

import rx.Subscriber;

/**
 * Subscriber of the models: every error reaches onError(ApiException), which shows its message.
 */
public abstract class ResultSubscriber<T> extends Subscriber<T> {

    /**
     * May be null; errors are then handled without a toast.
     */
    private final Context context;

    public ResultSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // An error that is already an ApiException is passed on unchanged; anything else is
        // converted first.
        if (e instanceof ApiException) {
            onError((ApiException) e);
        } else {
            onError(ExceptionEngine.handleException(e));
        }
    }

    protected void onError(ApiException ex) {
        // Shows nothing when the context is null or the message is empty.
        if (context != null && !TextUtils.isEmpty(ex.message)) {
            Toast.makeText(context, ex.message, Toast.LENGTH_SHORT).show();
        }
    }
}
