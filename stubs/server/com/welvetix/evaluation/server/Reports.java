// Stands in for the app's server: scoring, the section reports, the total report, exam conversion, history, and the
// sample test 1 (filled at start by answering the bank through the same scoring).
package com.welvetix.evaluation.server;

import com.welvetix.evaluation.server.Bank.Item;
import com.welvetix.evaluation.server.Sections.Attempt;
import com.welvetix.evaluation.server.Store.Test;
import com.welvetix.evaluation.server.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.welvetix.evaluation.server.Sections.GRAMMAR;
import static com.welvetix.evaluation.server.Sections.LISTENING;
import static com.welvetix.evaluation.server.Sections.SPEAKING;
import static com.welvetix.evaluation.server.Sections.VOCABULARY;
import static com.welvetix.evaluation.server.Server.map;
import static com.welvetix.evaluation.server.Server.ok;
import static com.welvetix.evaluation.server.Server.reply;

class Reports {
    interface Grader {
        /** Credit 0..1 for an answer, or null for "don't know". */
        Double grade(Item it, String answer);
    }

    static class Part {
        final int section;
        final String key;
        final String name;
        final List<Item> items;
        final Grader grader;

        Part(int section, String key, String name, List<Item> items, Grader grader) {
            this.section = section;
            this.key = key;
            this.name = name;
            this.items = items;
            this.grader = grader;
        }
    }

    static class Result {
        int correct, error, dunno, total;
        double s;
        int accu, flue;
        final Map<String, Double> rates = new LinkedHashMap<>();
        final List<String> categories = new ArrayList<>();
        final List<String> weak = new ArrayList<>();
        final List<String> missed = new ArrayList<>();
        final List<Integer> partCorrect = new ArrayList<>();

        int level() {
            return Math.max(0, Math.min(15, (int) Math.round(15 * s)));
        }

        int score() {
            return (int) Math.round(100 * s);
        }
    }

    static final String[] EXAMS = {"gaokao", "cet4", "cet6", "kaoyan", "ielts", "toefl"};
    private static final int[] EXAM_MAX = {150, 710, 710, 100, 9, 120};
    private static final int VOCABULARY_SIZE = 10000;
    static final List<Part> PARTS = new ArrayList<>();
    private static List<Item> questions;

    static void register(Server s) {
        parts();
        seed(Store.tests.get(1));
        report(s, "evaluation", GRAMMAR);
        report(s, "vocabulary", VOCABULARY);
        report(s, "listening", LISTENING);
        report(s, "speaking", SPEAKING);
        s.get("testreport/mobile/reports/{test_id}", r -> {
            Test t = Store.tests.get(r.pathInt("test_id"));
            return t == null ? reply(404, "报告不存在", null) : ok("ok", total(t));
        });
        s.get("testreport/mobile/flip-exam/{test_id}/{examItem}/", r -> {
            User u = r.auth();
            Test t = Store.tests.get(r.pathInt("test_id"));
            if (t == null || t.user != u) {
                return reply(404, "报告不存在", "disabled");
            }
            String exam = r.path("examItem");
            Map<String, String> flips = flips(t);
            int level = totalLevel(t);
            if (!flips.containsKey(exam) && (!Arrays.asList(EXAMS).contains(exam) || flips.size() >= 2 || level == 0)) {
                return reply(403, "最多换算两项", "disabled");
            }
            flips.putIfAbsent(exam, convert(exam, level));
            t.parts.put("flips", flips);
            return ok("ok", flips.get(exam));
        });
        s.get("ad/mobile/results-tests/{testId}/", r -> {
            r.auth();
            return ok("ok", new ArrayList<>());
        });
        s.get("testreport/mobile/finished-reports/", r -> {
            User u = r.auth();
            List<Object> list = new ArrayList<>();
            for (int i = u.tests.size() - 1; i >= 0; i--) {
                Test t = u.tests.get(i);
                if (t.testFinish) {
                    int sum = 0;
                    for (int k = 0; k < 4; k++) {
                        sum += score(t, k).score();
                    }
                    int level = totalLevel(t);
                    list.add(map("id", t.id, "finished", true, "start_time", Store.iso(t.start), "finish_time", Store.iso(t.finish),
                            "total_score", Math.round(sum / 4.0), "total_level", level, "cefr", cefr(t, level), "user", u.id,
                            "user_ip", r.address, "signup_method", String.valueOf(u.signupMethod), "browser", "android"));
                }
            }
            return ok("ok", list);
        });
    }

