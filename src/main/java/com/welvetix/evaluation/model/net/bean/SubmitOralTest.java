/*
 * Maps the response to an uploaded spoken answer: data.submission holds the answer text, two
 * scores, the stored audio path, the answer2 and media2 pair and the test id.
 */
package com.welvetix.evaluation.model.net.bean;

/**
 * 描述：上传口语返回得到的json数据类
 */

public class SubmitOralTest {


    /**
     * code : 200
     * message : 评估成功
     * data : {"submission":{"answer":"Hello.","score_100":10,"id":13,"media":".../word_answers/02c867b9bd615ce1a8afc3b0aeb75a23.wav","score":1,"answer2":"","media2":"","test":1}}
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * submission : {"answer":"Hello.","score_100":10,"id":13,"media":".../word_answers/02c867b9bd615ce1a8afc3b0aeb75a23.wav","score":1,"answer2":"","media2":"","test":1}
         */

        public SubmissionBean submission;

        public static class SubmissionBean {
            /**
             * answer : Hello.
             * score_100 : 10
             * id : 13
             * media : .../word_answers/02c867b9bd615ce1a8afc3b0aeb75a23.wav
             * score : 1
             * answer2 :
             * media2 :
             * test : 1
             */

            public String answer;
            /**
             * The sample pairs score_100 10 with score 1, so neither value should be derived from
             * the other.
             */
            public int score_100;
            public int id;
            public String media;
            /**
             * A double, so it accepts the whole number 1 from the sample as well as fractional
             * scores.
             */
            public double score;
            /**
             * Both answer2 and media2 are empty strings in the sample, not null.
             */
            public String answer2;
            public String media2;
            public int test;
        }
    }

}
