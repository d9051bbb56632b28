/*
 * Maps a smaller user info response: data gives name and email, and profile gives avatar address,
 * telephone and nickname.
 */
package com.welvetix.evaluation.model.net.bean;

/**
 * 描述：用户信息：电话、昵称、个性签名、
 */

public class UserProfile {


    /**
     * code : 200
     * message : success
     * data : {"name":"10006","email":"","profile":{"avatar_url":"...","telephone":"...","nickname":""}}
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * name : 10006
         * email :
         * profile : {"avatar_url":"...","telephone":"...","nickname":""}
         */

        public String name;
        public String email;
        /**
         * A nested object that must be non-null before its fields are read.
         */
        public Profile profile;

        public static class Profile {
            /**
             * avatar_url : ...
             * telephone : ...
             * nickname :
             */

            public String avatar_url;
            public String telephone;
            /**
             * May be an empty string, as in the sample, so test for empty as well as null.
             */
            public String nickname;
        }
    }
}
