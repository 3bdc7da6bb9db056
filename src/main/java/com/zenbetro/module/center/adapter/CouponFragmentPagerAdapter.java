/*
 * Pages a tab view with one MyCouponListFragment per entry in titles: the page count, each page
 * title and the argument passed to each fragment all come from the same list index.
 */
package com.zenbetro.module.center.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenbetro.module.center.fragment.MyCouponListFragment;

import java.util.List;

/**
 * 优惠券FragmentPagerAdapter
 */
public class CouponFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles; // tab标题

    /**
     * 构造方法
     *
     */
    public CouponFragmentPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    /**
     * 返回fragment对象
     * @param position
     * @return
     */
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // each call builds a new fragment from that tab's title.
        return MyCouponListFragment.newInstance(titles.get(position));
    }

    /**
     * 滑动的view个数
     * @return
     */
    @Override
    public int getCount() {
        return titles.size(); // 返回titles的size
    }

    /**
     * 页面标题
     * @param position
     * @return
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
