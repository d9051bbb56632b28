/*
 * Maps the reply to a vocabulary submission whose question carries sense choices: correct is the
 * result flag, and question gives the word, its gloss, id, audio path and a list of choices, each
 * with an id, a part of speech and a Chinese definition.
 */
package com.welvetix.evaluation.model.net.bean;

import java.util.List;

public class ReVocabularyMessage2 {


    /**
     * code : 200
     * message : submit success
     * data : {"correct":true,"question":{"text":"period","id":7000,"cn":"周期","media":".../cefr_media/audio/1c44bb4d235a.wav","choices":[{"id":503,"pos":"noun","detail":"生理期，月经"},{"id":504,"pos":"noun","detail":"（学校的）一节，（一门课的）一段学习时间"},{"id":505,"pos":"noun","detail":"时期，阶段"}]}}
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * correct : true
         * question : {"text":"period","id":7000,"cn":"周期","media":".../cefr_media/audio/1c44bb4d235a.wav","choices":[{"id":503,"pos":"noun","detail":"生理期，月经"},{"id":504,"pos":"noun","detail":"（学校的）一节，（一门课的）一段学习时间"},{"id":505,"pos":"noun","detail":"时期，阶段"}]}
         */

        public boolean correct;
        /**
         * A nested object, so the word and its choices arrive in the same response as the result
         * flag.
         */
        public QuestionBean question;

        public static class QuestionBean {
            /**
             * text : period
             * id : 7000
             * cn : 周期
             * media : .../cefr_media/audio/1c44bb4d235a.wav
             * choices : [{"id":503,"pos":"noun","detail":"生理期，月经"},{"id":504,"pos":"noun","detail":"（学校的）一节，（一门课的）一段学习时间"},{"id":505,"pos":"noun","detail":"时期，阶段"}]
             */

            public String text;
            public int id;
            public String cn;
            public String media;
            /**
             * Kept in server order; the sample lists three choices with ids 503, 504 and 505.
             */
            public List<ChoicesBean> choices;

            /**
             * Each choice is one sense of the question word, told apart by its own id.
             */
            public static class ChoicesBean {
                /**
                 * id : 503
                 * pos : noun
                 * detail : 生理期，月经
                 */

                public int id;
                /**
                 * A part-of-speech label; all three sample choices hold noun.
                 */
                public String pos;
                /**
                 * Chinese definition text, which may contain full-width brackets, as the second
                 * sample choice does.
                 */
                public String detail;
            }
        }
    }
}
