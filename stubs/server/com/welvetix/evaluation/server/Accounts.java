// Stands in for the app's server: accounts, captcha, SMS codes, profile, feedback, FAQ and messages.
package com.welvetix.evaluation.server;

import com.welvetix.evaluation.server.Server.Fail;
import com.welvetix.evaluation.server.Store.Msg;
import com.welvetix.evaluation.server.Store.School;
import com.welvetix.evaluation.server.Store.User;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.welvetix.evaluation.server.Server.map;
import static com.welvetix.evaluation.server.Server.ok;
import static com.welvetix.evaluation.server.Server.reply;

class Accounts {
    static final String RULE = "密码由8-20个字符组成，需包含字母、数字、符号至少两种组合，区分大小写。";
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    static void register(Server s) {
        s.post("accounts/mobile/login/", r -> {
            User u = Store.users.get(r.field("username"));
            if (u == null) {
                return reply(104, "用户不存在!", map());
            }
            if (u.failures >= 3) {
                String key = r.field("captcha_hashkey");
                String answer = key == null ? null : Store.captchas.remove(key);
                String given = r.field("captcha_response");
                if (answer == null || given == null || given.trim().isEmpty()) {
                    return reply(104, "请输入验证码!", map("need_captcha", Arrays.asList("请输入验证码!")));
                }
                if (!answer.equalsIgnoreCase(given.trim())) {
                    return reply(104, "验证码错误", map("captcha", Arrays.asList("验证码错误")));
                }
            }
            if (!u.password.equals(r.field("password"))) {
                u.failures++;
                return reply(104, "密码错误", map("password", Arrays.asList("手机号或密码错误")));
            }
            u.failures = 0;
            return ok("登录成功", map("redirect_url", "/", "token", Store.login(u)));
        });
        s.get("captcha/new/", r -> {
            String key = Store.hex(40);
            StringBuilder text = new StringBuilder();
            while (text.length() < 4) {
                text.append(LETTERS.charAt(Store.RANDOM.nextInt(LETTERS.length())));
            }
            Store.captchas.put(key, text.toString());
            String path = "/accounts/captcha/image/" + key + "/";
            Server.publish(path, "image/png", Store.png(text.toString(), 120, 40, new Color(0xE8F0FF)));
            Server.log("captcha " + key + ": " + text);
            return map("hashkey", key, "image_url", path);
        });
        s.post("accounts/mobile/is-valid/", r -> ok("ok", isPhone(r.field("username")) && !Store.users.containsKey(r.field("username"))));
        s.get("marketing/mobile/schools/", r -> {
            List<Object> list = new ArrayList<>();
            for (School school : Store.data.schools) {
                list.add(map("id", school.id, "name", school.name));
            }
            return ok("ok", list);
        });
        s.get("marketing/mobile/student-in-school/{student_no}/{school_id}/", r ->
                ok("ok", onRoster(r.path("student_no"), r.path("school_id"))));
        s.get("accounts/mobile/confirmation-with-telephone-register/{phone}", r -> {
            String phone = r.path("phone");
            if (!isPhone(phone) || Store.users.containsKey(phone)) {
                return reply(104, isPhone(phone) ? "该手机号已注册" : "手机号格式错误", null);
            }
            return sendCode("register", phone);
        });
        s.post("accounts/mobile/register/", r -> {
            User u = signUp(r);
            return registered(u);
        });
        s.post("accounts/mobile/school-register/{id}", r -> {
            String school = r.field("school_id");
            if (!r.path("id").equals(school) || !onRoster(r.field("student_no"), school)) {
                throw new Fail(104, "学号与学校不匹配");
            }
            User u = signUp(r);
            u.studentName = r.field("student_name");
            u.studentNo = r.field("student_no");
            u.schoolId = Integer.parseInt(school);
            return registered(u);
        });
        s.get("accounts/mobile/confirmation-with-telephone-reset/{phone}/", r -> {
            if (!Store.users.containsKey(r.path("phone"))) {
                return reply(104, "该手机号未注册", null);
            }
            return sendCode("reset", r.path("phone"));
        });
        s.post("accounts/mobile/confirmation/", r -> {
            String phone = r.field("username");
            String code = Store.codes.get("reset:" + phone);
            if (code == null || !code.equals(r.field("key"))) {
                return reply(104, "验证码错误", map("token", "", "username", phone));
            }
            Store.codes.remove("reset:" + phone);
            String token = Store.hex(40);
            Store.resetTokens.put(token, Store.users.get(phone));
            return ok("ok", map("token", token, "username", phone));
        });
        s.post("accounts/mobile/reset-password-confirm/", r -> {
            User u = Store.resetTokens.get(r.token());
            if (u == null) {
                return reply(401, "重置密码已失效，请重新获取验证码", null);
            }
            setPassword(u, r);
            Store.resetTokens.remove(r.token());
            u.failures = 0;
            return ok("密码已重置", null);
        });
        s.post("accounts/mobile/change-password/", r -> {
            User u = r.auth();
            if (!u.password.equals(r.field("old_password"))) {
                return reply(104, "原密码错误", null);
            }
            setPassword(u, r);
            return ok("密码已修改", null);
        });

        s.get("accounts/mobile/profile/", r -> {
            User u = r.user();
            if (u == null) {
                return reply(401, "登录已过期，请重新登录", map("profile", map("avatar_url", "", "telephone", "", "nickname", "")));
            }
            return ok("ok", profile(u));
        });
        s.post("accounts/mobile/profile/", r -> {
            User u = r.auth();
            byte[] avatar = r.file("avatar_file");
            if (avatar != null) {
                u.avatarUrl = Server.publish("/media/avatar/" + u.id + "/" + (++u.avatars) + ".jpg", "image/jpeg", avatar);
                return ok("上传成功", map("avatar_url", u.avatarUrl));
            }
            String nickname = r.field("profile.nickname");
            if (nickname == null || nickname.trim().isEmpty()) {
                return reply(104, "昵称不能为空", null);
            }
            u.nickname = nickname;
            return ok("保存成功", profile(u));
        });
        s.post("datasource/mobile/user/feedback/", r -> {
            User u = r.auth();
            Store.feedback.add(map("user", u.id, "advice", r.field("advice"), "phone", r.field("phone"),
                    "images", r.files("image[]"), "time", System.currentTimeMillis()));
            Server.log("feedback from " + u.phone + ": " + r.field("advice") + " (" + r.files("image[]").size() + " images)");
            return ok("提交成功", null);
        });
        s.get("datasource/mobile/faq/", r -> {
            r.auth();
            return ok("ok", Store.data.faq);
        });
        s.get("messages/mobile/", r -> {
            User u = r.auth();
            List<Object> list = new ArrayList<>();
            for (Msg m : u.messages) {
                list.add(map("id", m.id, "subject", m.subject, "text", m.text, "read", m.read, "send_date", Store.iso(m.sent),
                        "sender", 0, "receiver", u.id, "message", m.id, "type", m.type));
            }
            return ok("ok", list);
        });
        s.get("messages/mobile/{msg_id}", r -> {
            User u = r.auth();
            for (Msg m : u.messages) {
                if (m.id == r.pathInt("msg_id")) {
                    m.read = true;
                    return ok("已读", null);
                }
            }
            return reply(404, "消息不存在", null);
        });
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static boolean strong(String pw) {
        int kinds = (pw.matches(".*[A-Za-z].*") ? 1 : 0) + (pw.matches(".*\\d.*") ? 1 : 0) + (pw.matches(".*[^A-Za-z\\d].*") ? 1 : 0);
        return pw.length() >= 8 && pw.length() <= 20 && kinds >= 2;
    }

    /** Whether the student number is on the school's roster and no one has signed up with it yet. */
    private static boolean onRoster(String studentNo, String schoolId) {
        for (School school : Store.data.schools) {
            if (String.valueOf(school.id).equals(schoolId) && studentNo != null && studentNo.matches("\\d{1,18}")) {
                long no = Long.parseLong(studentNo);
                boolean used = false;
                for (User u : Store.users.values()) {
                    used |= u.schoolId == school.id && studentNo.equals(u.studentNo);
                }
                return no >= school.roster[0] && no <= school.roster[1] && !used;
            }
        }
        return false;
    }

    private static Map<String, Object> sendCode(String purpose, String phone) {
        String code = String.format("%06d", Store.RANDOM.nextInt(1000000));
        Store.codes.put(purpose + ":" + phone, code);
        Server.log("SMS to " + phone + " [" + purpose + "]: " + code);
        return ok("验证码已发送", null);
    }

    /** Checks the phone, the SMS code and the password of a sign-up, then stores the user. */
    private static User signUp(Req r) {
        String phone = r.field("username");
        String pw = r.field("password");
        if (!isPhone(phone)) {
            throw new Fail(104, "手机号格式错误");
        }
        if (Store.users.containsKey(phone)) {
            throw new Fail(104, "该手机号已注册");
        }
        if (r.field("key") == null || !r.field("key").equals(Store.codes.get("register:" + phone))) {
            throw new Fail(104, "验证码错误");
        }
        if (pw == null || !strong(pw)) {
            throw new Fail(104, RULE);
        }
        Store.codes.remove("register:" + phone);
        User u = Store.newUser(phone, pw);
        u.signupMethod = r.field("signup_method") == null ? 0 : Integer.parseInt(r.field("signup_method"));
        return u;
    }

    private static Map<String, Object> registered(User u) {
        return ok("注册成功", map("username", Arrays.asList(u.phone), "token", Store.login(u)));
    }

    private static void setPassword(User u, Req r) {
        String pw = r.field("new_password1");
        if (pw == null || !pw.equals(r.field("new_password2"))) {
            throw new Fail(104, "两次输入密码不一致");
        }
        if (!strong(pw)) {
            throw new Fail(104, RULE);
        }
        u.password = pw;
    }

    private static Map<String, Object> profile(User u) {
        return map("name", u.phone, "email", "", "profile", map("avatar_url", u.avatarUrl, "gender", 0,
                "telephone", u.phone, "nickname", u.nickname, "telephone_verified", true));
    }
}
