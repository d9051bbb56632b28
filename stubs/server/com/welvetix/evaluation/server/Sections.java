// Stands in for the app's server: the five test sections (begin, questions, answers, end) on the user's current test.
package com.welvetix.evaluation.server;

import com.welvetix.evaluation.server.Bank.Item;
import com.welvetix.evaluation.server.Store.Test;
import com.welvetix.evaluation.server.Store.User;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static com.welvetix.evaluation.server.Server.map;
import static com.welvetix.evaluation.server.Server.ok;

class Sections {
    static final int SPEAKING = 0;
    static final int GRAMMAR = 1;
    static final int VOCABULARY = 2;
    static final int LISTENING = 3;
    static final int WRITING = 4;

    /** One recorded try at a speaking item, scored when it arrives. */
    static class Attempt {
        double acc;
        double comp;
        int score;
        String heard;
        String media;
    }

    static void register(Server s) {
        try {
            Bank.load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        vocabulary(s);
        grammar(s);
        listening(s);
        writing(s);
        speaking(s);
    }

    static Test current(Req r) {
        User u = r.auth();
        return u.current != null ? u.current : Store.newTest(u);
    }

    /** The section's answers on the test, keyed "part:id" (speaking: "part:id:attempt"). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> answers(Test t, int section) {
        return (Map<String, Object>) t.parts.computeIfAbsent(Store.LABELS[section], k -> new HashMap<String, Object>());
    }

    /** Stores an answer, keeps the section's level up to date and says whether it was right. */
    static boolean answer(Test t, int section, String part, Item it, Object value) {
        answers(t, section).put(part + ":" + it.id, value);
        t.levels[section] = Reports.score(t, section).level();
        Double credit = value instanceof String ? Reports.grade(section, part, it, (String) value) : null;
        return credit != null && credit >= 1;
    }

    private static void ends(Server s, String prefix, int section) {
        s.get(prefix + "/mobile/begin/", r -> {
            Test t = current(r);
            if (!t.finished[section]) {
                t.parts.put(Store.LABELS[section], new HashMap<String, Object>());
                t.levels[section] = 0;
            }
            return ok("ok", null);
        });
        s.get(prefix + "/mobile/submit-results/", r -> {
            Test t = current(r);
            t.finished[section] = true;
            return ok("ok", null);
        });
    }

    private static void vocabulary(Server s) {
        List<Item> spelling = Bank.items("vocabulary", "spelling");
        List<Item> meaning = Bank.items("vocabulary", "meaning");
        List<Item> sentence = Bank.items("vocabulary", "sentence");
        ends(s, "vocabulary", VOCABULARY);
        s.get("vocabulary/mobile/question-spelling", r -> {
            current(r);
            return ok("ok", spellingQ(spelling.get(0)));
        });
        s.post("vocabulary/mobile/submit-spelling/", r -> {
            Item it = Bank.find(spelling, r.field("word_id"));
            boolean right = answer(current(r), VOCABULARY, "spelling", it, String.valueOf(r.field("text")));
            return ok("ok", map("correct", right, "question", spellingQ(after(spelling, it))));
        });
        s.get("vocabulary/mobile/question-choice/", r -> {
            current(r);
            return ok("ok", meaningQ(meaning.get(0)));
        });
        s.post("vocabulary/mobile/submit-choice/", r -> {
            Item it = Bank.find(meaning, r.field("word"));
            boolean right = answer(current(r), VOCABULARY, "meaning", it, String.valueOf(r.field("meaning")));
            return ok("ok", map("correct", right, "question", meaningQ(after(meaning, it))));
        });
        s.get("vocabulary/mobile/question-exam/", r -> {
            current(r);
            List<Object> list = new ArrayList<>();
            for (Item it : sentence) {
                list.add(map("id", it.id, "question", it.question, "choices", Bank.choices(it, "choice"), "prompt", "",
                        "category", it.category));
            }
            return ok("ok", list);
        });
        s.post("vocabulary/mobile/submit-exam/", r -> {
            Item it = Bank.find(sentence, r.field("question"));
            answer(current(r), VOCABULARY, "sentence", it, r.field("choices") == null ? "0" : r.field("choices"));
            return ok("ok", null);
        });
    }

    private static Item after(List<Item> items, Item it) {
        return items.get((items.indexOf(it) + 1) % items.size());
    }

    private static Map<String, Object> spellingQ(Item it) {
        return map("id", it.id, "text", it.text, "cn", it.cn, "media", it.media);
    }

    private static Map<String, Object> meaningQ(Item it) {
        List<Object> choices = new ArrayList<>();
        for (int k = 1; k <= 4; k++) {
            choices.add(map("id", Bank.cid(it, k), "pos", "", "detail", it.choices.get(k - 1)));
        }
        return map("id", it.id, "text", it.text, "cn", "", "media", it.media, "choices", choices);
    }

    private static void grammar(Server s) {
        List<Item> choice = Bank.items("grammar", "choice");
        List<Item> correction = Bank.items("grammar", "correction");
        ends(s, "evaluation", GRAMMAR);
        s.get("evaluation/mobile/questions/", r -> {
            current(r);
            List<Object> list = new ArrayList<>();
            for (Item it : choice) {
                list.add(map("id", it.id, "question", it.question, "category", it.category, "multi_answer", it.multi_answer,
                        "lessons", new ArrayList<>(), "choices", Bank.choices(it, "choice")));
            }
            return ok("ok", list);
        });
        s.post("evaluation/mobile/results/", r -> {
            Item it = Bank.find(choice, r.field("question"));
            TreeSet<Integer> ids = new TreeSet<>();
            for (String c : r.fields("choices[]")) {
                ids.add(Integer.valueOf(c));
            }
            String value = ids.isEmpty() ? "0" : ids.toString().replaceAll("[\\[\\] ]", "");
            return ok("ok", map("correct", answer(current(r), GRAMMAR, "choice", it, value)));
        });
        s.get("grammar/mobile/question/", r -> {
            current(r);
            List<Object> list = new ArrayList<>();
            for (Item it : correction) {
                List<Object> tokens = new ArrayList<>();
                for (int k = 0; k < it.words.size(); k++) {
                    tokens.add(map("k", k, "v", it.words.get(k)));
                }
                list.add(map("id", it.id, "one_question", tokens, "grammar_name", it.category));
            }
            return ok("ok", list);
        });
        s.post("grammar/mobile/submit-correction/", r -> {
            Item it = Bank.find(correction, r.field("question_id"));
            answer(current(r), GRAMMAR, "correction", it, r.field("submit_order") + "|" + r.field("submit_correction"));
            return ok("ok", null);
        });
    }

    private static void listening(Server s) {
        List<Item> clips = Bank.items("listening", "choice");
        List<Item> blank = Bank.items("listening", "blank");
        List<Item> dictation = Bank.items("listening", "dictation");
        ends(s, "listening", LISTENING);
        s.get("listening/mobile/choice-questions/", r -> {
            current(r);
            List<Object> list = new ArrayList<>();
            for (Item clip : clips) {
                List<Object> qs = new ArrayList<>();
                for (Item q : clip.questions) {
                    qs.add(map("id", q.id, "question", q.question, "source", "", "options", Bank.choices(q, "option")));
                }
                list.add(map("media", clip.media, "data", qs));
            }
            return ok("ok", list);
        });
        s.post("listening/mobile/choice-results/", r -> {
            Test t = current(r);
            for (String pair : String.valueOf(r.field("questions")).split("\\|")) {
                String[] qo = pair.split(",", 2);
                answer(t, LISTENING, "choice", Bank.find(Reports.questions(), qo[0]), qo.length > 1 ? qo[1] : "0");
            }
            return ok("ok", null);
        });
        s.get("listening/mobile/blank-questions/", r -> {
            current(r);
            List<Object> list = new ArrayList<>();
            for (Item it : blank) {
                list.add(map("id", it.id, "code", it.text, "media", it.media, "translation", it.cn));
            }
            return ok("ok", list);
        });
        s.post("listening/mobile/blank-results/", r -> {
            answer(current(r), LISTENING, "blank", Bank.find(blank, r.field("question")), String.valueOf(r.field("answers")));
            return ok("ok", null);
        });
        s.get("listening/mobile/hand-questions/", r -> {
            current(r);
            List<Object> list = new ArrayList<>();
            for (Item it : dictation) {
                list.add(map("id", it.id, "media", it.media, "length", String.valueOf(Bank.words(it.text).size())));
            }
            return ok("ok", list);
        });
        s.post("listening/mobile/hand-results/", r -> {
            answer(current(r), LISTENING, "dictation", Bank.find(dictation, r.field("question")), String.valueOf(r.field("answer")));
            return ok("ok", null);
        });
    }

    private static void writing(Server s) {
        List<Item> gist = Bank.items("writing", "gist");
        List<Item> reorder = Bank.items("writing", "reorder");
        List<Item> translation = Bank.items("writing", "translation");
        ends(s, "writing", WRITING);
        s.get("writing/mobile/question-gist/", r -> {
            current(r);
            List<Object> list = new ArrayList<>();
            for (Item it : gist) {
                List<Object> choices = new ArrayList<>();
                for (Object c : Bank.choices(it, "choice")) {
                    choices.add(Arrays.asList(String.valueOf((char) ('A' + choices.size())), c));
                }
                list.add(map("id", it.id, "question", it.question, "choices", choices));
            }
            return ok("ok", list);
        });
        s.post("writing/mobile/submit-gist/", r -> {
            answer(current(r), WRITING, "gist", Bank.find(gist, r.field("question")), String.valueOf(r.field("choice")));
            return ok("ok", null);
        });
        s.get("writing/mobile/question-reorder/", r -> {
            current(r);
            List<Object> list = new ArrayList<>();
            for (Item it : reorder) {
                List<Object> choices = new ArrayList<>();
                for (int k = it.words.size(); k >= 1; k--) {
                    choices.add(map("text", it.words.get(k - 1), "full_text", it.words.get(k - 1), "show_order", k));
                }
                list.add(map("id", it.id, "question", it.question, "choices", choices));
            }
            return ok("ok", list);
        });
        s.post("writing/mobile/submit-reorder/", r -> {
            answer(current(r), WRITING, "reorder", Bank.find(reorder, r.field("question")), String.valueOf(r.field("order_ids")));
            return ok("ok", null);
        });
        s.get("writing/mobile/question-translation/", r -> {
            current(r);
            return ok("ok", Collections.singletonList(map("id", translation.get(0).id, "question", translation.get(0).question)));
        });
        s.post("writing/mobile/submit-translation/", r -> {
            answer(current(r), WRITING, "translation", Bank.find(translation, r.field("question")), String.valueOf(r.field("text")));
            return ok("ok", null);
        });
        s.get("writing/mobile/is-complete/", r -> {
            User u = r.user();
            if (u == null) {
                return Server.reply(401, "登录已过期，请重新登录", map("is_complete", false));
            }
            return ok("ok", map("is_complete", u.current != null && u.current.finished[WRITING]));
        });
    }

    private static void speaking(Server s) {
        String[] parts = {"word", "sentence", "dialog"};
        ends(s, "speaking", SPEAKING);
        s.get("speaking/mobile/cache-clear/", r -> {
            Test t = current(r);
            t.parts.put("cursor", new int[3]);
            if (!t.finished[SPEAKING]) {
                t.parts.put(Store.LABELS[SPEAKING], new HashMap<String, Object>());
                t.levels[SPEAKING] = 0;
            }
            return ok("ok", map());
        });
        for (int p = 0; p < 3; p++) {
            final int part = p;
            List<Item> items = Bank.items("speaking", parts[p]);
            s.get("speaking/mobile/question-" + parts[p], r -> {
                Test t = current(r);
                int[] cursor = (int[]) t.parts.computeIfAbsent("cursor", k -> new int[3]);
                Item it = items.get(cursor[part]++ % items.size());
                return ok("ok", part == 2 ? map("id", it.id, "media", it.media, "cn_hint", it.cn, "en_hint", it.hint)
                        : map("id", it.id, "question", it.text, "media", it.media, "direction", "", "level", 0));
            });
            s.post("speaking/mobile/submit-" + parts[p], r -> {
                Test t = current(r);
                Item it = Bank.find(items, r.field("question"));
                boolean second = r.field("answer2") != null || r.file("media2") != null;
                byte[] wav = r.file(second ? "media2" : "media");
                Attempt a = attempt(part, it, r.field(second ? "answer2" : "answer"), wav);
                a.media = Server.publish("/media/answers/" + t.id + "/" + parts[part] + "-" + it.id + "-" + (second ? 2 : 1) + ".wav",
                        "audio/wav", wav == null ? new byte[0] : wav);
                Map<String, Object> answers = answers(t, SPEAKING);
                answers.put(parts[part] + ":" + it.id + ":" + (second ? 2 : 1), a);
                t.levels[SPEAKING] = Reports.score(t, SPEAKING).level();
                Attempt first = (Attempt) answers.get(parts[part] + ":" + it.id + ":1");
                Attempt two = (Attempt) answers.get(parts[part] + ":" + it.id + ":2");
                Attempt best = best(answers, parts[part], it);
                return ok("ok", map("submission", map("id", it.id, "test", t.id,
                        "answer", first == null ? "" : first.heard, "media", first == null ? "" : first.media,
                        "answer2", two == null ? "" : two.heard, "media2", two == null ? "" : two.media,
                        "score", best.score / 100.0, "score_100", best.score)));
            });
            s.get("speaking/mobile/score/" + parts[p] + "/{id}", r -> {
                Item it = Bank.find(items, r.path("id"));
                Attempt best = best(answers(current(r), SPEAKING), parts[part], it);
                String expected = part == 2 ? it.reply : it.text;
                String comment = best == null ? "未收到录音" : "<p>标准: <b>" + html(expected) + "</b></p><p>识别: "
                        + (best.heard.isEmpty() ? (best.comp > 0 ? "只检测到语音，无法识别内容" : "未检测到语音") : html(best.heard)) + "</p>";
                int score = best == null ? 0 : best.score;
                return ok("ok", map("score", score / 100.0, "score_100", score, "comment", comment));
            });
        }
    }

    /** Scores a try: by the transcript when there is one, else by how long the recording holds sound. */
    static Attempt attempt(int part, Item it, String transcript, byte[] wav) {
        Attempt a = new Attempt();
        String expected = part == 2 ? it.reply : it.text;
        int want = Bank.words(expected).size();
        a.heard = transcript == null ? "" : transcript.trim();
        if (!a.heard.isEmpty()) {
            a.acc = Bank.sim(a.heard, expected, part == 0);
            a.comp = Math.min(1, (double) Bank.words(a.heard).size() / want);
            a.score = (int) Math.round(100 * a.acc);
        } else {
            a.comp = Math.min(1, Bank.voiced(wav) / (0.4 * want));
            a.score = (int) Math.round(50 * a.comp);
        }
        return a;
    }

    /** The better of an item's two tries, or null. */
    static Attempt best(Map<String, Object> answers, String part, Item it) {
        Attempt a = (Attempt) answers.get(part + ":" + it.id + ":1");
        Attempt b = (Attempt) answers.get(part + ":" + it.id + ":2");
        return a == null || b != null && b.score > a.score ? b : a;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
