/*
 * Maps the registration response, whose data holds a token and a username list, and builds a short
 * joined string from it.
 */
package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：注册-基本信息-得到的返回数据
 */

public class RegisterMessge {

    /**
     * code : 200
     * message : 注册成功
     * data : {"username":["..."],"token":"..."}
     */

    public int code;
    public String message;
    public DataBean data;

    /**
     * Joins message, code and the username list with no separators, so 注册成功, 200 and [...] give
     * 注册成功200[...]; data must be non-null or the call throws NullPointerException.
     */
    public String tostring() {

        return message + code + data.username;
    }

    public static class DataBean {
        public List<String> username;
        public String token;
    }
}
