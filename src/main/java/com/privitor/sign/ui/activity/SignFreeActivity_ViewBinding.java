/*
 * Connects SignFreeActivity to its layout. It finds each annotated field's view by id inside a
 * source view, assigns it, and routes clicks on six views to onViewClicked. unbind reverses all of
 * this: it nulls the fields and removes the listeners. Each clickable view is also kept in its own
 * field, so unbind can reach the exact view that holds a listener. The object must be built before
 * use, and unbind may run only once.
 */
package com.privitor.sign.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privitor.sign.R;

public class SignFreeActivity_ViewBinding implements Unbinder {
  private SignFreeActivity target;

  /**
   * Holds the bound button itself, so unbind can clear its listener after the activity's fields
   * are nulled.
   */
  private View btFreeClickView;

  private View btSaveClickView;

  private View llShareQqClickView;

  private View llShareWxClickView;

  private View llShareFriClickView;

  private View ivBackClickView;

  public SignFreeActivity_ViewBinding(SignFreeActivity target) {
    // The decor view is the window's root, so every id in the activity's layout can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public SignFreeActivity_ViewBinding(final SignFreeActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the id is absent or the view is not an EditText. A
    // missing layout view therefore shows up at binding time, not later as a null field.
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    // Found as a plain View first, so the same instance can both be cast into the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.bt_free, "field 'btFree' and method 'onViewClicked'");
    target.btFree = Utils.castView(view, R.id.bt_free, "field 'btFree'", Button.class);
    btFreeClickView = view;
    // The debouncing listener ignores a second click that comes in rapid succession, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSignResult = Utils.findRequiredViewAsType(source, R.id.tv_sign_result, "field 'tvSignResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
    btSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_qq, "field 'llShareQq' and method 'onViewClicked'");
    target.llShareQq = Utils.castView(view, R.id.ll_share_qq, "field 'llShareQq'", LinearLayout.class);
    llShareQqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_wx, "field 'llShareWx' and method 'onViewClicked'");
    target.llShareWx = Utils.castView(view, R.id.ll_share_wx, "field 'llShareWx'", LinearLayout.class);
    llShareWxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_fri, "field 'llShareFri' and method 'onViewClicked'");
    target.llShareFri = Utils.castView(view, R.id.ll_share_fri, "field 'llShareFri'", LinearLayout.class);
    llShareFriClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Stored without a cast, because the field is declared as a plain View.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SignFreeActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field reset, so any later unbind call is caught by the check above.
    this.target = null;

    target.etInputContent = null;
    target.btFree = null;
    target.tvSignResult = null;
    target.btSave = null;
    target.llShareQq = null;
    target.llShareWx = null;
    target.llShareFri = null;
    target.viewTop = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Removing the listener breaks the link from the view, through the anonymous listener, back to
    // the activity.
    btFreeClickView.setOnClickListener(null);
    btFreeClickView = null;
    btSaveClickView.setOnClickListener(null);
    btSaveClickView = null;
    llShareQqClickView.setOnClickListener(null);
    llShareQqClickView = null;
    llShareWxClickView.setOnClickListener(null);
    llShareWxClickView = null;
    llShareFriClickView.setOnClickListener(null);
    llShareFriClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
