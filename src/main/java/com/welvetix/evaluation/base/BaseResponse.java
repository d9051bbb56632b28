/*
 * Generic response envelope: status code, message text and a payload of type T.
 */
package com.welvetix.evaluation.base;

public class BaseResponse<T> {
    public int code;
    public String message;
    public T data;
}
