package app.sdk.core.net.report;

import io.reactivex.disposables.Disposable;

/**
 * @Note 请求结果回调
 */
public abstract class ResultCallback<T> {

    /**
     * Used with NetworkBase.enqueue, onNext, onError and onComplete arrive on the main thread.
     * onError may get a null message.
     */
    public abstract void onSubscribe(Disposable d);

    public abstract void onNext(T t);

    public abstract void onError(String errorMessage);

    public abstract void onComplete();
}
