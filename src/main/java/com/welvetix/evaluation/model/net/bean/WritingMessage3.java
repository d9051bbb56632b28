package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：填词造句题
 */

public class WritingMessage3 {

    /**
     * code : 200
     * message : 取词成功
     * data : [{"id":447,"question":"You are writing to a friend. Answer your friend's question:Do you like the Internet? Why?Explain how you use the Internet and how helpful it is to your studies.","key":"Internet, study, help, fast, search, learning","keywords":"internet, study, help, fast, search","level":32,"unique_words":"","improper_words":"","reference":"Yes。I like surfing the Internet because it&#39;s quite interesting and I find information I need from it。 We can find what we need to search on the Internet and use it to help our study。advancing things in a fast way。 So the Internet can help us learn evcrything"}]
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 447
         * question : You are writing to a friend. Answer your friend's question:Do you like the Internet? Why?Explain how you use the Internet and how helpful it is to your studies.
         * key : Internet, study, help, fast, search, learning
         * keywords : internet, study, help, fast, search
         * level : 32
         * unique_words :
         * improper_words :
         * reference : Yes。I like surfing the Internet because it&#39;s quite interesting and I find information I need from it。 We can find what we need to search on the Internet and use it to help our study。advancing things in a fast way。 So the Internet can help us learn evcrything
         */

        public int id;
        public String question;
        public String key;
        /**
         * key and keywords are comma-separated strings, not lists; in the sample keywords is
         * lowercase and one word shorter.
         */
        public String keywords;
        public int level;
        /**
         * unique_words and improper_words are empty in the sample.
         */
        public String unique_words;
        public String improper_words;
        /**
         * reference holds HTML entities such as &#39;, so unescape it before display.
         */
        public String reference;
    }
}
