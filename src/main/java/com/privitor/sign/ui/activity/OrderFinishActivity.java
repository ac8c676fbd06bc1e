/*
 * Shows the payment-success screen from Intent extras and sends the user on to the home screen or
 * the order list. initData fills in the order description, pay type, price and a completion date
 * two days after the pay time. onPay handles both buttons and then closes this screen.
 */
package com.privitor.sign.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privitor.sign.R;
import com.privitor.sign.app.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderFinishActivity extends BaseActivity {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_ready_finish)
    TextView tv_ready_finish;
    @BindView(R.id.tv_order_detail)
    TextView tvOrderDetail;
    @BindView(R.id.bt_to_orders)
    Button btToOrders;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    /**
     * The pattern puts five spaces between the date and the time and formats in the device's
     * default time zone.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd     HH:mm:ss");

    private String mTv_pay_type;

    @Override
    protected int initView() {
        return R.layout.activity_finish;
    }

    @Override
    protected void initData() {
        setStatusBar(this, viewTop, true, true);
        tvTitle.setText("支付成功");

        // expected completion: two days after payment
        long pay_time = getIntent().getLongExtra("tv_pay_time", 0);
        // Adds two days in milliseconds: 60*60*24*2*1000 = 172,800,000, which fits in an int
        // before it is added to the long. If the extra is absent the base is 0, so the date shown
        // is two days after the epoch.
        pay_time += 60 * 60 * 24 * 2 * 1000;
        String date = format.format(new Date(pay_time));
        tv_ready_finish.setText(date);
        tvOrderDetail.setText(getIntent().getStringExtra("tv_order_desc"));
        mTv_pay_type = getIntent().getStringExtra("tv_pay_type");

        // Any pay type other than exactly "wx", including null, is shown as the other payment
        // method.
        tvPayType.setText("wx".equals(mTv_pay_type) ? "微信支付" : "支付宝支付");
        tvOrderPrice.setText(getIntent().getStringExtra("price"));
    }

    @OnClick({R.id.bt_to_orders, R.id.bt_confirm})
    public void onPay(View view) {
        if (view.getId() == R.id.bt_confirm) {//前往首页
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {//前往我的订单
            Intent intent = new Intent(this, OrderActivity.class);
            startActivity(intent);
        }
        // Finishing here means pressing back on the next screen does not return to this receipt.
        finish();
    }
}
