/*
 * Shows the activity_about_us layout, and onClickLeft closes the screen by calling finish.
 */
package com.zenbetro.module.center.activity;

import android.view.View;

import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    public void onClickLeft(View view) {
        finish();
    }
}
