/*
 * Shows the payment-success screen: a header with two buttons above a two-column list of
 * recommended goods, loaded page by page from ProductApi. refreshGoodsList resets the paging and
 * clears the list, onLoadMore moves to the next page, and requestGoodsList fetches the current
 * page and appends its rows. page, hasMore and goodsList are shared between these methods and the
 * async callbacks. A header button opens home or order details and closes this screen, and tapping
 * an item opens its goods details.
 */
package com.zenbetro.module.first.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.factory.model.api.category.GoodsListRspModel;
import com.zenbetro.module.center.activity.OrderDetailsActivity;
import com.zenbetro.module.first.adapter.CommonXRecyclerViewAdapter;
import com.zenbetro.module.main.activity.MainActivity;

import java.util.ArrayList;

import unnamed.Callbacks;
import unnamed.ProductApi;
import unnamed.ToastUtil;

/**
 * 支付成功页
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener,
        CommonXRecyclerViewAdapter.OnGoodsItemClickListener {

    /**
     * Read in initData; the value is passed on to OrderDetailsActivity under the same key text
     * "ORDER_ID".
     */
    public static final String EXTRA_ORDER_ID = "ORDER_ID";

    @BindView(R.id.content_XRecyclerView)
    XRecyclerView contentXRecyclerView;

    /**
     * These live in the header view, not the activity layout, so they are found on headerView in
     * initViews and are null until then; bindListeners relies on that.
     */
    private TextView toHomeTextView;  //返回首页
    private TextView orderDetailsTextView;  //查看订单


    private String orderId; //订单id

    private CommonXRecyclerViewAdapter adapter;
    private ArrayList<GoodsListRspModel.RowsBean> goodsList = new ArrayList<>();

    /**
     * page is the last page requested and starts at 1. hasMore turns false once a page arrives
     * with no rows and stays false until a refresh.
     */
    private int page = 1;
    private boolean hasMore = true;

    /**
     * 左侧点击
     */
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void initViews() {
        super.initViews();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        contentXRecyclerView.setLayoutManager(gridLayoutManager);
        contentXRecyclerView.setRefreshProgressStyle(22);
        contentXRecyclerView.setLoadingMoreProgressStyle(7);
        contentXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // Inflated against the content view only to get layout params, with attachToRoot false,
        // because addHeaderView places it in the list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_pay_success_header,
                findViewById(android.R.id.content), false);

        toHomeTextView = headerView.findViewById(R.id.toHome_TextView);
        orderDetailsTextView = headerView.findViewById(R.id.orderDetails_TextView);

        contentXRecyclerView.addHeaderView(headerView);

        adapter = new CommonXRecyclerViewAdapter(goodsList);
        contentXRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();

        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);

        refreshGoodsList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        toHomeTextView.setOnClickListener(this);
        orderDetailsTextView.setOnClickListener(this);
        contentXRecyclerView.setLoadingListener(this);
        adapter.setOnGoodsItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void onClick(View v) {
        // finish() runs after every click, so this screen closes once either header screen has
        // been started.
        switch (v.getId()) {
            case R.id.toHome_TextView:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.orderDetails_TextView:
                Intent intent = new Intent(this, OrderDetailsActivity.class);
                intent.putExtra("ORDER_ID", orderId);
                startActivity(intent);
                break;
        }

        finish();
    }

    /**
     * Requests the current page and appends its rows to goodsList. Both callbacks end with the
     * list's reset(), but for an answer that is dropped.
     */
    private void requestGoodsList() {
        // The page number is captured so the callbacks can tell whether page has moved since this
        // request was sent.
        final int requested = page;
        ProductApi.loadRecommendedGoods(page, new Callbacks.ApiCallback<GoodsListRspModel>() {
            // For example, if page 3 fails, page drops to 2 and the next onLoadMore raises it back
            // to 3. If a refresh set page to 1 in the meantime, requested 3 does not equal 1 and
            // page is left alone.
            @Override
            public void onError(String errMsg) {
                if (isDestroyed()) return; // the screen has closed
                ToastUtil.show(PaySuccessActivity.this, errMsg);
                // The next load-more asks for the failed page again.
                if (requested == page) page--;
                // reset() stops the list's refresh and load-more indicators.
                contentXRecyclerView.reset();
            }

            // For example, page 3 is requested, then a pull-to-refresh sets page back to 1; the
            // late answer for 3 fails requested > page, while an answer for page 1 still passes.
            @Override
            public void onValue(GoodsListRspModel rspModel) {
                // A page asked for before a refresh, or answered after the screen has closed, is dropped.
                if (requested > page || isDestroyed()) return;
                // A null or empty rows list marks the end. The list keeps the pages it already
                // has, and later load-more calls only show a toast.
                if (rspModel.getRows() != null && rspModel.getRows().size() > 0) {
                    goodsList.addAll(rspModel.getRows());
                } else {
                    hasMore = false;
                }

                adapter.notifyDataSetChanged();
                contentXRecyclerView.reset();
            }
        });
    }

    /**
     * The list is cleared and the adapter notified before the request, so old rows disappear at
     * once while page 1 loads.
     */
    private void refreshGoodsList() {
        page = 1;
        hasMore = true;

        goodsList.clear();
        adapter.notifyDataSetChanged();

        requestGoodsList();
    }

    @Override
    public void onRefresh() {
        refreshGoodsList();
    }

    @Override
    public void onLoadMore() {
        // With hasMore false no request is made, but reset() is still called as in the request
        // callbacks.
        if (hasMore) {
            page++;
            requestGoodsList();
        } else {
            ToastUtil.show(this, "暂无更多数据！");
            contentXRecyclerView.reset();
        }
    }

    @Override
    public void onItemClick(int pos) {
        Intent intent = new Intent(PaySuccessActivity.this, GoodsDetailsActivity.class);
        // pos is used directly as an index into goodsList, and the goods id is sent under the key
        // "ID".
        intent.putExtra("ID", goodsList.get(pos).getId());
        startActivity(intent);
    }
}
