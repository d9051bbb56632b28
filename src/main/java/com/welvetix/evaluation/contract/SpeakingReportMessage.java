/*
 * Field holder for a speaking report reply: code, message and a DataBean with level, counts, a
 * three-part total score, suggestion, summary and beat figures. Only DataBean is static; Summary
 * and Count are package-private inner classes, so code outside this package cannot name their
 * types.
 */
package com.welvetix.evaluation.contract;

import java.util.List;

public class SpeakingReportMessage {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {
        public String test_type;
        public String title;
        public int level;
        public Count count;
        public Total_score total_score;
        /**
         * Declared as Object, so code reading it must inspect or cast the value itself before use.
         */
        public Object exams;
        public Suggestion suggestion;
        public Summary summary;
        public List<Integer> beat;
        public String exams_title;

    }

    /**
     * Groups three name/value scores, accu, flue and main, each stored with an int value.
     */
    public class Total_score {
        public Accu accu;
        public Flue flue;
        public Main main;
    }

    public class Exams {
        public List<Exams_value> exams_value;
    }

    /**
     * Unlike the three score parts, value here is a double.
     */
    public class Exams_value {
        public String name;
        public double value;
    }

    public class Accu {
        public String name;
        public int value;
    }

    public class Flue {
        public String name;
        public int value;
    }

    public class Main {
        public String name;
        public int value;
    }

    class Summary {
        public String summary_title;
        public String summary_value;
    }

    public class Suggestion {
        public String suggestion_title;
        public List<Categories> categories;
    }

    public class Categories {
        public String category;
    }

    class Count {
        public int correct;
        public int dunno;
        public int error;
        public int total;
    }
}
