/*
 * Holds only the status code and message of a response without payload.
 */
package com.welvetix.evaluation.model.net.bean;

/**
 * 描述：用来接收的空消息体
 */

public class EmptyMessage {
    public int code;
    public String message;
}
