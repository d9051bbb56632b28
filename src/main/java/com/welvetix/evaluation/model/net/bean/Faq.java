package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：帮助接口
 */

public class Faq {


    /**
     * code : 200
     * message : SUCCESS
     * data : [{"question":"1.这里是任意的问题","answer":"1.这里是任意的答案"},{"question":"2.这里是任意的问题","answer":"2.这里是任意的答案。"}]
     */

    public int code;
    public String message;
    /**
     * Each entry pairs one question with its answer; the list may hold any number of entries.
     */
    public List<Data> data;

    public static class Data {
        /**
         * question : 1.这里是任意的问题
         * answer : 1.这里是任意的答案
         */

        public String question;
        public String answer;
    }
}
