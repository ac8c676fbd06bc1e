/*
 * Drives the My tab of the main screen under Robolectric, using the login, wait and server helpers
 * of AppTestBase. Each test clicks rows and checks the activity started, or the dialog or toast
 * raised. Together they cover login gating, logout, service and agreement pages, feedback, the
 * update prompt, cache clearing, account cancellation and wiping app data. The helpers share the
 * controller c and activity m set by my(), so every test calls my() before clicking rows.
 */
package com.privitor.sign.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;
import com.privitor.sign.config.AppFileConfig;
import com.privitor.sign.ui.activity.*;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import java.io.File;

public class MyFragmentTest extends AppTestBase {
    private ActivityController<MainActivity> c;
    private MainActivity m;

    /**
     * Builds and sets up a fresh MainActivity and keeps its controller in c, so a test can pause
     * and resume it; then opens the My tab.
     */
    private void my() {
        c = Robolectric.buildActivity(MainActivity.class).setup();
        m = c.get();
        click(m, R.id.ll_tab_my);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as starting an activity or
        // showing a dialog, before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks a row, asserts that it started an activity of the given class, and returns that
     * intent so the caller can check its extras or launch it with start().
     */
    private Intent to(int row, Class<?> type) {
        click(m, row);
        Intent i = nextStarted(m);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    private Dialog shown(String text) {
        // A one-element array lets the lambda store the dialog it finds, since a lambda cannot
        // assign a local variable.
        Dialog[] d = {null};
        waitFor(text, () -> (d[0] = ShadowDialog.getShownDialogs().stream()
                .filter(x -> x.isShowing() && shows(x.getWindow().getDecorView(), text)).findFirst().orElse(null)) != null);
        return d[0];
    }

    @Test
    public void headerLogoutAndLoginGates() {
        my();
        assertTrue(shows(m, "点击登录"));
        assertFalse(m.findViewById(R.id.bt_login_out).isShown());
        // Before login, each of these rows leads to the login screen instead of its own page.
        for (int row : new int[]{R.id.ll_user_top, R.id.ll_my_order, R.id.ll_record}) to(row, LoginActivity.class);
        login();
        // Pausing and resuming brings the header up to date with the user who just logged in.
        c.pause().resume();
        assertTrue(shows(m, "用户0000"));
        to(R.id.ll_my_order, OrderActivity.class);
        to(R.id.ll_record, RecordActivity.class);
        to(R.id.bt_login_out, LoginActivity.class);
        assertFalse(app().isLogin());
    }

    @Test
    public void serviceAboutAgreementAndLists() {
        my();
        to(R.id.ll_qq_service, ServiceActivity.class);
        // to() checks and returns the intent, which start() then launches so the opened page
        // itself can be inspected.
        assertTrue(shows(start(AboutUsActitivy.class, to(R.id.ll_about_us, AboutUsActitivy.class)), "版本号：1.0.0"));
        Activity page = start(UserAgreementActivity.class, to(R.id.ll_privateUrl, UserAgreementActivity.class));
        assertTrue(shows(page, "隐私协议"));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_show)).getLastLoadedUrl().endsWith("h5/privacy.html"));
        assertEquals("用户协议", to(R.id.ll_userUrl, UserAgreementActivity.class).getStringExtra("title"));
        assertEquals("第三方信息共享清单", to(R.id.lluserManifestShareUrl, Fhad_WebPageActivity.class).getStringExtra("title"));
        assertTrue(to(R.id.lluserManifestUrl, Fhad_WebPageActivity.class).getStringExtra("url").endsWith("h5/user_manifest.html"));
    }

    @Test
    public void advice() {
        my();
        AdviceActivity a = start(AdviceActivity.class, to(R.id.ll_advice, AdviceActivity.class));
        click(a, R.id.bt_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_advice)).setText("字体再多些");
        click(a, R.id.bt_submit);
        waitFor("sent", a::isFinishing);
        assertTrue(server.advices.toString().contains("字体再多些"));
    }

    @Test
    public void versionCheck() {
        shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        my();
        // The update dialog shows on its own when the tab opens; after it is dismissed, the
        // version row brings it up again.
        shown("发现新版本 1.1.0").dismiss();
        click(m, R.id.ll_check_version);
        shown("发现新版本 1.1.0");
    }

    @Test
    public void clearCache() throws Exception {
        File junk = new File(AppFileConfig.getBaseDir(), "junk");
        java.nio.file.Files.write(junk.toPath(), new byte[10]);
        File saved = new File(AppFileConfig.getMediaFile(), "saved.jpg");
        java.nio.file.Files.write(saved.toPath(), new byte[10]);
        my();
        click(m, R.id.ll_clear_cache);
        shown("确定清除缓存？").findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(junk.exists());
        // Clearing removes files in the base directory but keeps the saved media file.
        assertTrue(saved.exists());
        click(m, R.id.ll_clear_cache);
        assertEquals("应用很干净，不需要清理！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountCancel() {
        String id = login().getUser_id();
        my();
        click(m, R.id.ll_clear_login);
        shown("是否确认注销？（注销账户后所有数据都将删除）").findViewById(android.R.id.button1).performClick();
        waitFor("logout", () -> !app().isLogin());
        assertTrue(nextStarted(m).getBooleanExtra("isNeedOpenMainActivity", false));
        // Logging in again gives a different user id, so the cancelled account is gone.
        assertNotEquals(id, login().getUser_id());
    }

    @Test
    public void clearingTheData() {
        my();
        click(m, R.id.fp_as_withdraw);
        shown(app().getString(R.string.dlg_withdra_message)).findViewById(R.id.bt_withdra_ok).performClick();
        waitFor("wiped", () -> shadowOf((ActivityManager) app().getSystemService("activity")).isApplicationUserDataCleared());
    }
}