    private static void parts() {
        Grader text = (it, a) -> Bank.norm(a).equals(Bank.norm(it.text)) ? 1.0 : 0.0;
        Grader pick = (it, a) -> a.equals(String.valueOf(Bank.cid(it, it.key))) ? 1.0 : 0.0;
        Grader picks = (it, a) -> {
            Set<String> given = new HashSet<>(Arrays.asList(a.split(",")));
            Set<String> want = new HashSet<>();
            for (int k : it.keys) {
                want.add(String.valueOf(Bank.cid(it, k)));
            }
            return given.contains("0") ? null : given.equals(want) ? 1.0 : 0.0;
        };
        Grader fix = (it, a) -> {
            String[] oc = a.split("\\|", 2);
            String c = oc.length > 1 ? oc[1].trim() : "";
            if (oc[0].equals("0") || oc[0].equals(String.valueOf(it.pos)) && c.isEmpty()) {
                return null;
            }
            boolean right = it.fix.isEmpty() ? Bank.norm(c).equals(Bank.norm(it.words.get(it.pos - 1)))
                    : Bank.norm(c).equals(Bank.norm(it.fix));
            return oc[0].equals(String.valueOf(it.pos)) && right ? 1.0 : 0.0;
        };
        Grader blanks = (it, a) -> {
            String[] b = a.split(",", 2);
            String second = b.length > 1 ? b[1] : "";
            if (b[0].trim().isEmpty() && second.trim().isEmpty()) {
                return null;
            }
            return (Bank.norm(b[0]).equals(Bank.norm(it.words.get(0))) ? 0.5 : 0)
                    + (Bank.norm(second).equals(Bank.norm(it.words.get(1))) ? 0.5 : 0);
        };
        Grader order = (it, a) -> a.equals(inOrder(it)) ? 1.0 : 0.0;
        Grader essay = (it, a) -> {
            List<String> words = Bank.words(a);
            int found = 0;
            for (String k : it.words) {
                for (String w : words) {
                    if (w.startsWith(Bank.norm(k))) {
                        found++;
                        break;
                    }
                }
            }
            return (double) found / it.words.size() * Math.min(1, (double) words.size() / it.min_words);
        };
        questions = new ArrayList<>();
        for (Item clip : Bank.items("listening", "choice")) {
            questions.addAll(clip.questions);
        }
        PARTS.add(new Part(SPEAKING, "word", "单词", Bank.items("speaking", "word"), null));
        PARTS.add(new Part(SPEAKING, "sentence", "句子", Bank.items("speaking", "sentence"), null));
        PARTS.add(new Part(SPEAKING, "dialog", "对话", Bank.items("speaking", "dialog"), null));
        PARTS.add(new Part(GRAMMAR, "choice", "语法选择", Bank.items("grammar", "choice"), picks));
        PARTS.add(new Part(GRAMMAR, "correction", "改错", Bank.items("grammar", "correction"), fix));
        PARTS.add(new Part(VOCABULARY, "spelling", "拼写", Bank.items("vocabulary", "spelling"), text));
        PARTS.add(new Part(VOCABULARY, "meaning", "词义", Bank.items("vocabulary", "meaning"), pick));
        PARTS.add(new Part(VOCABULARY, "sentence", "选词", Bank.items("vocabulary", "sentence"), pick));
        PARTS.add(new Part(LISTENING, "choice", "短对话", questions, pick));
        PARTS.add(new Part(LISTENING, "blank", "填空", Bank.items("listening", "blank"), blanks));
        PARTS.add(new Part(LISTENING, "dictation", "听写", Bank.items("listening", "dictation"), (it, a) -> Bank.sim(a, it.text, false)));
        PARTS.add(new Part(Sections.WRITING, "gist", "主旨", Bank.items("writing", "gist"), pick));
        PARTS.add(new Part(Sections.WRITING, "reorder", "排序", Bank.items("writing", "reorder"), order));
        PARTS.add(new Part(Sections.WRITING, "translation", "翻译", Bank.items("writing", "translation"), essay));
    }

