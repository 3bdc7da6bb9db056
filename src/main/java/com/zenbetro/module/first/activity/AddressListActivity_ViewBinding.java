/*
 * Binds the activity's content_XRecyclerView field, taking views either from the window's decor
 * view or from a given root view; a missing view or one of the wrong type makes the lookup throw.
 * unbind nulls the field and then also clears the target reference, so it works only once.
 */
package com.zenbetro.module.first.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    // Views are looked up in the window's decor view, so the layout must already be set before
    // this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
    this.target = target;

    target.contentXRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_XRecyclerView, "field 'contentXRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentXRecyclerView = null;
  }
}
