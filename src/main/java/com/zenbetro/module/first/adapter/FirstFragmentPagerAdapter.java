/*
 * Supplies one fragment per category to a ViewPager and uses each category name as its page title.
 * The category with id -1 gets a HotChildFragment, and any other category gets a
 * FirstChildFragment built from it.
 */
package com.zenbetro.module.first.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenbetro.module.category.bean.Category;
import com.zenbetro.module.first.fragment.FirstChildFragment;
import com.zenbetro.module.first.fragment.HotChildFragment;

import java.util.List;

public class FirstFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Category> categories;

    public FirstFragmentPagerAdapter(FragmentManager fm, List<Category> data) {
        super(fm);
        categories = data;
    }

    /**
     * A new fragment is created whenever the pager asks; FragmentStatePagerAdapter keeps only
     * saved state for pages it drops.
     */
    @Override
    public Fragment getItem(int position) {
        // 如果id为-1，则视为热销

        return categories.get(position).getId() == -1 ? HotChildFragment.newInstance() :FirstChildFragment.newInstance(categories.get(position));
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}
