package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：历史报告
 */

public class HisTestReport {


    /**
     * code : 200
     * message : success
     * data : [{"id":73,"cefr":"","finish_time":""},{"id":79,"cefr":"B1","finish_time":"2017-12-13 11:01:28"},{"id":80,"cefr":"","finish_time":""},{"id":81,"cefr":"","finish_time":""},{"id":82,"cefr":"","finish_time":""}]
     */

    public int code;          //状态码
    public String message;    //余信息
    public List<Data> data;   //底下数据

    public static class Data {
        /*id : 73,
        cefr : ,
        finish_time :*/
        public int id;
        /**
         * cefr and finish_time are empty strings for unfinished reports in the sample, so test for
         * empty as well as null.
         */
        public String cefr;
        public String finish_time;
    }
}
