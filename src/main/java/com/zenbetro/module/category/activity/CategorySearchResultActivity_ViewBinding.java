/*
 * Connects the search result activity's layout views to its fields by id and routes back-button
 * taps to onViewClicked. The one-argument constructor searches the window's decor view. unbind
 * nulls every bound field and detaches the click listener, and a second unbind call throws.
 */
package com.zenbetro.module.category.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;

public class CategorySearchResultActivity_ViewBinding implements Unbinder {
  private CategorySearchResultActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View backView;

  @UiThread
  public CategorySearchResultActivity_ViewBinding(CategorySearchResultActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategorySearchResultActivity_ViewBinding(final CategorySearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source. The description string names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous click has
    // been dispatched, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    // Each lookup fails with an exception if the view is missing or is not of the stated class.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_EditText, "field 'searchEditText'", EditText.class);
    target.defaultTextView = Utils.findRequiredViewAsType(source, R.id.default_TextView, "field 'defaultTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.count_TextView, "field 'countTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_TextView, "field 'priceTextView'", TextView.class);
    target.priceFrameLayout = Utils.findRequiredViewAsType(source, R.id.price_FrameLayout, "field 'priceFrameLayout'", FrameLayout.class);
    target.filtrateTextView = Utils.findRequiredViewAsType(source, R.id.filtrate_TextView, "field 'filtrateTextView'", TextView.class);
    target.filtrateFrameLayout = Utils.findRequiredViewAsType(source, R.id.filtrate_FrameLayout, "field 'filtrateFrameLayout'", FrameLayout.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_View, "field 'lineView'");
    target.contentXRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_XRecyclerView, "field 'contentXRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySearchResultActivity target = this.target;
    // The cleared target marks a finished unbind, so a repeat call fails here instead of touching
    // null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.searchEditText = null;
    target.defaultTextView = null;
    target.countTextView = null;
    target.priceTextView = null;
    target.priceFrameLayout = null;
    target.filtrateTextView = null;
    target.filtrateFrameLayout = null;
    target.lineView = null;
    target.contentXRecyclerView = null;

    // Detaching the listener removes the anonymous listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
