package com.welvetix.evaluation.model.net.bean;

/**
 * 描述：修改成功/失败的状态回传
 */

public class PutNewPasswordMessge {

    /**
     * code : 200
     * message : success
     * data :
     */

    public int code;
    public String message;
    /**
     * Declared Object because data is empty in the sample; check its type before use.
     */
    public Object data;
}
