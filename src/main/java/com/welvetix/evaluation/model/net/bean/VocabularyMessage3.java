package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：阅读测试
 */

public class VocabularyMessage3 {


    /**
     * code : 200
     * message : 取词成功
     * data : [{"id":49,"question":"<span id=\"blank_00\" class=\"blank_00 input_box\"></span> have a screen.","answers":"All the cell-phones","choices":[{"id":103,"choice":"All the cell-phone."},{"id":104,"choice":"All the cell-phones."},{"id":105,"choice":"All cell-phones."},{"id":106,"choice":"All cell-phone."}],"prompt":"","category":"词汇语法选择"},{"id":50,"question":"<span id=\"blank_00\" class=\"blank_00 input_box\"></span> a new year.","answers":"It is","choices":[{"id":107,"choice":"It is"},{"id":108,"choice":"There is"},{"id":109,"choice":"It are"},{"id":110,"choice":"There are"}],"prompt":"","category":"词汇语法选择"},{"id":51,"question":"Watching <span id=\"blank_00\" class=\"blank_00 input_box\"></span> can get at night.","answers":"films inaccessible at day","choices":[{"id":111,"choice":"film inaccessible at night"},{"id":112,"choice":"film inaccessible in day"},{"id":113,"choice":"film inaccessible at day"},{"id":114,"choice":"films inaccessible at day"}],"prompt":"","category":"词汇语法选择"}]
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 49
         * question : <span id="blank_00" class="blank_00 input_box"></span> have a screen.
         * answers : All the cell-phones
         * choices : [{"id":103,"choice":"All the cell-phone."},{"id":104,"choice":"All the cell-phones."},{"id":105,"choice":"All cell-phones."},{"id":106,"choice":"All cell-phone."}]
         * prompt :
         * category : 词汇语法选择
         */

        public int id;
        /**
         * question is HTML: a span with id blank_00 marks where the answer goes, so render or
         * strip the markup before showing it.
         */
        public String question;
        /**
         * answers is text, and in the sample it differs from the matching choice: "All the
         * cell-phones" against "All the cell-phones." with a trailing period.
         */
        public String answers;
        /**
         * prompt is empty in the sample.
         */
        public String prompt;
        public String category;
        public List<ChoicesBean> choices;

        public static class ChoicesBean {
            /**
             * id : 103
             * choice : All the cell-phone.
             */

            public int id;
            public String choice;
        }
    }
}
