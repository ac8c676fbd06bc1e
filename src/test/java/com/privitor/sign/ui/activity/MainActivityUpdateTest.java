/*
 * Covers MainActivity's update flow against the stub server's version 1.1.0 and its apk, plus the
 * device report as the server decodes it. The first test downloads from the optional dialog and
 * expects an install intent for app.apk through the FileProvider. The second forces the update and
 * checks that a wrong md5 deletes the download and offers a retry. It then places the real apk
 * with the right md5 and expects it to be installed without downloading again. The helpers wait
 * for the latest shown dialog and for a started intent with the apk mime type.
 */
package com.privitor.sign.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;
import com.privitor.sign.bean.UserModel;
import com.privitor.sign.bean.VersionModel;
import com.privitor.sign.config.AppFileConfig;
import com.privitor.sign.config.PreferenceConfig;
import com.privitor.sign.http.RetrofitHelper_Buss;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MainActivityUpdateTest extends AppTestBase {

    @Test
    public void appUpdateDownloadsTheApkAndOpensTheInstaller() {
        MainActivity main = start(MainActivity.class);
        Dialog d = updateDialog();
        assertTrue(shows(d.getWindow().getDecorView(), "发现新版本 1.1.0"));
        assertTrue(shows(d.getWindow().getDecorView(), "1. 新增卡通签名\n2. 修复已知问题"));
        // An optional update shows the cancel button.
        assertEquals(View.VISIBLE, d.findViewById(R.id.bt_update_cancel).getVisibility());
        d.findViewById(R.id.bt_update_download).performClick();
        Intent install = installIntent(main);
        File apk = new File(AppFileConfig.getDownloadFile(), "app.apk");
        assertEquals(FileProvider.getUriForFile(main, "com.privitor.sign.fileprovider", apk), install.getData());
        // The optional dialog closes once the install starts.
        assertFalse(d.isShowing());
    }

    @Test
    public void forcedUpdateChecksTheMd5AndKeepsAGoodFile() throws Exception {
        MainActivity main = start(MainActivity.class);
        // The optional dialog from start-up is closed so that the next dialog found is the forced
        // one.
        updateDialog().dismiss();
        JsonObject v = new Gson().toJsonTree(RetrofitHelper_Buss.getInstance()
                .GetAppUpdate("com.privitor.sign", "").blockingFirst().getData()).getAsJsonObject();
        // The server's version becomes a forced update with a wrong md5, and the real md5 is kept
        // for the second attempt.
        v.addProperty("isUpdate", true);
        String md5 = v.get("md5").getAsString();
        v.addProperty("md5", "0123456789abcdef0123456789abcdef");
        main.needUpdate(new Gson().fromJson(v, VersionModel.class));
        Dialog d = updateDialog();
        // A forced update hides cancel, and back does not close the dialog.
        assertEquals(View.GONE, d.findViewById(R.id.bt_update_cancel).getVisibility());
        d.onBackPressed();
        assertTrue(d.isShowing());
        d.findViewById(R.id.bt_update_download).performClick();
        waitFor("md5 mismatch", () -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        File apk = new File(AppFileConfig.getDownloadFile(), "app.apk");
        // A download whose md5 does not match is deleted, and the button offers to download again.
        assertFalse(apk.exists());
        assertEquals("重新下载", ((Button) d.findViewById(R.id.bt_update_download)).getText().toString());

        Files.copy(new File("stubs/server/files/app.apk").toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // A known modification time marks the file, so finding the same time afterwards shows it
        // was not downloaded again.
        apk.setLastModified(1000000L);
        v.addProperty("md5", md5);
        main.needUpdate(new Gson().fromJson(v, VersionModel.class));
        updateDialog().findViewById(R.id.bt_update_download).performClick();
        installIntent(main);
        assertEquals(1000000L, apk.lastModified());
        // A forced dialog stays open after the install starts.
        assertTrue(updateDialog().isShowing());
    }

    @Test
    public void deviceReportReachesTheServerDecrypted() {
        PreferenceConfig.setKeyValue("user_agreement", true);
        UserModel user = login();
        start(MainActivity.class);
        waitFor("device report", () -> server.reports.size() == 1);
        JsonObject r = server.reports.get(0);
        assertEquals("com.privitor.sign", r.get("F_Package").getAsString());
        assertEquals(1, r.get("F_VersionCode").getAsInt());
        assertEquals(1, r.get("F_Times").getAsInt());
        assertEquals(user.getUser_id(), r.get("F_UserId").getAsString());
        // The stub receives the report decoded: package, version code 1, first launch, the
        // logged-in user and type 1.
        assertEquals("1", r.get("type").getAsString());
    }

    private Dialog updateDialog() {
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private Intent installIntent(MainActivity main) {
        Intent[] seen = new Intent[1];
        // seen keeps the intent read inside the lambda, because each nextStarted call takes it off
        // the queue.
        waitFor("install intent", () -> (seen[0] = nextStarted(main)) != null
                && "application/vnd.android.package-archive".equals(seen[0].getType()));
        assertEquals(Intent.ACTION_VIEW, seen[0].getAction());
        return seen[0];
    }
}
