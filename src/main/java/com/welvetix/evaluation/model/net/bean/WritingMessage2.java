package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：连词造句题
 */

public class WritingMessage2 {


    /**
     * code : 200
     * message : 取词成功
     * data : [{"id":174,"question":"this exhibition/be/of great interests/you/will be sure to find something  ","choices":[{"text":"I think","full_text":"I_think","show_order":1},{"text":"it is possible","full_text":"it is possible","show_order":2},{"text":"that the","full_text":"that the","show_order":3},{"text":"this exhibition is of great interest","full_text":"this exhibition is of great interest","show_order":4},{"text":"to you","full_text":"to you","show_order":5},{"text":"you will be sure to find something","full_text":"you will be sure to find something","show_order":6}]}]
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 174
         * question : this exhibition/be/of great interests/you/will be sure to find something
         * choices : [{"text":"I think","full_text":"I_think","show_order":1},{"text":"it is possible","full_text":"it is possible","show_order":2},{"text":"that the","full_text":"that the","show_order":3},{"text":"this exhibition is of great interest","full_text":"this exhibition is of great interest","show_order":4},{"text":"to you","full_text":"to you","show_order":5},{"text":"you will be sure to find something","full_text":"you will be sure to find something","show_order":6}]
         */

        public int id;
        /**
         * question lists fragments separated by slashes.
         */
        public String question;
        public List<ChoicesBean> choices;

        public static class ChoicesBean {
            /**
             * text : I think
             * full_text : I_think
             * show_order : 1
             */

            public String text;
            public String full_text;
            /**
             * show_order runs 1 to 6 in the sample, matching list position there.
             */
            public int show_order;
        }
    }
}
