/*
 * ButterKnife binding for HomeFragment. The constructor looks up each view in the inflated layout
 * and assigns it to the fragment's fields; Utils.findRequiredView* throws if an id is absent or
 * has the wrong type. The ll_sign_free click is routed through a debouncing listener to
 * onViewClicked. unbind clears every field and the listener, and it throws if it is called a
 * second time.
 */
package com.privitor.sign.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privitor.sign.R;
import com.stx.xhb.xbanner.XBanner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can detach the click listener after target's fields are cleared.
   */
  private View llSignFreeView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    target.recyclerviewToday = Utils.findRequiredViewAsType(source, R.id.recyclerview_today, "field 'recyclerviewToday'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Looked up as a plain View first because the same view serves both as a field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.ll_sign_free, "field 'llSignFree' and method 'onViewClicked'");
    target.llSignFree = Utils.castView(view, R.id.ll_sign_free, "field 'llSignFree'", LinearLayout.class);
    llSignFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.recyclerviewType = Utils.findRequiredViewAsType(source, R.id.recyclerview_type, "field 'recyclerviewType'", RecyclerView.class);
    target.recyclerviewHeart = Utils.findRequiredViewAsType(source, R.id.recyclerview_heart, "field 'recyclerviewHeart'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Setting target to null just below is what makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.recyclerviewToday = null;
    target.swipeRefreshLayout = null;
    target.llSignFree = null;
    target.recyclerviewType = null;
    target.recyclerviewHeart = null;

    llSignFreeView.setOnClickListener(null);
    llSignFreeView = null;
  }
}
