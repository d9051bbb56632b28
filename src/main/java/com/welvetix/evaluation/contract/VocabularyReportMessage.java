/*
 * Field holder for a vocabulary report reply: code, message and a DataBean with an int score,
 * counts, word range sizes, measure words, summary, best exam, beat figures and grouped exam
 * values. Only DataBean is static.
 */
package com.welvetix.evaluation.contract;

import java.util.List;

public class VocabularyReportMessage {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {
        public String test_type;
        public String title;
        public int level;
        public int score;
        public Count count;
        /**
         * Holds three int sizes: active_size, passive_size and word_range.
         */
        public Range range;
        public String measure_words_title;
        public List<String> measure_words;
        public Summary summary;
        public Best_exam best_exam;
        public List<Integer> beat;
        public List<List<Exams>> exams;
        public String exams_title;
    }
    public class Best_exam{
        public String exam;
        public int value;
    }
    /**
     * Package-private, and its keys are receptive_title and receptive_value rather than the
     * summary_title and summary_value used by the other report classes.
     */
    class Summary{
        public String receptive_title;
        public String receptive_value;
    }

    public class Range{
        public int active_size;
        public int passive_size;
        public int word_range;
    }

    public class Count{
        public int correct;
        public int dunno;
        public int error;
        public int total;
    }

    public class Exams{
        public String name;
        public int order;
        public double value;

    }
}
