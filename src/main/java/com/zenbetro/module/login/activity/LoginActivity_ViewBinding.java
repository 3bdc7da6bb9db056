/*
 * Connects LoginActivity's annotated fields and click methods to the views in its layout, and
 * disconnects them again. The constructor finds each view by id in a root view, requiring it to
 * exist and to have the expected type, and stores it in the activity's field. It attaches
 * debouncing click listeners that forward to the activity's handler methods. It also keeps the
 * clicked views in its own fields, so unbind can remove those listeners later.
 */
package com.zenbetro.module.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbetro.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View deleteImageViewRef;
  private View sendSmsTextViewRef;
  private View loginTextViewRef;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With only an activity, the window's decor view is used as the root for all the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_EditText, "field 'phoneEditText'", EditText.class);
    // The delete icon is both a field and a click target, so it is found once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.delete_ImageView, "field 'deleteImageView' and method 'onDeleteImageViewClicked'");
    target.deleteImageView = Utils.castView(view, R.id.delete_ImageView, "field 'deleteImageView'", ImageView.class);
    deleteImageViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteImageViewClicked();
      }
    });
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.code_EditText, "field 'codeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendSms_TextView, "field 'sendSmsTextView' and method 'onSendSmsTextViewClicked'");
    target.sendSmsTextView = Utils.castView(view, R.id.sendSms_TextView, "field 'sendSmsTextView'", TextView.class);
    sendSmsTextViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendSmsTextViewClicked();
      }
    });
    // The login button has a click handler but no field, so it is only kept here for unbind.
    view = Utils.findRequiredView(source, R.id.login_TextView, "method 'onLoginTextViewClicked'");
    loginTextViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginTextViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails immediately instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEditText = null;
    target.deleteImageView = null;
    target.codeEditText = null;
    target.sendSmsTextView = null;

    // Removing the listeners means that later clicks no longer call into the activity whose fields
    // were just cleared.
    deleteImageViewRef.setOnClickListener(null);
    deleteImageViewRef = null;
    sendSmsTextViewRef.setOnClickListener(null);
    sendSmsTextViewRef = null;
    loginTextViewRef.setOnClickListener(null);
    loginTextViewRef = null;
  }
}
