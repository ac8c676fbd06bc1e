/*
 * Checks the order list screen against the test server. After login, orders are created through
 * RetrofitHelper and one of them is paid. OrderActivity must then list both orders with their
 * status and price, hide the empty view, and open the paid order by its id. A second test logs in
 * with no orders and expects only the empty view.
 */
package com.privitor.sign.ui.activity;

import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;
import com.privitor.sign.http.RetrofitHelper;

import org.junit.Test;

public class OrderActivityTest extends AppTestBase {

    private String order(String title, String price) {
        // Creates an order with only the title, name, phone, price and pay type set. It blocks
        // until the server answers and returns the id the server assigned.
        return RetrofitHelper.getInstance().createOrder(null, null, null, title, "张三", "13000000000", null, price, "wx", null)
                .blockingFirst().getData().getOrder_id();
    }

    @Test
    public void listsOrdersAndOpensOneForDownload() {
        login();
        String paid = order("大师连笔签", "58");
        RetrofitHelper.getInstance().payOrder(paid, "wx").blockingFirst();
        order("卡通签名", "28");
        OrderActivity a = start(OrderActivity.class);
        waitFor("orders", () -> shows(a, "大师连笔签") && shows(a, "卡通签名"));
        assertTrue(shows(a, "已支付") && shows(a, "待支付") && shows(a, "¥58") && shows(a, "¥28"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_data).getVisibility());
        RecyclerView rv = a.findViewById(R.id.rv_order);
        // Position 1 holds the paid order, which was created first, so its id must be the extra
        // passed to the next screen.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item_content).performClick();
        assertEquals(paid, nextStarted(a).getStringExtra("order_id"));
    }

    @Test
    public void noOrdersShowsEmptyView() {
        login();
        OrderActivity a = start(OrderActivity.class);
        waitFor("empty view", () -> a.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.rv_order).getVisibility());
    }
}
