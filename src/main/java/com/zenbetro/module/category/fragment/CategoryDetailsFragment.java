/*
 * Shows the goods of one category as a two-column XRecyclerView grid with pull-to-refresh and
 * load-more paging. newInstance stores the category name and id in the arguments, and onCreateView
 * reads the id back and builds the views. fetchData and onRefresh start again from page one, while
 * onLoadMore asks for the next page. Each response appends rows to goods, the list the adapter
 * shares. A page with no rows stops further paging until the next reload. Tapping a product opens
 * GoodsDetailsActivity with that product's id.
 */
package com.zenbetro.module.category.fragment;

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

// 分类里面每个标签页面的具体内容的fragment
public class CategoryDetailsFragment extends BasePageFragment
        implements XRecyclerView.LoadingListener, CommonXRecyclerViewAdapter.OnGoodsItemClickListener {

    private XRecyclerView recyclerView;
    private CommonXRecyclerViewAdapter adapter;

    /**
     * Shared by reference with the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<GoodsListRspModel.RowsBean> goods = new ArrayList<>();
    /**
     * Pages are counted from 1. reloadData resets the page to 1, and onLoadMore() increments it before each
     * follow-up request.
     */
    private int page = 1;

    /**
     * Read from the arguments in onCreateView and sent with every page request.
     */
    private int categoryId = 0;

    /**
     * The fragment must be created here, because onCreateView reads these arguments without a null
     * check.
     */
    public static CategoryDetailsFragment newInstance(Category category) {
        Bundle bundle = new Bundle();
        bundle.putString("text", category.getName());
        bundle.putInt("cateId", category.getId());

        CategoryDetailsFragment fragment = new CategoryDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child, container, false);

        String cateName = getArguments().getString("text");
        categoryId = getArguments().getInt("cateId");

        initViews(view);
        initListeners();
        initData();

        return view;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.content_XRecyclerView);

        // 顺带设置布局
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        adapter = new CommonXRecyclerViewAdapter(goods);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Becomes false once a page returns no rows. After that, onLoadMore() only shows a toast until a reload
     * sets it back to true.
     */
    private boolean hasMore = true;

    // 加载数据
    private void reloadData() {
        // Clearing and notifying before the request makes the old rows disappear at once, instead
        // of staying until the first page arrives.
        page = 1;
        hasMore = true;
        goods.clear();
        adapter.notifyDataSetChanged();

        // 首次或者下拉刷新时请求
        fetchGoods();
    }

    private void fetchGoods() {
        // Captures the page this request is for, since page can change while the call is pending.
        // For example, if page 3 fails while page is still 3, page drops to 2 and the next
        // onLoadMore asks for 3 again. If page has moved on in the meantime, it is left alone.
        final int requested = page;
        ProductApi.loadGoodsList(categoryId, page, new Callbacks.ApiCallback<GoodsListRspModel>() {
            @Override
            public void onError(String message) {
                // getActivity() is null once the screen has closed; the list keeps its context.
                ToastUtil.show(recyclerView.getContext(), message);
                // The next load-more asks for the failed page again.
                if (requested == page) page--;

                recyclerView.reset(); // 滚动停止（下拉刷新、上拉加载更多）
            }

            // Example: a reload sets page to 1 while a request for page 3 is pending; when page 3
            // arrives, requested 3 is greater than 1, so its rows are discarded.
            @Override
            public void onValue(GoodsListRspModel model) {
                // A page asked for before a refresh is dropped.
                if (requested > page) return;
                // A null or empty page ends paging: hasMore stays false until reloadData sets it
                // back.
                if (model.getRows() != null && model.getRows().size() > 0) {
                    goods.addAll(model.getRows());
                } else {
                    hasMore = false;
                }

                adapter.notifyDataSetChanged();
                recyclerView.reset(); // 滚动停止（下拉刷新、上拉加载更多）
            }
        });
    }

    private void initListeners() {
        recyclerView.setLoadingListener(this);
        adapter.setOnGoodsItemClickListener(this);
    }

    private void initData() {}

    /**
     * fetchData() and onRefresh() both restart from page 1.
     */
    @Override
    public void fetchData() {
        reloadData();
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    @Override
    public void onLoadMore() { // 上拉加载
        if (hasMore) {
            // The page is raised before the request, and fetchGoods lowers it again if that
            // request fails.
            page += 1;
            fetchGoods();
        } else {
            ToastUtil.show(getActivity(), "暂无更多数据！");
            recyclerView.reset(); // 滚动停止（下拉刷新、上拉加载更多）
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
        // Looks up the tapped product in goods by position and passes its id as the ID extra.
        intent.putExtra("ID", goods.get(position).getId());
        startActivity(intent);
    }
}
