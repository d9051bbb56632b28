package com.welvetix.evaluation.model.net.bean;

/**
 * 描述：上传句子、长对话
 */

public class SubmitOralSentence {


    /**
     * code : 200
     * message : 评估成功
     * data : {"submission":{"comment":"","answer2":"","id":28,"test":1,"score_100":8,"media":".../sentence_answers/ac0125b6475455ece915eef2d63b1eac.wav","score":1,"answer":"I'm good. How's it going.","media2":""}}
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * submission : {"comment":"","answer2":"","id":28,"test":1,"score_100":8,"media":".../sentence_answers/ac0125b6475455ece915eef2d63b1eac.wav","score":1,"answer":"I'm good. How's it going.","media2":""}
         */

        public SubmissionBean submission;

        /**
         * The saved submission: answer text, the score pair and the stored audio path.
         */
        public static class SubmissionBean {
            /**
             * comment :
             * answer2 :
             * id : 28
             * test : 1
             * score_100 : 8
             * media : .../sentence_answers/ac0125b6475455ece915eef2d63b1eac.wav
             * score : 1
             * answer : I'm good. How's it going.
             * media2 :
             */

            public String comment;
            public String answer2;
            public int id;
            public int test;
            public int score_100;
            public String media;
            /**
             * score is an int here but a double in SubmitOralTest; the sample sends 1 with
             * score_100 8.
             */
            public int score;
            public String answer;
            /**
             * answer2 and media2 are empty strings in the sample.
             */
            public String media2;
        }
    }
}
