/*
 * Shows one list of the user's coupons, with the status code chosen from the tab text passed to
 * newInstance. onCreateView reads that text, builds the list and adapter, and registers for
 * pull-to-refresh. Data first arrives when BasePageFragment calls fetchData, which runs the same
 * path as a pull-to-refresh. Each refresh clears the adapter and asks UserApi for page 1 with up
 * to 500 coupons, so a single request fills the whole list.
 */
package com.zenbetro.module.center.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;
import com.zenbetro.base.fragment.BasePageFragment;
import com.zenbetro.factory.model.api.center.MyCouponListRspModel;
import com.zenbetro.module.center.adapter.MyCouponListXRecyclerViewAdapter;

import java.util.ArrayList;

import unnamed.Callbacks;
import unnamed.ToastUtil;
import unnamed.UserApi;
import unnamed.UserSession;

public class MyCouponListFragment extends BasePageFragment implements XRecyclerView.LoadingListener {

    private XRecyclerView recyclerView;
    private MyCouponListXRecyclerViewAdapter couponAdapter;
    private ArrayList<MyCouponListRspModel.ListBean> coupons = new ArrayList<>();

    // 1未使用，2已使用，3已过期/失效
    private String status = "1";

    /**
     * The text must equal one of the two labels checked in initViews to select status 2 or 3. Any
     * other text keeps status 1.
     */
    public static MyCouponListFragment newInstance(String text) {
        MyCouponListFragment fragment = new MyCouponListFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child1, container, false);

        // Arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        Bundle bundle = getArguments();
        String textArg = bundle.getString("text");

        initViews(view, textArg);
        initListeners();

        return view;
    }

    private void initViews(View root, String text) {
        recyclerView = root.findViewById(R.id.content_XRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //设置刷新样式
        recyclerView.setRefreshProgressStyle(22);
        //设置加载更多样式
        recyclerView.setLoadingMoreProgressStyle(7);
        //设置下拉箭头样式
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // With load-more off, the list holds only what the single page-1 request returns, and
        // onLoadMore stays empty.
        recyclerView.setLoadingMoreEnabled(false);

        if ("已使用".equals(text)) {
            status = "2";
        } else if ("已过期/失效".equals(text)) {
            status = "3";
        }

        // status is fixed before the adapter is built, so the adapter receives the value chosen
        // from the text.
        couponAdapter = new MyCouponListXRecyclerViewAdapter(coupons, status);
        recyclerView.setAdapter(couponAdapter);
    }

    private void initListeners() {
        recyclerView.setLoadingListener(this);
    }

    @Override
    public void fetchData() {
        onRefresh();
    }

    private void loadCoupons() {
        // Uses the current session token, page 1 and a page size of 500.
        UserApi.loadCoupons(UserSession.getToken(), status, 1, 500, new Callbacks.ApiCallback<MyCouponListRspModel>() {
            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(getActivity(), errorMsg);
                recyclerView.reset();
            }

            @Override
            public void onValue(MyCouponListRspModel value) {
                // Reset runs before the empty-list check, so the refresh indicator stops even when
                // no coupons come back; the adapter then stays cleared.
                MyCouponListFragment.this.recyclerView.reset();
                if (value.getList() != null && value.getList().size() > 0) {
                    couponAdapter.addCoupons(value.getList());
                }
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Clearing before the request makes a refresh replace the list instead of appending to it.
        couponAdapter.clear();
        loadCoupons();
    }
}
