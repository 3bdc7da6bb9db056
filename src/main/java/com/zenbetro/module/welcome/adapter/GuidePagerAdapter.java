/*
 * Reuses the preview pager adapter unchanged for the guide, handing it the caller's page views.
 */
package com.zenbetro.module.welcome.adapter;

import android.view.View;

import com.zenbetro.module.first.adapter.PreviewPagerAdapter;

import java.util.List;

/**
 * 引导页：每页一个传入的View
 */
public class GuidePagerAdapter extends PreviewPagerAdapter {

    public GuidePagerAdapter(List<? extends View> views) {
        super(views);
    }
}
