/*
 * Maps the user profile response: data carries the account name and email, profile_extend with
 * school, contact and region details, and profile with avatar, gender, phone and nickname. The
 * region fields are null in the sample and so are declared Object. The birthday key in the sample
 * has no field and is not kept on the bean.
 */
package com.welvetix.evaluation.model.net.bean;

/**
 * 描述：用户信息获取接口
 */

public class UserNameBean {

    /**
     * code : 200
     * message : success
     * data : {"birthday":null,"name":"10004","profile_extend":{"qq_number":"...","occupation":"265356","school":"重庆第二外国语学校","province_name":null,"area_name":null,"speciality":"英语","province_rid":null,"wechat_number":"...","city_rid":null,"area_rid":null,"city_name":null,"user_state":2},"email":"","profile":{"avatar_url":"...","gender":3,"telephone":"...","nickname":"","telephone_verified":true}}
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * birthday : null
         * name : 10004
         * profile_extend : {"qq_number":"...","occupation":"265356","school":"重庆第二外国语学校","province_name":null,"area_name":null,"speciality":"英语","province_rid":null,"wechat_number":"...","city_rid":null,"area_rid":null,"city_name":null,"user_state":2}
         * email :
         * profile : {"avatar_url":"...","gender":3,"telephone":"...","nickname":"","telephone_verified":true}
         */

        public String name;
        /**
         * A nested object; it and profile are null whenever the response omits them, so check them
         * before reading their fields.
         */
        public ProfileExtendBean profile_extend;
        public String email;
        public ProfileBean profile;

        public static class ProfileExtendBean {
            /**
             * qq_number : ...
             * occupation : 265356
             * school : 重庆第二外国语学校
             * province_name : null
             * area_name : null
             * speciality : 英语
             * province_rid : null
             * wechat_number : ...
             * city_rid : null
             * area_rid : null
             * city_name : null
             * user_state : 2
             */

            public String qq_number;
            /**
             * Kept as text even when it holds digits, as the sample 265356 shows.
             */
            public String occupation;
            public String school;
            /**
             * The province, area and city names and rid values are all null in the sample, so they
             * are typed Object; check for null and then the runtime type before use.
             */
            public Object province_name;
            public Object area_name;
            public String speciality;
            public Object province_rid;
            public String wechat_number;
            public Object city_rid;
            public Object area_rid;
            public Object city_name;
            /**
             * An int code whose sample value is 2.
             */
            public int user_state;
        }

        public static class ProfileBean {
            /**
             * avatar_url : ...
             * gender : 3
             * telephone : ...
             * nickname :
             * telephone_verified : true
             */

            public String avatar_url;
            /**
             * An int code whose sample value is 3.
             */
            public int gender;
            public String telephone;
            public String nickname;
            /**
             * A flag that sits beside telephone; the sample sets it to true.
             */
            public boolean telephone_verified;
        }
    }
}
