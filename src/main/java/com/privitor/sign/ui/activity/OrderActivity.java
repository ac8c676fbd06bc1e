/*
 * Asks RetrofitHelper's orderList for the user's orders once the screen is built and shows them
 * through a BaseQuickAdapter. A progress dialog stays up from subscription until onComplete.
 * Either the list or the no-data text is visible, depending on whether any orders came back.
 * Tapping a row starts OrderDownloadActivity with that row's order_id.
 */
package com.privitor.sign.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privitor.sign.R;
import com.privitor.sign.app.BaseActivity;
import com.privitor.sign.app.MyApplication;
import com.privitor.sign.bean.OrderModel;
import com.privitor.sign.bean.base.BaseModel;
import com.privitor.sign.http.BaseObserver;
import com.privitor.sign.http.RetrofitHelper;
import com.privitor.sign.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The logged-in user's orders. A tap on an order opens its downloads.
 */
public class OrderActivity extends BaseActivity {
    RecyclerView rvOrder;
    TextView tvNoData;
    /**
     * Created with the activity, so it already exists when initData attaches it to the
     * RecyclerView.
     */
    OrderAdapter mAdapter = new OrderAdapter();

    @Override
    protected int initView() {
        return R.layout.activity_order;
    }

    @Override
    protected void initData() {
        setStatusBar(this, findViewById(R.id.view_top), true, true);
        ((TextView) findViewById(R.id.tv_title)).setText("我的订单");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        rvOrder = findViewById(R.id.rv_order);
        tvNoData = findViewById(R.id.tv_no_data);
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        rvOrder.setAdapter(mAdapter);
        // Called only here, so the orders are fetched once each time the activity is created and
        // are not refreshed when the user comes back to it.
        requestOrders();
    }

    private void requestOrders() {
        RetrofitHelper.getInstance().orderList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseModel<List<OrderModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs on the thread that calls subscribe, here the main
                        // thread, so the dialog is up before the request runs on the io thread.
                        MyApplication.getContext().showProgress(OrderActivity.this, "正在获取订单", true);
                    }

                    @Override
                    public void success(BaseModel<List<OrderModel>> model) {
                        // getData may be null; showOrders treats null the same as an empty list.
                        showOrders(model.getData());
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // onComplete follows and hides the progress.
                        super.onFailed(throwable);
                        ToastUtil.showToastShort(throwable.getMessage());
                        // A failed load clears the list and shows the no-data text, so apart from
                        // the toast it looks the same as having no orders.
                        showOrders(null);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after a successful stream and also after a failure, because
                        // BaseObserver.onError calls onComplete after onFailed, so the dialog
                        // never stays up.
                        MyApplication.getContext().hideProgress();
                    }
                });
    }

    private void showOrders(List<OrderModel> orders) {
        // Null and empty are one case: for example, data [] hides the RecyclerView and shows
        // tv_no_data.
        boolean empty = orders == null || orders.isEmpty();
        rvOrder.setVisibility(empty ? View.GONE : View.VISIBLE);
        tvNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
        mAdapter.setNewData(orders);
    }

    class OrderAdapter extends BaseQuickAdapter<OrderModel, BaseViewHolder> {

        OrderAdapter() {
            super(R.layout.item_order);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderModel item) {
            // The price goes through the num_of_money format string; status 1 reads as paid and
            // every other value as unpaid.
            helper.setText(R.id.tv_order_title, item.getTitle())
                    .setText(R.id.tv_order_price, getString(R.string.num_of_money, item.getPrice()))
                    .setText(R.id.tv_order_time, item.getCreate_time())
                    .setText(R.id.tv_order_status, item.getStatus() == 1 ? "已支付" : "待支付");
            // Set on every bind so a reused row opens the order it shows now.
            helper.getView(R.id.ll_item_content).setOnClickListener(v -> {
                Intent intent = new Intent(OrderActivity.this, OrderDownloadActivity.class);
                intent.putExtra("order_id", item.getOrder_id());
                startActivity(intent);
            });
        }
    }
}
