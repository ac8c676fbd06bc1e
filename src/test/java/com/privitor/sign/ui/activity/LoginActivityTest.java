/*
 * Checks the login screen against the stub server and the stubbed SMS SDK. One test logs in with
 * an SMS code after trying a wrong one. Another checks that phone, WeChat and QQ logins all wait
 * for the agreement box, that the missing clients are reported, and that the test account also
 * needs a sent code. The last test opens both agreement pages and checks where skip leads. The
 * isNeedOpenMainActivity extra decides whether a finished login or skip starts MainActivity or
 * only finishes the screen.
 */
package com.privitor.sign.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.widget.EditText;
import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;
import com.privitor.sign.config.PreferenceConfig;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import cn.smssdk.SMSSDK;

public class LoginActivityTest extends AppTestBase {
    private LoginActivity open(boolean toMain) {
        return start(LoginActivity.class, new Intent(app(), LoginActivity.class).putExtra("isNeedOpenMainActivity", toMain));
    }

    /**
     * Fills both inputs; a retry overwrites the code in place.
     */
    private static void enter(LoginActivity a, String phone, String code) {
        ((EditText) a.findViewById(R.id.et_input_account)).setText(phone);
        ((EditText) a.findViewById(R.id.et_input_code)).setText(code);
    }

    /**
     * Waits because toasts that follow server or SMS replies can arrive later than the click.
     */
    private void toast(String text) {
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsCodeLogin() {
        LoginActivity a = open(false);
        a.findViewById(R.id.checkbox_agree).performClick();
        // 000 is a wrong code, used first to get the error before the real code is entered.
        enter(a, "13800001111", "000");
        a.findViewById(R.id.bt_get_verity).performClick();
        toast("验证码已发送");
        // The code button stays disabled once a code has been sent.
        assertFalse(a.findViewById(R.id.bt_get_verity).isEnabled());
        a.findViewById(R.id.bt_confirm).performClick();
        toast("验证码错误");
        // lastCodeFor reads the code the SMS stub sent to that number.
        enter(a, "13800001111", SMSSDK.lastCodeFor("13800001111"));
        a.findViewById(R.id.bt_confirm).performClick();
        waitFor("login", () -> app().isLogin());
        // The new account's nickname ends with the number's last four digits, so 13800001111 gives
        // 用户1111.
        assertEquals("用户1111", app().mUser.getNickname());
        // Opened with toMain false, a login only finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void testAccountWechatAndQqNeedAgreement() {
        LoginActivity a = open(true);
        enter(a, "13000000000", "123456");
        for (int id : new int[]{R.id.bt_confirm, R.id.iv_wx_login, R.id.iv_qq_login}) {
            // Reset so that each click's own toast is checked, not the one left by the previous
            // click.
            ShadowToast.reset();
            a.findViewById(id).performClick();
            assertEquals("请你勾选同意相关协议后再登录", ShadowToast.getTextOfLatestToast());
        }
        a.findViewById(R.id.checkbox_agree).performClick();
        // Ticking the box stores the agreement in preferences.
        assertTrue(PreferenceConfig.getKeyValue("user_agreement", boolean.class));
        a.findViewById(R.id.iv_wx_login).performClick();
        assertEquals("未安装手机微信", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.iv_qq_login).performClick();
        assertEquals("未安装手机QQ", ShadowToast.getTextOfLatestToast());
        // The test account's fixed code opens no release build: it needs the SMS code too.
        a.findViewById(R.id.bt_confirm).performClick();
        toast("验证码错误");
        assertFalse(app().isLogin());
        a.findViewById(R.id.bt_get_verity).performClick();
        toast("验证码已发送");
        enter(a, "13000000000", SMSSDK.lastCodeFor("13000000000"));
        a.findViewById(R.id.bt_confirm).performClick();
        // Opened with toMain true, the login starts MainActivity; peek waits without taking the
        // intent off the queue, so nextStarted can still read it below.
        waitFor("main", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(app().isLogin());
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void agreementPagesAndSkip() {
        LoginActivity a = open(true);
        page(a, R.id.tv_agreement_user, "用户协议", "h5/user_agreement.html");
        page(a, R.id.tv_agreement_private, "隐私政策", "h5/privacy.html");
        a.findViewById(R.id.tv_skip).performClick();
        // With toMain true, skip goes to MainActivity; with false, it only finishes and starts
        // nothing.
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        LoginActivity b = open(false);
        b.findViewById(R.id.tv_skip).performClick();
        assertTrue(b.isFinishing());
        assertNull(nextStarted(b));
    }

    private void page(LoginActivity a, int row, String title, String url) {
        a.findViewById(row).performClick();
        // The captured intent is replayed to build the agreement page, which must show the title
        // and load the url under base_url.
        UserAgreementActivity page = start(UserAgreementActivity.class, nextStarted(a));
        assertTrue(shows(page, title));
        assertTrue(shadowOf(page.mWebView).getLastLoadedUrl().endsWith(url));
    }
}
