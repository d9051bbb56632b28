/*
 * Maps the word-pronunciation response, whose data carries the item id, a relative audio path and
 * the question text.
 */
package com.welvetix.evaluation.model.net.bean;

/**
 * 描述：单词发音接口
 */

public class OralWord {

    /**
     * code : 200
     * message : 取词成功
     * data : {"id":1134,"media":"word_media/audio/e2f0d213b3ce.wav","question":"--"}
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * id : 1134
         * media : word_media/audio/e2f0d213b3ce.wav
         * question : --
         */

        public int id;
        /**
         * A relative path with no host part, so it must be joined to a base address before it can
         * be fetched.
         */
        public String media;
        public String question;
    }
}
