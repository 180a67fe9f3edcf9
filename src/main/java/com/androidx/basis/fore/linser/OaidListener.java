package com.androidx.basis.fore.linser;

/**
 * oaid 获取回调
 */
public interface OaidListener {

    /**
     * The only callback; there is no separate failure method.
     */
    void onResult(String oaid);
}
