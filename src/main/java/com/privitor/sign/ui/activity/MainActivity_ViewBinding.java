/*
 * Assigns MainActivity's bound fields from a root view, by default the window's decor view, and
 * sends clicks on the four tab containers to onViewClicked. A lookup fails with the quoted field
 * description if its id is missing or the view has the wrong type. Clicks go through
 * DebouncingOnClickListener, which suppresses near-simultaneous repeat clicks. unbind clears every
 * field and listener and may be called only once.
 */
package com.privitor.sign.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privitor.sign.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The tab containers are kept here so unbind can detach their click listeners.
   */
  private View homeTabView;
  private View customTabView;
  private View webTabView;
  private View myTabView;

  /**
   * Binds against the decor view, so the activity's content must already be set when this runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable container: each is found once as a plain View so the listener can
    // be attached, then cast for its field.
    View view;
    target.flFragment = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'flFragment'", FrameLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.ivTabHome = Utils.findRequiredViewAsType(source, R.id.iv_tab_home, "field 'ivTabHome'", ImageView.class);
    target.tvTabHome = Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'tvTabHome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_home, "field 'llTabHome' and method 'onViewClicked'");
    target.llTabHome = Utils.castView(view, R.id.ll_tab_home, "field 'llTabHome'", LinearLayout.class);
    homeTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivTabCustom = Utils.findRequiredViewAsType(source, R.id.iv_tab_custom, "field 'ivTabCustom'", ImageView.class);
    target.tvTabCustom = Utils.findRequiredViewAsType(source, R.id.tv_tab_custom, "field 'tvTabCustom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_custom, "field 'llTabCustom' and method 'onViewClicked'");
    target.llTabCustom = Utils.castView(view, R.id.ll_tab_custom, "field 'llTabCustom'", LinearLayout.class);
    customTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivTabWeb = Utils.findRequiredViewAsType(source, R.id.iv_tab_web, "field 'ivTabWeb'", ImageView.class);
    target.tvTabWeb = Utils.findRequiredViewAsType(source, R.id.tv_tab_web, "field 'tvTabWeb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_web, "field 'llTabWeb' and method 'onViewClicked'");
    target.llTabWeb = Utils.castView(view, R.id.ll_tab_web, "field 'llTabWeb'", LinearLayout.class);
    webTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivTabMy = Utils.findRequiredViewAsType(source, R.id.iv_tab_my, "field 'ivTabMy'", ImageView.class);
    target.tvTabMy = Utils.findRequiredViewAsType(source, R.id.tv_tab_my, "field 'tvTabMy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_my, "field 'llTabMy' and method 'onViewClicked'");
    target.llTabMy = Utils.castView(view, R.id.ll_tab_my, "field 'llTabMy'", LinearLayout.class);
    myTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is set to null right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFragment = null;
    target.viewLine = null;
    target.ivTabHome = null;
    target.tvTabHome = null;
    target.llTabHome = null;
    target.ivTabCustom = null;
    target.tvTabCustom = null;
    target.llTabCustom = null;
    target.ivTabWeb = null;
    target.tvTabWeb = null;
    target.llTabWeb = null;
    target.ivTabMy = null;
    target.tvTabMy = null;
    target.llTabMy = null;
    target.llTab = null;

    // Removing the listeners stops the views from holding references back to the activity.
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    customTabView.setOnClickListener(null);
    customTabView = null;
    webTabView.setOnClickListener(null);
    webTabView = null;
    myTabView.setOnClickListener(null);
    myTabView = null;
  }
}
