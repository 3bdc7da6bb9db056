package com.zenbetro.module.recommend.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;
import com.zenbetro.base.fragment.BaseFragment;
import com.zenbetro.factory.model.api.category.GoodsListRspModel;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.first.adapter.CommonXRecyclerViewAdapter;
import com.zenbetro.module.recommend.adapter.RecommendRecyclerViewAdapter;

import java.util.ArrayList;

import unnamed.Callbacks;
import unnamed.ProductApi;
import unnamed.ToastUtil;

/**
 * Two-column grid of recommended goods, fetched page by page starting at page 1. onRefresh() restarts from
 * page 1. onLoadMore() asks for the next page while hasMore is true, and otherwise only shows a notice.
 */
public class RecommendFragment extends BaseFragment implements XRecyclerView.LoadingListener, CommonXRecyclerViewAdapter.OnGoodsItemClickListener, RecommendRecyclerViewAdapter.OnItemClickListener {
    public static final String TAG = RecommendFragment.class.getSimpleName();
    @BindView(R.id.content_XRecyclerView)
    XRecyclerView contentXRecyclerView;

    /**
     * Never reassigned. Loads append to this list and reloads clear it, and each change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<GoodsListRspModel.RowsBean> goods = new ArrayList<>();
    private int pageNumber = 1;
    private boolean hasMore = true;
    private CommonXRecyclerViewAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        contentXRecyclerView = rootView.findViewById(R.id.content_XRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        contentXRecyclerView.setLayoutManager(gridLayoutManager);
        contentXRecyclerView.setRefreshProgressStyle(22);
        contentXRecyclerView.setLoadingMoreProgressStyle(7);
        contentXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new CommonXRecyclerViewAdapter(goods);
        contentXRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        contentXRecyclerView.setLoadingListener(this);
        // The adapter must already exist here, so initView has to run before initListener.
        adapter.setOnGoodsItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        reloadData();
    }

    private void loadData() {
        final int requested = pageNumber;
        ProductApi.loadRecommendedGoods(pageNumber, new Callbacks.ApiCallback<GoodsListRspModel>() {
            @Override
            public void onError(String errMsg) {
                if (contentXRecyclerView == null) return; // the view is gone
                ToastUtil.show(getActivity(), errMsg);
                // The next load-more asks for the failed page again.
                if (requested == pageNumber) pageNumber--;
                contentXRecyclerView.reset();
            }

            @Override
            public void onValue(GoodsListRspModel responseModel) {
                // A page asked for before a refresh, or answered after the view is gone, is dropped.
                if (requested > pageNumber || contentXRecyclerView == null) return;
                // A null or empty page marks the end of the data: hasMore becomes false, and later
                // onLoadMore() calls stop requesting.
                if (responseModel.getRows() != null && responseModel.getRows().size() > 0) {
                    goods.addAll(responseModel.getRows());
                } else {
                    hasMore = false;
                }
                adapter.notifyDataSetChanged();
                contentXRecyclerView.reset();
            }
        });
    }

    /**
     * Clears and notifies before the request so old rows are gone while page 1 loads. hasMore is
     * reset so paging works again.
     */
    private void reloadData() {
        pageNumber = 1;
        hasMore = true;
        goods.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            // The page number advances before the request. After a reload and two onLoadMore() calls, the
            // request asks for page 3.
            pageNumber++;
            loadData();
        } else {
            ToastUtil.show(getActivity(), "暂无更多数据！");
            contentXRecyclerView.reset();
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
        // position indexes goods directly. The detail screen receives the item's id under the "ID"
        // extra.
        intent.putExtra("ID", goods.get(position).getId());
        startActivity(intent);
    }
}
