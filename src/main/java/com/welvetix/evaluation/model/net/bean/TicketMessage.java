/*
 * Maps a product category response: data gives the category's id, name, detail, parent and order,
 * and tickets lists its products. Each Tickets entry carries display fields such as logo, name and
 * detail, ownership and online flags, an sms string, a url and a vendor name.
 */
package com.welvetix.evaluation.model.net.bean;

import java.util.List;

public class TicketMessage {


    /**
     * code : 200
     * message : 取词成功
     * data : {"id":2,"name":"酷课教程","detail":"您可以选择参加班课学习，通过跟老师与同学互动交流提高自己，也可以选择自学，按照自己的安排获取知识，让您灵活地安排学习进度。","parent":1,"order":2,"tickets":[{"id":1,"logo":"logo--","mine":true,"product_name":"铃铛班课","product_detail":"您可以选择自学，按照自己的安排获取知识，让您灵活地安排学习进度，进行单向式的学习。","category":1,"order":2,"online":false,"sms":"","url":"...","vendor_name":""},{"id":2,"logo":"logo--","mine":true,"product_name":"铃铛自学","product_detail":"某某产品","category":1,"order":2,"online":false,"sms":"sms:123-45","url":"...","vendor_name":""},{"id":344,"logo":"logo","mine":true,"product_name":"product","product_detail":"details","category":1,"order":1,"online":false,"sms":"","url":"","vendor_name":""}]}
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * id : 2
         * name : 酷课教程
         * detail : 您可以选择参加班课学习，通过跟老师与同学互动交流提高自己，也可以选择自学，按照自己的安排获取知识，让您灵活地安排学习进度。
         * parent : 1
         * order : 2
         * tickets : [{"id":1,"logo":"logo--","mine":true,"product_name":"铃铛班课","product_detail":"您可以选择自学，按照自己的安排获取知识，让您灵活地安排学习进度，进行单向式的学习。","category":1,"order":2,"online":false,"sms":"","url":"...","vendor_name":""},{"id":2,"logo":"logo--","mine":true,"product_name":"铃铛自学","product_detail":"某某产品","category":1,"order":2,"online":false,"sms":"sms:123-45","url":"...","vendor_name":""},{"id":344,"logo":"logo","mine":true,"product_name":"product","product_detail":"details","category":1,"order":1,"online":false,"sms":"","url":"","vendor_name":""}]
         */

        public int id;
        public String name;
        public String detail;
        public int parent;
        public int order;
        public List<Tickets> tickets;
    }

    /**
     * An inner, non-static class, so creating it with new needs an enclosing TicketMessage
     * instance, unlike the static DataBean.
     */
    public class Tickets {
        /**
         * id : 1
         * logo : logo--
         * mine : true
         * product_name : 铃铛班课
         * product_detail : 您可以选择自学，按照自己的安排获取知识，让您灵活地安排学习进度，进行单向式的学习。
         * category : 1
         * order : 2
         * online : false
         * sms :
         * url : ...
         * vendor_name :
         */

        public int id;
        public String logo;
        public boolean mine;
        public String product_name;
        public String product_detail;
        public int category;
        /**
         * Order appears on both the category and each ticket; the three sample tickets use 2, 2
         * and 1.
         */
        public int order;
        public boolean online;
        /**
         * Either empty or a value starting with sms:, as in the second sample ticket, so test for
         * empty before using it.
         */
        public String sms;
        public String url;
        public String vendor_name;
        /**
         * No key in the sample matches ticket_logo, so it is null unless something sets it.
         */
        public String ticket_logo;
    }
}
