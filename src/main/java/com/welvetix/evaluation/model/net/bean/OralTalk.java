package com.welvetix.evaluation.model.net.bean;

/**
 * 描述：会话的实体类
 */

public class OralTalk {


    /**
     * code : 200
     * message : 取词成功
     * data : {"array_id":0,"level":14,"id":45,"media":"talk_media/audio/bbac9ba7a30c.wav","direction":"7-1","question":"__cut_end__","blank_index":-1,"blank_index2":-1,"display":"305. 今天天气炎热，仿佛今夏未见一雨。","key":"","key2":"","key_full":"300. Hot drinking, as if not seen the summer one rain.","cn_hint":"305","en_hint":"around the Hot"}
     */
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * array_id : 0
         * level : 14
         * id : 45
         * media : talk_media/audio/bbac9ba7a30c.wav
         * direction : 7-1
         * question : __cut_end__
         * blank_index : -1
         * blank_index2 : -1
         * display : 305. 今天天气炎热，仿佛今夏未见一雨。
         * key :
         * key2 :
         * key_full : 300. Hot drinking, as if not seen the summer one rain.
         * cn_hint : 305
         * en_hint : around the Hot
         */

        public int level;
        public int id;
        public String media;
        public String direction;
        public String question;
        /**
         * blank_index and blank_index2 are -1 in the sample while key and key2 are empty.
         */
        public int blank_index;
        public int blank_index2;
        public String display;
        public String key;
        public String key2;
        public String key_full;
        public String cn_hint;
        public String en_hint;
        /**
         * tag has no key in the sample response, so it is null after parsing unless other code
         * assigns it.
         */
        public String tag;
    }
}
