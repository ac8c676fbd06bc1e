/*
 * Starts the app's launcher activity after the agreement is accepted and waits for each start-up
 * effect. These are the home goods and web tab, the service QQ number and the share config saved,
 * one device report, one font kept in LitePal, the update dialog, and the launch counted once.
 */
package com.privitor.sign.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;
import com.privitor.sign.bean.ShareModel;
import com.privitor.sign.bean.TypeFaceModel;
import com.privitor.sign.config.PreferenceConfig;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {

    @Test
    public void launcherShowsHomeGoodsAndRunsStartUpRequests() throws Exception {
        PreferenceConfig.setKeyValue("user_agreement", true);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The class comes from the launch intent of the manifest, so this also checks the launcher
        // entry.
        Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        waitFor("home goods", () -> shows(main, "大师连笔签") && shows(main, "商务三款套餐"));
        waitFor("web tab", () -> main.findViewById(R.id.ll_tab_web).getVisibility() == View.VISIBLE);
        assertTrue(shows(main, "签名课堂"));
        waitFor("contact", () -> "800012345".equals(PreferenceConfig.getKeyValue("qq_serve", String.class)));
        waitFor("share cache", () -> new ShareModel().getObject().getUrl() != null);
        waitFor("device report", () -> server.reports.size() == 1);
        waitFor("kept font", () -> LitePal.findAll(TypeFaceModel.class).size() == 1);
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // number_of_use reads 1 after this first launch.
        assertEquals(1, (int) PreferenceConfig.getKeyValue("number_of_use", Integer.class));
    }
}
