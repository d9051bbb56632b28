/*
 * Field holder for an evaluation report reply: a status code, a message and a DataBean payload
 * whose nested types mirror nested objects in the reply. Field names keep snake_case spellings
 * such as test_type, so they line up with keys of the same spelling. DataBean is the only static
 * nested class; the others are inner classes.
 */
package com.welvetix.evaluation.contract;

import java.util.List;

public class EvaluationReportMessage {

    public int code;
    public DataBean data;
    public String message;

    /**
     * Static, so it can be created without an enclosing EvaluationReportMessage instance.
     */
    public static class DataBean {
        public String test_type;
        public String title;
        public int level;
        public Count count;
        public List<Integer>  beat;
        public Suggestion suggestion;
        public Summary summary;
        /**
         * A list of groups, each group a list of Exams entries with name, order and value.
         */
        public List<List<Exams>> exams;
        public String exams_title;
        public Customized_course customized_course;
    }
    /**
     * Package-private inner class: only code in this package can name it, and creating one with
     * new needs an enclosing instance.
     */
    class Lesson_grammar_dict{
        public String lesson_name;
        public String grammar_points;
        public int code;
    }

    class Course{
        public String app;
        public String name;
        public String model;
        public List<Lesson_grammar_dict> lesson_grammar_dict;
        public int price;
        public int id;
        public int total;
        public String cover;
        public boolean paid;
        public String detail;
        public String study_tips;
        public boolean auto_feedback;
        public int test;
        public int user;
    }

    /**
     * Wraps a list of Course entries under one title.
     */
    class Customized_course{
        public List<Course> course;
        public String title;
    }

    public class Exams{
        public String name;
        public int order;
        public double value;
    }

    class Summary{
        public String summary_title;
        public String summary_value;
    }

    public class Count {
        public int correct;
        public int dunno;
        public int error;
        public int total;
    }

    public class Suggestion{
        public String suggestion_title;
        public List<Categories> categories;
    }

    public class Categories{
        public String category;
    }
}
