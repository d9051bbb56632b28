// Stands in for the app's server: its state, in memory, and the data shipped beside it (site.json).
package com.welvetix.evaluation.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class Store {
    /** The five sections in the app's order; index i is the same in Test.finished and Test.levels. */
    public static final String[] LABELS = {"speaking", "grammar", "vocabulary", "listening", "writing"};
    /** The labels the home screen and the reports use for the same sections. */
    public static final String[] REPORT_LABELS = {"speaking", "evaluation", "vocabulary", "listening", "writing"};
    public static final String[] NAMES = {"口语", "语法", "词汇", "听力", "写作"};
    public static final int[] MINUTES = {7, 11, 11, 11, 25};

    public static class User {
        public final int id;
        public final String phone;
        public String password;
        public String nickname = "";
        public String avatarUrl = "";
        public String studentName;
        public String studentNo;
        public int schoolId;
        public int signupMethod;
        int failures;
        int avatars;
        /** The test the section endpoints act on; null until testing/store/1/ or start/ makes one. */
        public Test current;
        public final List<Test> tests = new ArrayList<>();
        public final List<Msg> messages = new ArrayList<>();
        public final Map<Integer, Held> tickets = new LinkedHashMap<>();

        User(int id, String phone, String password) {
            this.id = id;
            this.phone = phone;
            this.password = password;
        }
    }

    public static class Test {
        public final int id;
        public final User user;
        public final long start = System.currentTimeMillis();
        public long finish;
        public boolean testFinish;
        public final boolean[] finished = new boolean[5];
        /** Level 0..15 per section, kept up to date by whoever scores the section. */
        public final int[] levels = new int[5];
        /** Per-section state (answers, cursors) under keys of its owner's choosing; empty until a section begins. */
        public final Map<String, Object> parts = new HashMap<>();

        Test(int id, User user) {
            this.id = id;
            this.user = user;
        }

        public boolean anyFinished() {
            for (boolean f : finished) {
                if (f) {
                    return true;
                }
            }
            return false;
        }
    }

    public static class Msg {
        final int id;
        final String subject;
        final String text;
        final String type;
        final long sent = System.currentTimeMillis();
        boolean read;

        Msg(int id, String subject, String text, String type) {
            this.id = id;
            this.subject = subject;
            this.text = text;
            this.type = type;
        }
    }

    public static class Held {
        final int ticket;
        final String code = hex(32);
        final long validThru = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        boolean used;

        Held(int ticket) {
            this.ticket = ticket;
        }
    }

    static class School {
        int id;
        String name;
        long[] roster;
    }

    static class Ticket {
        int id;
        int category;
        int order;
        String product_name;
        String product_detail;
        String url;
        String vendor_name;
        String sms;
        boolean online;
        String logo;
    }

    static class Category {
        int id;
        int parent;
        int order;
        String name;
        String detail;
        List<Ticket> tickets;
    }

    static class Data {
        List<School> schools;
        List<Map<String, String>> faq;
        List<Category> categories;
    }

    static final Random RANDOM = new SecureRandom();
    public static final Map<String, User> users = new HashMap<>();
    public static final Map<String, User> tokens = new HashMap<>();
    public static final Map<Integer, Test> tests = new HashMap<>();
    static final Map<String, User> resetTokens = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final Map<String, String> captchas = new HashMap<>();
    static final Map<String, User> lastUser = new HashMap<>();
    static final List<Map<String, Object>> feedback = new ArrayList<>();
    static Data data;
    /** Owner of the sample test 1, which everyone may read; it has no phone and can't log in. */
    public static User sample;
    private static int nextUser = 1;
    private static int nextTest = 1;
    private static int nextMsg = 1;

    static void init() throws IOException {
        data = load("site.json", Data.class);
        for (Category c : data.categories) {
            for (Ticket t : c.tickets) {
                t.category = c.id;
                t.logo = Server.publish("/media/logo/" + t.id + ".png", "image/png",
                        png(String.valueOf(t.id), 96, 96, Color.getHSBColor(t.id * 0.13f, 0.5f, 0.8f)));
            }
        }
        sample = new User(0, null, null);
        newTest(sample).testFinish = true;
    }

    /** Reads a JSON file that sits beside these classes into the given type. */
    public static <T> T load(String name, Class<T> type) throws IOException {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return Server.GSON.fromJson(in, type);
        }
    }

    static User newUser(String phone, String password) {
        User u = new User(nextUser++, phone, password);
        users.put(phone, u);
        message(u, "欢迎使用", "欢迎注册英语水平测试，完成五项测试即可查看总报告。", "system");
        return u;
    }

    /** A new auth token for the user. */
    static String login(User u) {
        String t = hex(40);
        tokens.put(t, u);
        return t;
    }

    public static Test newTest(User u) {
        Test t = new Test(nextTest++, u);
        tests.put(t.id, t);
        u.tests.add(t);
        u.current = t;
        return t;
    }

    /** The test with that id if the user may read it (the user's own, or the sample test 1), else null. */
    public static Test test(int id, User u) {
        Test t = tests.get(id);
        return t != null && (t.user == u || t.user == sample) ? t : null;
    }

    public static void message(User u, String subject, String text, String type) {
        u.messages.add(0, new Msg(nextMsg++, subject, text, type));
    }

    static String hex(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) {
            sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return sb.toString();
    }

    public static String iso(long time) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(time));
    }

    public static String plain(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /** A PNG of the text on a plain background, with a few lines across it. */
    static byte[] png(String text, int w, int h, Color bg) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < 4; i++) {
            g.drawLine(RANDOM.nextInt(w), RANDOM.nextInt(h), RANDOM.nextInt(w), RANDOM.nextInt(h));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h * 2 / 3));
        g.drawString(text, (w - g.getFontMetrics().stringWidth(text)) / 2, h * 3 / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
