/*
 * Shows the hot tab: a two-column product grid under a header that holds an image banner and four
 * game buttons, filled page by page from HomeApi's index. refresh resets the paging state and the
 * shared goodsList and asks for page 1, and onLoadMore asks for the next page. Each response
 * appends its product rows, and a page 1 response also rebuilds the banner. Tapping a product or a
 * banner opens the goods detail screen with its id. The first game button opens the game screen
 * for a logged-in user and the login screen otherwise.
 */
package com.zenbetro.module.first.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;
import com.zenbetro.base.fragment.BasePageFragment;
import com.zenbetro.common.utils.imageloader.PicassoImageLoader;
import com.zenbetro.factory.model.api.main.IndexRspModel;
import com.zenbetro.module.first.activity.GameActivity;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.first.adapter.HotXRecyclerViewAdapter;
import com.zenbetro.module.first.adapter.XRecyclerViewAdapter;
import com.zenbetro.module.login.activity.LoginActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import unnamed.Callbacks;
import unnamed.HomeApi;
import unnamed.OnBannerClickListener;
import unnamed.ScreenUtils;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * 热门子页面
 */

public class HotChildFragment
        extends BasePageFragment
        implements View.OnClickListener, XRecyclerView.LoadingListener, HotXRecyclerViewAdapter.OnItemClickListener,
        XRecyclerViewAdapter.OnTextItemClickListener {

    private XRecyclerView recyclerView;
    private HotXRecyclerViewAdapter adapter;
    private Banner banner;
    private LinearLayout.LayoutParams bannerLayoutParams;
    private TextView caiquanTextView;
    private TextView yaoshaiziTextView;
    private TextView wuziqiTextView;
    private TextView lianliankanTextView;

    /**
     * The adapter draws this same list, so it is only cleared and appended in place.
     */
    private ArrayList<IndexRspModel.ProductsBean.RowsBean> goodsList = new ArrayList<>();
    private int page = 1;
    private int cateId = 0;
    private boolean hasMore = true;

    /**
     * Reused for each banner rebuild, cleared on every page 1 response.
     */
    private List<String> bannerUrls = new ArrayList<>();

    public static HotChildFragment newInstance() {
        HotChildFragment fragment = new HotChildFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot, container, false);

        // Nothing is loaded here; requests start from fetchData, a pull to refresh, or a
        // load-more.
        initView(view);
        setListeners();
        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.content_XRecyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // 添加几个按钮
        View header = LayoutInflater.from(getActivity())
                .inflate(R.layout.view_first_hot_header, getActivity().findViewById(android.R.id.content),
                        false);

        // 接下来调整banner
        int bannerWidth = ScreenUtils.getScreenWidth(getActivity());
        // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives 1080 *
        // 274 / 720 = 411 px of height.
        int bannerHeight = bannerWidth * 274 / 720;
        bannerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        banner = header.findViewById(R.id.banner_Banner);
        banner.setLayoutParams(bannerLayoutParams);

        caiquanTextView = header.findViewById(R.id.caiquan_TextView);
        yaoshaiziTextView = header.findViewById(R.id.yaoshaizi_TextView);
        wuziqiTextView = header.findViewById(R.id.wuziqi_TextView);
        lianliankanTextView = header.findViewById(R.id.lianliankan_TextView);

        // The header becomes the grid's leading row, so the banner and buttons scroll together
        // with the products.
        recyclerView.addHeaderView(header);
        adapter = new HotXRecyclerViewAdapter(goodsList, getActivity());
        recyclerView.setAdapter(adapter);
    }

    private void setListeners() {
        recyclerView.setLoadingListener(this);
        adapter.setOnItemClickListener(this);

        caiquanTextView.setOnClickListener(this);
        yaoshaiziTextView.setOnClickListener(this);
        wuziqiTextView.setOnClickListener(this);
        lianliankanTextView.setOnClickListener(this);
    }

    private void refresh() {
        page = 1;
        hasMore = true;
        goodsList.clear();
        adapter.notifyDataSetChanged();

        loadData();
    }

    private void loadData() {
        // Remembers which page this request is for, so the callbacks can compare it with the
        // current page.
        final int requested = page;
        HomeApi.loadIndex(page, new Callbacks.ApiCallback<IndexRspModel>() {
            @Override
            public void onError(String message) {
                // The pager may have dropped this page by now; its list keeps the screen's context.
                ToastUtil.show(recyclerView.getContext(), message);
                // The next load-more asks for the failed page again.
                if (requested == page) page--;
                recyclerView.reset();
            }

            @Override
            public void onValue(IndexRspModel model) {
                // A page asked for before a refresh is dropped.
                if (requested > page) return;
                // Only page 1 rebuilds the banner, so loading later pages leaves it running.
                if (page == 1) {
                    // 首页刷新
                    final List<IndexRspModel.BannerBean> banners = model.getBanner();
                    bannerUrls.clear();

                    for (IndexRspModel.BannerBean banner : banners) {
                        bannerUrls.add(banner.getImage());
                    }

                    banner.setImages(bannerUrls);
                    banner.setImageLoader(new PicassoImageLoader());
                    banner.setIndicatorGravity(7);
                    banner.setDelayTime(5000);
                    banner.setOnBannerListener(new OnBannerClickListener() {
                        @Override
                        public void onBannerClick(int position) {
                            // 点击Banner
                            if (!TextUtils.isEmpty(banners.get(position).getLink())) {
                                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                                intent.putExtra("ID", Integer.parseInt(banners.get(position).getLink()));
                                startActivity(intent);
                            }
                        }
                    });
                    // Started only after the images, loader and listener are set.
                    banner.start();
                }
                // Null and empty product rows are treated alike and end paging until the next
                // refresh.
                if (model.getProducts().getRows() != null && model.getProducts().getRows().size() > 0) {
                    goodsList.addAll(model.getProducts().getRows());
                } else {
                    hasMore = false;
                }
                adapter.notifyDataSetChanged();
                recyclerView.reset();
            }
        });
    }

    @Override
    public void fetchData() {
        refresh();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        // With no more data, reset still has to run so the load-more indicator stops.
        if (hasMore) {
            page++;

            loadData();
        } else {
            ToastUtil.show(getActivity(), "暂无更多数据！");
            recyclerView.reset();
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
        // The click position is used directly as an index into goodsList.
        intent.putExtra("ID", goodsList.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.caiquan_TextView:
                // Only this button checks the login state; the other three show a notice instead.
                if (!UserSession.isLoggedIn()) {
                    ToastUtil.show(getActivity(), "请先登录");

                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), GameActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.lianliankan_TextView:
            case R.id.wuziqi_TextView:
            case R.id.yaoshaizi_TextView:
                ToastUtil.show(getActivity(), "功能开发中，敬请期待");
                break;
        }
    }
}
