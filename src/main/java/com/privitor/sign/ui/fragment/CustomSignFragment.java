/*
 * The same banner-and-grid screen as Custom3SignFragment, but with fixed request arguments instead
 * of a type from the fragment's arguments, a two-column grid and no placeholder background set in
 * code. initData builds the adapter, starts the banner and font requests, and repeats both when
 * the user pulls to refresh. Results arrive on the main thread; setBannerData updates the banner
 * and the adapter updates the grid.
 */
package com.privitor.sign.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privitor.sign.R;
import com.privitor.sign.banner.BannerAdvertInfo;
import com.privitor.sign.bean.BannerModel;
import com.privitor.sign.bean.SignModel;
import com.privitor.sign.bean.base.BaseModel;
import com.privitor.sign.http.BaseObserver;
import com.privitor.sign.http.RetrofitHelper;
import com.privitor.sign.ui.activity.GoodsDetailActivity;
import com.privitor.sign.ui.activity.VideoActivity;
import com.privitor.sign.util.CommonUtils;
import com.stx.xhb.xbanner.XBanner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CustomSignFragment extends BaseFragment {
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private CustomSignAdapter mCustomSignAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        mCustomSignAdapter = new CustomSignAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(mCustomSignAdapter);
        // The banner always asks for "master" and the font list for an empty type, both on first
        // load and on every refresh.
        requestBannerData("master");
        requestSignData("");
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestBannerData("master");
                requestSignData("");
            }
        });

    }

    private void requestBannerData(String sign_type) {
        RetrofitHelper.getInstance().getBanner(sign_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<List<BannerModel>>>() {
                    @Override
                    public void success(BaseModel<List<BannerModel>> baseModel) {
                        // A null or empty list leaves the banner untouched; only a non-empty list
                        // reaches setBannerData.
                        if (baseModel.getData() != null && baseModel.getData().size() > 0) {
                            setBannerData(baseModel.getData());
                        }
                    }
                });
    }

    private void requestSignData(String sign_type) {
        RetrofitHelper.getInstance().getFont(sign_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<List<SignModel>>>() {
                    @Override
                    public void success(BaseModel<List<SignModel>> baseModel) {
                        // A non-empty result replaces all grid items, while a null or empty one
                        // keeps what is shown; the refresh indicator is cleared either way.
                        if (baseModel.getData() != null && baseModel.getData().size() > 0) {
                            mCustomSignAdapter.setNewData(baseModel.getData());
                        }
                        // The refresh indicator is cleared here and on failure of the font
                        // request.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Callers pass only non-empty lists. Each BannerModel is wrapped in a BannerAdvertInfo, which
     * the click listener and the image loader unwrap again through getXBannerUrl; the casts there
     * hold because items are added only here.
     */
    private void setBannerData(List<BannerModel> result) {
        banner.setOnItemClickListener(
                (banner, model, view, position) -> {
                BannerModel bannerModel = (BannerModel) ((BannerAdvertInfo) model).getXBannerUrl();
                // A type of "pic" goes to CommonUtils.clickBanner. Any other type, or none, since
                // TextUtils.equals accepts null, opens VideoActivity with the resource URL as the
                // image and the click event URL as the video.
                if (TextUtils.equals(bannerModel.getResource_type(), "pic")) {
                    CommonUtils.clickBanner(getContext(), bannerModel);
                } else {
                    Intent intent = new Intent(getContext(), VideoActivity.class);
                    intent.putExtra("tag_image_url", bannerModel.getResource_url());
                    intent.putExtra("tag_video_url", bannerModel.getClick_event().url);
                    startActivity(intent);
                }
            }
        );
        banner.loadImage((banner, model, view, position) -> {
            BannerModel bannerModel = (BannerModel) ((BannerAdvertInfo) model).getXBannerUrl();
            Glide.with(view.getContext())
                    .load(bannerModel.getResource_url())
                    .into((ImageView) view);
        });
        List<BannerAdvertInfo> advertInfoList = new ArrayList<>();
        for (BannerModel bannerModel : result) {
            advertInfoList.add(new BannerAdvertInfo(bannerModel));
        }
        // No placeholder is set in code here, so this removes whatever background the banner
        // already has, once there is at least one item.
        if (!advertInfoList.isEmpty()) {
            banner.setBackground(null);
        }
        banner.setBannerData(advertInfoList);
        banner.startAutoPlay();
    }

    @Override
    protected int initView() {
        return R.layout.fragment_custom_sign;
    }

    /**
     * Binds one SignModel per cell of item_sign_today; its list is replaced by setNewData when the
     * font request returns data.
     */
    public class CustomSignAdapter extends BaseQuickAdapter<SignModel, BaseViewHolder> {

        public CustomSignAdapter() {
            super(R.layout.item_sign_today);
        }

        @Override
        protected void convert(BaseViewHolder helper, SignModel item) {
            // The price is formatted through the num_of_money resource and the sales text is a
            // fixed label plus buy_amount; below, the image is requested at 300 by 300 pixels.
            helper.setText(R.id.tv_title, item.getShow_name())
                    .setText(R.id.tv_goods_price, CustomSignFragment.this.getContext().getString(R.string.num_of_money, item.getPrice()))
                    .setText(R.id.tv_sales_volume, "已售:" + item.getBuy_amount());
            Glide.with(CustomSignFragment.this.getContext())
                    .load(item.getImg())
                    .apply(new RequestOptions().override(300, 300))
                    .into(((ImageView) helper.getView(R.id.iv_goods_pic)));

            // The listener is set on every bind, so a recycled cell opens GoodsDetailActivity with
            // the font_id of the item it shows now.
            helper.getView(R.id.ll_item_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CustomSignFragment.this.getContext(), GoodsDetailActivity.class);
                    intent.putExtra("font_id", item.getFont_id());
                    CustomSignFragment.this.getContext().startActivity(intent);
                }
            });
        }
    }
}
