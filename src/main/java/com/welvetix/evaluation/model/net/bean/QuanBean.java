package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：折扣券
 */

public class QuanBean {

    /**
     * code : 200
     * message : success
     * data : [{"ticket":196,"product_name":"酷课教程","product_detail":"您可以选择参加班课学习，通过跟老师与同学互动交流提高自己","code":"c7a31f05857a4c92afc96c64c4f5ddf2","logo":"logo--","valid_thru":"2017-12-28T00:00:00","url":"http://www.baidu.com","used":false,"expired":false}]
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * ticket : 196
         * product_name : 酷课教程
         * product_detail : 您可以选择参加班课学习，通过跟老师与同学互动交流提高自己
         * code : c7a31f05857a4c92afc96c64c4f5ddf2
         * logo : logo--
         * valid_thru : 2017-12-28T00:00:00
         * url : http://www.baidu.com
         * used : false
         * expired : false
         */

        public int ticket;
        public String product_name;
        public String product_detail;
        /**
         * This code is the coupon's string code, separate from the int code of the response.
         */
        public String code;
        public String logo;
        /**
         * valid_thru stays ISO-style text, so comparing it with the current time needs parsing
         * first.
         */
        public String valid_thru;
        public String url;
        /**
         * used and expired are separate flags; both are false in the sample.
         */
        public boolean used;
        public boolean expired;
    }
}
