/*
 * Connects CategorySearchActivity's annotated fields to views in its layout and wires the cancel
 * text and the delete icon to their click handlers. Each lookup searches under a root view, casts
 * the view to the field's type and fails if the id is missing. Each clickable view is kept so
 * unbind can detach its listener. unbind nulls every bound field and both listeners, and throws if
 * called a second time.
 */
package com.zenbetro.module.category.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbetro.R;
import com.zenbetro.common.widget.labelsview.LabelsView;

public class CategorySearchActivity_ViewBinding implements Unbinder {
  private CategorySearchActivity target;

  /**
   * Kept only so unbind can remove this view's listener; deleteClickView plays the same role for
   * the delete icon.
   */
  private View cancelClickView;

  private View deleteClickView;

  @UiThread
  public CategorySearchActivity_ViewBinding(CategorySearchActivity target) {
    // The decor view is the root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategorySearchActivity_ViewBinding(final CategorySearchActivity target, View source) {
    this.target = target;

    View view;
    target.hestoryLinearLayout = Utils.findRequiredViewAsType(source, R.id.hestory_LinearLayout, "field 'hestoryLinearLayout'", LinearLayout.class);
    target.hestoryLabelsView = Utils.findRequiredViewAsType(source, R.id.hestory_LabelsView, "field 'hestoryLabelsView'", LabelsView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_EditText, "field 'searchEditText'", EditText.class);
    // The message names both the field and the method, so a missing view reports both uses of the
    // id.
    view = Utils.findRequiredView(source, R.id.cancel_TextView, "field 'cancelTextView' and method 'onCancelTextViewClicked'");
    target.cancelTextView = Utils.castView(view, R.id.cancel_TextView, "field 'cancelTextView'", TextView.class);
    cancelClickView = view;
    // Debouncing drops a tap that follows another too quickly, so a double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelTextViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_ImageView, "field 'deleteImageView' and method 'onDeleteImageViewClicked'");
    target.deleteImageView = Utils.castView(view, R.id.delete_ImageView, "field 'deleteImageView'", ImageView.class);
    deleteClickView = view;
    // Same pattern for the delete icon, whose handler empties the saved history.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteImageViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySearchActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hestoryLinearLayout = null;
    target.hestoryLabelsView = null;
    target.searchEditText = null;
    target.cancelTextView = null;
    target.deleteImageView = null;

    // Detaching both listeners keeps the views from calling back into a finished activity.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
  }
}
