package com.androidx.basis.fore.response;

/**
 * 接口返回: {"code":200,"message":"ok","data":…}
 */
public class BaseResponse<T> {

    /**
     * There are no setters, so only reflective JSON deserialization fills these fields.
     */
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
