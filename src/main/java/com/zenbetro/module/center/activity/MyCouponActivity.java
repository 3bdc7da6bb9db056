/*
 * Shows the user's coupons in three tabs (unused, used, and expired or void), backed by
 * CouponFragmentPagerAdapter in a ViewPager linked to a TabLayout. initData builds the titles,
 * then the adapter, then the link, so setupWithViewPager creates tabs from the adapter set just
 * before it.
 */
package com.zenbetro.module.center.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.module.center.adapter.CouponFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActivity {

    @BindView(R.id.tab_TabLayout)
    TabLayout tabTabLayout;
    @BindView(R.id.content_ViewPager)
    ViewPager contentViewPager;

    private CouponFragmentPagerAdapter pagerAdapter;
    private List<String> tabTitles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Title order fixes tab order: index 0 is 未使用, 1 is 已使用, 2 is 已过期/失效.
        tabTitles.add("未使用");
        tabTitles.add("已使用");
        tabTitles.add("已过期/失效");
        // 初始化适配器
        pagerAdapter = new CouponFragmentPagerAdapter(getSupportFragmentManager(), tabTitles);
        // 设置适配器
        contentViewPager.setAdapter(pagerAdapter);
        // 和ViewPager进行绑定到一起
        tabTabLayout.setupWithViewPager(contentViewPager);
        // 设置指示器左右不贴边
        tabTabLayout.setTabIndicatorFullWidth(false);
    }

}
