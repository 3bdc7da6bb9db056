/*
 * Shows a swipeable guide of three full-page images and, on the last page, a go text view that
 * opens MainActivity and closes the guide. initView inflates one view_guide_pager page per
 * drawable into pageViews and hands the list to GuidePagerAdapter. initListener then registers the
 * activity for page changes, so onPageSelected can show or hide the go view.
 */
package com.zenbetro.module.welcome.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.module.main.activity.MainActivity;
import com.zenbetro.module.welcome.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.img_ViewPager)
    ViewPager imgViewPager;
    @BindView(R.id.go_TextView)
    TextView goTextView;
    private GuidePagerAdapter pagerAdapter;
    /**
     * Array order is page order. The position 2 tested in onPageSelected is the index of this
     * array's last entry, so the two must stay in step.
     */
    private int[] guideImages = {
            R.drawable.guide_01,
            R.drawable.guide_02,
            R.drawable.guide_03,
    };
    private List<View> pageViews = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        super.initView();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        for (int guideImage : guideImages) {
            // Inflated without a parent, because the pager adds each page itself.
            View pageView = layoutInflater.inflate(R.layout.view_guide_pager, null);
            ImageView contentImageView = pageView.findViewById(R.id.content_ImageView);
            contentImageView.setImageResource(guideImage);
            pageViews.add(pageView);
        }
        pagerAdapter = new GuidePagerAdapter(pageViews);
        imgViewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // 注册 ViewPage 切换监听
        imgViewPager.addOnPageChangeListener(this);
    }

    @OnClick(R.id.go_TextView)
    public void onViewClicked() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing the guide keeps Back from returning to it once MainActivity is open.
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With three pages, only the third (index 2) shows the go view. INVISIBLE keeps its space
        // in the layout, so the pages do not shift.
        if (position == 2) {
            goTextView.setVisibility(View.VISIBLE);
        } else {
            goTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
