package com.welvetix.evaluation.model.net.bean;

public class IsWritingMessage {


    /**
     * code : 200
     * message : POST SUCCESS
     * data : {"is_complete":true}
     */

    public int code;
    public String message;
    public DataBean data;

    /**
     * is_complete stays false when the key is absent, the same as an explicit false.
     */
    public static class DataBean {
        /**
         * is_complete : true
         */

        public boolean is_complete;
    }
}
