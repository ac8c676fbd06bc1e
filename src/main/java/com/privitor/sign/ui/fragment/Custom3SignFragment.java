/*
 * Shows a banner carousel and a three-column grid of sign items for one type string, which is kept
 * in the fragment's arguments. initData reads that type, picks a placeholder banner background
 * from it and starts two independent requests. requestBannerData fills the banner through
 * setBannerData, and requestSignData replaces the grid's items. Pulling to refresh repeats both
 * requests. Network work runs on the IO scheduler, and results are delivered on the main thread,
 * where the views are updated.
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

public class Custom3SignFragment extends BaseFragment {
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private CustomSignAdapter mCustomSignAdapter;
    private String sign_type;

    /** For the framework, which recreates the fragment with its arguments. */
    public Custom3SignFragment() {
    }

    /**
     * sign_type is sent unchanged to both the banner and the font requests. It is kept in the
     * arguments, so a recreated fragment has it too.
     */
    public Custom3SignFragment(String sign_type) {
        Bundle bundle = new Bundle();
        bundle.putString("sign_type", sign_type);
        setArguments(bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Needs a non-null sign_type argument, as set by the one-argument constructor, because the
        // value is dereferenced by equalsIgnoreCase below.
        sign_type = getArguments().getString("sign_type");
        mCustomSignAdapter = new CustomSignAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(mCustomSignAdapter);
        // The match ignores case, so "Master" also gets the master image, while every other value,
        // "cute" included, gets the cartoon image. This background stays until banner data
        // arrives.
        banner.setBackgroundResource(sign_type.equalsIgnoreCase("master") ? R.mipmap.autograph_im_master : R.mipmap.autograph_im_cartoon);
        requestBannerData(sign_type);
        requestSignData(sign_type);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestBannerData(sign_type);
                requestSignData(sign_type);
            }
        });
    }

    /**
     * A null or empty banner list leaves the banner as it was, placeholder included; only a
     * non-empty list reaches setBannerData.
     */
    private void requestBannerData(String sign_type) {
        RetrofitHelper.getInstance().getBanner(sign_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<List<BannerModel>>>() {
                    @Override
                    public void success(BaseModel<List<BannerModel>> baseModel) {
                        if (baseModel.getData() != null && baseModel.getData().size() > 0) {
                            setBannerData(baseModel.getData());
                        }
                    }
                });
    }

    /**
     * A non-empty result replaces every item in the grid, while a null or empty one keeps the
     * items already shown.
     */
    private void requestSignData(String sign_type) {
        RetrofitHelper.getInstance().getFont(sign_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<List<SignModel>>>() {
                    @Override
                    public void success(BaseModel<List<SignModel>> baseModel) {
                        if (baseModel.getData() != null && baseModel.getData().size() > 0) {
                            mCustomSignAdapter.setNewData(baseModel.getData());
                        }
                        // The refresh indicator is cleared here and on failure of the font
                        // request. The banner request never touches it.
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
     * Called only with a non-empty list. Each BannerModel is wrapped in a BannerAdvertInfo for the
     * banner. The click listener and the image loader unwrap it again through getXBannerUrl, so
     * their casts hold as long as items are added only here.
     */
    private void setBannerData(List<BannerModel> result) {
        banner.setOnItemClickListener(
                (banner, model, view, position) -> {
                    BannerModel bannerModel = (BannerModel) ((BannerAdvertInfo) model).getXBannerUrl();
                // TextUtils.equals accepts null, so a missing resource type goes to the video
                // branch like any type other than "pic".
                if (TextUtils.equals(bannerModel.getResource_type(), "pic")) {
                    CommonUtils.clickBanner(getContext(), bannerModel);
                } else {

                    // A banner that is not "pic" opens VideoActivity, with the banner's resource
                    // URL as the image and its click event URL as the video.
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
        // The placeholder background from initData is removed only once there is at least one item
        // to show.
        if (!advertInfoList.isEmpty()) {
            banner.setBackground(null);
        }
        banner.setBannerData(advertInfoList);
        banner.startAutoPlay();
    }

    @Override
    protected int initView() {
        return R.layout.fragment_custom_sign_3;
    }

    /**
     * Binds one SignModel per grid cell from the item_sign_today layout; setNewData in
     * requestSignData supplies its list.
     */
    public class CustomSignAdapter extends BaseQuickAdapter<SignModel, BaseViewHolder> {

        public CustomSignAdapter() {
            super(R.layout.item_sign_today);
        }

        @Override
        protected void convert(BaseViewHolder helper, SignModel item) {
            // The price is passed as the format argument of the num_of_money string resource, and
            // the sales text is a fixed label followed by buy_amount.
            helper.setText(R.id.tv_title, item.getShow_name())
                    .setText(R.id.tv_goods_price, Custom3SignFragment.this.getContext().getString(R.string.num_of_money, item.getPrice()))
                    .setText(R.id.tv_sales_volume, "已售:" + item.getBuy_amount());
            // The image is requested at 300 by 300 pixels rather than at the view's own size.
            Glide.with(Custom3SignFragment.this.getContext())
                    .load(item.getImg())
                    .apply(new RequestOptions().override(300, 300))
                    .into(((ImageView) helper.getView(R.id.iv_goods_pic)));

            // The listener is set on every bind, so a recycled cell always opens the detail page,
            // by font_id, for the item it currently shows.
            helper.getView(R.id.ll_item_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Custom3SignFragment.this.getContext(), GoodsDetailActivity.class);
                    intent.putExtra("font_id", item.getFont_id());
                    Custom3SignFragment.this.getContext().startActivity(intent);
                }
            });
        }
    }
}
