/*
 * Starts the payment success screen with fixed extras and checks what it shows and where its two
 * buttons lead. The confirm button goes to MainActivity, which is declared singleTask, and the
 * orders button goes to OrderActivity; both buttons finish the screen. The pay type code wx or
 * alipay picks the payment label.
 */
package com.privitor.sign.ui.activity;

import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderFinishActivityTest extends AppTestBase {

    private OrderFinishActivity finish(String payType) {
        return start(OrderFinishActivity.class, new Intent(app(), OrderFinishActivity.class).putExtra("tv_pay_time", 1700000000000L)
                .putExtra("tv_order_desc", "大师连笔签 商务三款套餐").putExtra("tv_pay_type", payType).putExtra("price", "¥58"));
    }

    @Test
    public void showsDetailsAndGoesHomeOrToOrders() throws Exception {
        OrderFinishActivity a = finish("wx");
        // The screen shows a time two days after the pay time: 1700000000000 plus 2 × 86400000 ms.
        // It uses this exact format, including the five spaces between date and time.
        String ready = new SimpleDateFormat("yyyy.MM.dd     HH:mm:ss").format(new Date(1700000000000L + 2 * 86400000L));
        assertTrue(shows(a, "支付成功") && shows(a, "微信支付") && shows(a, "¥58") && shows(a, ready)
                && shows(a, "大师连笔签 商务三款套餐"));
        a.findViewById(R.id.bt_confirm).performClick();
        ComponentName home = nextStarted(a).getComponent();
        assertEquals(MainActivity.class.getName(), home.getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app().getPackageManager().getActivityInfo(home, 0).launchMode);
        assertTrue(a.isFinishing());

        OrderFinishActivity b = finish("alipay");
        assertTrue(shows(b, "支付宝支付"));
        b.findViewById(R.id.bt_to_orders).performClick();
        assertEquals(OrderActivity.class.getName(), nextStarted(b).getComponent().getClassName());
        assertTrue(b.isFinishing());
    }
}
