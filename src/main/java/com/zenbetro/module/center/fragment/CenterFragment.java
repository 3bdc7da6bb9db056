/*
 * Builds the account page: a two-column grid of recommended goods under a header showing the
 * user's avatar or a login prompt, order and coupon shortcuts, and several other entries.
 * initViews inflates the header and attaches it and the adapter to the recycler. initListeners
 * routes every header entry and the recycler callbacks to this fragment, and onLazyLoad starts the
 * first page. Paging state lives in pageIndex, hasMore and goodsList, which the adapter displays;
 * refreshGoods resets all three, and loadGoods appends each answer that still matches the current
 * pageIndex. Clicks go through one switch that opens a screen, sends logged-out users to login, or
 * only shows a toast.
 */
package com.zenbetro.module.center.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;
import com.zenbetro.base.fragment.BaseFragment;
import com.zenbetro.factory.model.api.category.GoodsListRspModel;
import com.zenbetro.module.center.activity.MyCouponActivity;
import com.zenbetro.module.center.activity.MyOrdersActivity;
import com.zenbetro.module.center.activity.SetupActivity;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.first.adapter.CommonXRecyclerViewAdapter;
import com.zenbetro.module.login.activity.LoginActivity;
import com.zenbetro.module.recommend.adapter.RecommendRecyclerViewAdapter;
import com.shehuan.niv.NiceImageView;

import java.util.ArrayList;

import unnamed.Callbacks;
import unnamed.ImageLoader;
import unnamed.ProductApi;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * The fragment is its own listener for header clicks, pull-to-refresh, load-more and goods taps,
 * so all of that logic lives in the methods below.
 */
public class CenterFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener, CommonXRecyclerViewAdapter.OnGoodsItemClickListener, RecommendRecyclerViewAdapter.OnItemClickListener {

    public static final String TAG = "CenterFragment";

    /**
     * Bound by CenterFragment_ViewBinding and also looked up again in initViews. The callbacks in
     * loadGoods treat null as meaning the view is gone.
     */
    @BindView(R.id.content_XRecyclerView)XRecyclerView contentXRecyclerView;

    private LinearLayout setupLayout, loginLayout;
    private NiceImageView headImageView;
    private TextView nameTextView, allOrdersTextView, waitPayTextView, waitDeliverTextView, waitReceiveTextView, waitEvaluateTextView, couponTextView,
            goodsCollectTextView, storeCollectTextView, historyTextView, loginTextView;

    private CommonXRecyclerViewAdapter goodsAdapter;
    /**
     * The same list instance is handed to the adapter, so the grid changes by adding to or
     * clearing this list and then calling notifyDataSetChanged. onItemClick indexes into it by
     * position.
     */
    private ArrayList<GoodsListRspModel.RowsBean> goodsList = new ArrayList<>();

    /**
     * Page number last requested, starting at 1. onLoadMore raises it before loading, and a failed
     * load lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Cleared when a page comes back empty; while it is false, load-more only shows a toast.
     * refreshGoods sets it back to true.
     */
    private boolean hasMore = true;