    /** The listening questions, one per choice, across the clips. */
    static List<Item> questions() {
        return questions;
    }

    private static String inOrder(Item it) {
        StringBuilder sb = new StringBuilder();
        for (int k = 1; k <= it.words.size(); k++) {
            sb.append(k);
        }
        return sb.toString();
    }

    static Double grade(int section, String key, Item it, String answer) {
        if (answer == null || answer.trim().isEmpty() || answer.equals("0")) {
            return null;
        }
        for (Part p : PARTS) {
            if (p.section == section && p.key.equals(key)) {
                return p.grader.grade(it, answer);
            }
        }
        return null;
    }

    /** Scores a section from the answers stored on the test at this moment. */
    @SuppressWarnings("unchecked")
    static Result score(Test t, int section) {
        Map<String, Object> answers = (Map<String, Object>) t.parts.getOrDefault(Store.LABELS[section], Collections.emptyMap());
        Result r = new Result();
        double accu = 0;
        double flue = 0;
        double got = 0;
        for (Part p : PARTS) {
            if (p.section != section) {
                continue;
            }
            double partGot = 0;
            int partCorrect = 0;
            for (Item it : p.items) {
                Double credit;
                if (section == SPEAKING) {
                    Attempt a = Sections.best(answers, p.key, it);
                    credit = a == null ? null : a.score / 100.0;
                    accu += a == null ? 0 : a.acc;
                    flue += a == null ? 0 : a.comp;
                } else {
                    Object a = answers.get(p.key + ":" + it.id);
                    credit = a == null ? null : grade(section, p.key, it, (String) a);
                }
                boolean right = credit != null && credit >= (section == SPEAKING ? 0.6 : 1);
                r.dunno += credit == null ? 1 : 0;
                r.correct += right ? 1 : 0;
                r.error += credit != null && !right ? 1 : 0;
                partCorrect += right ? 1 : 0;
                partGot += credit == null ? 0 : credit;
                if (!right && it.category != null && !r.categories.contains(it.category) && r.categories.size() < 6) {
                    r.categories.add(it.category);
                }
                if (!right && it.text != null && r.missed.size() < 10) {
                    r.missed.add(it.text);
                }
            }
            r.total += p.items.size();
            got += partGot;
            double rate = Math.round(1000 * partGot / p.items.size()) / 10.0;
            r.rates.put(p.name, rate);
            r.partCorrect.add(partCorrect);
            if (rate < 60) {
                r.weak.add(p.name);
            }
        }
        if (section == SPEAKING) {
            r.accu = (int) Math.round(100 * accu / r.total);
            r.flue = (int) Math.round(100 * flue / r.total);
            r.s = Math.round(0.8 * r.accu + 0.2 * r.flue) / 100.0;
        } else {
            r.s = got / r.total;
        }
        return r;
    }

