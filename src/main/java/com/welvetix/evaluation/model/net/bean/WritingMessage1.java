package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：分支的写作，得到题目
 */

public class WritingMessage1 {


    /**
     * code : 200
     * message : 取词成功
     * data : [{"id":1551,"question":"There is evidence that the increased efficiency brought by computers has resulted in a reduction of working hours, a development that reduces stress and allows frantic executives to concentrate on important issues they might otherwise miss. Do you agree with the point of view above? Note: Your arguments to support your opinion. ","choices":null}]
     */

    public int code;
    public String message;
    /**
     * A list, though the sample holds a single essay question.
     */
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 1551
         * question : There is evidence that the increased efficiency brought by computers has resulted in a reduction of working hours, a development that reduces stress and allows frantic executives to concentrate on important issues they might otherwise miss. Do you agree with the point of view above? Note: Your arguments to support your opinion.
         * choices : null
         */

        public int id;
        public String question;
        /**
         * choices is null in the sample, hence Object; callers cannot assume a list.
         */
        public Object choices;
    }
}