    private TextView serviceTextView, doudizhuTextView, lianliankanTextView, duiduipengTextView, signinTextView, redPacketTextView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_center;
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);
        contentXRecyclerView = root.findViewById(R.id.content_XRecyclerView);
        GridLayoutManager contentLayoutManager = new GridLayoutManager(getActivity(), 2);
        contentXRecyclerView.setLayoutManager(contentLayoutManager);

        //设置刷新样式
        contentXRecyclerView.setRefreshProgressStyle(22);
        //设置加载更多样式
        contentXRecyclerView.setLoadingMoreProgressStyle(7);
        //设置下拉箭头样式
        contentXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // The activity's content view is passed only so the header gets layout params.
        // attachToRoot is false because addHeaderView below does the attaching.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_center_header,getActivity().findViewById(android.R.id.content), false);
        setupLayout = view.findViewById(R.id.setup_ImageView);
        headImageView = view.findViewById(R.id.headImg_ImageView);

        nameTextView = view.findViewById(R.id.name_TextView);
        loginTextView = view.findViewById(R.id.name_TextView3);
        loginLayout = view.findViewById(R.id.ll);
        // Opens login directly. The header switches to the logged-in state in onResume once the
        // user comes back.
        loginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        allOrdersTextView = view.findViewById(R.id.all_TextView);
        waitPayTextView = view.findViewById(R.id.waitPay_TextView);
        waitDeliverTextView = view.findViewById(R.id.waitDeliver_TextView);
        waitReceiveTextView = view.findViewById(R.id.waitReceive_TextView);
        waitEvaluateTextView = view.findViewById(R.id.waitEvaluate_TextView);
        couponTextView = view.findViewById(R.id.coupon_TextView);
        goodsCollectTextView = view.findViewById(R.id.goodsCollect_TextView);
        storeCollectTextView = view.findViewById(R.id.storeCollect_TextView);
        historyTextView = view.findViewById(R.id.history_TextView);

        serviceTextView = view.findViewById(R.id.service_TextView);
        doudizhuTextView = view.findViewById(R.id.doudizhu_TextView);
        lianliankanTextView = view.findViewById(R.id.lianliankan_TextView);
        duiduipengTextView = view.findViewById(R.id.duiduipeng_TextView);
        signinTextView = view.findViewById(R.id.signin_TextView);
        redPacketTextView = view.findViewById(R.id.redPacket_TextView);

        // As a recycler header, these entries scroll together with the goods grid.
        contentXRecyclerView.addHeaderView(view);

        goodsAdapter = new CommonXRecyclerViewAdapter(goodsList);
        contentXRecyclerView.setAdapter(goodsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a screen such as LoginActivity shows the current
        // session state without a reload.
        if (UserSession.isLoggedIn()) {
            ImageLoader.loadAvatar(getActivity(), UserSession.getAvatar(), headImageView);
            loginLayout.setVisibility(View.GONE);
            loginTextView.setVisibility(View.GONE);
            nameTextView.setVisibility(View.VISIBLE);
            nameTextView.setText(UserSession.getNickName());
        } else {
            headImageView.setImageResource(R.drawable.icon_default_portrait);
            loginLayout.setVisibility(View.VISIBLE);
            loginTextView.setVisibility(View.VISIBLE);
            nameTextView.setVisibility(View.GONE);

        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Uses the views and adapter created in initViews, so initViews must have run first.
        contentXRecyclerView.setLoadingListener(this);

        goodsAdapter.setOnGoodsItemClickListener(this);

        setupLayout.setOnClickListener(this);
        allOrdersTextView.setOnClickListener(this);
        waitPayTextView.setOnClickListener(this);
        waitDeliverTextView.setOnClickListener(this);
        waitReceiveTextView.setOnClickListener(this);
        waitEvaluateTextView.setOnClickListener(this);
        couponTextView.setOnClickListener(this);
        goodsCollectTextView.setOnClickListener(this);
        storeCollectTextView.setOnClickListener(this);
        historyTextView.setOnClickListener(this);

        serviceTextView.setOnClickListener(this);
        doudizhuTextView.setOnClickListener(this);
        lianliankanTextView.setOnClickListener(this);
        duiduipengTextView.setOnClickListener(this);
        signinTextView.setOnClickListener(this);
        redPacketTextView.setOnClickListener(this);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // The first goods request happens here, not in initViews, so the grid stays empty until
        // the fragment is lazily loaded.
        refreshGoods();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
        // position indexes goodsList, the same list the adapter shows. The goods id goes to the
        // details screen under the key "ID".
        intent.putExtra("ID", goodsList.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Toast-only cases return before reaching startActivity. Every other listed id assigns an
        // intent before the break.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.setup_ImageView:
                intent = new Intent(getActivity(), SetupActivity.class);
                break;
            // Each order entry first checks the session. A logged-out user gets a toast and the
            // login screen; otherwise MyOrdersActivity opens with INDEX 0 to 4, following the
            // order all, waitPay, waitDeliver, waitReceive, waitEvaluate.
            case R.id.all_TextView:
                if (!UserSession.isLoggedIn()) {
                    ToastUtil.show(getActivity(), "请先登录");
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), MyOrdersActivity.class);
                    intent.putExtra("INDEX", 0);
                }

                break;
            case R.id.waitPay_TextView:
                if (!UserSession.isLoggedIn()) {
                    ToastUtil.show(getActivity(), "请先登录");
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), MyOrdersActivity.class);
                    intent.putExtra("INDEX", 1);
                }

                break;
            case R.id.waitDeliver_TextView:
                if (!UserSession.isLoggedIn()) {
                    ToastUtil.show(getActivity(), "请先登录");
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), MyOrdersActivity.class);
                    intent.putExtra("INDEX", 2);
                }

                break;
            case R.id.waitReceive_TextView:
                if (!UserSession.isLoggedIn()) {
                    ToastUtil.show(getActivity(), "请先登录");
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), MyOrdersActivity.class);
                    intent.putExtra("INDEX", 3);
                }

                break;
            case R.id.waitEvaluate_TextView:
                if (!UserSession.isLoggedIn()) {
                    ToastUtil.show(getActivity(), "请先登录");
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), MyOrdersActivity.class);
                    intent.putExtra("INDEX", 4);
                }

                break;
            // Coupons use the same login check but open MyCouponActivity with no extra.
            case R.id.coupon_TextView:
                if (!UserSession.isLoggedIn()) {
                    ToastUtil.show(getActivity(), "请先登录");
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), MyCouponActivity.class);
                }
                break;
            // This entry and every case below it only show a toast and return, so no activity
            // starts.
            case R.id.goodsCollect_TextView:

                ToastUtil.show(getActivity(), "功能开发中，敬请期待");
                return;
            case R.id.storeCollect_TextView:

                ToastUtil.show(getActivity(), "功能开发中，敬请期待");
                return;
            case R.id.history_TextView:

                ToastUtil.show(getActivity(), "功能开发中，敬请期待");
                return;
            case R.id.service_TextView:
                ToastUtil.show(getActivity(), "功能开发中，敬请期待");
                return;
            case R.id.doudizhu_TextView:
                ToastUtil.show(getActivity(), "功能开发中，敬请期待");
                return;
            case R.id.lianliankan_TextView:
                ToastUtil.show(getActivity(), "功能开发中，敬请期待");
                return;
            case R.id.duiduipeng_TextView:
                ToastUtil.show(getActivity(), "功能开发中，敬请期待");
                return;
            case R.id.signin_TextView:
                ToastUtil.show(getActivity(), "功能开发中，敬请期待");
                return;
            case R.id.redPacket_TextView:
                ToastUtil.show(getActivity(), "功能开发中，敬请期待");
                return;
        }

        startActivity(intent);
    }

    /**
     * Requests the page at pageIndex and appends it. Both callbacks end with the same reset() call, so
     * the loading ends on a failure as on a success.
     */
    private void loadGoods() {
        // This captures the page number at call time, because pageIndex may move before the answer
        // arrives. For example, load-more sets pageIndex to 2 and asks for page 2, then a refresh
        // sets it back to 1; the late page-2 answer then has requested 2 > 1 and is ignored.
        final int requested = pageIndex;
        ProductApi.loadRecommendedGoods(pageIndex, new Callbacks.ApiCallback<GoodsListRspModel>() {
            @Override
            public void onError(String errorMsg) {
                if (contentXRecyclerView == null) return; // the view is gone
                ToastUtil.show(getActivity(), errorMsg);
                // The next load-more asks for the failed page again.
                if (requested == pageIndex) pageIndex--;
                contentXRecyclerView.reset();
            }

            @Override
            public void onValue(GoodsListRspModel value) {
                // A page asked for before a refresh, or answered after the view is gone, is dropped.
                if (requested > pageIndex || contentXRecyclerView == null) return;
                // A null or empty page is taken as the end of the list. Nothing is appended, and
                // later load-more calls stop requesting.
                if (value.getRows() != null && value.getRows().size() > 0) {
                    goodsList.addAll(value.getRows());
                } else {
                    hasMore = false;
                }
                goodsAdapter.notifyDataSetChanged();
                // Ends whichever indicator is showing, either pull-to-refresh or load-more.
                contentXRecyclerView.reset();
            }
        });
    }

    private void refreshGoods() {
        // The list is cleared and the adapter notified before the request, so the grid empties at
        // once. Setting pageIndex back to 1 also makes onValue drop any answer still pending for a
        // higher page.
        pageIndex = 1;
        hasMore = true;
        goodsList.clear();
        goodsAdapter.notifyDataSetChanged();
        loadGoods();
    }

    @Override
    public void onRefresh() {
        refreshGoods();
    }

    @Override
    public void onLoadMore() {
        // For example, with page 3 already loaded, this asks for page 4. Once an empty page has
        // cleared hasMore, it only shows a toast and calls reset so the load-more indicator stops.
        if (hasMore) {
            pageIndex++;
            loadGoods();
        }else {
            ToastUtil.show(getActivity(), "暂无更多数据！");
            contentXRecyclerView.reset();
        }
    }
}
