/*
 * Binds OrderFinishActivity's ten view fields to its layout, sends clicks on the two buttons to
 * onPay, and clears all of them in unbind. Each view is looked up by id from the source root. A
 * missing id stops binding with an error that names the field. The two button views are also kept
 * in this object so their listeners can be detached after the activity's fields are set to null.
 */
package com.privitor.sign.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privitor.sign.R;

public class OrderFinishActivity_ViewBinding implements Unbinder {
  private OrderFinishActivity target;

  private View btToOrdersView;

  private View btConfirmView;

  @UiThread
  public OrderFinishActivity_ViewBinding(OrderFinishActivity target) {
    // The decor view is the root searched for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderFinishActivity_ViewBinding(final OrderFinishActivity target, View source) {
    this.target = target;

    View view;
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // ivBack is bound only as a field here, and this class attaches no click handler to it.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tv_ready_finish = Utils.findRequiredViewAsType(source, R.id.tv_ready_finish, "field 'tv_ready_finish'", TextView.class);
    target.tvOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_order_detail, "field 'tvOrderDetail'", TextView.class);
    // Both buttons call onPay with the clicked view. onPay tells them apart only by view id, so
    // the ids must stay distinct.
    view = Utils.findRequiredView(source, R.id.bt_to_orders, "field 'btToOrders' and method 'onPay'");
    target.btToOrders = Utils.castView(view, R.id.bt_to_orders, "field 'btToOrders'", Button.class);
    btToOrdersView = view;
    // The debouncing listener filters rapid repeat clicks before they reach onPay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onPay'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPay(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderFinishActivity target = this.target;
    // Unbinding a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvOrderNumber = null;
    target.tvPayType = null;
    target.tvOrderPrice = null;
    target.tv_ready_finish = null;
    target.tvOrderDetail = null;
    target.btToOrders = null;
    target.btConfirm = null;

    // Listeners are removed through the stored views, since the activity fields that pointed to
    // them were already cleared above.
    btToOrdersView.setOnClickListener(null);
    btToOrdersView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
