/*
 * Connects the activity's annotated fields and its click method to views in the layout. The
 * constructor finds each required view in the source view, casts it to the field's type, and
 * assigns the field on the target. The four click views get debouncing listeners that all call
 * onButtonClick. Those four views are kept so unbind can remove their listeners before clearing
 * every bound field, and unbind may run only once.
 */
package com.privitor.sign.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privitor.sign.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.stx.xhb.xbanner.XBanner;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    private GoodsDetailActivity target;

    private View ivBackView;
    private View llKefuView;
    private View llShareView;
    private View btConfirmView;

    /**
     * Binds against the window's decor view, so the layout must be set before this runs.
     */
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * If a required id is missing, the lookup fails and its message quotes the field or method
     * that needed the view.
     */
    public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'mWebView'", WebView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
        target.tv_sales_volume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'tv_sales_volume'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
        target.mView_top = Utils.findRequiredView(source, R.id.view_top, "field 'mView_top'");
        // iv_back is both a field and a click target. The view is also kept in ivBackView so
        // unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onButtonClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // A rapid repeat click may be dropped before it reaches onButtonClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onButtonClick(clicked);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", StandardGSYVideoPlayer.class);
        target.rg_show = Utils.findRequiredViewAsType(source, R.id.rg_show, "field 'rg_show'", RadioGroup.class);
        // ll_kefu, ll_share and bt_confirm are bound only for clicks; the activity reaches
        // ll_share itself through findViewById.
        view = Utils.findRequiredView(source, R.id.ll_kefu, "method 'onButtonClick'");
        llKefuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onButtonClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "method 'onButtonClick'");
        llShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onButtonClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onButtonClick'");
        btConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onButtonClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        GoodsDetailActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running the clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.tvGoodsName = null;
        target.tv_goods_price = null;
        target.tv_sales_volume = null;
        target.banner = null;
        target.mView_top = null;
        target.iv_back = null;
        target.tv_title = null;
        target.videoplayer = null;
        target.rg_show = null;

        // Removing the listeners stops these views from keeping the activity reachable through
        // them.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llKefuView.setOnClickListener(null);
        llKefuView = null;
        llShareView.setOnClickListener(null);
        llShareView = null;
        btConfirmView.setOnClickListener(null);
        btConfirmView = null;
    }
}
