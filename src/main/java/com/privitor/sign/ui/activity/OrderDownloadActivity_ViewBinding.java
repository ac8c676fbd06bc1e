/*
 * Connects OrderDownloadActivity's bound fields and back-icon handler to views in its layout, and
 * undoes that in unbind. The constructor finds each required view by id, stores it in the
 * activity's field and routes back-icon clicks to onViewClicked. unbind clears the same fields and
 * the listener, and it may run only once.
 */
package com.privitor.sign.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privitor.sign.R;

public class OrderDownloadActivity_ViewBinding implements Unbinder {
  private OrderDownloadActivity target;

  private View ivBackView;

  @UiThread
  public OrderDownloadActivity_ViewBinding(OrderDownloadActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDownloadActivity_ViewBinding(final OrderDownloadActivity target, View source) {
    this.target = target;

    View view;
    target.rv_pics = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rv_pics'", RecyclerView.class);
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // The description string names the field and the method and appears in the error if the layout
    // lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can remove the listener after the activity field has been cleared.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDownloadActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_pics = null;
    target.viewTop = null;
    target.ivBack = null;
    target.tvTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
