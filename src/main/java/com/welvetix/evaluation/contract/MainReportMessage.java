/*
 * Field holder for the main report reply: code, message and a DataBean with the best exam, CEFR
 * text, related exam values, timing, levels and a list of per-item results. Only DataBean is
 * static; Time and Best_exam are package-private inner classes, so only this package can name
 * their types.
 */
package com.welvetix.evaluation.contract;

import java.util.List;

public class MainReportMessage {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {
        public Best_exam best_exam;
        public String cefr;
        public String exam_related_title;
        public Exam_related_value exam_related_value;
        public int range;
        public int set;
        public int test_id;
        public Time time;
        public String title;
        public int total_level;
        /**
         * One Results entry per element of the reply's results array; each entry has its own
         * finished flag, level, score and diagnosis strings.
         */
        public List<Results> results;

    }
    class Time{
        public String finish_time;
        public String start_time;
    }

    class Best_exam{
        public String exam;
        public int value;
    }

    /**
     * Eight String fields, one per key, such as cefr or toefl; a key missing from the reply leaves
     * its field null.
     */
    public class Exam_related_value{
        public String cefr;
        public String cet4;
        public String cet6;
        public String gaokao;
        public String gre;
        public String ielts;
        public String kaoyan;
        public String toefl;
    }

    public class Results{
        public String app_label;
        public String comment;
        public boolean finished;
        public int level;
        public String name;
        public int score;
        public List<String> diagnosis;

    }
}
