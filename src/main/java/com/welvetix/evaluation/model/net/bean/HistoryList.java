/*
 * Maps a list response of past test records: code and message give the status, and data holds one
 * DataBean per record with its timing, score, level, signup and browser details. Fields are public
 * and carry the JSON key names, so they are filled and read directly without accessors. Keys in
 * the sample that have no field here, such as started and is_graded, are not kept on the bean.
 */
package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：测评报告单号列表存储
 */

public class HistoryList {


    /**
     * code : 200
     * message : success
     * data : [{"id":103,"user_ip":"0.0.0.0","started":true,"finished":true,"is_graded":true,"start_time":"2017-12-13T11:13:31.986568","finish_time":"2017-12-13T11:13:31.986704","total_score":0.94,"total_level":30,"cefr":"B1","signup_method":"weibo","school_id":"1501:香港大学","user":2,"browser":"Chrome"},{"id":104,"user_ip":"0.0.0.0","started":true,"finished":true,"is_graded":true,"start_time":"2017-12-13T11:18:16.245781","finish_time":"2017-12-13T11:18:16.245906","total_score":0.94,"total_level":18,"cefr":"A2","signup_method":"weibo","school_id":"1501:香港大学","user":2,"browser":"Chrome"},{"id":106,"user_ip":"0.0.0.0","started":true,"finished":true,"is_graded":true,"start_time":"2017-12-13T12:12:54.556052","finish_time":"2017-12-13T12:12:54.556182","total_score":0,"total_level":30,"cefr":"B1","signup_method":"weibo","school_id":"1501:香港大学","user":2,"browser":"Chrome"},{"id":107,"user_ip":"0.0.0.0","started":true,"finished":true,"is_graded":false,"start_time":"2017-12-13T12:16:20.282286","finish_time":"2017-12-13T12:16:20.282418","total_score":0,"total_level":10,"cefr":"-","signup_method":"weibo","school_id":"1501:香港大学","user":2,"browser":"Chrome"},{"id":108,"user_ip":"0.0.0.0","started":true,"finished":true,"is_graded":false,"start_time":"2017-12-13T12:20:05.888093","finish_time":"2017-12-13T12:20:05.888221","total_score":0,"total_level":30,"cefr":"-","signup_method":"weibo","school_id":"1501:香港大学","user":2,"browser":"Chrome"},{"id":110,"user_ip":"0.0.0.0","started":true,"finished":true,"is_graded":false,"start_time":"2017-12-13T13:14:18.115472","finish_time":"2017-12-13T13:14:18.115654","total_score":0,"total_level":10,"cefr":"-","signup_method":"weibo","school_id":"1501:香港大学","user":2,"browser":"Chrome"},{"id":112,"user_ip":"0.0.0.0","started":true,"finished":true,"is_graded":false,"start_time":"2017-12-13T14:46:32.362627","finish_time":"2017-12-13T14:46:32.362760","total_score":0,"total_level":14,"cefr":"-","signup_method":"weibo","school_id":"1501:香港大学","user":2,"browser":"Chrome"}]
     */

    public int code;
    public String message;
    /**
     * One entry per test record, in the order the server sends them; the sample lists ids rising
     * from 103 to 112.
     */
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 103
         * user_ip : 0.0.0.0
         * started : true
         * finished : true
         * is_graded : true
         * start_time : 2017-12-13T11:13:31.986568
         * finish_time : 2017-12-13T11:13:31.986704
         * total_score : 0.94
         * total_level : 30
         * cefr : B1
         * signup_method : weibo
         * school_id : 1501:香港大学
         * user : 2
         * browser : Chrome
         */

        public int id;
        public String user_ip;
        public boolean finished;
        /**
         * Both times stay raw strings in an ISO-style form with six fractional digits and no zone
         * offset, so any parsing or time arithmetic is left to the caller.
         */
        public String start_time;
        public String finish_time;
        /**
         * A double, so it takes both fractional values such as 0.94 and a plain 0, which both
         * appear in the sample.
         */
        public double total_score;
        public int total_level;
        /**
         * A level label such as B1 or A2, or a single - for the ungraded records in the sample, so
         * check for - before treating it as a level.
         */
        public String cefr;
        public String signup_method;
        /**
         * Declared Object because the sample value is text joining a number and a name with a
         * colon, so callers must check its runtime type before casting.
         */
        public Object school_id;
        public int user;
        public String browser;
    }
}
