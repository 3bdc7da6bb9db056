/*
 * Binds the nine child views of a title bar layout to fields of a TitleBar widget and later clears
 * them. The constructor looks each view up by id under a source view and assigns it to the
 * matching field. unbind must be called at most once after construction, because a second call
 * throws.
 */
package com.zenbetro.common.widget.titlebar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenbetro.R;

public class TitleBar_ViewBinding implements Unbinder {
  /**
   * Holds the bound widget until unbind runs; null afterwards marks the bindings as cleared.
   */
  private TitleBar target;

  @UiThread
  public TitleBar_ViewBinding(TitleBar target) {
    // Uses the widget itself as the lookup root, so ids are searched among its own children.
    this(target, target);
  }

  @UiThread
  public TitleBar_ViewBinding(TitleBar target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent under source or the view has another class; the quoted
    // text names the field in that error.
    target.mTxtLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'mTxtLeft'", TextView.class);
    target.mTxtCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mTxtCenter'", TextView.class);
    target.mTxtRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTxtRight'", TextView.class);
    target.mLayLeft = Utils.findRequiredViewAsType(source, R.id.fl_title_left, "field 'mLayLeft'", FrameLayout.class);
    target.mLayCenter = Utils.findRequiredViewAsType(source, R.id.fl_title_center, "field 'mLayCenter'", FrameLayout.class);
    target.mLayRight = Utils.findRequiredViewAsType(source, R.id.fl_title_right, "field 'mLayRight'", FrameLayout.class);
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.iv_title_bg, "field 'mImgBg'", ImageView.class);
    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'mImgLeft'", ImageView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mImgRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call throw instead of repeating.
    this.target = null;

    // Nulling the fields drops the widget's references to its child views.
    target.mTxtLeft = null;
    target.mTxtCenter = null;
    target.mTxtRight = null;
    target.mLayLeft = null;
    target.mLayCenter = null;
    target.mLayRight = null;
    target.mImgBg = null;
    target.mImgLeft = null;
    target.mImgRight = null;
  }
}
