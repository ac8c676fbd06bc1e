/*
 * Tests the custom tab of MainActivity: a Custom2SignFragment whose pager holds two
 * Custom3SignFragment pages, each with a list and a banner loaded from the test server. It checks
 * the loaded counts and first items, switching pages by tab, and taps on an item and on both
 * banners. It then checks a successful refresh, and that after recreation the pages come back as
 * child fragments, reload, and stop refreshing once the server is stopped. The helpers are shared
 * from HomeFragmentTest.
 */
package com.privitor.sign.ui.fragment;

import static com.privitor.sign.ui.fragment.HomeFragmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;

import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;
import com.privitor.sign.ui.activity.MainActivity;
import com.privitor.sign.ui.activity.VideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class Custom2SignFragmentTest extends AppTestBase {

    @Test
    public void customTabShowsMasterAndCutePagesAndTapsThrough() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.ll_tab_custom).performClick();
        // The fragment is only added after the tab click is handled, so it is looked up by tag
        // once it exists.
        waitFor("custom tab", () -> main.getSupportFragmentManager().findFragmentByTag("go_custom") != null);
        Custom2SignFragment c = (Custom2SignFragment) main.getSupportFragmentManager().findFragmentByTag("go_custom");
        FragmentPagerAdapter pages = (FragmentPagerAdapter) c.vpMajor.getAdapter();
        Custom3SignFragment m = (Custom3SignFragment) pages.getItem(0), k = (Custom3SignFragment) pages.getItem(1);
        // The first page loads six items and two banner images; the second loads three items and
        // one banner image.
        waitFor("pages", () -> count(m.recyclerView) == 6 && count(k.recyclerView) == 3
                && pager(m.banner).getAdapter().getCount() == 2 && pager(k.banner).getAdapter().getCount() == 1);
        View v = item(m.recyclerView, 0);
        assertTrue(shows(v, "情侣艺术签") && shows(v, "¥58") && shows(v, "已售:356"));
        assertTrue(shows(item(k.recyclerView, 0), "卡通英文签"));

        c.tabMajor.getItemView(1).performClick();
        assertEquals(1, c.vpMajor.getCurrentItem());
        assertTrue(c.tabMajor.getItemView(1).findViewById(R.id.tv).isSelected());
        assertTrue(!c.tabMajor.getItemView(0).findViewById(R.id.tv).isSelected());
        item(k.recyclerView, 2).findViewById(R.id.ll_item_content).performClick();
        // Row 2 of the second page opens its goods by font id f203.
        assertEquals("f203", nextStarted(main).getStringExtra("font_id"));

        tapBanner(m.banner, 0);
        assertTrue(nextStarted(main).getStringExtra("url").endsWith("h5/user_manifest.html"));
        tapBanner(k.banner, 0);
        Intent video = nextStarted(main);
        assertEquals(VideoActivity.class.getName(), started(video));
        assertTrue(video.getStringExtra("tag_image_url").endsWith("files/sign.png"));

        refresh(k.swipeRefreshLayout, k.recyclerView);
        waitFor("refresh", () -> count(k.recyclerView) == 3 && !k.swipeRefreshLayout.isRefreshing());

        // Recreated, the tab's pages come back as its own children and load their type again.
        screen.recreate();
        Custom2SignFragment again = (Custom2SignFragment) screen.get().getSupportFragmentManager().findFragmentByTag("go_custom");
        Custom3SignFragment page = (Custom3SignFragment) again.getChildFragmentManager().getFragments().get(0);
        waitFor("recreated page", () -> count(page.recyclerView) == 6);
        // With the server stopped the refresh fails, so the wait only requires the spinner to
        // stop.
        server.stop();
        refresh(page.swipeRefreshLayout, page.recyclerView);
        waitFor("failed refresh", () -> !page.swipeRefreshLayout.isRefreshing());
    }
}
