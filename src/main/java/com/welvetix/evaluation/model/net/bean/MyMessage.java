/*
 * Maps the in-site message list: each DataBean is one message with subject, body text, read flag,
 * send time, sender and receiver ids and a type label.
 */
package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：站内信的json格式
 */

public class MyMessage {


    /**
     * code : 200
     * message : success
     * data : [{"id":36,"subject":"test_action","text":"id = 1","read":false,"send_date":"2017-05-17T14:44:00.732659","sender":1,"receiver":1,"message":1,"type":"test_callback"},{"id":35,"subject":"测试未读消息","text":"这是","read":false,"send_date":"2017-05-15T23:15:55.615338","sender":1,"receiver":1,"message":1,"type":"manu"},{"id":34,"subject":"测试未读消息","text":"我不关","read":false,"send_date":"2017-05-15T23:06:09.112469","sender":1,"receiver":1,"message":1,"type":"manu"},{"id":33,"subject":"测试未读消息","text":"我不关心","read":false,"send_date":"2017-05-15T23:05:07.096343","sender":1,"receiver":1,"message":1,"type":"manu"},{"id":32,"subject":"测试未读消息","text":"我不关心","read":false,"send_date":"2017-05-15T23:04:15.675497","sender":1,"receiver":1,"message":1,"type":"manu"}]
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 36
         * subject : test_action
         * text : id = 1
         * read : false
         * send_date : 2017-05-17T14:44:00.732659
         * sender : 1
         * receiver : 1
         * message : 1
         * type : test_callback
         */

        public int id;
        public String subject;
        public String text;
        /**
         * False for every entry in the sample.
         */
        public boolean read;
        public String send_date;
        public int sender;
        public int receiver;
        /**
         * An int, unlike the outer String message field with the same name; every sample entry
         * holds 1.
         */
        public int message;
        /**
         * A free-text type label; the sample shows test_callback and manu.
         */
        public String type;
    }
}
