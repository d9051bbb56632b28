/*
 * Maps the reply to a vocabulary answer: correct is the result flag, and question carries the
 * word, its id, audio path and Chinese gloss.
 */
package com.welvetix.evaluation.model.net.bean;

/**
 * 描述：词汇填空（音频）接口
 */

public class ReVocabularyMessage1 {

    /**
     * code : 200
     * message : submit success
     * data : {"correct":false,"question":{"text":"detrimental","id":6002,"media":".../cefr_media/audio/4cbc5da92236.wav","cn":"剥夺；有害的"}}
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * correct : false
         * question : {"text":"detrimental","id":6002,"media":".../cefr_media/audio/4cbc5da92236.wav","cn":"剥夺；有害的"}
         */

        public boolean correct;
        public QuestionBean question;

        public static class QuestionBean {
            /**
             * text : detrimental
             * id : 6002
             * media : .../cefr_media/audio/4cbc5da92236.wav
             * cn : 剥夺；有害的
             */

            public String text;
            public int id;
            public String media;
            /**
             * A Chinese gloss in which several senses are joined by the full-width semicolon ；, as
             * in the sample.
             */
            public String cn;
        }
    }
}
