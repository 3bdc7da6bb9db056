/*
 * Shows a two-column XRecyclerView grid of goods, fetched page by page from
 * ProductApi.loadRecommendedGoods, with pull-to-refresh and load-more. initView creates the
 * adapter over goodsList, and initListener then registers this activity on that adapter. initData
 * loads page 1 through refreshData. page, hasMore and goodsList are shared by onRefresh,
 * onLoadMore and the request callbacks.
 */
package com.zenbetro.module.center.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.factory.model.api.category.GoodsListRspModel;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.first.adapter.CommonXRecyclerViewAdapter;
import com.zenbetro.module.recommend.adapter.RecommendRecyclerViewAdapter;

import java.util.ArrayList;

import unnamed.Callbacks;
import unnamed.ProductApi;
import unnamed.ToastUtil;

/**
 * 我收藏的商品
 */
public class CollectedGoodsActivity extends BaseActivity implements XRecyclerView.LoadingListener, CommonXRecyclerViewAdapter.OnGoodsItemClickListener, RecommendRecyclerViewAdapter.OnItemClickListener {
    public static final String TAG = "CollectedGoodsActivity";

    @BindView(R.id.content_XRecyclerView)
    XRecyclerView contentXRecyclerView;

    private CommonXRecyclerViewAdapter adapter;

    private ArrayList<GoodsListRspModel.RowsBean> goodsList = new ArrayList<>();

    /**
     * Page counter: 1 after each refresh, raised by onLoadMore and lowered by a failed request.
     */
    private int page = 1;
    /**
     * Set false when a response has no rows. onLoadMore then makes no request until a refresh sets
     * it true again.
     */
    private boolean hasMore = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_goods;
    }

    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        contentXRecyclerView = findViewById(R.id.content_XRecyclerView);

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
        // Copied so the callbacks can tell whether a refresh or a later load-more has moved page
        // since this request was sent.
        final int requested = page;
        ProductApi.loadRecommendedGoods(page, new Callbacks.ApiCallback<GoodsListRspModel>() {
            @Override
            public void onError(String msg) {
                if (isDestroyed()) return; // the screen has closed
                // Example: page 3 fails while page is still 3, so page drops to 2. If a refresh
                // had already reset page to 1, 3 differs from 1 and page is left alone.
                ToastUtil.show(CollectedGoodsActivity.this, msg);
                // The next load-more asks for the failed page again.
                if (requested == page) page--;
                contentXRecyclerView.reset();
            }

            @Override
            public void onValue(GoodsListRspModel data) {
                // A page asked for before a refresh, or answered after the screen has closed, is dropped.
                if (requested > page || isDestroyed()) return;
                // A null or empty rows list marks the end of the data. A late answer for an older
                // page, such as page 2 arriving after page 3 was requested, is still appended.
                boolean added = (data.getRows() != null) && (data.getRows().size() > 0);
                if (added) {
                    goodsList.addAll(data.getRows());
                } else {
                    hasMore = false;
                }
                adapter.notifyDataSetChanged();
                // Kept responses and errors both end with reset, so the refresh or load-more
                // indicator stops. Dropped responses skip it.
                contentXRecyclerView.reset();
            }
        });
    }

    private void refreshData() {
        page = 1;
        hasMore = true;
        // Cleared before the request so page 1's rows start an empty list.
        goodsList.clear();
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
        // With hasMore false, only a notice is shown and the indicator reset.
        if (hasMore) {
            // The page counts requested pages; onError steps it back.
            page++;
            requestGoodsList();
        } else {
            ToastUtil.show(this, "暂无更多数据！");
            contentXRecyclerView.reset();
        }
    }

    @Override
    public void onItemClick(int position) {
        // 跳转到详情页
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        // position indexes goodsList directly, so it must be below goodsList.size().
        intent.putExtra("ID", goodsList.get(position).getId());
        startActivity(intent);
    }
}
