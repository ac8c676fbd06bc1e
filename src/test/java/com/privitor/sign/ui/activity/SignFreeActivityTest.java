/*
 * Exercises the free signature screen and the fonts it draws with. The first test makes a
 * signature and checks that abc is refused with a toast while the previous result is kept. It then
 * saves twice to two image files, checks the toasts for missing share apps, and checks the
 * EventBus registration is gone after destroy. The second test seeds a LitePal record for a
 * downloaded font file and launches MainActivity twice to let font downloads run. It expects that
 * record to be kept once under the font's real name, and repeated signatures to use three
 * typefaces. make and click drive input through the UI.
 */
package com.privitor.sign.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;
import com.privitor.sign.bean.TypeFaceModel;
import com.privitor.sign.config.AppFileConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SignFreeActivityTest extends AppTestBase {

    // Native graphics refuse a recycled bitmap, as a device does.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void freeSignatureMakesSavesAndShares() {
        ActivityController<SignFreeActivity> screen = Robolectric.buildActivity(SignFreeActivity.class).setup();
        SignFreeActivity a = screen.get();
        TextView result = a.findViewById(R.id.tv_sign_result);
        assertTrue(shows(a, "免费签名") && shows(a, "签名设计"));
        make(a, "张三");
        assertEquals("张三", result.getText().toString());
        make(a, "abc");
        assertEquals("张三", result.getText().toString());
        assertEquals("只能输入4个以内的汉字", ShadowToast.getTextOfLatestToast());

        click(a, R.id.bt_save);
        // Saving twice must write two separate non-empty files, and the second tap only registers
        // because click idles the looper in between.
        click(a, R.id.bt_save);
        assertEquals("保存成功，文件已保存至您的相册。", ShadowToast.getTextOfLatestToast());
        File[] saved = AppFileConfig.getMediaFile().listFiles();
        assertTrue(saved.length == 2 && saved[0].getName().endsWith(".jpg") && saved[0].length() > 0 && saved[1].length() > 0);

        click(a, R.id.ll_share_wx);
        assertEquals("未安装手机微信", ShadowToast.getTextOfLatestToast());
        click(a, R.id.ll_share_qq);
        assertEquals("未安装手机QQ", ShadowToast.getTextOfLatestToast());
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(a));
    }

    @Test
    public void downloadedFontsAreKeptOnceAndUsedWithTheAssetFonts() {
        // The seeded record points at this file under a wrong name. The launches must replace the
        // name rather than add a duplicate record for the same path.
        File font = new File(AppFileConfig.getDownloadFile(), "font_mono_oblique.ttf");
        TypeFaceModel renamed = new TypeFaceModel();
        renamed.setPath(font.getPath());
        renamed.setName("旧名");
        renamed.save();
        for (int launch = 0; launch < 2; launch++) {
            start(MainActivity.class);
            // Waits at least 2.5 seconds per launch, not just for a second record to appear, so
            // that late downloads would show up as extra records.
            long settle = System.currentTimeMillis() + 2500;
            waitFor("font downloads", () -> System.currentTimeMillis() > settle && LitePal.findAll(TypeFaceModel.class).size() > 1);
        }
        List<TypeFaceModel> kept = LitePal.findAll(TypeFaceModel.class);
        assertEquals(2, kept.size());
        assertEquals("DejaVu Sans Mono Oblique", kept.get(1).getName());
        assertTrue(font.isFile() && font.getPath().equals(kept.get(1).getPath()));
        assertFalse(new File(AppFileConfig.getDownloadFile(), "font_mono_bold_oblique.ttf").exists());

        SignFreeActivity a = start(SignFreeActivity.class);
        Set<Typeface> used = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            make(a, "李四");
            used.add(((TextView) a.findViewById(R.id.tv_sign_result)).getTypeface());
        }
        // Forty signatures must between them use exactly three distinct typefaces.
        assertEquals(3, used.size());
    }

    private static void make(SignFreeActivity a, String text) {
        ((EditText) a.findViewById(R.id.et_input_content)).setText(text);
        click(a, R.id.bt_free);
    }

    // ButterKnife's debouncing listener takes the next click only after the main looper ran
    private static void click(SignFreeActivity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }
}
