/*
 * Shows a summary of the product the user configured and takes them through payment. initData
 * reads the model and the form values from the intent, joins the chosen fonts and options into
 * comma lists, and fills the summary rows. A pay tap runs three steps in order: createOrder on the
 * server, BillingStandIn.pay, then payOrder on the server. The pay button stays disabled from the
 * tap until a failure re-enables it or the screen finishes. onPaid ends the flow and opens
 * OrderFinishActivity or shows a toast, depending on an intent flag.
 */
package com.privitor.sign.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privitor.sign.R;
import com.privitor.sign.app.BaseActivity;
import com.privitor.sign.app.MyApplication;
import com.privitor.sign.bean.OrderModel;
import com.privitor.sign.bean.base.BaseModel;
import com.privitor.sign.bean.sign.Font;
import com.privitor.sign.bean.sign.Option;
import com.privitor.sign.bean.sign.SignDetailModel;
import com.privitor.sign.http.BaseObserver;
import com.privitor.sign.http.RetrofitHelper;
import com.privitor.sign.util.ToastUtil;

import billing.BillingStandIn;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Order summary and payment. Started by GoodsDialogFragment with the extras "SignDetailModel"
 * (the product with the user's choices), "content", "phone", "order_note" and
 * "isNeedShowFinishActivity". The order is created on the server, paid through the billing
 * stand-in, then marked paid on the server.
 */
public class OrderConfirmActivity extends BaseActivity {
    /**
     * The configured product. Its series, font and option lists feed both the summary and the
     * order request, and its show_price is the amount shown, charged and reported.
     */
    SignDetailModel model;
    String content;
    String phone;
    String orderNote;
    /**
     * The names of the chosen extra options and the checked required options, comma-joined. The
     * same string is shown on screen and sent with the order.
     */
    String options;
    /** The chosen fonts' font_ids, comma-separated. */
    String fontId;
    /** The order created by the first pay tap; a retry pays it again rather than creating another. */
    String orderId;
    RadioGroup rgPayType;
    Button btPay;

    @Override
    protected int initView() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initData() {
        setStatusBar(this, findViewById(R.id.view_top), true, true);
        ((TextView) findViewById(R.id.tv_title)).setText("确认订单");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The extra must be present, because model is dereferenced below without a null check.
        model = (SignDetailModel) getIntent().getSerializableExtra("SignDetailModel");
        content = getIntent().getStringExtra("content");
        phone = getIntent().getStringExtra("phone");
        orderNote = getIntent().getStringExtra("order_note");

        List<String> fontNames = new ArrayList<>();
        List<String> fontIds = new ArrayList<>();
        // A null font list leaves both lists empty, so fontId becomes "" and the fonts row is
        // blank. For example, fonts with ids "3" and "7" give fontId "3,7".
        if (model.getFont() != null) {
            for (Font font : model.getFont()) {
                fontNames.add(font.getName());
                fontIds.add(font.font_id);
            }
        }
        fontId = TextUtils.join(",", fontIds);
        // The chosen extra options, then the checked required option.
        List<String> optionNames = new ArrayList<>();
        if (model.getOption() != null) {
            for (Option option : model.getOption()) {
                optionNames.add(option.getName());
            }
        }
        if (model.getRequire_options() != null) {
            for (Option option : model.getRequire_options()) {
                // Unchecked required options are skipped. This is the same selection
                // CommonUtils.calcTotalPrice adds into show_price.
                if (option.checkStatus) {
                    optionNames.add(option.getName());
                }
            }
        }
        // For example, extras "A" and "B" plus a checked required "C" give "A,B,C". Empty lists
        // give "".
        options = TextUtils.join(",", optionNames);
        setText(R.id.tv_goods_name, R.string.scr_order_goods, model.getTitle());
        setText(R.id.tv_series, R.string.scr_order_series, model.getSeries() == null ? "" : model.getSeries().getName());
        setText(R.id.tv_fonts, R.string.scr_order_fonts, TextUtils.join(",", fontNames));
        setText(R.id.tv_options, R.string.scr_order_options, options);
        setText(R.id.tv_content, R.string.scr_order_content, content);
        setText(R.id.tv_phone, R.string.scr_order_phone, phone);
        setText(R.id.tv_note, R.string.scr_order_note, orderNote);
        // show_price is shown through the num_of_money format, and the same string later goes to
        // OrderFinishActivity as "price".
        setText(R.id.tv_total_price, R.string.scr_order_total, getString(R.string.num_of_money, model.getShow_price()));

        rgPayType = findViewById(R.id.rg_pay_type);
        btPay = findViewById(R.id.bt_pay);
        btPay.setOnClickListener(v -> createOrder());
    }

    /**
     * A null value becomes "" first, because the format would otherwise print the word "null".
     */
    private void setText(int viewId, int formatId, String value) {
        ((TextView) findViewById(viewId)).setText(getString(formatId, value == null ? "" : value));
    }

    private String getPayType() {
        // Any checked id other than rb_alipay gives "wx", including -1 when nothing is checked.
        return rgPayType.getCheckedRadioButtonId() == R.id.rb_alipay ? "alipay" : "wx";
    }

    /**
     * The pay type is read at tap time, so a retry may use a different type from the first
     * attempt.
     */
    private void createOrder() {
        final String payType = getPayType();
        // The button is disabled before any request so a second tap cannot start a parallel order.
        // Only the failure paths enable it again.
        btPay.setEnabled(false);
        // A retry after a failed payment skips creation and pays the order already on record.
        if (orderId != null) {
            pay(payType, orderId);
            return;
        }
        // The order names the chosen package and fonts by id, beside the title, the chosen
        // options' names and the total.
        RetrofitHelper.getInstance().createOrder(null, model.getSeries() == null ? null : model.getSeries().series_id, fontId, model.getTitle(), content, phone,
                orderNote, model.getShow_price(), payType, options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseModel<OrderModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shows the progress dialog when the request subscribes; onComplete hides
                        // it.
                        MyApplication.getContext().showProgress(OrderConfirmActivity.this, "正在创建订单", true);
                    }

                    @Override
                    public void success(BaseModel<OrderModel> result) {
                        // The id is stored before paying, so if payment fails the next tap takes
                        // the retry branch instead of creating a duplicate order.
                        orderId = result.getData().getOrder_id();
                        pay(payType, orderId);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        ToastUtil.showToastShort(throwable.getMessage());
                        // Creation failed and orderId is still null, so the next tap tries to
                        // create the order again.
                        btPay.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        MyApplication.getContext().hideProgress();
                    }
                });
    }

    /**
     * Pays through the billing stand-in; only a paid answer marks the order paid on the server.
     */
    private void pay(final String payType, final String orderId) {
        // payOrder also stores the pay type, which may differ from the one the order was created with.
        BillingStandIn.pay(this, payType, orderId, model.getShow_price(), (paid, message) -> {
            // A refused or cancelled payment keeps orderId and re-enables the button, so the user
            // can retry the same order.
            if (!paid) {
                btPay.setEnabled(true);
                ToastUtil.showToastShort(message);
                return;
            }
            // Runs only after BillingStandIn.pay reports success.
            RetrofitHelper.getInstance().payOrder(orderId, payType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseModel<OrderModel>>() {
                        @Override
                        public void success(BaseModel<OrderModel> result) {
                            onPaid(payType);
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            super.onFailed(throwable);
                            ToastUtil.showToastShort(throwable.getMessage());
                            // If reporting fails the button comes back, and the next tap runs
                            // BillingStandIn.pay again for the same orderId.
                            btPay.setEnabled(true);
                        }
                    });
        });
    }

    private void onPaid(String payType) {
        // The flag defaults to false, so a caller that omits it gets only the toast.
        if (getIntent().getBooleanExtra("isNeedShowFinishActivity", false)) {
            Intent intent = new Intent(this, OrderFinishActivity.class);
            intent.putExtra("tv_pay_time", System.currentTimeMillis());
            // For example, title "Sign" and series "Gold" give "Sign Gold". Without a series the
            // description is just the title.
            intent.putExtra("tv_order_desc", model.getTitle() + (model.getSeries() == null ? "" : " " + model.getSeries().getName()));
            intent.putExtra("tv_pay_type", payType);
            intent.putExtra("price", getString(R.string.num_of_money, model.getShow_price()));
            startActivity(intent);
        } else {
            ToastUtil.showToastShort("支付成功");
        }
        // Finishes in both branches, so the confirm screen never stays behind the finish screen.
        finish();
    }
}
