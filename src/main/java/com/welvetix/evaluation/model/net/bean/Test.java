/*
 * Mirrors a sentence-submission response whose fields are all private with no accessors, so code
 * outside this top-level class can reach code, message and the nested submission only through
 * reflection.
 */
package com.welvetix.evaluation.model.net.bean;

public class Test {


    /**
     * code : 200
     * message : 评估成功
     * data : {"submission":{"answer":"I'm good.","score_100":8,"answer2":"","id":25,"test":1,"media":".../sentence_answers/7bb703e473f5602fdb5be7a5ecd8aa4d.wav","comment":"","score":1,"media2":null}}
     */

    private int code;
    private String message;
    private DataBean data;



    public static class DataBean {
        /**
         * submission : {"answer":"I'm good.","score_100":8,"answer2":"","id":25,"test":1,"media":".../sentence_answers/7bb703e473f5602fdb5be7a5ecd8aa4d.wav","comment":"","score":1,"media2":null}
         */

        private SubmissionBean submission;



        public static class SubmissionBean {
            /**
             * answer : I'm good.
             * score_100 : 8
             * answer2 :
             * id : 25
             * test : 1
             * media : .../sentence_answers/7bb703e473f5602fdb5be7a5ecd8aa4d.wav
             * comment :
             * score : 1
             * media2 : null
             */

            private String answer;
            private int score_100;
            private String answer2;
            private int id;
            private int test;
            private String media;
            private String comment;
            /**
             * An int, so it cannot hold a fractional score.
             */
            private int score;
            /**
             * Declared Object because the sample value is null, which leaves its real type open.
             */
            private Object media2;


        }
    }
}
