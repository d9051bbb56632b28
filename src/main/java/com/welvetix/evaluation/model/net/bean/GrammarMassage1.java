package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：语法测试，第一层数据接收
 */

public class GrammarMassage1 {


    /**
     * code : 200
     * message : 取词成功
     * data : [{"id":1,"lessons":[1,2,3],"question":"User my doctor who spoke, services for me","category":"单词选择","multi_answer":false,"choices":[{"id":1,"choice":"the"},{"id":2,"choice":"a"},{"id":3,"choice":"b"},{"id":4,"choice":"ccc"}]},{"id":148,"lessons":[],"question":"Many of the students do not realize \u201dgrammar\u201d in poem is as \u201dgrammatical\u201d in prose.","category":"单词选择","multi_answer":false,"choices":[{"id":589,"choice":"the word"},{"id":590,"choice":"the words"},{"id":591,"choice":"words"}]},{"id":147,"lessons":[],"question":"Many of the students do not realize \u201dgrammar\u201d in poem is as \u201dgrammatical\u201d in prose.","category":"单词选择","multi_answer":false,"choices":[{"id":586,"choice":"of"},{"id":587,"choice":"which"},{"id":588,"choice":"whose"}]}]
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 1
         * lessons : [1,2,3]
         * question : User my doctor who spoke, services for me
         * category : 单词选择
         * multi_answer : false
         * choices : [{"id":1,"choice":"the"},{"id":2,"choice":"a"},{"id":3,"choice":"b"},{"id":4,"choice":"ccc"}]
         */

        public int id;
        /**
         * The same question text appears under different ids (147 and 148 in the sample), so match
         * questions by id, not by text.
         */
        public String question;
        public String category;
        public boolean multi_answer;
        /**
         * lessons can be an empty list, as for questions 147 and 148 in the sample.
         */
        public List<Integer> lessons;
        /**
         * Choice ids are separate from question ids: question 148 owns choices 589 to 591.
         */
        public List<ChoicesBean> choices;

        public static class ChoicesBean {
            /**
             * id : 1
             * choice : the
             */

            public int id;
            public String choice;
        }
    }
}
