package com.androidx.basis.fore.linser;

/**
 * 网络请求回调: onFinish 总会到达, onSuccess / onFail 可选
 */
public abstract class NetListener {

    public abstract void onFinish();

    /**
     * onSuccess and onFail do nothing by default, so subclasses override only what they need.
     */
    public void onSuccess() {
    }

    public void onFail() {
    }
}
