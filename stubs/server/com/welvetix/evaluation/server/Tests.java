// Stands in for the app's server: the user's tests (the store overview, start, finish and the home summary).
package com.welvetix.evaluation.server;

import com.welvetix.evaluation.server.Store.Test;
import com.welvetix.evaluation.server.Store.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.welvetix.evaluation.server.Server.map;
import static com.welvetix.evaluation.server.Server.ok;

class Tests {
    static void register(Server s) {
        s.get("testing/store/1/", r -> {
            User u = r.user();
            if (u == null) {
                return new Server.Raw(401, Server.JSON, Server.GSON.toJson(Server.reply(401, "登录已过期，请重新登录", null))
                        .getBytes(StandardCharsets.UTF_8));
            }
            Test t = u.current != null ? u.current : Store.newTest(u);
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                items.add(map("id", i + 1, "name", Store.NAMES[i], "description", "约" + Store.MINUTES[i] + "分钟",
                        "app_label", Store.LABELS[i], "icon", "", "finished", t.finished[i], "limit_time", Store.MINUTES[i],
                        "customizable", false));
            }
            return map("id", 1, "name", "英语水平测试", "detail", "口语·语法·词汇·听力·写作", "present_price", "0",
                    "original_price", "0", "sale", "0", "test_id", t.id,
                    "test_finish", t.testFinish, "items", items);
        });
        s.get("testreport/mobile/start/", r -> {
            User u = r.auth();
            Test t = u.current;
            if (t == null || t.testFinish || t.anyFinished() || !t.parts.isEmpty()) {
                t = Store.newTest(u);
            }
            return ok("ok", t.id);
        });
        s.get("testreport/mobile/finish/", r -> {
            User u = r.auth();
            Test t = latest(u, false);
            if (t != null && !t.testFinish) {
                t.testFinish = true;
                t.finish = System.currentTimeMillis();
            }
            return ok("ok", null);
        });
        s.get("testreport/mobile/home/", r -> {
            User u = r.auth();
            Test t = latest(u, true);
            if (t == null) {
                t = latest(u, false);
            }
            if (t == null) {
                t = Store.tests.get(1);
            }
            List<Object> levels = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                levels.add(map("app_label", Store.REPORT_LABELS[i], "level", t.levels[i], "name", Store.NAMES[i]));
            }
            return ok("ok", map("test_id", t.id, "start_time", Store.plain(t.start), "levels", levels));
        });
    }

    /** The user's newest test that is finished as a whole (whole), or that has a finished section. */
    static Test latest(User u, boolean whole) {
        for (int i = u.tests.size() - 1; i >= 0; i--) {
            Test t = u.tests.get(i);
            if (whole ? t.testFinish : t.anyFinished()) {
                return t;
            }
        }
        return null;
    }
}
