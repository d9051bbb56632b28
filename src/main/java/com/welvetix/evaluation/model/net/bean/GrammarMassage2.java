package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * Response for grammar sentence items; each row pairs one sentence with its key, and identical
 * sentences can repeat under different ids (139 and 37).
 */
public class GrammarMassage2 {


    /**
     * code : 200
     * message : 取词成功
     * data : [{"id":511,"sentence":"By the time you get this letter, I&ap will have left for Beijing by plane.","key":"will have left, future_perfect","one_question":[{"k":1,"v":"yhrtth"}],"order":1,"mistake":"","grammar_name":"future_perfect","grammar_point":1472,"word_order":"1,2","group":1.1},{"id":512,"sentence":"By the end of this year, Li Ming&ap established his own electrical firm and&ap in it profitably ever since.","key":"had established, future_perfect","one_question":[{"k":0,"v":"ttehy"}],"order":1,"mistake":"","grammar_name":"future_perfect","grammar_point":630,"word_order":"1,1","group":1.2},{"id":212,"sentence":"By the time they&ap the project, they&ap a great number of books.","key":"will have finished, read","one_question":[{"k":1,"v":"bjmyjdym"}],"order":2,"mistake":"","grammar_name":"","grammar_point":-1,"word_order":"2,1","group":2.1},{"id":211,"sentence":"By the time they&ap the project, they&ap a great number of books.","key":"will have finished, read","one_question":[{"k":0,"v":"ciash"}],"order":2,"mistake":"","grammar_name":"","grammar_point":-1,"word_order":"2,2","group":2.2},{"id":139,"sentence":"The exhibition centre&ap free on Sundays, a day when no one to work on it.","key":"is open, is expected","one_question":[{"k":0,"v":"lupduk"},{"k":1,"v":"liuptk"}],"order":3,"mistake":"","grammar_name":"","grammar_point":-1,"word_order":"3,1","group":3},{"id":140,"sentence":"The exhibition centre&ap free on Sundays, a day when no one to work on it.","key":"is open, a day","one_question":[{"k":0,"v":"bsgda"},{"k":1,"v":"vfdhoj"}],"order":3,"mistake":"","grammar_name":"","grammar_point":-1,"word_order":"3,2","group":3},{"id":37,"sentence":"The exhibition centre&ap free on Sundays, a day when no one to work on it.","key":"is open, is expected","one_question":[{"k":0,"v":"lupduk"},{"k":1,"v":"liuptk"}],"order":3,"mistake":"","grammar_name":"","grammar_point":-1,"word_order":"3,1","group":3},{"id":38,"sentence":"lyjhmunsdkl，a day when no one to work on it.","key":"is open, a day","one_question":[{"k":0,"v":"bsgda"},{"k":1,"v":"vfdhoj"}],"order":3,"mistake":"","grammar_name":"","grammar_point":-1,"word_order":"3,2","group":3},{"id":87,"sentence":"The exhibition centre&ap free on Sundays, a day when no one to work on it.","key":"is open, a day","one_question":[{"k":0,"v":"bsgda"},{"k":1,"v":"vfdhoj"}],"order":3,"mistake":"","grammar_name":"","grammar_point":-1,"word_order":"3,2","group":3}]
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 511
         * sentence : By the time you get this letter, I&ap will have left for Beijing by plane.
         * key : will have left, future_perfect
         * one_question : [{"k":1,"v":"yhrtth"}]
         * order : 1
         * mistake :
         * grammar_name : future_perfect
         * grammar_point : 1472
         * word_order : 1,2
         * group : 1.1
         */

        public int id;
        /**
         * sentence marks each gap with the literal &ap; entry 512 of the sample holds two of them.
         */
        public String sentence;
        public String key;
        /**
         * Several rows share one order value; order 3 covers five rows in the sample.
         */
        public int order;
        public String mistake;
        /**
         * In the sample, grammar_name is empty exactly where grammar_point is -1.
         */
        public String grammar_name;
        public int grammar_point;
        public String word_order;
        /**
         * group is a double because the sample mixes values such as 1.1 and 3.
         */
        public double group;
        /**
         * one_question holds one entry in some sample rows and two in others.
         */
        public List<OneQuestionBean> one_question;

        public static class OneQuestionBean {
            /**
             * k : 1
             * v : yhrtth
             */

            public int k;
            public String v;
        }
    }

}
