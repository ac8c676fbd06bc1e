/*
 * Adds a CustomSignFragment into MainActivity's fragment container and checks that it loads nine
 * items and two banner images. It checks that the last item opens its goods by font f203 and that
 * the second banner opens the video. Refresh must end both while the server answers and after it
 * is stopped.
 */
package com.privitor.sign.ui.fragment;

import static com.privitor.sign.ui.fragment.HomeFragmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;
import com.privitor.sign.ui.activity.MainActivity;

import org.junit.Test;

public class CustomSignFragmentTest extends AppTestBase {

    @Test
    public void customSignFragmentAddedToMainLoadsAndTapsThrough() throws Exception {
        MainActivity main = start(MainActivity.class);
        CustomSignFragment f = new CustomSignFragment();
        // commitNow attaches the fragment immediately, so its views exist before the wait starts
        // polling them.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, f).commitNow();
        waitFor("load", () -> count(f.recyclerView) == 9 && pager(f.banner).getAdapter().getCount() == 2);
        View v = item(f.recyclerView, 8);
        assertTrue(shows(v, "Q版情侣签") && shows(v, "¥35") && shows(v, "已售:215"));
        v.findViewById(R.id.ll_item_content).performClick();
        assertEquals("f203", nextStarted(main).getStringExtra("font_id"));

        tapBanner(f.banner, 1);
        Intent video = nextStarted(main);
        assertTrue(video.getStringExtra("tag_video_url").endsWith("files/sign.mp4"));
        assertTrue(video.getStringExtra("tag_image_url").endsWith("files/sign.png"));

        refresh(f.swipeRefreshLayout, f.recyclerView);
        waitFor("refresh", () -> count(f.recyclerView) == 9 && !f.swipeRefreshLayout.isRefreshing());
        // Stopping the server makes the second refresh fail; only the spinner stopping is
        // required.
        server.stop();
        refresh(f.swipeRefreshLayout, f.recyclerView);
        waitFor("failed refresh", () -> !f.swipeRefreshLayout.isRefreshing());
    }
}
