/*
 * Maps the school list response: data holds one DataBean per school, carrying its numeric id and
 * its display name.
 */
package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：学校的网络请求收集器
 */

public class SchoolMessage {


    /**
     * code : 200
     * message : School.list success
     * data : [{"id":3126,"name":"北京大学"},{"id":3127,"name":"清华大学"},{"id":3128,"name":"上海大学"},{"id":3129,"name":"上海交通大学"},{"id":3130,"name":"北京交通大学"},{"id":3131,"name":"北京邮电大学"},{"id":3132,"name":"苏州大学"},{"id":3133,"name":"南京大学"},{"id":3134,"name":"深圳大学"},{"id":3135,"name":"哥伦比亚大学"},{"id":3136,"name":"哈佛大学"},{"id":3137,"name":"南京理工大学"},{"id":3138,"name":"中国科学院大学"},{"id":3139,"name":"四川大学"},{"id":3140,"name":"成都体育学院"},{"id":3141,"name":"中国传媒大学"},{"id":3142,"name":"北京电影学院"},{"id":3143,"name":"电子科技大学"},{"id":3144,"name":"西华大学"},{"id":3145,"name":"中南大学"},{"id":3146,"name":"中国科学技术大学"}]
     */

    public int code;
    public String message;
    /**
     * Kept in server order; in the sample the ids rise by one, from 3126 to 3146.
     */
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 3126
         * name : 北京大学
         */

        public int id;
        /**
         * The display name exactly as sent, in Chinese for the sample entries.
         */
        public String name;
    }
}
