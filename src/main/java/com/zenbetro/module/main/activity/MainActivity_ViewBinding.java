/*
 * Finds MainActivity's first tab button and tab radio group by id in a root view, requiring each
 * to exist with the expected type, and stores them in the activity's fields. unbind clears both
 * fields.
 */
package com.zenbetro.module.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenbetro.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With only an activity, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.firstRadioButton = Utils.findRequiredViewAsType(source, R.id.first_RadioButton, "field 'firstRadioButton'", RadioButton.class);
    target.navigationRadioGroup = Utils.findRequiredViewAsType(source, R.id.navigation_RadioGroup, "field 'navigationRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstRadioButton = null;
    target.navigationRadioGroup = null;
  }
}
