/*
 * Builds the home screen's tabs from the index data returned by HomeApi. A fixed first tab with id
 * -1 is followed by one tab per server category, and the list is handed to a pager adapter whose
 * pages sit behind a TabLayout. Views come from @BindView fields, so each callback first checks
 * that the ViewPager is still bound.
 */
package com.zenbetro.module.first.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.zenbetro.R;
import com.zenbetro.base.fragment.BaseFragment;
import com.zenbetro.factory.model.api.main.IndexRspModel;
import com.zenbetro.module.category.bean.Category;
import com.zenbetro.module.first.adapter.FirstFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.Callbacks;
import unnamed.HomeApi;
import unnamed.ToastUtil;

/**
 * 首页页面
 */

public class FirstFragment extends BaseFragment {

    public static final String TAG = "FirstFragment";

    @BindView(R.id.tab_TabLayout) TabLayout tabTabLayout;
    @BindView(R.id.content_ViewPager) ViewPager contentViewPager;

    private FirstFragmentPagerAdapter pagerAdapter;

    private List<Category> categories = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_first;
    }

    @Override
    public void initData() {
        super.initData();

        // Asks for page 1 of the index; only its category list is used here.
        HomeApi.loadIndex(1, new Callbacks.ApiCallback<IndexRspModel>() {
            @Override
            public void onError(String message) {
                if (contentViewPager == null) return; // the view is gone
                ToastUtil.show(getActivity(), message);
            }

            @Override
            public void onValue(IndexRspModel model) {
                if (contentViewPager == null) return; // the view is gone
                // Clearing first keeps a repeated load from adding every category twice.
                categories.clear();
                // This fixed entry with id -1 always leads, ahead of the server's categories.
                categories.add(new Category(-1, "热门"));

                for (IndexRspModel.CategoryBean category : model.getCategory()) {
                    categories.add(new Category(category.getId(), category.getName()));
                }

                // A new adapter is built on each response; the child fragment manager nests the
                // pages inside this fragment.
                pagerAdapter = new FirstFragmentPagerAdapter(getChildFragmentManager(), categories);
                contentViewPager.setAdapter(pagerAdapter);
                // false tells the TabLayout not to rebuild its tabs by itself when the adapter's
                // data changes.
                tabTabLayout.setupWithViewPager(contentViewPager, false);
                // Makes the indicator match the tab's content width rather than the whole tab.
                tabTabLayout.setTabIndicatorFullWidth(false);
            }
        });
    }

}
