/*
 * Shows a product's comments as a paged list with pull-to-refresh and load-more, starting from
 * page 1 once loadData has read the product id. page, hasMore and rows are shared between the list
 * callbacks and the asynchronous responses. Each request remembers the page it asked for, so
 * answers that arrive after a refresh, or after the screen has closed, are ignored.
 */
package com.zenbetro.module.first.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.factory.model.api.first.CommentListRspModel;
import com.zenbetro.module.first.adapter.CommentListXRecyclerViewAdapter;

import java.util.ArrayList;

import unnamed.Callbacks;
import unnamed.ProductApi;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class CommentListActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.content_XRecyclerView)
    XRecyclerView contentXRecyclerView;

    public static final String EXTRA_PRODUCT_ID = "PRODUCT_ID";

    private ArrayList<CommentListRspModel.RowsBean> rows = new ArrayList<>();
    private TextView countTextView;

    private CommentListXRecyclerViewAdapter adapter;

    private int productId;
    /**
     * page is the last page requested; onLoadMore increments it before asking, and a failed
     * request rolls it back.
     */
    private int page = 1;
    private boolean hasMore = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void initViews() {
        super.initViews();
        contentXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentXRecyclerView.setRefreshProgressStyle(22);
        contentXRecyclerView.setLoadingMoreProgressStyle(7);
        contentXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The header is inflated without a parent and holds the total count, which only the first
        // page's response fills in.
        View header = LayoutInflater.from(this).inflate(R.layout.view_comment_list_header, null);
        countTextView = header.findViewById(R.id.count_TextView);
        contentXRecyclerView.addHeaderView(header);


        adapter = new CommentListXRecyclerViewAdapter(this, rows);
        contentXRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        contentXRecyclerView.setLoadingListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        // -1 means the extra was missing, and then no request is made.
        productId = getIntent().getIntExtra(EXTRA_PRODUCT_ID, -1);
        if (productId == -1) {
            ToastUtil.show(CommentListActivity.this, "无效的商品");
            finish();
            return;
        }
        reloadComments();
    }

    private void loadComments() {
        // Captures the page at call time; for example, if page 3 is requested and a refresh then
        // resets page to 1, the late answer has 3 > 1 and is discarded.
        final int requested = page;
        ProductApi.loadComments(UserSession.getToken(), productId, page, new Callbacks.ApiCallback<CommentListRspModel>() {
            @Override
            public void onError(String errorMsg) {
                if (isDestroyed()) return; // the screen has closed
                ToastUtil.show(CommentListActivity.this, errorMsg);
                // The next load-more asks for the failed page again.
                if (requested == page) page--;
                // Stops the refresh or load-more indicator even when the request fails.
                contentXRecyclerView.reset();
            }

            @Override
            public void onValue(CommentListRspModel commentListRspModel) {
                // A page asked for before a refresh, or answered after the screen has closed, is dropped.
                if (requested > page || isDestroyed()) return;
                if (page == 1) {
                    // For example, a total of 12 shows "评论（12）".
                    countTextView.setText("评论（" + commentListRspModel.getTotal() + "）");
                }
                if (commentListRspModel.getRows() == null || commentListRspModel.getRows().size() <= 0) {
                    // An empty page ends paging: later load-more gestures show a toast instead of
                    // sending a request.
                    hasMore = false;
                } else {
                    rows.addAll(commentListRspModel.getRows());
                }
                adapter.notifyDataSetChanged();
                contentXRecyclerView.reset();
            }
        });
    }

    private void reloadComments() {
        // State is reset and the list is emptied before the request, so old rows vanish at once
        // and a late page from before is rejected.
        page = 1;
        hasMore = true;
        rows.clear();
        adapter.notifyDataSetChanged();
        loadComments();
    }

    @Override
    public void onRefresh() {
        reloadComments();
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            // Advances first, so loadComments asks for the next page.
            page++;
            loadComments();
        } else {
            ToastUtil.show(CommentListActivity.this, "暂无更多数据！");
            contentXRecyclerView.reset();
        }
    }

}
