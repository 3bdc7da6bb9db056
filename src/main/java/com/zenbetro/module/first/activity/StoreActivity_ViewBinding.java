/*
 * Fills StoreActivity's nine view fields from its layout and attaches debouncing click listeners
 * that call onCollectionTextViewClicked and onServiceTextViewClicked. The list and sort tabs get
 * no listeners here; StoreActivity's initListener sets those itself. The collection and service
 * views are each looked up once, cast into their fields and also kept here. That lets unbind
 * remove their listeners after nulling all nine fields. Each binding can be unbound once.
 */
package com.zenbetro.module.first.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;
import com.zenbetro.common.widget.titlebar.TitleBar;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  private View collectionView;
  private View serviceView;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    // The decor view holds the whole window, so every bound id is searched from there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(final StoreActivity target, View source) {
    this.target = target;

    View view;
    target.contentXRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_XRecyclerView, "field 'contentXRecyclerView'", XRecyclerView.class);
    target.defaultTextView = Utils.findRequiredViewAsType(source, R.id.default_TextView, "field 'defaultTextView'", TextView.class);
    target.newTextView = Utils.findRequiredViewAsType(source, R.id.new_TextView, "field 'newTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.count_TextView, "field 'countTextView'", TextView.class);
    target.priceFrameLayout = Utils.findRequiredViewAsType(source, R.id.price_FrameLayout, "field 'priceFrameLayout'", FrameLayout.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_TextView, "field 'priceTextView'", TextView.class);
    target.titleBarTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar_TitleBar, "field 'titleBarTitleBar'", TitleBar.class);
    // findRequiredView throws when the id is absent; the description names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.collection_TextView, "field 'collectionTextView' and method 'onCollectionTextViewClicked'");
    // castView throws if the found view is not a TextView.
    target.collectionTextView = Utils.castView(view, R.id.collection_TextView, "field 'collectionTextView'", TextView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectionTextViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_TextView, "field 'serviceTextView' and method 'onServiceTextViewClicked'");
    target.serviceTextView = Utils.castView(view, R.id.service_TextView, "field 'serviceTextView'", TextView.class);
    serviceView = view;
    // Same pattern as the collection view: one lookup serves the field, the listener and the kept
    // reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceTextViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    // target is nulled just below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentXRecyclerView = null;
    target.defaultTextView = null;
    target.newTextView = null;
    target.countTextView = null;
    target.priceFrameLayout = null;
    target.priceTextView = null;
    target.titleBarTitleBar = null;
    target.collectionTextView = null;
    target.serviceTextView = null;

    // Clearing the listeners drops their hold on the activity, which each captured through the
    // final target parameter.
    collectionView.setOnClickListener(null);
    collectionView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
