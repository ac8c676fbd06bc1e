/*
 * Connects MyFragment's annotated fields and click handler to the views of an inflated layout,
 * implementing ButterKnife's Unbinder. The constructor looks up each required view, casts it into
 * the fragment's field, and gives every id in the fragment's @OnClick list a
 * DebouncingOnClickListener that forwards to onViewClicked. It keeps its own references to those
 * clickable views so that unbind can later remove their listeners and null both the fragment's
 * fields and its own. unbind works once; a second call finds target null and throws.
 */
package com.privitor.sign.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privitor.sign.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private MyFragment target;
    private View llUserTopView;
    private View llMyOrderView;
    private View llQqServiceView;
    private View llAdviceView;
    private View llCheckVersionView;
    private View llClearLoginView;
    private View fpAsWithdrawView;
    private View btLoginOutView;
    private View llClearCacheView;
    private View llRecordView;
    private View llCommonQuestionView;
    private View llAboutUsView;

    /**
     * findRequiredView and findRequiredViewAsType throw if an id is missing from the layout, and
     * each description string names the field or method that was being bound so the error says
     * which one failed.
     */
    public MyFragment_ViewBinding(final MyFragment target, View view) {
        this.target = target;
        target.tvUserName = Utils.findRequiredViewAsType(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.ivUserIcon = Utils.findRequiredViewAsType(view, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
        // A view that is both a field and a click target is found once, cast into the field, and
        // then given its listener. The same view object is stored for unbind.
        View view2 = Utils.findRequiredView(view, R.id.ll_user_top, "field 'llUserTop' and method 'onViewClicked'");
        target.llUserTop = Utils.castView(view2, R.id.ll_user_top, "field 'llUserTop'", LinearLayout.class);
        this.llUserTopView = view2;
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // reset, so a fast double tap on the row reaches onViewClicked only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.ll_my_order, "field 'llMyOrder' and method 'onViewClicked'");
        target.llMyOrder = Utils.castView(view3, R.id.ll_my_order, "field 'llMyOrder'", LinearLayout.class);
        this.llMyOrderView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.ll_qq_service, "field 'llQqService' and method 'onViewClicked'");
        target.llQqService = Utils.castView(view4, R.id.ll_qq_service, "field 'llQqService'", LinearLayout.class);
        this.llQqServiceView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.ll_advice, "field 'llAdvice' and method 'onViewClicked'");
        target.llAdvice = Utils.castView(view5, R.id.ll_advice, "field 'llAdvice'", LinearLayout.class);
        this.llAdviceView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.ll_check_version, "field 'llCheckVersion' and method 'onViewClicked'");
        target.llCheckVersion = Utils.castView(view6, R.id.ll_check_version, "field 'llCheckVersion'", LinearLayout.class);
        this.llCheckVersionView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.ll_clear_login, "field 'll_clear_login' and method 'onViewClicked'");
        target.ll_clear_login = Utils.castView(view7, R.id.ll_clear_login, "field 'll_clear_login'", LinearLayout.class);
        this.llClearLoginView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.fp_as_withdraw, "field 'fp_as_withdraw' and method 'onViewClicked'");
        target.fp_as_withdraw = Utils.castView(view8, R.id.fp_as_withdraw, "field 'fp_as_withdraw'", LinearLayout.class);
        this.fpAsWithdrawView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view9 = Utils.findRequiredView(view, R.id.bt_login_out, "field 'bt_login_out' and method 'onViewClicked'");
        target.bt_login_out = Utils.castView(view9, R.id.bt_login_out, "field 'bt_login_out'", Button.class);
        this.btLoginOutView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four document rows get no listener here; MyFragment.initData sets their clicks
        // itself.
        target.ll_userUrl = Utils.findRequiredViewAsType(view, R.id.ll_userUrl, "field 'll_userUrl'", LinearLayout.class);
        target.ll_privateUrl = Utils.findRequiredViewAsType(view, R.id.ll_privateUrl, "field 'll_privateUrl'", LinearLayout.class);
        target.lluserManifestUrl = Utils.findRequiredViewAsType(view, R.id.lluserManifestUrl, "field 'lluserManifestUrl'", LinearLayout.class);
        target.lluserManifestShareUrl = Utils.findRequiredViewAsType(view, R.id.lluserManifestShareUrl, "field 'lluserManifestShareUrl'", LinearLayout.class);
        // The last four ids have a click handler but no field in the fragment, so they are found
        // without a cast.
        View view10 = Utils.findRequiredView(view, R.id.ll_clear_cache, "method 'onViewClicked'");
        this.llClearCacheView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view11 = Utils.findRequiredView(view, R.id.ll_record, "method 'onViewClicked'");
        this.llRecordView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view12 = Utils.findRequiredView(view, R.id.ll_common_question, "method 'onViewClicked'");
        this.llCommonQuestionView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view13 = Utils.findRequiredView(view, R.id.ll_about_us, "method 'onViewClicked'");
        this.llAboutUsView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so the check fails on
        // any later call.
        MyFragment target = this.target;
        if (target != null) {
            this.target = null;
            // Nulls all fourteen fragment fields that the constructor assigned, so the fragment
            // holds no views after unbinding.
            target.tvUserName = null;
            target.ivUserIcon = null;
            target.llUserTop = null;
            target.llMyOrder = null;
            target.llQqService = null;
            target.llAdvice = null;
            target.llCheckVersion = null;
            target.ll_clear_login = null;
            target.fp_as_withdraw = null;
            target.bt_login_out = null;
            target.ll_userUrl = null;
            target.ll_privateUrl = null;
            target.lluserManifestUrl = null;
            target.lluserManifestShareUrl = null;
            // Each stored view loses its listener before it is dropped, so a late click cannot
            // reach the unbound fragment.
            this.llUserTopView.setOnClickListener(null);
            this.llUserTopView = null;
            this.llMyOrderView.setOnClickListener(null);
            this.llMyOrderView = null;
            this.llQqServiceView.setOnClickListener(null);
            this.llQqServiceView = null;
            this.llAdviceView.setOnClickListener(null);
            this.llAdviceView = null;
            this.llCheckVersionView.setOnClickListener(null);
            this.llCheckVersionView = null;
            this.llClearLoginView.setOnClickListener(null);
            this.llClearLoginView = null;
            this.fpAsWithdrawView.setOnClickListener(null);
            this.fpAsWithdrawView = null;
            this.btLoginOutView.setOnClickListener(null);
            this.btLoginOutView = null;
            this.llClearCacheView.setOnClickListener(null);
            this.llClearCacheView = null;
            this.llRecordView.setOnClickListener(null);
            this.llRecordView = null;
            this.llCommonQuestionView.setOnClickListener(null);
            this.llCommonQuestionView = null;
            this.llAboutUsView.setOnClickListener(null);
            this.llAboutUsView = null;
            return;
        }
        // Reached only when unbind has already run, because target becomes null only there.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
