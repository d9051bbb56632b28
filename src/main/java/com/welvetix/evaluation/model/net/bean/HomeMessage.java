/*
 * Maps a test's home response: its id and start time, plus a list of levels, each with an app
 * label, a number and a name.
 */
package com.welvetix.evaluation.model.net.bean;

import java.util.List;

public class HomeMessage {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public int test_id;
        public String start_time;
        public List<Levels> levels;
    }

    public static class Levels {
        public String app_label;
        public int level;
        public String name;
    }
}
