/*
 * Checks three MainActivity paths: a back press asks before exiting, a logout caused by a server
 * reply sends the user to login, and the device report is sent only on a launch that follows
 * agreement and login. The last test builds a second MyApplication over the same base context and
 * runs its onCreate as the next launch would, then expects it to read back the saved login.
 */
package com.privitor.sign.ui.activity;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.EditText;
import com.google.gson.Gson;
import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;
import com.privitor.sign.app.MyApplication;
import com.privitor.sign.bean.UserModel;
import com.privitor.sign.config.PreferenceConfig;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import java.lang.reflect.Method;

public class MainActivityExitTest extends AppTestBase {

    @Test
    public void backAsksBeforeExit() {
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        assertTrue(main.closedAdvertDialog.isShowing());
        // Negative keeps the app open; idling runs the dialog's posted dismissal.
        main.closedAdvertDialog.getButton(BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(main.closedAdvertDialog.isShowing() || main.isFinishing());
        main.onBackPressed();
        // Positive finishes the activity.
        main.closedAdvertDialog.getButton(BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutOnEvent5() {
        MainActivity main = start(MainActivity.class);
        // Saved after MainActivity is up, so the logout that follows this user's advice submission
        // reaches a live MainActivity, which must open LoginActivity.
        app().saveLogin(new Gson().fromJson("{\"user_id\":\"404\"}", UserModel.class));
        AdviceActivity advice = start(AdviceActivity.class);
        ((EditText) advice.findViewById(R.id.et_advice)).setText("好用");
        advice.findViewById(R.id.bt_submit).performClick();
        waitFor("logout", () -> !app().isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void deviceReportOnNextLaunchAfterAgreementAndLogin() throws Exception {
        // A fresh install: no launches counted, no agreement and no login.
        assertEquals(0, (int) PreferenceConfig.getKeyValue("number_of_use", Integer.class));
        assertFalse(PreferenceConfig.getKeyValue("user_agreement", boolean.class));
        assertNull(PreferenceConfig.getKeyValue("use_of_login", String.class));
        start(MainActivity.class);
        waitFor("start-up", () -> PreferenceConfig.getKeyValue("qq_serve", String.class) != null);
        // Without agreement and login, the first launch reports nothing.
        assertEquals(0, server.reports.size());
        PreferenceConfig.setKeyValue("user_agreement", true);
        String id = login().getUser_id();
        // A new MyApplication attached to the same base context runs onCreate as the next launch
        // would, and must load the saved login.
        MyApplication next = new MyApplication();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(next, app().getBaseContext());
        next.onCreate();
        assertEquals(id, next.mUser.getUser_id());
        start(MainActivity.class);
        waitFor("report", () -> server.reports.size() == 1);
        assertEquals(id, server.reports.get(0).get("F_UserId").getAsString());
        // F_Times is the launch count, 2 here: the first launch counted 1 and this one 2.
        assertEquals(2, server.reports.get(0).get("F_Times").getAsInt());
    }
}
