/*
 * Sets ChatActivity's session panel field to the view with id session_SessionPanel, searching the
 * window's decor view by default, and nulls the field again on unbind.
 */
package com.zenbetro.module.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenbetro.R;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // Fails rather than returning null when the view is absent or of another type.
    target.sessionSessionPanel = Utils.findRequiredViewAsType(source, R.id.session_SessionPanel, "field 'sessionSessionPanel'", SessionPanel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sessionSessionPanel = null;
  }
}
