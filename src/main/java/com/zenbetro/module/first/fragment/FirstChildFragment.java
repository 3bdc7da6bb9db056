/*
 * Shows a two-column grid of goods for one category, loading them page by page from ProductApi.
 * refresh resets the paging state and the goods list and asks for page 1, onLoadMore asks for the
 * next page, and the loadData callback appends the returned rows or marks the end of the list. The
 * adapter draws the same goodsList the fragment fills, so each change is followed by
 * notifyDataSetChanged. Tapping an item opens the goods detail screen with that item's id.
 */
package com.zenbetro.module.first.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;
import com.zenbetro.base.fragment.BasePageFragment;
import com.zenbetro.factory.model.api.category.GoodsListRspModel;
import com.zenbetro.module.category.bean.Category;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.first.adapter.CommonXRecyclerViewAdapter;

import java.util.ArrayList;

import unnamed.Callbacks;
import unnamed.ProductApi;
import unnamed.ToastUtil;

/**
 * 分类子菜单页面
 */

public class FirstChildFragment
        extends BasePageFragment
        implements XRecyclerView.LoadingListener, CommonXRecyclerViewAdapter.OnGoodsItemClickListener {

    private XRecyclerView recyclerView;
    private CommonXRecyclerViewAdapter adapter;

    /**
     * This exact list is handed to the adapter in initView, so it is only cleared and appended in
     * place; assigning a new list would leave the adapter drawing the old one.
     */
    private ArrayList<GoodsListRspModel.RowsBean> goodsList = new ArrayList<>();
    /**
     * The number of the last page requested, starting at 1; onLoadMore raises it before a request
     * and a failed request lowers it back.
     */
    private int page = 1;
    private int cateId = 0;
    /**
     * Becomes false once a page comes back with no rows, and only refresh sets it true again.
     */
    private boolean hasMore = true;

    public static FirstChildFragment newInstance(Category category) {
        Bundle bundle = new Bundle();
        bundle.putString("text", category.getName());
        bundle.putInt("cateId", category.getId());
        FirstChildFragment fragment = new FirstChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child, container, false);

        // Needs the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        cateId = getArguments().getInt("cateId");

        // initView must run first, because setListeners attaches to the list and adapter it
        // creates.
        initView(view);
        setListeners();
        initData();
        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.content_XRecyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        adapter = new CommonXRecyclerViewAdapter(goodsList);
        recyclerView.setAdapter(adapter);
    }

    private void setListeners() {
        recyclerView.setLoadingListener(this);
        adapter.setOnGoodsItemClickListener(this);
    }

    private void initData() {

    }

    private void refresh() {
        page = 1;
        hasMore = true;
        goodsList.clear();
        // Notifying before the request makes the cleared list show at once instead of the grid
        // keeping stale rows until the response arrives.
        adapter.notifyDataSetChanged();

        loadData();
    }

    private void loadData() {
        // Remembers which page this request is for, so the callbacks can compare it with the
        // current page.
        final int requested = page;
        ProductApi.loadGoodsList(cateId, page, new Callbacks.ApiCallback<GoodsListRspModel>() {
            @Override
            public void onError(String message) {
                // The pager may have dropped this page by now; its list keeps the screen's context.
                ToastUtil.show(recyclerView.getContext(), message);
                // The next load-more asks for the failed page again.
                if (requested == page) page--;
                recyclerView.reset();
            }

            @Override
            public void onValue(GoodsListRspModel model) {
                // A page asked for before a refresh is dropped.
                if (requested > page) return;
                // Null and empty rows are treated alike: if page 3 returns no rows, hasMore turns
                // false and the next load-more shows a notice without sending a request.
                if (model.getRows() != null && model.getRows().size() > 0) {
                    goodsList.addAll(model.getRows());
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
}
