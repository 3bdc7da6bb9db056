/*
 * Supplies a tabbed pager with one CategoryDetailsFragment per Category in the list it is given,
 * and titles each tab with that category's name. The list is held by reference, so the page count
 * and titles follow whatever it holds when the pager next asks.
 */
package com.zenbetro.module.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenbetro.module.category.bean.Category;
import com.zenbetro.module.category.fragment.CategoryDetailsFragment;

import java.util.List;

// 分类页面Fragment的适配器
public class CategoryFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Category> categories;

    public CategoryFragmentPagerAdapter(FragmentManager supportFragmentManager, List<Category> categories) {
        super(supportFragmentManager);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment from the category at this position.
        return CategoryDetailsFragment.newInstance(categories.get(position));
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
