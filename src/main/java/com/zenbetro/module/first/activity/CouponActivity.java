/*
 * Lists the user's coupons for a product and returns the one tapped to the caller, then closes.
 * The price and product id come from the intent; the price goes to the adapter and the product id
 * goes into the request. A refresh clears the adapter and fetches everything in one request, since
 * load-more is turned off.
 */
package com.zenbetro.module.first.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.factory.model.api.center.CouponListRspModel;
import com.zenbetro.module.first.adapter.CouponListXRecyclerViewAdapter;

import java.util.ArrayList;

import unnamed.Callbacks;
import unnamed.ToastUtil;
import unnamed.UserApi;
import unnamed.UserSession;

public class CouponActivity extends BaseActivity implements XRecyclerView.LoadingListener, CouponListXRecyclerViewAdapter.OnCouponSelectListener {

    private float price;

    @BindView(R.id.content_XRecyclerView)
    XRecyclerView contentXRecyclerView;

    private ArrayList<CouponListRspModel.ListBean> coupons = new ArrayList<>();
    private CouponListXRecyclerViewAdapter adapter;

    public static final String EXTRA_PRICE = "PRICE";
    public static final String EXTRA_PRODUCT_ID = "PRODUCT_ID";

    private int productId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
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
        // Only a single request is ever made, so paging through load-more is disabled.
        contentXRecyclerView.setLoadingMoreEnabled(false);

        price = getIntent().getFloatExtra(EXTRA_PRICE,0);
        productId = getIntent().getIntExtra(EXTRA_PRODUCT_ID,0);
        adapter = new CouponListXRecyclerViewAdapter(coupons, price);
        contentXRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        contentXRecyclerView.setLoadingListener(this);
        adapter.setOnCouponSelectListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        onRefresh();
    }

    private void loadCoupons() {
        // Fetches in a single call with fixed arguments; the product id read in initViews is the
        // only value taken from the intent.
        UserApi.loadUserCoupons(UserSession.getToken(), "1", 1, 500, productId, new Callbacks.ApiCallback<CouponListRspModel>() {
            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(CouponActivity.this,errorMsg);
                contentXRecyclerView.reset();
            }

            @Override
            public void onValue(CouponListRspModel couponListRspModel) {
                // Stops the spinner first; an empty or missing list adds nothing, which leaves the
                // list empty after a refresh.
                contentXRecyclerView.reset();
                if (couponListRspModel.getList() != null && couponListRspModel.getList().size() > 0) {
                    adapter.addCoupons(couponListRspModel.getList());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing before the fetch keeps a refresh from showing coupons twice.
        adapter.clearCoupons();
        loadCoupons();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onCouponSelected(int position) {
        adapter.setSelectedPosition(position);
        Intent intent = new Intent();
        // position indexes the coupons list, and the chosen item goes back under "COUPON" with
        // result code 2000 before the screen closes.
        intent.putExtra("COUPON", coupons.get(position));
        setResult(2000, intent);
        finish();
    }
}
