/*
 * Checks the browsing history. With no visits, RecordActivity shows its empty view. After
 * GoodsDetailActivity is opened four times, it lists each distinct goods once and reopens one of
 * them with its detail extras.
 */
package com.privitor.sign.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;

import org.junit.Test;

public class RecordActivityTest extends AppTestBase {

    private void visit(String seriesId, String fontId, String title) {
        GoodsDetailActivity a = start(GoodsDetailActivity.class, new Intent(app(), GoodsDetailActivity.class)
                .putExtra("sign_type", "master").putExtra("series_id", seriesId).putExtra("font_id", fontId));
        // Waits until the goods title shows, so each page has loaded before the next visit starts.
        waitFor(title, () -> shows(a, title));
    }

    @Test
    public void historyListsEachVisitedGoodsOnceAndReopensIt() {
        assertEquals(View.VISIBLE, start(RecordActivity.class).findViewById(R.id.ll_no_data).getVisibility());
        visit("s101", null, "大师手写艺术签名设计");
        visit("s103", null, "商务签名定制");
        visit("s101", null, "大师手写艺术签名设计");
        visit(null, "f101", "大师手写艺术签名设计");

        RecordActivity r = start(RecordActivity.class);
        RecyclerView rv = r.findViewById(R.id.rv_record);
        assertEquals(View.GONE, r.findViewById(R.id.ll_no_data).getVisibility());
        // Four visits give three rows. The repeated s101 counts once, while font f101, opened
        // without a series, is a separate entry even though its title is the same.
        assertEquals(3, rv.getAdapter().getItemCount());
        waitFor("rows", () -> rv.getChildCount() == 3);
        assertTrue(shows(r, "商务签名定制") && shows(r, "¥38") && shows(r, "已售:530"));
        rv.getChildAt(0).performClick();
        Intent next = nextStarted(r);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("master", next.getStringExtra("sign_type"));
        // Row 0 reopens with series s101 and no font id.
        assertEquals("s101", next.getStringExtra("series_id"));
        assertNull(next.getStringExtra("font_id"));
    }
}
