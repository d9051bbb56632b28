package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：开始测试的返回
 */

public class StartTestItem {

    /**
     * id : 146
     * name : JOV CEFR标准评测
     * detail : JOV版本的CEFR标准评测
     * items : [{"id":119,"name":"智慧之旅","description":"智慧之旅评测","app_label":"test_wisdom","icon":"","finished":false,"limit_time":0,"customizable":false},{"id":120,"name":"梦想之旅","description":"梦想之旅评测","app_label":"test_dream","icon":"","finished":false,"limit_time":0,"customizable":false}]
     * present_price : 1
     * original_price : 0
     * cover : null
     * sale : 50
     * mine : false
     * history : true
     * test_id : 25
     * test_finish : false
     */

    public int id;
    public String name;
    public String detail;
    /**
     * Prices and sale are strings even for numbers such as 1 and 50, so parse them before any
     * arithmetic.
     */
    public String present_price;
    public String original_price;
    /**
     * cover is null in the sample, hence Object.
     */
    public Object cover;
    public String sale;
    public boolean mine;
    public boolean history;
    /**
     * isHistory has no key in the sample; it is separate from history and stays false unless
     * assigned.
     */
    public boolean isHistory;

    public int test_id;
    public boolean test_finish;
    /**
     * One entry per sub-test; finished and limit_time belong to each item, and limit_time is 0 in
     * the sample.
     */
    public List<ItemsBean> items;

    public static class ItemsBean {
        /**
         * id : 119
         * name : 智慧之旅
         * description : 智慧之旅评测
         * app_label : test_wisdom
         * icon :
         * finished : false
         * limit_time : 0
         * customizable : false
         */

        public int id;
        public String name;
        public String description;
        public String app_label;
        public String icon;
        public boolean finished;
        public int limit_time;
        public boolean customizable;
    }
}
