/*
 * Shows a two-column grid of recommended goods under a header that holds the chat session list.
 * Goods load a page at a time: a refresh resets the page to 1, clears the list and loads again,
 * and each load-more raises the page before loading. Each request remembers its page number, so a
 * reply that comes after a refresh, or after the view is gone, is dropped. On error the page is
 * stepped back so the next load-more asks for it again. Tapping a session opens a one-to-one chat,
 * and tapping a goods item opens its details by list position.
 */
package com.zenbetro.module.chat.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;
import com.zenbetro.base.fragment.BaseFragment;
import com.zenbetro.factory.model.api.category.GoodsListRspModel;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.first.adapter.CommonXRecyclerViewAdapter;
import com.zenbetro.module.recommend.adapter.RecommendRecyclerViewAdapter;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;
import com.zenbetro.module.chat.activity.C2CChatActivity;

import java.util.ArrayList;

import unnamed.Callbacks;
import unnamed.ProductApi;
import unnamed.ToastUtil;

/**
 * onRefresh() and onLoadMore() are the pull-to-refresh and load-more callbacks registered in initListener.
 * onItemClick opens goods details by list position.
 */
public class ChatFragment extends BaseFragment implements XRecyclerView.LoadingListener, CommonXRecyclerViewAdapter.OnGoodsItemClickListener, RecommendRecyclerViewAdapter.OnItemClickListener {

    /**
     * Fixed identifier string for this fragment.
     */
    public static final String TAG = "ChatFragment";

    @BindView(R.id.content_XRecyclerView)
    XRecyclerView contentXRecyclerView;
    /* 商品列表适配器 */
    private CommonXRecyclerViewAdapter adapter;
    /* 商品数据 */
    private ArrayList<GoodsListRspModel.RowsBean> goods = new ArrayList<>();
    /* 下拉加载当前页码 */
    private int page = 1;
    /* 下次分页是否可以获取下一页数据 */
    private boolean hasMore = true;

    private LinearLayout messageLayout;
    private LinearLayout noMessageLayout;
    private SessionPanel sessionPanel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // 内容区域
        contentXRecyclerView = view.findViewById(R.id.content_XRecyclerView);
        // Two columns, so goods appear in pairs under the full-width header.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        contentXRecyclerView.setLayoutManager(gridLayoutManager);
        // 设置刷新箭头
        contentXRecyclerView.setRefreshProgressStyle(22);
        contentXRecyclerView.setLoadingMoreProgressStyle(7);
        contentXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // 加入头部
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.view_chat_header, getActivity().findViewById(android.R.id.content), false);
        noMessageLayout = header.findViewById(R.id.noMessage_LinearLayout);
        messageLayout = header.findViewById(R.id.message_LinearLayout);
        sessionPanel = header.findViewById(R.id.session_SessionPanel);
        // The session list is set going as ChatActivity does it.
        sessionPanel.initDefault();
        // The panel's own title bar is hidden because the session list sits inside this fragment's
        // header.
        sessionPanel.mTitleBar.setVisibility(View.GONE);
        sessionPanel.setSessionClick(new SessionClickListener() {
            @Override
            public void onSessionClick(SessionInfo info) {
                // Group sessions only show a toast; only one-to-one sessions open a chat, keyed by
                // the peer id.
                if (info.isGroup()) {
                    ToastUtil.show(getActivity(), "群聊！");
                } else {
                    Intent intent = new Intent(getActivity(), C2CChatActivity.class);
                    intent.putExtra(C2CChatActivity.CHAT_ID_KEY, info.getPeer());
                    startActivity(intent);
                }
            }
        });
        contentXRecyclerView.addHeaderView(header);

        // The adapter holds the same goods list that loadGoods fills and refreshGoods clears.
        adapter = new CommonXRecyclerViewAdapter(goods);
        contentXRecyclerView.setAdapter(adapter);

    }

    @Override
    public void initListener() {
        super.initListener();
        // 添加监听器
        contentXRecyclerView.setLoadingListener(this);
        adapter.setOnGoodsItemClickListener(this);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();

        // The first load is a refresh, so it also resets the page and the hasMore flag.
        refreshGoods();
    }

    private void loadGoods() {
        // Example: load-more asks for page 3, then a pull-to-refresh sets page back to 1 and asks
        // for page 1; the late page-3 reply has requested 3 > page 1 and is thrown away.
        final int requested = page;
        ProductApi.loadRecommendedGoods(page, new Callbacks.ApiCallback<GoodsListRspModel>() {
            @Override
            public void onValue(GoodsListRspModel rspModel) {
                // A page asked for before a refresh, or answered after the view is gone, is dropped.
                if (requested > page || contentXRecyclerView == null) return;
                // A null or empty row list counts as the end of the data, so the next load-more
                // shows a toast and sends no request.
                boolean hasRows = rspModel.getRows() != null && rspModel.getRows().size() > 0;
                if (hasRows) {
                    // 添加数据到商品
                    goods.addAll(rspModel.getRows());
                } else {
                    // 如果没有数据就代表没有下一页
                    hasMore = false;
                }
                // 提示数据有更新和停止刷新
                adapter.notifyDataSetChanged();
                // Stops both the refresh and the load-more indicators, whichever one started this
                // load.
                contentXRecyclerView.reset();
            }

            @Override
            public void onError(String errMsg) {
                if (contentXRecyclerView == null) return; // the view is gone
                ToastUtil.show(getActivity(), errMsg);
                // The next load-more asks for the failed page again.
                if (requested == page) page--;
                contentXRecyclerView.reset();
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshGoods() {
        page = 1;
        hasMore = true;
        this.goods.clear();
        // The old rows disappear at once, before the new first page arrives.
        adapter.notifyDataSetChanged();
        // 获取数据
        loadGoods();
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        refreshGoods();
    }

    // 上拉加载更多
    @Override
    public void onLoadMore() {
        // The page is raised before the request, so loadGoods sends the new number and onError can
        // step it back.
        if (hasMore) {
            page += 1;
            loadGoods();
        } else {
            ToastUtil.show(getActivity(), "暂无更多数据！");
            // Without this reset the load-more indicator would keep spinning, because no request
            // is made.
            contentXRecyclerView.reset();
        }
    }


    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
        // The position is used directly as an index into goods, and the goods id is passed under
        // the "ID" key.
        intent.putExtra("ID", goods.get(position).getId());
        startActivity(intent);
    }
}
