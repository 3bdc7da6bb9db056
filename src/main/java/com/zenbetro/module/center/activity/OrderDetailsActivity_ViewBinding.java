/*
 * Binds ten views of the order details screen into OrderDetailsActivity's fields and clears them
 * again, following ButterKnife's Unbinder contract. The one-argument constructor searches the
 * activity's window decor view, and the two-argument one searches any given root. unbind nulls
 * every field and this binding's own reference to the activity.
 */
package com.zenbetro.module.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity activity;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity activity, View source) {
    this.activity = activity;

    // Each lookup fails at once with an exception naming the field if the id is absent from source
    // or the view is not of the expected type, so the layout and the fields must match.
    activity.contentXRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_XRecyclerView, "field 'contentXRecyclerView'", XRecyclerView.class);
    activity.deleteTextView = Utils.findRequiredViewAsType(source, R.id.delete_TextView, "field 'deleteTextView'", TextView.class);
    activity.delayConfirmTextView = Utils.findRequiredViewAsType(source, R.id.delayConfirm_TextView, "field 'delayConfirmTextView'", TextView.class);
    activity.logisticsTextView = Utils.findRequiredViewAsType(source, R.id.logistics_TextView, "field 'logisticsTextView'", TextView.class);
    activity.confirmTextView = Utils.findRequiredViewAsType(source, R.id.confirm_TextView, "field 'confirmTextView'", TextView.class);
    activity.urgeTextView = Utils.findRequiredViewAsType(source, R.id.urge_TextView, "field 'urgeTextView'", TextView.class);
    activity.rebuyTextView = Utils.findRequiredViewAsType(source, R.id.rebuy_TextView, "field 'rebuyTextView'", TextView.class);
    activity.commentTextView = Utils.findRequiredViewAsType(source, R.id.comment_TextView, "field 'commentTextView'", TextView.class);
    activity.cancelTextView = Utils.findRequiredViewAsType(source, R.id.cancel_TextView, "field 'cancelTextView'", TextView.class);
    activity.payTextView = Utils.findRequiredViewAsType(source, R.id.pay_TextView, "field 'payTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity activity = this.activity;
    // activity is nulled before the fields, so a second unbind call throws instead of running
    // again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.contentXRecyclerView = null;
    activity.deleteTextView = null;
    activity.delayConfirmTextView = null;
    activity.logisticsTextView = null;
    activity.confirmTextView = null;
    activity.urgeTextView = null;
    activity.rebuyTextView = null;
    activity.commentTextView = null;
    activity.cancelTextView = null;
    activity.payTextView = null;
  }
}
