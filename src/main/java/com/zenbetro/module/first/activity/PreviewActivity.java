/*
 * Shows the images named in the intent as swipeable, zoomable pages, opening at a given index,
 * with a position counter kept in step with the selected page. initData builds one PhotoView per
 * entry, asks ImageLoader to fill it, hands the views to the pager adapter and moves to the start
 * page. initListener registers the activity for page changes, and the back image finishes the
 * screen.
 */
package com.zenbetro.module.first.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.module.first.adapter.PreviewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

import unnamed.ImageLoader;

public class PreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    public final static String EXTRA_IMAGES = "IMAGES";
    public final static String EXTRA_INDEX = "INDEX";

    @BindView(R.id.content_ViewPager)
    ViewPager contentViewPager;
    @BindView(R.id.page_TextView)
    TextView pageTextView;

    private ArrayList<String> images = new ArrayList<>();
    private List<PhotoView> photoViews = new ArrayList<>();
    private PreviewPagerAdapter pagerAdapter;

    @Override
    public void initData() {
        super.initData();
        // The caller must put EXTRA_IMAGES as an ArrayList<String>; without it, images is null
        // here.
        images = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_IMAGES);
        for (int i = 0; i < images.size(); i++) {
            PhotoView photoView = new PhotoView(PreviewActivity.this);
            ImageLoader.load(PreviewActivity.this,images.get(i),photoView);
            photoViews.add(photoView);
        }
        pagerAdapter = new PreviewPagerAdapter(photoViews);
        contentViewPager.setAdapter(pagerAdapter);
        contentViewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX,0));
        // Called directly so the counter shows the starting page without waiting for a page-change
        // event.
        onPageSelected(contentViewPager.getCurrentItem());
    }

    @Override
    public void initListener() {
        super.initListener();
        contentViewPager.addOnPageChangeListener(this);
    }

    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions start at zero, so the third of five pages reads "3/5".
        pageTextView.setText((position + 1) + "/" + photoViews.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }
}
