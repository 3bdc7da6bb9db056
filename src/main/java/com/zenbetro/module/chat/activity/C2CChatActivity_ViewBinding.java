/*
 * Sets C2CChatActivity's chat panel field to the view with id chat_C2CChatPanel, searching the
 * window's decor view by default, and nulls the field again on unbind.
 */
package com.zenbetro.module.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenbetro.R;
import com.tencent.qcloud.uikit.business.chat.c2c.view.C2CChatPanel;

public class C2CChatActivity_ViewBinding implements Unbinder {
  private C2CChatActivity target;

  @UiThread
  public C2CChatActivity_ViewBinding(C2CChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public C2CChatActivity_ViewBinding(C2CChatActivity target, View source) {
    this.target = target;

    // Fails rather than returning null when the view is absent or of another type.
    target.chatC2CChatPanel = Utils.findRequiredViewAsType(source, R.id.chat_C2CChatPanel, "field 'chatC2CChatPanel'", C2CChatPanel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    C2CChatActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatC2CChatPanel = null;
  }
}
