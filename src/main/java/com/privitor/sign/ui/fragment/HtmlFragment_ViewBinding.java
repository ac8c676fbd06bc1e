/*
 * ButterKnife binding for HtmlFragment. The constructor assigns each required view from the layout
 * to the fragment's fields and fails if an id is missing or has the wrong type. unbind clears
 * those fields and throws on a second call, because the target reference is set to null after the
 * first call.
 */
package com.privitor.sign.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privitor.sign.R;

public class HtmlFragment_ViewBinding implements Unbinder {
  private HtmlFragment target;

  public HtmlFragment_ViewBinding(HtmlFragment target, View source) {
    this.target = target;

    // viewTop is looked up without a type cast because the field is a plain View.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_show, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HtmlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.mWebView = null;
    target.progressBar = null;
  }
}
