/*
 * Drives the order confirmation screen from a SignDetailModel built from JSON plus intent extras,
 * then follows the pay button through order creation and payment. BillingStandIn.setPaidForTest
 * decides whether payment succeeds. Results are read back through RetrofitHelper.orderList and
 * from server.orders, the requests the test server recorded. The cases are a paid order that opens
 * the finish screen, an unpaid attempt retried on the same order, and an order the server refuses.
 */
package com.privitor.sign.ui.activity;

import static org.junit.Assert.*;

import android.content.Intent;

import com.google.gson.Gson;
import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;
import com.privitor.sign.bean.OrderModel;
import com.privitor.sign.bean.sign.SignDetailModel;
import com.privitor.sign.http.RetrofitHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import billing.BillingStandIn;

public class OrderConfirmActivityTest extends AppTestBase {

    @After
    public void unpay() {
        // Runs after every test, so a test that sets the paid flag cannot make later tests pay.
        BillingStandIn.setPaidForTest(false);
    }

    private OrderConfirmActivity confirm(String content, boolean finishScreen) {
        // The JSON gives two fonts, one option and two required options. Only the first required
        // option has checkStatus set, which is why the summary lists 电子版 but not 纸质版.
        SignDetailModel model = new Gson().fromJson("{title:'大师连笔签',show_price:'58',series:{series_id:'s104',name:'商务三款套餐',amount:2},"
                + "font:[{font_id:'f104',name:'long'},{font_id:'f105',name:'cp'}],option:[{name:'加急'}],require_options:[{name:'电子版',checkStatus:true},{name:'纸质版'}]}",
                SignDetailModel.class);
        Intent intent = new Intent(app(), OrderConfirmActivity.class).putExtra("SignDetailModel", model)
                .putExtra("content", content).putExtra("phone", "13000000000").putExtra("order_note", "快")
                .putExtra("isNeedShowFinishActivity", finishScreen);
        return start(OrderConfirmActivity.class, intent);
    }

    private List<OrderModel> orders() {
        return RetrofitHelper.getInstance().orderList().blockingFirst().getData();
    }

    @Test
    public void paidOrderOpensFinishScreen() {
        login();
        OrderConfirmActivity a = confirm("张三", true);
        assertTrue(shows(a, "商品：大师连笔签") && shows(a, "套餐：商务三款套餐") && shows(a, "字体：long,cp")
                && shows(a, "附加：加急,电子版") && shows(a, "签名内容：张三") && shows(a, "合计：¥58"));
        a.findViewById(R.id.rb_alipay).performClick();
        BillingStandIn.setPaidForTest(true);
        a.findViewById(R.id.bt_pay).performClick();
        waitFor("finish", a::isFinishing);
        Intent next = nextStarted(a);
        assertEquals(OrderFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("大师连笔签 商务三款套餐", next.getStringExtra("tv_order_desc"));
        assertEquals("alipay", next.getStringExtra("tv_pay_type"));
        assertEquals("¥58", next.getStringExtra("price"));
        // The pay time comes from the clock at payment, so it only has to fall within a minute of
        // now.
        assertTrue(Math.abs(System.currentTimeMillis() - next.getLongExtra("tv_pay_time", 0)) < 60000);
        OrderModel order = orders().get(0);
        assertEquals(1, order.getStatus());
        assertEquals("58", order.getPrice());
        assertEquals("alipay", order.getPay_type());
        // The recorded request joins the chosen font ids with commas, so f104 and f105 become
        // f104,f105.
        assertEquals("s104|f104,f105", server.orders.get(0).get("series_id").getAsString() + "|" + server.orders.get(0).get("font_id").getAsString());
    }

    @Test
    public void unpaidStaysThenRetryPaysSameOrder() {
        login();
        OrderConfirmActivity a = confirm("张三", false);
        a.findViewById(R.id.bt_pay).performClick();
        waitFor("unpaid toast", () -> "支付服务不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertNull(nextStarted(a));
        assertTrue(a.findViewById(R.id.bt_pay).isEnabled());
        assertEquals(0, orders().get(0).getStatus());
        BillingStandIn.setPaidForTest(true);
        a.findViewById(R.id.bt_pay).performClick();
        waitFor("finish", a::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));
        // The second click pays the order made by the first click: the list still holds one order,
        // now with status 1.
        assertEquals(1, orders().size());
        assertEquals(1, orders().get(0).getStatus());
    }

    @Test
    public void refusedOrderShowsServerMessage() {
        login();
        BillingStandIn.setPaidForTest(true);
        OrderConfirmActivity a = confirm("", true);
        a.findViewById(R.id.bt_pay).performClick();
        waitFor("server message", () -> "请输入签名内容".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("pay enabled", () -> a.findViewById(R.id.bt_pay).isEnabled());
        // Exactly one toast is shown, the server's refusal, and no order is stored.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        assertTrue(orders().isEmpty());
    }
}