    /** Percent of the others' latest finished tests of this section (and the sample) that scored lower. */
    static int beat(Test mine, int section) {
        List<Test> others = new ArrayList<>();
        for (User u : Store.users.values()) {
            for (int i = u.tests.size() - 1; i >= 0 && u != mine.user; i--) {
                if (u.tests.get(i).finished[section]) {
                    others.add(u.tests.get(i));
                    break;
                }
            }
        }
        if (mine.id != 1) {
            others.add(Store.tests.get(1));
        }
        double s = score(mine, section).s;
        int below = 0;
        for (Test t : others) {
            below += score(t, section).s < s ? 1 : 0;
        }
        return (int) Math.round(100.0 * below / Math.max(1, others.size()));
    }

    private static void report(Server s, String prefix, int section) {
        s.get(prefix + "/mobile/reports/{test_id}", r -> {
            Test t = Store.test(r.pathInt("test_id"), r.auth());
            if (t == null) {
                return reply(404, "报告不存在", null);
            }
            Result res = score(t, section);
            List<Object> exams = new ArrayList<>();
            for (Map.Entry<String, Double> e : res.rates.entrySet()) {
                exams.add(map("name", e.getKey(), "order", exams.size() + 1, "value", e.getValue()));
            }
            Map<String, Object> d = map("test_type", prefix, "title", Store.NAMES[section] + "测试报告", "level", res.level(),
                    "count", map("correct", res.correct, "error", res.error, "dunno", res.dunno, "total", res.total),
                    "beat", Collections.singletonList(beat(t, section)), "exams", Collections.singletonList(exams),
                    "exams_title", "各题型正确率(%)", "suggestion", suggestion(section == GRAMMAR ? res.categories : res.weak,
                            section == GRAMMAR ? "建议加强的语法点" : "建议加强"));
            if (section == VOCABULARY) {
                int passive = (int) Math.round(VOCABULARY_SIZE * res.partCorrect.get(1) / 50.0);
                d.put("score", res.score());
                d.put("range", map("active_size", (int) Math.round(0.6 * VOCABULARY_SIZE * (res.partCorrect.get(0) + res.partCorrect.get(2)) / 10),
                        "passive_size", passive, "word_range", passive));
                d.put("measure_words_title", "建议复习的单词");
                d.put("measure_words", res.missed);
            } else if (section == LISTENING) {
                d.put("score", String.format(Locale.ROOT, "%.1f", 100 * res.s));
                d.put("exams_title", "各题型得分率(%)");
            } else if (section == SPEAKING) {
                d.put("total_score", map("accu", map("name", "准确度", "value", res.accu), "flue", map("name", "流利度", "value", res.flue),
                        "main", map("name", "综合", "value", res.score())));
                d.put("exams", map("exams_value", exams));
                d.put("exams_title", "各题型得分(%)");
            }
            return ok("ok", d);
        });
    }

    private static Map<String, Object> suggestion(List<String> categories, String title) {
        List<Object> list = new ArrayList<>();
        for (String c : categories) {
            list.add(map("category", c));
        }
        return map("suggestion_title", title, "categories", list);
    }

    static int totalLevel(Test t) {
        int sum = 0;
        for (int i = 0; i < 4; i++) {
            sum += score(t, i).level();
        }
        return (int) Math.round(sum / 4.0);
    }

