/*
 * Tests the download screen for one order, opened by open after login with a fresh order that is
 * either paid or not. For a paid order the grid holds three media items, and only the video shows
 * a play button, which opens VideoActivity. Tapping an image saves the served file byte for byte
 * into the media folder. A download whose expected MD5 does not match deletes the file and reports
 * failure. An unpaid order gets only the server's message and an empty grid.
 */
package com.privitor.sign.ui.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;
import com.privitor.sign.config.AppFileConfig;
import com.privitor.sign.http.RetrofitHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class OrderDownloadActivityTest extends AppTestBase {

    private OrderDownloadActivity open(boolean paid) {
        login();
        String id = RetrofitHelper.getInstance().createOrder(null, null, null, null, "张三", null, null, "58", "wx", null)
                .blockingFirst().getData().getOrder_id();
        // Only a paid order returns media; the unpaid test expects the server's message instead.
        if (paid) RetrofitHelper.getInstance().payOrder(id, null).blockingFirst();
        return start(OrderDownloadActivity.class, new Intent(app(), OrderDownloadActivity.class).putExtra("order_id", id));
    }

    private static View item(RecyclerView rv, int position, int id) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void showsMediaPlaysVideoAndDownloadsChecked() throws Exception {
        OrderDownloadActivity a = open(true);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Also waits for the third holder to be bound, since item() would fail on a holder that
        // has not been laid out yet.
        waitFor("media grid", () -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(2) != null);
        assertEquals(View.GONE, item(rv, 0, R.id.iv_play).getVisibility());
        assertEquals(View.GONE, item(rv, 1, R.id.iv_play).getVisibility());
        assertEquals(View.VISIBLE, item(rv, 2, R.id.iv_play).getVisibility());
        item(rv, 2, R.id.iv_play).performClick();
        Intent play = nextStarted(a);
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("tag_video_url").endsWith("/files/sign.mp4"));

        File saved = new File(AppFileConfig.getMediaFile(), "sign.png");
        item(rv, 0, R.id.iv_img).performClick();
        waitFor("download", () -> "下载完成，文件已保存至您的相册。".equals(ShadowToast.getTextOfLatestToast()));
        byte[] served = Files.readAllBytes(new File("stubs/server/files/sign.png").toPath());
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));

        // Downloads the same file again, but with an expected MD5 it does not match. The mismatch
        // must delete the saved copy and show the failure toast.
        a.downLoadFile("00000000000000000000000000000000", app().getString(R.string.base_url) + "files/sign.png", saved.getParentFile());
        waitFor("md5 mismatch", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(saved.exists());
    }

    @Test
    public void unpaidOrderShowsServerMessage() {
        OrderDownloadActivity a = open(false);
        waitFor("server message", () -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
