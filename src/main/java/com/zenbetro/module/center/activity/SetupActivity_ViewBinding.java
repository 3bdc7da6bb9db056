/*
 * Binds SetupActivity's logout and clear text views. It routes clicks on those two and on the
 * about view to their handler methods, all through ButterKnife's debouncing listener. The three
 * views are kept here so unbind can remove their listeners, and unbind also nulls the two activity
 * fields.
 */
package com.zenbetro.module.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbetro.R;

public class SetupActivity_ViewBinding implements Unbinder {
  private SetupActivity activity;

  private View loginOutView;

  private View clearView;

  private View aboutView;

  @UiThread
  public SetupActivity_ViewBinding(SetupActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SetupActivity_ViewBinding(final SetupActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.loginOut_TextView, "field 'loginOutTextView' and method 'onLoginOutTextViewClicked'");
    activity.loginOutTextView = Utils.castView(view, R.id.loginOut_TextView, "field 'loginOutTextView'", TextView.class);
    loginOutView = view;
    // ButterKnife's debouncing listener ignores a repeated click that comes right after another,
    // then calls the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onLoginOutTextViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_TextView, "field 'clearTextView' and method 'onClearTextViewClicked'");
    activity.clearTextView = Utils.castView(view, R.id.clear_TextView, "field 'clearTextView'", TextView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClearTextViewClicked();
      }
    });
    // The about view has no field in the activity; only its click is bound, and aboutView keeps it
    // for unbind.
    view = Utils.findRequiredView(source, R.id.about_TextView, "method 'onAboutTextViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onAboutTextViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupActivity activity = this.activity;
    // Nulling activity first makes a second unbind throw.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.loginOutTextView = null;
    activity.clearTextView = null;

    // Listeners are removed so the views no longer hold the handlers, which capture the activity.
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
