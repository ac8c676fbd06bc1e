/*
 * Shows the downloadable media of one order in a two-column grid and lets the user play a video or
 * save a file. initData reads the "order_id" extra and fetches the order over Retrofit on an I/O
 * thread, with results delivered on the main thread. showOrderDetail turns the returned lists into
 * grid holders, each built by createHolder with its own click callback. A tap on the play icon
 * opens VideoActivity. Any other tap asks for storage permission first, then downLoadFile saves
 * the item and asks the media scanner to index it.
 */
package com.privitor.sign.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feichongtech.permissions.manager.PermissionsManager;

import com.privitor.sign.R;
import com.privitor.sign.app.BaseActivity;
import com.privitor.sign.app.MyApplication;
import com.privitor.sign.bean.OrderResultModel;
import com.privitor.sign.bean.base.BaseModel;
import com.privitor.sign.config.AppFileConfig;
import com.privitor.sign.custom.recyclerview.Base.RecycleViewCallBack;
import com.privitor.sign.custom.recyclerview.RecyclerAdapter;
import com.privitor.sign.custom.recyclerview.RecyclerDataHolder;
import com.privitor.sign.helper.download.DownloadManager;
import com.privitor.sign.holder.GoodsDataHolder;
import com.privitor.sign.http.BaseObserver;
import com.privitor.sign.http.RetrofitHelper;
import com.privitor.sign.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrderDownloadActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView rv_pics;
    /**
     * Gets its rows only from showOrderDetail, after the order request succeeds with data.
     */
    RecyclerAdapter mPicAdapter;

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int initView() {
        return R.layout.activity_order_download;
    }

    @Override
    protected void initData() {
        setStatusBar(this, viewTop, true, true);
        tvTitle.setText("下载签名");
        mPicAdapter = new RecyclerAdapter(this);

        // Two columns, so holders fill the grid left to right, row by row, in the order
        // showOrderDetail adds them.
        rv_pics.setLayoutManager(new GridLayoutManager(this, 2));
        rv_pics.setAdapter(mPicAdapter);

        // A missing extra yields null here, and that value is passed to the request unchanged.
        requestOrderInfoData(getIntent().getStringExtra("order_id"));
    }

    private void requestOrderInfoData(String orderId) {
        // Network work runs on the I/O scheduler and callbacks run on the main thread, so the
        // callbacks below may touch views and show toasts.
        RetrofitHelper.getInstance().getOrderInfo(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<OrderResultModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress dialog opens on subscription and is closed in onComplete.
                        MyApplication.getContext().showProgress(OrderDownloadActivity.this, "正在获取订单详情", true);
                    }

                    @Override
                    public void success(BaseModel<OrderResultModel> modelBaseModel) {
                        // A response whose data is null shows only a toast, and the grid is left
                        // unchanged.
                        if (modelBaseModel.getData() != null)
                            showOrderDetail(modelBaseModel.getData());
                        else
                            ToastUtil.showToastShort("订单信息获取失败！");
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // Lets the base observer run its own failure handling before the message
                        // is shown.
                        super.onFailed(throwable);
                        ToastUtil.showToastShort(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        MyApplication.getContext().hideProgress();
                    }
                });
    }

    private void showOrderDetail(OrderResultModel orderResult) {
        // Holders are added in three passes, so all images come first, then all PNGs, then all
        // videos. A null list is skipped rather than treated as an error. For example, 2 images,
        // no PNGs and 1 video give holders of types 0, 0, 1.
        List<RecyclerDataHolder> holders = new ArrayList<>();
        // holder types: 0 = image, 2 = png, 1 = video
        if (orderResult.getImgs() != null) {
            for (OrderResultModel.MediaModel model : orderResult.getImgs()) {
                holders.add(createHolder(model, 0));
            }
        }

        if (orderResult.getPng() != null) {
            for (OrderResultModel.MediaModel model : orderResult.getPng()) {
                holders.add(createHolder(model, 2));
            }
        }

        if (orderResult.getVideo() != null) {
            for (OrderResultModel.MediaModel model : orderResult.getVideo()) {
                holders.add(createHolder(model, 1));
            }
        }

        mPicAdapter.setDataHolders(holders);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Wraps one media item in a grid holder of the given type and attaches a click callback. The
     * callback receives that item's data, so each holder plays or downloads its own URL.
     */
    private GoodsDataHolder createHolder(OrderResultModel.MediaModel model, int type) {
        GoodsDataHolder holder = new GoodsDataHolder(model, type);
        holder.setCallBack(new RecycleViewCallBack<OrderResultModel.MediaModel>() {
            @Override
            public void onItemClick(int position, OrderResultModel.MediaModel data, int id) {
                // The view id tells which part of the item was tapped: the play icon opens the
                // video, and any other id downloads the file.
                if (id == R.id.iv_play) {
                    Intent intent = new Intent(OrderDownloadActivity.this, VideoActivity.class);
                    intent.putExtra("tag_video_url", data.url);
                    startActivity(intent);
                } else {
                    // The download starts only inside the permission result. A refusal shows a
                    // toast, and nothing is saved.
                    PermissionsManager.INSTANCE.init()
                            .setPermissionsData("下载签名到本地，我们需要您的存储权限。", new ArrayList<>())
                            .setPermissionsSdList(true)
                            .request(OrderDownloadActivity.this, (isGranted) -> {
                                if (isGranted) {
                                    downLoadFile(data.md5, data.url, AppFileConfig.getMediaFile());
                                } else {
                                    ToastUtil.showToastLong("您拒绝我们的权限。我们无法为您服务哦！");
                                }
                                return null;
                            });
                }
            }

            @Override
            public void onItemCheck(int position, OrderResultModel.MediaModel data, boolean check) {

            }
        });
        return holder;
    }

    /**
     * Starts one download of url into savePath with md5 passed along. The result listener is
     * attached before start so the outcome reaches it.
     */
    public void downLoadFile(String md5, String url, File savePath) {
        new DownloadManager().setDownloadResultListener(new DownloadManager.DownloadResultListener() {
            @Override
            public void onSuccess(String path) {
                ToastUtil.showToastLong("下载完成，文件已保存至您的相册。");
                // Telling the media scanner about the new file lets the gallery list it. The path
                // is turned into a URI by prefixing the file scheme.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
                MyApplication.getContext().sendBroadcast(intent);
            }

            @Override
            public void onError() {
                ToastUtil.showToastLong("下载失败");
            }
        }).setActivity(this).setIsNeedShowView(false).setFileMd5(md5).setToast(true).setUrl(url, savePath).start();
    }
}
