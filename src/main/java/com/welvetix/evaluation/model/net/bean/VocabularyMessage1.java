package com.welvetix.evaluation.model.net.bean;

/**
 * 描述：词汇听力
 */

public class VocabularyMessage1 {


    /**
     * code : 200
     * message : 取词成功
     * data : {"text":"record","cn":"记载；记录；唱片；打记录；录音","id":2692,"media":".../cefr_media/audio/e30bee645312.wav"}
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * text : record
         * cn : 记载；记录；唱片；打记录；录音
         * id : 2692
         * media : .../cefr_media/audio/e30bee645312.wav
         */

        public String text;
        /**
         * cn can pack several meanings separated by full-width semicolons (；).
         */
        public String cn;
        public int id;
        public String media;
    }
}
