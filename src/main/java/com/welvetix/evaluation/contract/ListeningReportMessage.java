/*
 * Field holder for a listening report reply: code, message and a DataBean with level, score,
 * suggestion, summary, beat figures and grouped exam values. Only DataBean is static; Summary is
 * package-private, so code outside this package cannot name that type.
 */
package com.welvetix.evaluation.contract;

import java.util.List;

public class ListeningReportMessage {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {
        public String test_type;
        public String title;
        public int level;
        /**
         * Held as a String here, whereas VocabularyReportMessage keeps its score as an int.
         */
        public String score;
        public Suggestion suggestion;
        public Summary summary;
        public List<Integer> beat;
        public List<List<Exams>> exams;
        public String exams_title;
    }

    public class Suggestion {
        public String suggestion_title;
        public List<Categories> categories;

    }

    public class Categories{
        public String category;
    }

    class Summary{
        public String summary_title;
        public String summary_value;

    }

    public class Exams {
        public String name;
        public double value;

    }
}
