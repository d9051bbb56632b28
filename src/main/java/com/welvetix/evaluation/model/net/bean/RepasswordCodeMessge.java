/*
 * Maps the password-reset code response, whose data returns a token together with a username.
 */
package com.welvetix.evaluation.model.net.bean;

/**
 * 描述：返回捷径码
 */

public class RepasswordCodeMessge {



    /**
     * code : 200
     * message : success
     * data : {"token":"...","username":"..."}
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * token : ...
         * username : ...
         */

        public String token;
        public String username;
    }
}
