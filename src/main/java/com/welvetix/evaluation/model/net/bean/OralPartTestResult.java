/*
 * Maps a scoring response: data gives a score, a score_100 and a comment, which the sample sets to
 * 0.75, 75 and an empty string.
 */
package com.welvetix.evaluation.model.net.bean;

/**
 * 描述：测试打分完返回的数据类型
 */

public class OralPartTestResult {

    /**
     * code : 200
     * message : SUCCESS
     * data : {"score":0.75,"score_100":75,"comment":""}
     */
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * score : 0.75
         * score_100 : 75
         * comment :
         */

        public double score;
        public int score_100;
        public String comment;
    }
}
