/*
 * Connects a Custom2SignFragment to its layout for ButterKnife. The constructor finds the tab
 * strip and the pager by id and stores them in the fragment's fields, and it fails if either view
 * is absent or of another type. unbind sets those fields back to null and may run only once, since
 * the cleared target makes a second call throw.
 */
package com.privitor.sign.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privitor.sign.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

public class Custom2SignFragment_ViewBinding implements Unbinder {
  private Custom2SignFragment target;

  public Custom2SignFragment_ViewBinding(Custom2SignFragment target, View source) {
    this.target = target;

    target.tabMajor = Utils.findRequiredViewAsType(source, R.id.tab_major, "field 'tabMajor'", FixedIndicatorView.class);
    target.vpMajor = Utils.findRequiredViewAsType(source, R.id.vp_major, "field 'vpMajor'", SViewPager.class);
  }

  @Override
  public void unbind() {
    Custom2SignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabMajor = null;
    target.vpMajor = null;
  }
}
