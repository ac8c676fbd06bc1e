/*
 * Connects a CustomSignFragment to its layout for ButterKnife. The constructor finds the banner,
 * the grid and the refresh layout by id and assigns them to the fragment's fields, and it fails if
 * a view is missing or of another type. unbind nulls those fields again.
 */
package com.privitor.sign.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privitor.sign.R;
import com.stx.xhb.xbanner.XBanner;

public class CustomSignFragment_ViewBinding implements Unbinder {
  private CustomSignFragment target;

  public CustomSignFragment_ViewBinding(CustomSignFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CustomSignFragment target = this.target;
    // The target is cleared before the fields are, so calling unbind a second time finds null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
