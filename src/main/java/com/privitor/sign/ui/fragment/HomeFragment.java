/*
 * Builds the home screen: a banner carousel, a horizontal row of category icons, and two
 * three-column grids of goods. initData sets up the three adapters, then fires two independent
 * requests, the home data and the "home" banner list. Both run on the io thread and deliver on the
 * main thread; pull-to-refresh repeats both. The home response fills the icon, series and "today"
 * adapters after appending one local "免费签" (free sign) icon, and the banner response is wrapped in
 * BannerAdvertInfo items for XBanner. Taps open GoodsDetailActivity with a different extra per
 * list (sign_type, series_id or font_id), or open SignFreeActivity.
 */
package com.privitor.sign.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privitor.sign.R;
import com.privitor.sign.banner.BannerAdvertInfo;
import com.privitor.sign.bean.BannerModel;
import com.privitor.sign.bean.HomeData;
import com.privitor.sign.bean.SignModel;
import com.privitor.sign.bean.base.BaseModel;
import com.privitor.sign.http.BaseObserver;
import com.privitor.sign.http.RetrofitHelper;
import com.privitor.sign.ui.activity.GoodsDetailActivity;
import com.privitor.sign.ui.activity.SignFreeActivity;
import com.privitor.sign.ui.activity.VideoActivity;
import com.privitor.sign.util.CommonUtils;
import com.stx.xhb.xbanner.XBanner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.recyclerview_today)
    RecyclerView recyclerviewToday;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_sign_free)
    LinearLayout llSignFree;
    @BindView(R.id.recyclerview_type)
    RecyclerView recyclerviewType;
    @BindView(R.id.recyclerview_heart)
    RecyclerView recyclerviewHeart;

    /**
     * The adapters are non-static inner classes, so they can read todayData and call the
     * fragment's startActivity and getContext.
     */
    private TodayAdapter mTodayAdapter;
    private TypeAdapter mTypeAdapter;
    private SeriesAdapter mSeriesAdapter;
    /**
     * Initialised when the fragment is constructed, so it is non-null when initRecyclerView
     * creates TodayAdapter with it as the starting list.
     */
    List<SignModel> todayData = new ArrayList<>();

    @Override
    protected int initView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before the requests, because their callbacks call setNewData on these adapters.
        initRecyclerView();
        requestHomeData();
        requestBannerData("home");
        // Each refresh replaces every list through setNewData. The spinner is cleared when the home
        // request succeeds or fails.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestHomeData();
                requestBannerData("home");
            }
        });
    }

    private void initRecyclerView() {
        mTypeAdapter = new TypeAdapter();
        mTodayAdapter = new TodayAdapter();
        mSeriesAdapter = new SeriesAdapter();

        recyclerviewType.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerviewType.setAdapter(mTypeAdapter);

        // Series and today grids both show three items per row; the icon row scrolls horizontally
        // instead.
        recyclerviewHeart.setLayoutManager(new GridLayoutManager(getContext(),3));
        recyclerviewHeart.setAdapter(mSeriesAdapter);

        recyclerviewToday.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerviewToday.setAdapter(mTodayAdapter);
    }

    private void requestBannerData(String type) {
        RetrofitHelper.getInstance().getBanner(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<List<BannerModel>>>() {
                    @Override
                    public void success(BaseModel<List<BannerModel>> listBaseModel) {
                        // A null or empty banner list leaves the current banner, its listeners and
                        // its images as they were.
                        if (listBaseModel.getData() != null && listBaseModel.getData().size() > 0){
                            setBannerData(listBaseModel.getData());
                        }
                    }
                });
    }

    private void requestHomeData() {
        RetrofitHelper.getInstance().home()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<HomeData>>() {
                    @Override
                    public void success(BaseModel<HomeData> homeDataBaseModel) {
                        if (homeDataBaseModel.getData() != null){
                            HomeData data = homeDataBaseModel.getData();

                            // The free-sign icon is added only when the server sends an icon list,
                            // even an empty one, and it always goes last. For example, four server
                            // icons become five cells with free sign at the end.
                            if (data.getIcon_list() != null){
                                //免费签
                                HomeData.Icon icon = new HomeData.Icon();
                                icon.icon_name = "免费签";
                                // A local mipmap resource id rather than a server image. No
                                // sign_type is assigned here, and TypeAdapter sends icons with a
                                // null or empty sign_type to SignFreeActivity.
                                icon.icon_url = R.mipmap.home_img_mianfei;
                                data.getIcon_list().add(icon);

                                mTypeAdapter.setNewData(data.getIcon_list());
                            }

                            if (data.getSeries_list() != null){
                                mSeriesAdapter.setNewData(data.getSeries_list());
                            }

                            if(data.getFont_list() != null){
                                mTodayAdapter.setNewData(data.getFont_list());
                            }

                        }
                        // Runs even when the payload is null, so the refresh spinner never stays
                        // on after a successful response.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // The base observer's failure handling runs first, then the spinner is
                        // stopped.
                        super.onFailed(e);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }


    /**
     * 处理数据&设置轮播图点击事件
     */
    private void setBannerData(List<BannerModel> bannerList) {
        // Listeners are re-attached on every banner refresh. A null model, or a wrapper whose
        // BannerModel is null, shows an "data error, try again later" toast instead of navigating.
        banner.setOnItemClickListener((banner, model, view, position) -> {
            if (model == null) {
                Toast.makeText(getContext(), "数据异常，请稍后在试试吧", Toast.LENGTH_SHORT).show();
                return;
            }
            BannerAdvertInfo advertInfo = (BannerAdvertInfo) model;
            BannerModel bannerModel = (BannerModel)advertInfo.getXBannerUrl();
            if (bannerModel == null) {
                Toast.makeText(getContext(), "数据异常，请稍后在试试吧", Toast.LENGTH_SHORT).show();
                return;
            }

            // Only resource type "pic" goes to CommonUtils.clickBanner. Every other type,
            // including null, is treated as a video: the resource url is passed as the preview
            // image and click_event.url as the video.
            if (TextUtils.equals(bannerModel.getResource_type(), "pic")){
                CommonUtils.clickBanner(getContext(), bannerModel);
            }else{
                Intent intent = new Intent(getContext(), VideoActivity.class);
                intent.putExtra("tag_image_url", bannerModel.getResource_url());
                intent.putExtra("tag_video_url", bannerModel.getClick_event().url);
                startActivity(intent);
            }
        });
        // Unlike the click listener, this assumes every model is a BannerAdvertInfo wrapping a
        // BannerModel.
        banner.loadImage((banner, model, view, position) -> {
            BannerAdvertInfo advertInfo = (BannerAdvertInfo) model;
            BannerModel bannerModel = (BannerModel)advertInfo.getXBannerUrl();
            //图片
            Glide.with(view.getContext()).load(bannerModel.getResource_url()).into((ImageView) view);
        });

        List<BannerAdvertInfo> list = new ArrayList<>();
        for (BannerModel bannerModel : bannerList) {
            list.add(new BannerAdvertInfo(bannerModel));
        }

        // Removes the layout's placeholder background once real images exist. The caller only
        // passes non-empty lists, so this holds whenever the method runs.
        if (!list.isEmpty()){
            banner.setBackground(null);
        }

        banner.setBannerData(list);
        // Auto play is restarted after each data replacement.
        banner.startAutoPlay();
    }


    public class TypeAdapter extends BaseQuickAdapter<HomeData.Icon, BaseViewHolder>{

        public TypeAdapter(){
            super(R.layout.item_type);
        }
        @Override
        protected void convert(BaseViewHolder holder, HomeData.Icon icon) {
            holder.setText(R.id.tv_title, icon.icon_name);
            Glide.with(getContext()).load(icon.icon_url).into((ImageView) holder.getView(R.id.iv_pic_show));

            //点击跳转
            holder.getView(R.id.ll_type).setOnClickListener(v->{

                // A null or empty sign_type, as on the locally added free-sign icon, opens
                // SignFreeActivity; any other value opens goods detail filtered by that type.
                if (icon == null || icon.sign_type == null || icon.sign_type.length() == 0){
                    Intent intent = new Intent(getContext(), SignFreeActivity.class);
                    getContext().startActivity(intent);
                }else{
                    Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                    intent.putExtra("sign_type", icon.sign_type);
                    getContext().startActivity(intent);
                }

            });
        }
    }

    public class SeriesAdapter extends BaseQuickAdapter<HomeData.Series, BaseViewHolder>{

        public SeriesAdapter(){
            super(R.layout.item_sign_series);
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeData.Series series) {
            // Price is formatted through the num_of_money string resource; the sales line is "已售"
            // (sold) followed by buy_amount.
            holder.setText(R.id.tv_title, series.show_name)
                    .setText(R.id.tv_goods_price, getContext().getString(R.string.num_of_money, series.price))
                    .setText(R.id.tv_sales_volume, "已售"+ series.buy_amount);
            // The override makes Glide decode images at 300×300 instead of the full source size.
            Glide.with(getContext()).load(series.img).apply(new RequestOptions().override(300, 300)).into((ImageView) holder.getView(R.id.iv_goods_pic));

            //点击跳转
            holder.getView(R.id.ll_item_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                    intent.putExtra("series_id", series.series_id);
                    startActivity(intent);
                }
            });
        }
    }

    public class TodayAdapter extends BaseQuickAdapter<SignModel, BaseViewHolder>{

        public TodayAdapter(){
            // todayData is only the starting list; setNewData in requestHomeData replaces it with
            // the server's font list.
            super(R.layout.item_sign_today, todayData);
        }
        @Override
        protected void convert(BaseViewHolder holder, SignModel sign) {
            holder.setText(R.id.tv_title, sign.getShow_name())
                    .setText(R.id.tv_goods_price, getContext().getString(R.string.num_of_money, sign.getPrice()))
                    .setText(R.id.tv_sales_volume, "已售"+sign.getBuy_amount());
            Glide.with(getContext()).load(sign.getImg()).apply(new RequestOptions().override(300, 300)).into((ImageView) holder.getView(R.id.iv_goods_pic));

            //点击跳转
            holder.getView(R.id.ll_item_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                    intent.putExtra("font_id", sign.getFont_id());
                    getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Bound by HomeFragment_ViewBinding through a debouncing listener, so rapid double taps open
     * one screen.
     */
    @OnClick(R.id.ll_sign_free)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), SignFreeActivity.class);
        startActivity(intent);
    }
}
