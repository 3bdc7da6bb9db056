/*
 * Lists goods in a two-column XRecyclerView grid, fetched page by page from
 * ProductApi.loadRecommendedGoods, with pull-to-refresh and load-more. initView creates the
 * adapter over goodsList. initListener registers this activity for loading and item clicks, and
 * initData loads page 1 through refreshData. The paging fields are read and written by onRefresh,
 * onLoadMore and both request callbacks.
 */
package com.zenbetro.module.center.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.factory.model.api.category.GoodsListRspModel;
import com.zenbetro.module.center.adapter.CollectedShopXRecyclerViewAdapter;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.first.adapter.CommonXRecyclerViewAdapter;
import com.zenbetro.module.recommend.adapter.RecommendRecyclerViewAdapter;

import java.util.ArrayList;

import unnamed.Callbacks;
import unnamed.ProductApi;
import unnamed.ToastUtil;

/**
 * 我收藏的店铺
 */
public class CollectedShopActivity extends BaseActivity implements XRecyclerView.LoadingListener, CommonXRecyclerViewAdapter.OnGoodsItemClickListener, RecommendRecyclerViewAdapter.OnItemClickListener {
    public static final String TAG = "CollectedShopActivity";

    CollectedShopXRecyclerViewAdapter shopAdapter;

    @BindView(R.id.content_XRecyclerView)
    XRecyclerView contentXRecyclerView;

    private CommonXRecyclerViewAdapter adapter;

    private ArrayList<GoodsListRspModel.RowsBean> goodsList = new ArrayList<>();

    /**
     * Page counter: 1 after a refresh, raised by onLoadMore and lowered by a failed request.
     */
    private int page = 1;
    /**
     * Cleared when a response has no rows, which turns onLoadMore into a notice without a request.
     */
    private boolean hasMore = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_shop;
    }

    @Override
    public void initView() {
        super.initView();
        contentXRecyclerView = findViewById(R.id.content_XRecyclerView);

        // 设置布局管理器
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        contentXRecyclerView.setLayoutManager(manager);

        // 设置刷新下拉划动的样式
        contentXRecyclerView.setRefreshProgressStyle(22);
        // 设置刷新内容的样式
        contentXRecyclerView.setLoadingMoreProgressStyle(7);
        //设置下拉刷新箭头
        contentXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        adapter = new CommonXRecyclerViewAdapter(goodsList);
        contentXRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        contentXRecyclerView.setLoadingListener(this);
        adapter.setOnGoodsItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        refreshData();
    }

    private void requestGoodsList() {
        // The page number is copied so the callbacks can compare it with page after a refresh or
        // later load-more has changed it.
        final int requested = page;
        ProductApi.loadRecommendedGoods(page, new Callbacks.ApiCallback<GoodsListRspModel>() {
            @Override
            public void onError(String msg) {
                if (isDestroyed()) return; // the screen has closed
                // Example: page 2 fails while page is still 2, so page returns to 1. Had a refresh
                // already set page to 1, 2 differs from 1 and the refreshed counter is kept.
                ToastUtil.show(CollectedShopActivity.this, msg);
                // The next load-more asks for the failed page again.
                if (requested == page) page--;
                contentXRecyclerView.reset();
            }

            @Override
            public void onValue(GoodsListRspModel data) {
                // A page asked for before a refresh, or answered after the screen has closed, is dropped.
                if (requested > page || isDestroyed()) return;
                // Example: a load-more for page 4 is answered after a refresh set page to 1; since
                // 4 > 1, the rows are not appended. A late answer for an older page, with
                // requested below page, is appended.
                boolean added = (data.getRows() != null) && (data.getRows().size() > 0);
                if (added) {
                    goodsList.addAll(data.getRows());
                } else {
                    hasMore = false;
                }
                adapter.notifyDataSetChanged();
                // Kept responses and errors both end with reset, so the XRecyclerView indicators
                // stop.
                contentXRecyclerView.reset();
            }
        });
    }

    private void refreshData() {
        page = 1;
        hasMore = true;
        goodsList.clear();
        // Clearing before the request means page 1's rows start an empty list rather than
        // following the old rows.
        adapter.notifyDataSetChanged();
        requestGoodsList();
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        refreshData();
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        if (hasMore) {
            // The increment happens before the request; onError steps it back if the request fails.
            page++;
            requestGoodsList();
        } else {
            // No request is made here, so hasMore stays false until onRefresh.
            ToastUtil.show(this, "暂无更多数据！");
            contentXRecyclerView.reset();
        }
    }

    @Override
    public void onItemClick(int position) {
        // 跳转到详情页
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        // position must be a valid index into goodsList.
        intent.putExtra("ID", goodsList.get(position).getId());
        startActivity(intent);
    }
}
