/*
 * Covers the login screen, both registration paths and the password reset, each reached from the
 * login screen. Before each test System.out is swapped for an in-memory buffer, so that codes the
 * server prints (captcha and SMS codes) can be read back with last(regex); @After restores the old
 * stream. Screens are chained with open, which clicks a view, checks the class of the started
 * intent and builds that activity. profilePhone fetches the profile with the stored token to show
 * which account is logged in. The static helpers fragment, type, click, text and offline are also
 * used by other test classes.
 */
package com.welvetix.evaluation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvetix.evaluation.AppService;
import com.welvetix.evaluation.Host;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.UserCenterMvpView;
import com.welvetix.evaluation.model.net.bean.UserProfile;
import com.welvetix.evaluation.presenter.SendNewPasswordPresenter;
import com.welvetix.evaluation.presenter.UserPresenter;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.view.fragment.RegisterMainPersonFragment;
import com.welvetix.evaluation.view.fragment.RegisterMainTeamFragment;
import com.welvetix.evaluation.view.fragment.RegisterPersonFragment;
import com.welvetix.evaluation.view.fragment.RegisterTeamFragment;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;

/** Log in, register (person and school) and the forgotten password, each from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Collects everything printed during one test and keeps growing, so last() returns the newest
     * match.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void readServerLog() throws Exception {
        Host.start();
        out = System.out;
        // Autoflush is on, so each println reaches the buffer at once. Output from Host.start,
        // which runs before the swap, is not captured.
        System.setOut(new PrintStream(log, true));
    }

    @After
    public void restoreOut() {
        System.setOut(out);
    }

    @Test
    public void loginChecksTheFormThenAsksForACaptchaAfterThreeWrongPasswords() throws Exception {
        Host.signUp("13610000201");
        // The stored token is set to empty before the login screen opens.
        Host.put("token", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row gives a phone, a password and the expected error. Order matters: rows 5 to 7
        // are the three wrong passwords, so the right password on row 8 gets the captcha prompt
        // instead.
        String[][] tries = {{"1361000020", "abc12345", "请输入11位手机号"}, {"13610000201", "", "请输入密码"},
                {"13610000201", "12345678", "密码格式不正确"}, {"13610000299", "abc12345", "用户不存在，请重新输入！"},
                {"13610000201", "abc12346", "手机号或密码错误，请重新输入"}, {"13610000201", "abc12347", "手机号或密码错误，请重新输入"},
                {"13610000201", "abc12348", "手机号或密码错误，请重新输入"}, {"13610000201", "abc12345", "请输入验证码!"}};
        for (String[] t : tries) {
            type(login, R.id.et_phone_number, t[0]);
            type(login, R.id.et_password, t[1]);
            click(login, R.id.iv_login);
            assertEquals(t[2], text(login, R.id.errorMsg));
            // Compares by identity: the captcha field shows only for the last row.
            assertEquals(t == tries[7] ? View.VISIBLE : View.GONE, login.findViewById(R.id.et_verify).getVisibility());
        }
        // The server's captcha image (120 x 40), cropped into the 100 x 40 view in place of the 120 x 44 placeholder.
        ImageView image = login.findViewById(R.id.iv_verify);
        // Polls in real time with Thread.sleep, idling the looper between checks. It fails after
        // ten seconds if the bitmap width never matches the view width.
        long end = System.currentTimeMillis() + 10000;
        while (((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() != image.getWidth()) {
            assertTrue("no captcha image", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After cropping, the height must match the view's height too.
        assertEquals(image.getHeight(), ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());

        // A wrong captcha comes first.
        type(login, R.id.et_verify, "0000");
        click(login, R.id.iv_login);
        assertEquals("验证码错误，请重新输入", text(login, R.id.errorMsg));
        // Takes the captcha the server most recently logged.
        type(login, R.id.et_verify, last("captcha \\w+: (\\w+)"));
        click(login, R.id.iv_login);
        // The stored token must now open this account's profile.
        assertEquals("13610000201", profilePhone());
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aPersonRegistersFromTheLoginScreen() throws Exception {
        Host.signUp("13610000301");
        Host.put("token", "");
        // Builds the login screen, clicks register and builds RegisterMainActivity from the
        // resulting intent.
        FragmentActivity main = open(LoginActivity.class, R.id.tv_register, RegisterMainActivity.class);
        View page = page(main, RegisterMainPersonFragment.class);
        // A ten-digit number is rejected first, then the number signed up above is rejected as
        // already registered.
        for (String[] t : new String[][]{{"1361000030", "请输入11位手机号"}, {"13610000301", "账号已注册"}}) {
            type(page, R.id.phoneNumber, t[0]);
            click(page, R.id.nextButton);
            assertEquals(t[1], text(page, R.id.textView7));
        }
        type(page, R.id.phoneNumber, "13610000302");
        // An unregistered number opens the form, which must show that number.
        FragmentActivity form = open(main, page, R.id.nextButton, RegisterActivity.class);
        page = page(form, RegisterPersonFragment.class);
        assertEquals("13610000302", text(page, R.id.phoneNumber));
        click(page, R.id.getCodeButton);
        // Once a code is requested, the button hides and the countdown text starts with "重新获取(".
        assertEquals(View.GONE, page.findViewById(R.id.getCodeButton).getVisibility());
        assertTrue(text(page, R.id.reGetCodeImage).startsWith("重新获取("));

        // The SMS code the server logged for this number, tagged register.
        String code = last("SMS to 13610000302 \\[register\\]: (\\d+)");
        // Each row gives the password, confirmation, code and expected toast. Only the last row
        // uses the real code.
        String[][] tries = {{"abcdefgh", "abcdefgh", "123456", "密码由8-20个字符组成，需包含字母、数字、符号至少两种组合，区分大小写。"},
                {"abc12345", "abc12346", "123456", "两次输入密码不一致！"}, {"abc12345", "abc12345", "12345", "验证码错误"},
                {"abc12345", "abc12345", code, "注册成功"}};
        for (String[] t : tries) {
            type(page, R.id.password, t[0]);
            type(page, R.id.confirm, t[1]);
            type(page, R.id.identification, t[2]);
            click(page, R.id.registerButton);
            assertEquals(t[3], ShadowToast.getTextOfLatestToast());
        }
        assertLoggedInAt(form, "13610000302");
    }

    @Test
    public void aStudentRegistersFromTheLoginScreenAndMayAskForANewCode() throws Exception {
        // No sign-up here. The school tab is the second child of the tab strip's first child.
        FragmentActivity main = open(LoginActivity.class, R.id.tv_register, RegisterMainActivity.class);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0)).getChildAt(1).performClick();
        Host.settle();
        View page = page(main, RegisterMainTeamFragment.class);
        // Opens the school list popup, which must hold 6 rows; the row at position 2 is chosen.
        click(page, R.id.imageView46);
        ListView schools = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(6, schools.getAdapter().getCount());
        // Builds that row's view to read its label, then clicks it at position 2.
        View row = schools.getAdapter().getView(2, null, schools);
        assertEquals("上海大学", ((TextView) row.findViewById(R.id.tv_msg)).getText().toString());
        schools.performItemClick(row, 2, 0);
        assertEquals("上海大学", text(page, R.id.school));
        // Tries an empty ID, one with a letter in it, and one that does not match the school.
        for (String[] t : new String[][]{{"", "请输入学号"}, {"12a4", "学号只能输入数字"}, {"2000", "账号和学校不匹配"}}) {
            type(page, R.id.studentId, t[0]);
            click(page, R.id.nextButton);
            assertEquals(t[1], ShadowToast.getTextOfLatestToast());
        }
        type(page, R.id.studentId, "1234");
        FragmentActivity form = open(main, page, R.id.nextButton, RegisterActivity.class);
        page = page(form, RegisterTeamFragment.class);
        assertEquals("上海大学", text(page, R.id.school));
        assertEquals("1234", text(page, R.id.studentId));

        type(page, R.id.name, "李雷");
        type(page, R.id.phoneNumber, "13610000401");
        click(page, R.id.getCodeButton);
        // Sixty seconds on the looper clock run the countdown out. The resend button then sends a
        // second SMS, so the phrase must occur twice in the log. The split-length-minus-one count
        // holds only while the log does not end with the phrase, because split drops trailing
        // empty strings.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.GONE, page.findViewById(R.id.reGetCodeImage).getVisibility());
        click(page, R.id.reGetCodeButton);
        assertEquals(View.VISIBLE, page.findViewById(R.id.reGetCodeImage).getVisibility());
        assertEquals(2, log.toString().split("SMS to 13610000401").length - 1);
        // The newest code is the one from the second SMS.
        type(page, R.id.identifyCode, last("SMS to 13610000401 \\[register\\]: (\\d+)"));
        type(page, R.id.password1, "li_lei2024");
        type(page, R.id.password2, "li_lei2024");
        click(page, R.id.registerButton);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertLoggedInAt(form, "13610000401");
    }

    @Test
    public void leavingTheRegisterFormWhileACodeIsOnItsWayOrCountingDown() throws Exception {
        // Each form is left before the reply to its code request arrives; an exception there ends the app on a phone.
        List<Throwable> crashes = new ArrayList<>();
        // Gathers any exception that reaches the test thread's uncaught handler. The handler is
        // reset to null after the loop, and the list must then be empty.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // For each page type: the phone is typed on the school page, and the code button of that
        // page type is clicked.
        for (Class<? extends Fragment> type : Arrays.asList(RegisterPersonFragment.class, RegisterTeamFragment.class)) {
            ActivityController<RegisterActivity> form = registerForm("13610000701");
            type(page(form.get(), RegisterTeamFragment.class), R.id.phoneNumber, "13610000702");
            assertTrue(page(form.get(), type).findViewById(R.id.getCodeButton).performClick());
            // The form is destroyed before Host.settle runs.
            form.pause().stop().destroy();
            Host.settle();
        }
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertEquals(Collections.emptyList(), crashes);
        // The countdowns outlive the person page's view (page detached, form kept), then the whole form.
        ActivityController<RegisterActivity> form = registerForm("13610000703");
        type(page(form.get(), RegisterTeamFragment.class), R.id.phoneNumber, "13610000704");
        click(page(form.get(), RegisterPersonFragment.class), R.id.getCodeButton);
        click(page(form.get(), RegisterTeamFragment.class), R.id.getCodeButton);
        assertEquals(2, log.toString().split("SMS to 1361000070[34]").length - 1);
        // After the person page is detached, two seconds pass and the school page's countdown must
        // read "重新获取(5", a count in the fifties.
        form.get().getSupportFragmentManager().beginTransaction().detach(fragment(form.get(), RegisterPersonFragment.class)).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(page(form.get(), RegisterTeamFragment.class), R.id.reGetCodeImage).startsWith("重新获取(5"));
        // The last 60 s pass after destroy without any assertion, so only an exception fails this
        // stretch.
        form.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        Host.signUp("13610000501");
        Host.put("token", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone_number, "13610000501");
        // The typed phone must be carried over to the safety screen.
        Activity safety = open(login, login.getWindow().getDecorView(), R.id.tv_forgot_password, SafetyActivity.class);
        assertEquals("13610000501", text(safety, R.id.phoneNumber));
        click(safety, R.id.getCodeButton);
        assertEquals(View.GONE, safety.findViewById(R.id.getCodeButton).getVisibility());
        assertTrue(text(safety, R.id.reGetCodeText).startsWith("重新获取("));
        String code = last("SMS to 13610000501 \\[reset\\]: (\\d+)");
        // A wrong code must be rejected before the logged code is used.
        type(safety, R.id.code, "12345");
        click(safety, R.id.nextButton);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(safety, R.id.code, code);
        Activity reset = open(safety, safety.getWindow().getDecorView(), R.id.nextButton, PasswordResetActivity.class);
        type(reset, R.id.password1, "new_pass1");
        type(reset, R.id.password2, "new_pass2");
        click(reset, R.id.ensureButton);
        assertEquals("两次密码输入不一致", text(reset, R.id.errorMsg));
        // A reset that fails on the way is told as failed.
        SendNewPasswordPresenter failing = new SendNewPasswordPresenter((PasswordResetActivity) reset);
        offline(failing);
        failing.SendNewPassword("new_pass1", "");
        Host.settle();
        assertEquals("密码由8-20位字符组成，需要包含字母、数字、符号至少两种组合，区分大小写。", ShadowToast.getTextOfLatestToast());
        // With matching passwords, the ensure button returns to the login screen and shows a
        // success toast.
        type(reset, R.id.password2, "new_pass1");
        login = open(reset, reset.getWindow().getDecorView(), R.id.ensureButton, LoginActivity.class);
        assertEquals("更改成功", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone_number, "13610000501");
        // The old password must now fail, and the new one must log in.
        type(login, R.id.et_password, "abc12345");
        click(login, R.id.iv_login);
        assertEquals("手机号或密码错误，请重新输入", text(login, R.id.errorMsg));
        type(login, R.id.et_password, "new_pass1");
        click(login, R.id.iv_login);
        assertTrue(login.isFinishing());
        assertEquals("13610000501", profilePhone());
    }

    /** Registration stored a token for the new account and went on to the login screen. */
    private static void assertLoggedInAt(Activity form, String phone) throws InterruptedException {
        // The next screen must be the login screen with only CLEAR_TOP. The stored token must open
        // this phone's profile, and test_id must not equal the "0" default passed to SPUtils.get.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertEquals(phone, profilePhone());
        assertNotEquals("0", SPUtils.get(RuntimeEnvironment.getApplication(), "test_id", "0"));
    }

    /** The phone of the profile that the stored token opens. */
    private static String profilePhone() throws InterruptedException {
        // A fresh Host serves as the view, and the profile is read from it after Host.settle.
        Host h = new Host();
        new UserPresenter().getUserProfile(h.view(UserCenterMvpView.class));
        Host.settle();
        return h.last(UserProfile.class).data.profile.telephone;
    }

    /** Makes the presenter's requests fail as a dropped connection does. */
    static void offline(BasePresenter presenter) {
        // Overwrites the presenter's field named "req" through reflection; setField throws if no
        // such field exists. Every AppService method on the proxy returns an Observable that fails
        // with SocketTimeoutException.
        ReflectionHelpers.setField(presenter, "req", Proxy.newProxyInstance(AppService.class.getClassLoader(),
                new Class<?>[]{AppService.class}, (proxy, method, args) -> Observable.error(new SocketTimeoutException())));
    }

    private static <T extends Activity> T open(Class<? extends Activity> first, int id, Class<T> next) throws InterruptedException {
        Activity a = Robolectric.buildActivity(first).setup().get();
        return open(a, a.getWindow().getDecorView(), id, next);
    }

    /** Clicks the view and builds the activity that the click started. */
    private static <T extends Activity> T open(Activity a, View in, int id, Class<T> next) throws InterruptedException {
        // Checks that the started activity has the expected class before building it, then settles
        // so the new screen's requests are handled.
        click(in, id);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        T t = Robolectric.buildActivity(next, intent).setup().get();
        Host.settle();
        return t;
    }

    private static View page(FragmentActivity a, Class<? extends Fragment> type) {
        return fragment(a, type).getView();
    }

    /**
     * Returns the first fragment of the type among those in the activity's support fragment
     * manager, and fails with an AssertionError if there is none.
     */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The register form for a phone checked on the page before, with the school page beside it. */
    private static ActivityController<RegisterActivity> registerForm(String phone) {
        // Opens the form with the "chioce" extra set to 0 and the phone in "phoneNum". The tests
        // then read both the person page and the school page from it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("chioce", 0).putExtra("phoneNum", phone);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup();
    }

    static void type(Activity a, int id, String s) {
        type(a.getWindow().getDecorView(), id, s);
    }

    /**
     * Sets the text directly, without key events.
     */
    static void type(View in, int id, String s) {
        ((TextView) in.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) throws InterruptedException {
        click(a.getWindow().getDecorView(), id);
    }

    static void click(View in, int id) throws InterruptedException {
        // performClick returns false when the view has no click listener, and the assertion fails
        // the test in that case.
        assertTrue(in.findViewById(id).performClick());
        Host.settle();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** The last value the server's log gave for the pattern's group. */
    private String last(String regex) {
        // Scans the whole log and keeps group 1 of the last match. assertNotNull fails, with the
        // regex as its message, if nothing matched.
        Matcher m = Pattern.compile(regex).matcher(log.toString());
        String found = null;
        while (m.find()) {
            found = m.group(1);
        }
        assertNotNull(regex, found);
        return found;
    }
}
