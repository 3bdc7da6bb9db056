/*
 * Shows the subcategories of one parent category as swipeable pages with a tab bar, plus a
 * full-screen popup grid for jumping to a page. initData reads the parent id from the intent,
 * builds the popup and asks CategoryApi for the child list. When the list arrives, onValue fills
 * the shared categories list, attaches the pager adapter and tabs, and moves to the page index
 * from the intent. The popup grid adapter is built on that same list. Opening the popup highlights
 * the current page, and picking an item dismisses it and switches the pager.
 */
package com.zenbetro.module.category.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.common.widget.popupwindow.JoslynPopupWindow;
import com.zenbetro.common.widget.titlebar.TitleBar;
import com.zenbetro.factory.model.api.category.CategoryListRspModel;
import com.zenbetro.module.category.adapter.CategoryFragmentPagerAdapter;
import com.zenbetro.module.category.bean.Category;

import java.util.ArrayList;
import java.util.List;

import unnamed.Callbacks;
import unnamed.CategoryAdapter;
import unnamed.CategoryApi;
import unnamed.ToastUtil;

public class CategoryDetailsActivity extends BaseActivity implements View.OnClickListener, CategoryAdapter.OnCategoryClickListener {


    @BindView(R.id.titleBar_TitleBar)
    TitleBar titleBarTitleBar;
    @BindView(R.id.tab_TabLayout)
    TabLayout tabTabLayout;
    @BindView(R.id.more_ImageView)
    ImageView moreImageView;
    @BindView(R.id.content_ViewPager)
    ViewPager contentViewPager;
    @BindView(R.id.line_View)
    View lineView;
    @BindView(R.id.top_LinearLayout)
    LinearLayout topLinearLayout;
    private CategoryFragmentPagerAdapter pagerAdapter;
    /**
     * Intent keys: the title is read in initWidget, while the index and parent id are read in
     * initData.
     */
    public static final String EXTRA_TITLE = "TITLE";
    public static final String EXTRA_INDEX = "INDEX";
    public static final String EXTRA_PARENT_ID = "PARENT_ID";
    private List<Category> categories = new ArrayList<>();
    /**
     * Stays 0 when the intent carries no parent id.
     */
    private int parentId = 0;

    //弹出列表
    private int index;
    /**
     * Created once in initPopupWindow; the null checks in the click handlers guard calls made
     * before then.
     */
    private JoslynPopupWindow popupWindow;
    private CategoryAdapter popupAdapter;
    /**
     * 弹出列表使用的组件
     */
    private GridView gridView;
    private LinearLayout transLinearLayout;

    @Override
    public void initWidget() {
        super.initWidget();
        titleBarTitleBar.setTextCentent(getIntent().getStringExtra(EXTRA_TITLE));
    }

    @Override
    public void initData() {
        super.initData();
        parentId = getIntent().getIntExtra(EXTRA_PARENT_ID, 0);

        CategoryApi.loadCategories(parentId, new Callbacks.ApiCallback<CategoryListRspModel>() {
            @Override
            public void onError(String rspMessage) {
                ToastUtil.show(CategoryDetailsActivity.this, rspMessage);
            }

            @Override
            public void onValue(CategoryListRspModel model) {
                // Skips all view work once the activity is destroyed, since the reply can arrive
                // after the screen closes.
                if (isDestroyed()) return; // the screen has closed
                // Example: three rows give three categories and three tabs, with the top bar
                // shown. Zero rows or null rows give one "全部" page keyed by the parent id itself
                // and hide the top bar.
                if (model.getRows() != null && model.getRows().size() > 0) {
                    for (CategoryListRspModel.RowsBean rowsBean : model.getRows()) {
                        categories.add(new Category(rowsBean.getId(), rowsBean.getName()));
                        topLinearLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    categories.add(new Category(parentId, "全部"));
                    topLinearLayout.setVisibility(View.GONE);
                }
                // The adapter is built only here, so the pager has no pages until the reply
                // arrives. An error reply leaves the pager empty and only shows a toast.
                pagerAdapter = new CategoryFragmentPagerAdapter(getSupportFragmentManager(), categories);
                contentViewPager.setAdapter(pagerAdapter);
                tabTabLayout.setupWithViewPager(contentViewPager);
                // The pager takes the page index only once it has an adapter.
                contentViewPager.setCurrentItem(index);
            }
        });

        // onValue reads this field when it runs, not when the request is sent.
        index = getIntent().getIntExtra(EXTRA_INDEX, 0);

        initPopupWindow();

    }

    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_details;
    }

    @OnClick(R.id.more_ImageView)
    public void onViewClicked() {
        // A tap while the popup is already shown is ignored.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(lineView);
            // Marks the page the pager is on, so the grid shows the current tab as selected.
            popupAdapter.setSelectedPosition(contentViewPager.getCurrentItem());
        }
    }

    /**
     * 初始化弹出列表
     */
    public void initPopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.view_popup_window_category_details, null);
        gridView = popupView.findViewById(R.id.content_GridView);
        transLinearLayout = popupView.findViewById(R.id.trans_LinearLayout);
        // Given the same categories list that onValue fills, with position 0 as the initial
        // selection.
        popupAdapter = new CategoryAdapter(this, categories, 0, this);
        gridView.setAdapter(popupAdapter);
        transLinearLayout.setOnClickListener(this);

        // Full-screen popup. The layer around the grid acts as its dismiss target through onClick.
        popupWindow = new JoslynPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void onItemClick(int position) {
        // One position serves both grid and pager, since both are built on the same list in the
        // same order.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupAdapter.setSelectedPosition(position);
        contentViewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        // Only the layer around the grid registers this listener, so any tap there closes the
        // popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