    /** The CEFR band of a total level, or "-" while no section has an answer. */
    private static String cefr(Test t, int level) {
        boolean answered = false;
        for (String label : Store.LABELS) {
            answered |= t.parts.get(label) instanceof Map && !((Map<?, ?>) t.parts.get(label)).isEmpty();
        }
        String[] bands = {"Pre-A1", "Pre-A1", "Pre-A1", "A1", "A1", "A2", "A2", "A2", "B1", "B1", "B1", "B2", "B2", "C1", "C1", "C2"};
        return answered ? bands[level] : "-";
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> flips(Test t) {
        return new LinkedHashMap<>((Map<String, String>) t.parts.getOrDefault("flips", Collections.emptyMap()));
    }

    static String convert(String exam, int level) {
        int i = Arrays.asList(EXAMS).indexOf(exam);
        double f = exam.equals("cet6") || exam.equals("kaoyan") ? Math.max(0, (level - 3) / 12.0) : level / 15.0;
        return exam.equals("ielts") ? String.valueOf(Math.round(18 * f) / 2.0) : String.valueOf(Math.round(EXAM_MAX[i] * f));
    }

    private static Map<String, Object> total(Test t) {
        List<Object> results = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Result r = score(t, i);
            int level = r.level();
            results.add(map("app_label", Store.REPORT_LABELS[i], "name", Store.NAMES[i], "level", level, "score", r.score(),
                    "finished", t.finished[i], "comment", level < 5 ? "基础薄弱" : level < 10 ? "中等" : level < 13 ? "良好" : "优秀",
                    "diagnosis", i == GRAMMAR ? r.categories : r.weak));
        }
        int level = totalLevel(t);
        Map<String, String> flips = flips(t);
        Map<String, Object> values = map("cefr", cefr(t, level), "gre", "disabled");
        for (String exam : EXAMS) {
            values.put(exam, flips.containsKey(exam) ? flips.get(exam) : flips.size() >= 2 || level == 0 ? "disabled" : "enable");
        }
        return map("test_id", t.id, "title", "英语水平测试总报告", "cefr", cefr(t, level), "total_level", level,
                "exam_related_value", values, "results", results, "exam_related_title", "换算成考试成绩", "range", 0, "set", 0,
                "time", map("start_time", Store.plain(t.start), "finish_time", t.finish == 0 ? "" : Store.plain(t.finish)));
    }

    /**
     * Fills the sample test by answering the first n items of each part right and the rest wrong (speaking: the rest
     * unanswered), n chosen so the levels match the app's built-in sample: speaking 13, grammar 13, vocabulary 10,
     * listening 14.
     */
    private static void seed(Test t) {
        int[][] right = {{6, 6, 1}, {13, 9}, {4, 33, 3}, {7, 4, 3}, {2, 3, 1}};
        int[] part = new int[5];
        for (Part p : PARTS) {
            int n = right[p.section][part[p.section]++];
            for (int k = 0; k < p.items.size(); k++) {
                Item it = p.items.get(k);
                if (p.section == SPEAKING && k < n) {
                    Attempt a = Sections.attempt(part[SPEAKING] - 1, it, p.key.equals("dialog") ? it.reply : it.text, null);
                    a.media = "";
                    Sections.answers(t, SPEAKING).put(p.key + ":" + it.id + ":1", a);
                } else if (p.section != SPEAKING) {
                    Sections.answers(t, p.section).put(p.key + ":" + it.id, k < n ? rightAnswer(p, it) : "x");
                }
            }
        }
        for (int i = 0; i < 5; i++) {
            t.finished[i] = true;
            t.levels[i] = score(t, i).level();
        }
        t.finish = t.start;
        Map<String, String> flips = new LinkedHashMap<>();
        flips.put("cet4", convert("cet4", totalLevel(t)));
        flips.put("ielts", convert("ielts", totalLevel(t)));
        t.parts.put("flips", flips);
    }

    private static String rightAnswer(Part p, Item it) {
        switch (p.key) {
            case "choice":
                if (p.section == GRAMMAR) {
                    StringBuilder sb = new StringBuilder();
                    for (int k : it.keys) {
                        sb.append(sb.length() == 0 ? "" : ",").append(Bank.cid(it, k));
                    }
                    return sb.toString();
                }
                return String.valueOf(Bank.cid(it, it.key));
            case "correction":
                return it.pos + "|" + (it.fix.isEmpty() ? it.words.get(it.pos - 1) : it.fix);
            case "blank":
                return String.join(",", it.words);
            case "reorder":
                return inOrder(it);
            case "meaning":
            case "sentence":
            case "gist":
                return String.valueOf(Bank.cid(it, it.key));
            default:
                return it.text;
        }
    }
}
