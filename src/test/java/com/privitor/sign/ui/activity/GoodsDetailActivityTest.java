/*
 * Drives the goods detail screen against the stub server. The first test loads goods s101 with the
 * share config cached and checks the price texts, the detail picture html and the two banner
 * pages. It also checks that video playback follows the activity's pause, resume and destroy, the
 * switch between banner and video, and the service, share and buy buttons for a logged-out user.
 * The second test opens an unknown id and checks that the server's message is toasted, that the
 * loading dialog closes, that nothing is recorded, and that buying opens no goods dialog.
 */
package com.privitor.sign.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;
import com.privitor.sign.config.PreferenceConfig;
import com.privitor.sign.http.RetrofitHelper;
import com.privitor.sign.ui.fragment.GoodsDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class GoodsDetailActivityTest extends AppTestBase {

    /**
     * Every screen opens as a master signature; the series id decides which goods the stub answers
     * with, s101 a known one and s999 none.
     */
    private ActivityController<GoodsDetailActivity> open(String seriesId) {
        return Robolectric.buildActivity(GoodsDetailActivity.class, new Intent(app(), GoodsDetailActivity.class)
                .putExtra("sign_type", "master").putExtra("series_id", seriesId)).setup();
    }

    /** Clicks a ButterKnife-bound view and lets its debouncer enable clicks again. */
    private static void click(GoodsDetailActivity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void detailShowsGoodsOfItsExtrasWithServiceShareAndBuyBehindLogin() {
        // Puts the share config in the cache before the screen reads it.
        RetrofitHelper.getInstance().shareConfig().blockingFirst().getData().saveObject();
        ActivityController<GoodsDetailActivity> screen = open("s101");
        GoodsDetailActivity a = screen.get();
        waitFor("goods", () -> shows(a, "大师手写艺术签名设计"));
        assertTrue(shows(a, "¥38") && shows(a, "已售1268"));
        // The detail picture is loaded as html into a WebView, so its image url is found inside
        // the loaded data.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.iv_goods_pic)).getLastLoadData().data.contains("files/sign.png'"));
        ViewGroup banner = a.findViewById(R.id.banner), video = a.findViewById(R.id.videoplayer);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // Child 1 of the player starts playback of child 0, the VideoView, with the stub's video
        // file.
        video.getChildAt(1).performClick();
        ShadowVideoView played = shadowOf((VideoView) video.getChildAt(0));
        assertTrue(played.getVideoURIString().endsWith("files/sign.mp4"));
        // Pausing the activity must pause the video, and resuming it must start the video again.
        screen.pause();
        assertEquals(ShadowVideoView.PAUSE, played.getCurrentVideoState());
        screen.resume();
        assertEquals(ShadowVideoView.START, played.getCurrentVideoState());
        // rb_show_2 shows the banner and rb_show_1 shows the video; each hides the other.
        a.findViewById(R.id.rb_show_2).performClick();
        assertTrue(banner.getVisibility() == View.VISIBLE && video.getVisibility() == View.GONE);
        a.findViewById(R.id.rb_show_1).performClick();
        assertTrue(banner.getVisibility() == View.GONE && video.getVisibility() == View.VISIBLE);

        click(a, R.id.ll_kefu);
        // The test device has no QQ client, so customer service ends in the not-installed toast.
        assertEquals("未安装手机QQ", ShadowToast.getTextOfLatestToast());
        click(a, R.id.ll_share);
        assertTrue(shows(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "分享到"));
        // Buying without a login opens LoginActivity together with a prompt toast.
        click(a, R.id.bt_confirm);
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("亲，请注册登录后再下单购买哦", ShadowToast.getTextOfLatestToast());
        // Destroying the screen must stop the player.
        screen.pause().stop().destroy();
        assertEquals(ShadowVideoView.STOP, played.getCurrentVideoState());
    }

    @Test
    public void unknownGoodsShowsTheServersMsg() {
        GoodsDetailActivity a = open("s999").get();
        waitFor("error toast", () -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog is closed even when the request fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed load records no goods under record_of_goods.
        assertNull(PreferenceConfig.getKeyValue("record_of_goods", String.class));
        // Logging in takes away the login redirect, so the check below shows that buying unknown
        // goods still opens no goods dialog.
        login();
        click(a, R.id.bt_confirm);
        assertNull(a.getSupportFragmentManager().findFragmentByTag(GoodsDialogFragment.TAG));
    }
}
