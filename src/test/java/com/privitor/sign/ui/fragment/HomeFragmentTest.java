/*
 * Tests the home tab and holds static helpers that the fragment tests share. item binds a fresh
 * holder for a row without layout, count reports -1 until a list exists, pager and tapBanner reach
 * an XBanner's inner ViewPager, and refresh empties a list and calls its refresh listener. The
 * test checks the loaded icons, grids and banner, and where each tap leads. It also checks that
 * refresh ends both with the server up and after the server is stopped.
 */
package com.privitor.sign.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;
import com.privitor.sign.ui.activity.MainActivity;
import com.privitor.sign.ui.activity.SignFreeActivity;
import com.privitor.sign.ui.activity.VideoActivity;
import com.stx.xhb.xbanner.XBanner;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import org.junit.Test;

public class HomeFragmentTest extends AppTestBase {

    /**
     * Creates and binds a new holder at position i instead of reading a laid-out child, so rows
     * can be checked before any layout. View type 0 is always used.
     */
    static View item(RecyclerView rv, int i) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, 0);
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    static int count(RecyclerView rv) {
        // Returns -1 while the view is still null, so a wait on it keeps polling until the
        // fragment's views exist.
        return rv == null ? -1 : rv.getAdapter().getItemCount();
    }

    static ViewPager pager(XBanner b) {
        // Relies on the banner's first child being its ViewPager.
        return (ViewPager) b.getChildAt(0);
    }

    static void tapBanner(XBanner b, int i) {
        ((View) pager(b).getAdapter().instantiateItem(pager(b), i)).performClick();
    }

    /** Empties the list, then pulls to refresh. */
    static void refresh(SwipeRefreshLayout s, RecyclerView rv) throws Exception {
        ((BaseQuickAdapter) rv.getAdapter()).setNewData(null);
        // mListener is private in SwipeRefreshLayout, so reflection reads it. onRefresh is then
        // called as a pull would, after setRefreshing(true) shows the spinner.
        java.lang.reflect.Field l = SwipeRefreshLayout.class.getDeclaredField("mListener");
        l.setAccessible(true);
        s.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) l.get(s)).onRefresh();
    }

    static String started(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void homeTabShowsIconsGridsAndBannerAndTapsThrough() throws Exception {
        MainActivity main = start(MainActivity.class);
        HomeFragment f = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("go_Home");
        waitFor("home", () -> count(f.recyclerviewToday) == 4 && pager(f.banner).getAdapter().getCount() == 2);
        assertEquals(3, count(f.recyclerviewType));
        assertTrue(shows(item(f.recyclerviewType, 2), "免费签"));
        View s = item(f.recyclerviewHeart, 0);
        assertTrue(shows(s, "大师单款签名") && shows(s, "¥38") && shows(s, "已售920"));
        assertTrue(shows(item(f.recyclerviewToday, 0), "大师连笔签"));

        item(f.recyclerviewType, 0).findViewById(R.id.ll_type).performClick();
        assertEquals("master", nextStarted(main).getStringExtra("sign_type"));
        item(f.recyclerviewType, 2).findViewById(R.id.ll_type).performClick();
        assertEquals(SignFreeActivity.class.getName(), started(nextStarted(main)));
        f.llSignFree.performClick();
        assertEquals(SignFreeActivity.class.getName(), started(nextStarted(main)));
        item(f.recyclerviewHeart, 1).findViewById(R.id.ll_item_content).performClick();
        // Items open goods details by series id or by font id, whichever the row carries.
        assertEquals("s104", nextStarted(main).getStringExtra("series_id"));
        item(f.recyclerviewToday, 3).findViewById(R.id.ll_item_content).performClick();
        assertEquals("f203", nextStarted(main).getStringExtra("font_id"));

        tapBanner(f.banner, 0);
        Intent web = nextStarted(main);
        assertEquals(Fhad_WebPageActivity.class.getName(), started(web));
        assertTrue(web.getStringExtra("url").endsWith("h5/service.html"));
        tapBanner(f.banner, 1);
        Intent video = nextStarted(main);
        assertEquals(VideoActivity.class.getName(), started(video));
        assertTrue(video.getStringExtra("tag_video_url").endsWith("files/sign.mp4"));

        refresh(f.swipeRefreshLayout, f.recyclerviewToday);
        waitFor("refresh", () -> count(f.recyclerviewToday) == 4 && !f.swipeRefreshLayout.isRefreshing());
        assertEquals(3, count(f.recyclerviewType));
        // After the server stops, the refresh must still end its spinner.
        server.stop();
        refresh(f.swipeRefreshLayout, f.recyclerviewToday);
        waitFor("failed refresh", () -> !f.swipeRefreshLayout.isRefreshing());
    }
}
