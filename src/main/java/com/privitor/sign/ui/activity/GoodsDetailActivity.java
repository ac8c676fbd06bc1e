/*
 * Shows one goods item fetched with the sign type, series id and font id from the launching
 * intent, and lets the user share it, contact support or open the purchase dialog. initData hides
 * the share row unless the share model has a URL and a switch of 1, then starts the request. On
 * success showGoods fills the text views, adds the item to a JSON history in preferences, renders
 * the description images in the web view, and sets up the banner and video player. The loaded
 * SignDetailModel in model is shared with the click handler, which opens the purchase dialog only
 * once it is set. Lifecycle callbacks pause and resume the banner and video, and onDestroy drops
 * any open request and releases all videos.
 */
package com.privitor.sign.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.privitor.sign.R;
import com.privitor.sign.app.BaseActivity;
import com.privitor.sign.app.MyApplication;
import com.privitor.sign.banner.BannerImageInfo;
import com.privitor.sign.bean.ShareModel;
import com.privitor.sign.bean.SignRecordModel;
import com.privitor.sign.bean.base.BaseModel;
import com.privitor.sign.bean.sign.SignDetailModel;
import com.privitor.sign.config.PreferenceConfig;
import com.privitor.sign.http.BaseObserver;
import com.privitor.sign.http.RetrofitHelper;
import com.privitor.sign.servertool.ServerH5Activity;
import com.privitor.sign.ui.fragment.GoodsDialogFragment;
import com.privitor.sign.util.BitmapUtil;
import com.privitor.sign.util.DeviceUtil;
import com.privitor.sign.util.ShareSdkUtil;
import com.privitor.sign.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.stx.xhb.xbanner.XBanner;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity {
    @BindView(R.id.iv_goods_pic)
    WebView mWebView;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_sales_volume)
    TextView tv_sales_volume;
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.view_top)
    View mView_top;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.videoplayer)
    StandardGSYVideoPlayer videoplayer;
    @BindView(R.id.rg_show)
    RadioGroup rg_show;
    /**
     * Filled by getObject in initData and passed unchanged to the share call; its URL and switch
     * decide whether the share row is shown.
     */
    ShareModel shareModel;
    /**
     * Null until a request returns data; showGoods sets it, and saveRecord and the buy click read
     * it.
     */
    SignDetailModel model;
    /**
     * Handle of the open detail request, set on subscribe and cleared on complete, so a non-null
     * value in onDestroy means the request is still running.
     */
    Disposable mDisposable;

    @Override
    protected int initView() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initData() {
        setStatusBar(this, mView_top, true, true);
        tv_title.setText("商品详情");
        shareModel = new ShareModel();
        // The return value of getObject is not used; the checks below read shareModel afterwards.
        shareModel.getObject();
        // The share row is hidden when the URL is null or empty, or when the switch is anything
        // but 1, so a URL with switch 0 still hides it.
        if (TextUtils.isEmpty(shareModel.getUrl())
                || shareModel.getIs_switch() != 1) {
            findViewById(R.id.ll_share).setVisibility(View.GONE);
        }
        // Each extra is null when the intent lacks it; saveRecord reads the same three extras
        // again later.
        requestGoodsDetail(
                getIntent().getStringExtra("sign_type"),
                getIntent().getStringExtra("series_id"),
                getIntent().getStringExtra("font_id"));
    }

    private void requestGoodsDetail(String sign_type, String series_id, String font_id) {
        // The request runs on the io scheduler and delivers on the main thread, so the callbacks
        // below may touch views directly. The progress dialog shown on subscribe is hidden in
        // onComplete, or in onDestroy when the screen closes first.
        RetrofitHelper.getInstance().signInfo(sign_type, series_id, font_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<SignDetailModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        MyApplication.getContext().showProgress(GoodsDetailActivity.this, "正在查询商品详情", true);
                    }

                    @Override
                    public void success(BaseModel<SignDetailModel> body) {
                        // A response without data ends here with a toast and leaves model null, so
                        // the buy button stays inert.
                        if (body.getData() != null) {
                            showGoods(body.getData());
                        } else {
                            ToastUtil.showToastShort("商品信息为空");
                        }
                    }

                    @Override
                    public void onFailed(Throwable ex) {
                        super.onFailed(ex);
                        ToastUtil.showToastShort(ex.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mDisposable = null;
                        MyApplication.getContext().hideProgress();
                    }
                });
    }

    private void showGoods(SignDetailModel model) {
        this.model = model;
        // A null title is shown as a single space.
        tvGoodsName.setText(this.model.getTitle() == null ? " " : this.model.getTitle());
        String show_price = this.model.getShow_price();
        // A null or empty price becomes 0 before it is formatted through num_of_money.
        if (TextUtils.isEmpty(show_price)) {
            show_price = "0";
        }
        tv_goods_price.setText(getString(R.string.num_of_money, show_price));
        tv_sales_volume.setText("已售" + this.model.getBuy_amount());
        // saveRecord reads this.model, so it must run after the assignment at the top of this
        // method.
        saveRecord();
        // The description images are shown as one generated HTML page rather than loaded from a
        // URL.
        mWebView.loadData(getHtml(this.model.getDes_pic()), "text/html", "UTF-8");
        setBannerData();//轮播图
        // The options and the radio toggle are set up each time goods arrive; the branch below
        // then decides whether the player and toggle are shown.
        setVideoplayer();//视频播放
        if (model.banner_video != null && model.banner_video.size() > 0) {
            // Only the first video URL is played; its thumbnail is a new ImageView filled with a
            // screenshot taken at time 0.
            videoplayer.setUp(model.banner_video.get(0), true, "");
            ImageView imageView = new ImageView(this);
            videoplayer.setThumbImageView(imageView);
            videoplayer.setVisibility(View.VISIBLE);
            rg_show.setVisibility(View.VISIBLE);
            BitmapUtil.loadVideoScreenshot(this, model.banner_video.get(0), imageView, 0L);
        } else {
            // With no videos, the player and the banner/video toggle are both hidden and only the
            // banner remains.
            videoplayer.setVisibility(View.GONE);
            rg_show.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_kefu
            , R.id.ll_share
            , R.id.bt_confirm
            , R.id.iv_back})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.ll_kefu://客服
                // Support opens DeviceUtil.goToQQ when AdvertConfig holds no free-time model,
                // otherwise the in-app H5 support screen.
                if (AdvertConfig.freeTimeModel == null) {
                    DeviceUtil.goToQQ();
                } else {
                    Intent intent = new Intent(this, ServerH5Activity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_share://分享
                ShareSdkUtil.shareFromCenter(this, shareModel);
                break;
            case R.id.bt_confirm://确认购买
                if (MyApplication.getContext().isLogin()) {
                    // Until the goods are loaded there is nothing to buy.
                    if (model != null) {
                        // The dialog gets a clone rather than the instance this screen shows.
                        GoodsDialogFragment.show(this, model.clone());
                    }
                } else {// 未登录跳转至登录/注册页面
                    // A user who is not logged in is sent through setUserLogout with false, then
                    // shown a toast asking them to register.
                    MyApplication.getContext().setUserLogout(this, false);
                    ToastUtil.showToastLong("亲，请注册登录后再下单购买哦");
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * Builds one full-width img tag per URL, in list order; a null or empty list gives an empty
     * body. Example: URLs a and b give <html><body><img src='a' width='100%'/><img src='b'
     * width='100%'/></body></html>.
     */
    private String getHtml(List<String> list) {
        StringBuffer html = new StringBuffer();
        html.append("<html><body>");
        if (list != null) {
            for (String img : list) {
                html.append("<img src='" + img + "' width='100%'" + "/>");
            }
        }
        html.append("</body></html>");
        return html.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks cover views whose bindings have been cleared.
        if (banner != null) {
            banner.startAutoPlay();
        }
        if (videoplayer != null) {
            videoplayer.onVideoResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopAutoPlay();
        }
        if (videoplayer != null) {
            videoplayer.onVideoPause();
        }
    }

    @Override
    protected void onDestroy() {
        // A request still open is dropped, with its progress dialog.
        if (mDisposable != null) {
            mDisposable.dispose();
            MyApplication.getContext().hideProgress();
        }
        // Releases all players held by GSYVideoManager before the base class finishes destroying.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * The options go to the shared GSYVideoManager instance rather than to this player view. Each
     * option is a category number, a name and a value, and the values are passed exactly as
     * written.
     */
    private void setVideoplayer() {
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(1, "rtsp_transport", "tcp");
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        videoOptionModel =
                new VideoOptionModel(1, "rtsp_flags", "prefer_tcp");
        list.add(videoOptionModel);
        //设置允许解码的视频类型
        videoOptionModel =
                new VideoOptionModel(1, "allowed_media_types", "video");
        list.add(videoOptionModel);
        videoOptionModel =
                new VideoOptionModel(1, "timeout", 20 * 1000);
        list.add(videoOptionModel);
        videoOptionModel =
                new VideoOptionModel(1, "buffer_size", 1316);
        list.add(videoOptionModel);
        videoOptionModel =
                new VideoOptionModel(1, "infbuf", 1);
        list.add(videoOptionModel);
        videoOptionModel =
                new VideoOptionModel(1, "analyzemaxduration", 100);
        list.add(videoOptionModel);
        videoOptionModel =
                new VideoOptionModel(1, "probesize", 10240);
        list.add(videoOptionModel);
        videoOptionModel =
                new VideoOptionModel(1, "flush_packets", 1);
        list.add(videoOptionModel);
        videoOptionModel =
                new VideoOptionModel(4, "packet-buffering", 0);
        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);


        videoplayer.getTitleTextView().setVisibility(View.GONE);
        videoplayer.getBackButton().setVisibility(View.GONE);
        // rb_show_2 shows the banner; any other checked id shows the video and hides the banner.
        rg_show.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_show_2) {
                banner.setVisibility(View.VISIBLE);
                videoplayer.setVisibility(View.GONE);
            } else {
                videoplayer.setVisibility(View.VISIBLE);
                banner.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 设置轮播图的数据
     */
    private void setBannerData() {
        // Inside the loader, model is the banner item, not the field; it is cast to
        // BannerImageInfo to match the list built below, and its URL is loaded with Glide into the
        // item view.
        banner.loadImage((banner, model, view, position) -> {
            String url = ((BannerImageInfo) model).getXBannerUrl();
            Glide.with(view.getContext()).load(url).into((ImageView) view);
        });
        List<BannerImageInfo> list = new ArrayList<>();
        // No banner images gives an empty list, which still replaces any earlier banner data.
        if (model.banner_img != null && model.banner_img.size() > 0) {
            for (String url : model.banner_img) {
                list.add(new BannerImageInfo(url));
            }
        }
        banner.setBannerData(list);
        banner.startAutoPlay();
    }

    /**
     * Keeps a history of viewed goods as a JSON list under the preference key record_of_goods. A
     * missing value parses to null and is replaced by an empty list. An entry built from the
     * loaded goods and the intent extras is added only if no entry has the same font id, series id
     * and sign type. The list is written back even when nothing was added.
     */
    private void saveRecord() {
        Type listType = new TypeToken<List<SignRecordModel>>() {
        }.getType();
        Gson gson = new Gson();
        List<SignRecordModel> records =
                gson.fromJson(PreferenceConfig.getKeyValue("record_of_goods", String.class), listType);
        if (records == null) {
            records = new ArrayList<>();
        }
        //保存信息
        SignRecordModel model = new SignRecordModel();
        // The local model shadows the field, so this.model here is the loaded goods.
        model.setTitle(this.model.getTitle());
        model.setBuy_amount(this.model.getBuy_amount());
        model.setShow_price(this.model.getShow_price());
        if (this.model.banner_img != null && this.model.banner_img.size() > 0) {
            model.setImg(this.model.banner_img.get(0));
        }
        model.sign_type = getIntent().getStringExtra("sign_type");
        model.font_id = getIntent().getStringExtra("font_id");
        model.series_id = getIntent().getStringExtra("series_id");
        //筛查重复
        boolean recorded = false;
        for (SignRecordModel record : records) {
            // TextUtils.equals treats two nulls as equal, so entries opened without extras match
            // one another.
            if (TextUtils.equals(record.font_id, model.font_id) && TextUtils.equals(record.series_id, model.series_id) && TextUtils.equals(record.sign_type, model.sign_type)) {
                recorded = true;
                break;
            }
        }
        // A duplicate keeps its old entry, so a changed price or sales count is not stored.
        if (!recorded) {
            records.add(model);
        }
        //保存
        PreferenceConfig.setKeyValue("record_of_goods", gson.toJson(records));
    }

}
