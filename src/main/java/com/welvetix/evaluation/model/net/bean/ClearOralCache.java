package com.welvetix.evaluation.model.net.bean;

/**
 * 描述：发送完语音包之后，返回的状态码Bean类
 */

public class ClearOralCache {


    /**
     * code : 200
     * message : deleteOralRecord success
     * data : {}
     */

    public int code;
    public String message;
    /**
     * The sample data is an empty object, so DataBean declares no fields.
     */
    public DataBean data;
    public static class DataBean {
    }
}
