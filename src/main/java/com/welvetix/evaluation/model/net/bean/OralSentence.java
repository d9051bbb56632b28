package com.welvetix.evaluation.model.net.bean;

/**
 * 描述：句子、长对话的实体类
 */

public class OralSentence {


    /**
     * code : 200
     * message : 取词成功
     * data : {"level":36,"id":27,"media":"sentence_media/audio/21b295aa76e8.wav","direction":"","question":"__call__"}
     */
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * level : 36
         * id : 27
         * media : sentence_media/audio/21b295aa76e8.wav
         * direction :
         * question : __call__
         */

        public int level;
        public int id;
        public String media;
        public String direction;
        /**
         * question is __call__ and direction is empty in the sample, so neither always holds
         * display text.
         */
        public String question;
    }
}
