/*
 * Changes the password from the account-safety screen and proves the change through login. The
 * safety screen shows the signed-up phone, and clicking the password row starts
 * SetPasswordActivity, which is then built from that very intent. A presenter made to fail first
 * shows the failed-change toast and leaves the screen open. A table of tries then covers each
 * rejection before one success. Finally, logging in with the old password is refused and logging
 * in with the new one succeeds.
 */
package com.welvetix.evaluation.view.activity;

import static com.welvetix.evaluation.view.activity.LoginActivityTest.click;
import static com.welvetix.evaluation.view.activity.LoginActivityTest.offline;
import static com.welvetix.evaluation.view.activity.LoginActivityTest.text;
import static com.welvetix.evaluation.view.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welvetix.evaluation.Host;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.LoginMvpView;
import com.welvetix.evaluation.model.net.bean.User;
import com.welvetix.evaluation.presenter.LoginPresenter;
import com.welvetix.evaluation.presenter.SendNewPasswordPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CountSafeActivityTest {

    @Before
    public void startServer() throws Exception {
        // The server is started before each test here, not once per class.
        Host.start();
    }

    @Test
    public void thePasswordIsChangedFromAccountSafety() throws Exception {
        Host.signUp("13610000601");
        CountSafeActivity safety = Robolectric.buildActivity(CountSafeActivity.class).setup().get();
        Host.settle();
        assertEquals("13610000601", text(safety, R.id.tv_phone));
        click(safety, R.id.rl_psw);
        Intent next = shadowOf(safety).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        // A change that fails on the way is told as failed and leaves the screen open.
        SendNewPasswordPresenter failing = new SendNewPasswordPresenter(set);
        // The offline helper comes from LoginActivityTest. Its failed request is reported with the
        // same toast as a wrong old password.
        offline(failing);
        failing.SendNewPasswordByOldPwd("abc12345", "xyz98765");
        Host.settle();
        assertEquals("初始密码有误", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        // Each row is old password, new password, repeat, and expected toast. The rows are
        // rejected in turn for the six-character new password, the mismatched repeat, a new
        // password equal to the old one, and a wrong old password. The last row is the one
        // accepted.
        String[][] tries = {{"abc12345", "abc123", "abc123", "密码格式不正确"}, {"abc12345", "xyz98765", "xyz98764", "两次密码输入不一致"},
                {"abc12345", "abc12345", "abc12345", "新密码不能和初始密码一样"}, {"abc12399", "xyz98765", "xyz98765", "初始密码有误"},
                {"abc12345", "xyz98765", "xyz98765", "密码修改成功"}};
        for (String[] t : tries) {
            type(set, R.id.et_psw1, t[0]);
            type(set, R.id.et_psw2, t[1]);
            type(set, R.id.et_psw3, t[2]);
            click(set, R.id.bt_sure);
            assertEquals(t[3], ShadowToast.getTextOfLatestToast());
            // Rows are compared by reference, so only the accepted last row may close the screen.
            assertEquals(t == tries[4], set.isFinishing());
        }
        Host h = new Host();
        LoginPresenter login = new LoginPresenter(h.view(LoginMvpView.class));
        login.login("13610000601", "abc12345", "", null, false);
        Host.settle();
        // The old password is refused with 104 after the change, and the new one is then accepted
        // with 200.
        assertEquals(104, h.last(User.class).code);
        login.login("13610000601", "xyz98765", "", null, false);
        Host.settle();
        assertEquals(200, h.last(User.class).code);
    }
}
