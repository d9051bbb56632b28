package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：基础信息接口，这个接口的数据的意义存在！
 */

public class User {
    /**
     * code : 200
     * message : success
     * data : {"redirect_url":"/","token":"...","need_captcha":["V8U8","7P6P","VL4L","2496","7H6R"],"password":["This field is required."],"captcha":["Incorrect CAPTCHA"],"username":null}
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * redirect_url : /
         * token : ...
         * need_captcha : ["V8U8","7P6P","VL4L","2496","7H6R"]
         * password : ["This field is required."]
         * captcha : ["Incorrect CAPTCHA"]
         * username : null
         */

        public String redirect_url;
        public String token;
        public List<String> need_captcha;
        /**
         * password and captcha hold lists of error messages for those fields in the sample.
         */
        public List<String> password;
        public List<String> captcha;
        /**
         * username is null in the sample, hence Object.
         */
        public Object username;
    }
}
