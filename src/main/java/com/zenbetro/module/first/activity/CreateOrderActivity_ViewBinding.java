/*
 * Connects CreateOrderActivity to its layout: it finds each required view by id, stores it in the
 * activity's matching field and attaches a click listener that calls the activity's handler. The
 * activity's @BindView and @OnClick annotations list the same ids and handlers, so the two must
 * change together. Views that have click handlers are also kept in fields here so that unbind can
 * detach their listeners. unbind clears every field set on the activity and may run only once.
 */
package com.zenbetro.module.first.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbetro.R;

/**
 * Holds the target activity and the clickable views between construction and unbind.
 */
public class CreateOrderActivity_ViewBinding implements Unbinder {
  private CreateOrderActivity target;

  private View couponView;

  private View addressView;

  private View emptyAddressView;

  private View wxPayView;

  private View zfbPayView;

  private View payView;

  private View subView;

  /**
   * The plus button has no field in the activity; this reference exists only so unbind can remove
   * its listener.
   */
  private View addView;

  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once with an error naming the field and method if the id is
    // missing from the layout, instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.coupon_TextView, "field 'couponTextView' and method 'onCouponTextViewClicked'");
    target.couponTextView = Utils.castView(view, R.id.coupon_TextView, "field 'couponTextView'", TextView.class);
    couponView = view;
    // DebouncingOnClickListener drops a second click posted in the same frame, which keeps a
    // double tap from running a handler such as the pay button twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCouponTextViewClicked();
      }
    });
    // Views with no click handler are found and cast in one call and are not kept in this class.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_TextView, "field 'nameTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address_TextView, "field 'addressTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_LinearLayout, "field 'addressLinearLayout' and method 'onAddressLinearLayoutClicked'");
    target.addressLinearLayout = Utils.castView(view, R.id.address_LinearLayout, "field 'addressLinearLayout'", LinearLayout.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddressLinearLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.emptyAddress_FrameLayout, "field 'emptyAddressFrameLayout' and method 'onEmptyAddressFrameLayoutClicked'");
    target.emptyAddressFrameLayout = Utils.castView(view, R.id.emptyAddress_FrameLayout, "field 'emptyAddressFrameLayout'", FrameLayout.class);
    emptyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmptyAddressFrameLayoutClicked();
      }
    });
    target.goodsImageView = Utils.findRequiredViewAsType(source, R.id.goods_ImageView, "field 'goodsImageView'", ImageView.class);
    target.goodsNameTextView = Utils.findRequiredViewAsType(source, R.id.goodsName_TextView, "field 'goodsNameTextView'", TextView.class);
    target.goodsSpecTextView = Utils.findRequiredViewAsType(source, R.id.goodsSpec_TextView, "field 'goodsSpecTextView'", TextView.class);
    target.goodsPriceTextView = Utils.findRequiredViewAsType(source, R.id.goodsPrice_TextView, "field 'goodsPriceTextView'", TextView.class);
    target.countEditText = Utils.findRequiredViewAsType(source, R.id.count_EditText, "field 'countEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wxPay_TextView, "field 'wxPayTextView' and method 'onWxPayTextViewClicked'");
    target.wxPayTextView = Utils.castView(view, R.id.wxPay_TextView, "field 'wxPayTextView'", TextView.class);
    wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWxPayTextViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.zfbPay_TextView, "field 'zfbPayTextView' and method 'onZfbPayTextViewClicked'");
    target.zfbPayTextView = Utils.castView(view, R.id.zfbPay_TextView, "field 'zfbPayTextView'", TextView.class);
    zfbPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onZfbPayTextViewClicked();
      }
    });
    target.expressPriceTextView = Utils.findRequiredViewAsType(source, R.id.expressPrice_TextView, "field 'expressPriceTextView'", TextView.class);
    target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.totalPrice_TextView, "field 'totalPriceTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_TextView, "field 'payTextView' and method 'onPayTextViewClicked'");
    target.payTextView = Utils.castView(view, R.id.pay_TextView, "field 'payTextView'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayTextViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_ImageView, "field 'subImageView' and method 'onSubImageViewClicked'");
    target.subImageView = Utils.castView(view, R.id.sub_ImageView, "field 'subImageView'", ImageView.class);
    subView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubImageViewClicked();
      }
    });
    // Binds only a click method for this id, so the description names no field.
    view = Utils.findRequiredView(source, R.id.add_ImageView, "method 'onAddImageViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddImageViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderActivity target = this.target;
    // A second call throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target reference before touching views so the binding no longer points at the
    // activity.
    this.target = null;

    target.couponTextView = null;
    target.nameTextView = null;
    target.addressTextView = null;
    target.addressLinearLayout = null;
    target.emptyAddressFrameLayout = null;
    target.goodsImageView = null;
    target.goodsNameTextView = null;
    target.goodsSpecTextView = null;
    target.goodsPriceTextView = null;
    target.countEditText = null;
    target.wxPayTextView = null;
    target.zfbPayTextView = null;
    target.expressPriceTextView = null;
    target.totalPriceTextView = null;
    target.payTextView = null;
    target.subImageView = null;

    // Removing each listener before dropping the reference keeps the views from calling back into
    // the activity after unbind.
    couponView.setOnClickListener(null);
    couponView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    emptyAddressView.setOnClickListener(null);
    emptyAddressView = null;
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    zfbPayView.setOnClickListener(null);
    zfbPayView = null;
    payView.setOnClickListener(null);
    payView = null;
    subView.setOnClickListener(null);
    subView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
