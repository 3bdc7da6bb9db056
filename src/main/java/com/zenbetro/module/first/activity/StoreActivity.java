/*
 * Lists one store's products in a two-column pull-to-refresh grid and lets a logged-in user add or
 * remove the store as a favourite. Products come from StoreApi page by page, sorted by the chosen
 * tab. The first load, every refresh and every sort change go through reload: it clears rows,
 * resets paging and bumps reloads, and then requestStoreData asks for page 1. Load-more only
 * advances page. Each response is checked against the reloads count taken when its request was
 * sent, so pages from a superseded sort are dropped. The collected flag, refreshed by each page,
 * decides whether the favourite button adds or cancels.
 */
package com.zenbetro.module.first.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.common.widget.titlebar.TitleBar;
import com.zenbetro.factory.model.api.first.CollectRspModel;
import com.zenbetro.factory.model.api.first.StoreRspModel;
import com.zenbetro.module.first.adapter.StoreXRecyclerViewAdapter;
import com.zenbetro.module.login.activity.LoginActivity;

import java.util.ArrayList;

import unnamed.Callbacks;
import unnamed.StoreApi;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class StoreActivity extends BaseActivity implements View.OnClickListener,
                XRecyclerView.LoadingListener, StoreXRecyclerViewAdapter.OnStoreItemClickListener{

    public static final String EXTRA_STORE_NAME = "STORE_NAME";
    public static final String EXTRA_ID = "ID";

    @BindView(R.id.content_XRecyclerView)
    XRecyclerView contentXRecyclerView;
    @BindView(R.id.default_TextView)
    TextView defaultTextView;
    @BindView(R.id.new_TextView)
    TextView newTextView;
    @BindView(R.id.count_TextView)
    TextView countTextView;
    @BindView(R.id.price_TextView)
    TextView priceTextView;
    @BindView(R.id.price_FrameLayout)
    FrameLayout priceFrameLayout;
    @BindView(R.id.collection_TextView)
    TextView collectionTextView;
    @BindView(R.id.titleBar_TitleBar)
    TitleBar titleBarTitleBar;
    @BindView(R.id.service_TextView)
    TextView serviceTextView;

    /**
     * Direction the next price click asks for: true sends "up" and false sends "down". Every other
     * tab sets it back to true, so coming back to price always starts ascending.
     */
    private boolean priceAscending = true;
    private boolean collected = false;
    private ArrayList<StoreRspModel.RowsBean> rows = new ArrayList<>();
    private StoreXRecyclerViewAdapter adapter;
    private int storeId = 0;
    /**
     * At most one of these three sort values is non-null at a time. onClick clears all three and
     * then sets only the clicked tab's value; the default tab sends all three as null.
     */
    private String newOrder = null;
    private String countOrder = null;
    private String priceOrder = null;
    /**
     * One-based number of the last page requested. Load-more increments it before asking, and a
     * failure from the current reload steps it back.
     */
    private int page = 1;
    /**
     * Set to false once a page comes back null or empty. Load-more then stops asking until the
     * next reload sets it to true again.
     */
    private boolean hasMore = true;
    /**
     * Counts reloads, so a response to a request sent before the latest reload is told apart.
     */
    private int reloads = 0;
    /**
     * The tab that last triggered a reload. It starts as the default tab because the first load in
     * initData already uses the default order, so tapping default first does not reload again.
     */
    private int lastClickedId = R.id.default_TextView;

    public void onClickLeft(View view){
        finish();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        contentXRecyclerView.setLayoutManager(layoutManager);
        contentXRecyclerView.setRefreshProgressStyle(22);
        contentXRecyclerView.setLoadingMoreProgressStyle(7);
        contentXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new StoreXRecyclerViewAdapter(rows);
        contentXRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        storeId = getIntent().getIntExtra(EXTRA_ID,-1);
        titleBarTitleBar.setTextCentent(getIntent().getStringExtra(EXTRA_STORE_NAME));
        reload();
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnStoreItemClickListener(this);
        defaultTextView.setOnClickListener(this);
        newTextView.setOnClickListener(this);
        countTextView.setOnClickListener(this);
        priceFrameLayout.setOnClickListener(this);
        contentXRecyclerView.setLoadingListener(this);
    }

    @Override
    public void onStoreItemClick(int position) {
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        // The product id travels under this class's own "ID" key.
        intent.putExtra(EXTRA_ID,rows.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Every tab is first greyed and the price arrow reset to its neutral icon, so only the
        // clicked tab ends up highlighted.
        defaultTextView.setTextColor(getResources().getColor(R.color._646567));
        newTextView.setTextColor(getResources().getColor(R.color._646567));
        countTextView.setTextColor(getResources().getColor(R.color._646567));
        priceTextView.setTextColor(getResources().getColor(R.color._646567));
        priceTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_store_price,0);

        newOrder = null;
        countOrder = null;
        priceOrder = null;
        switch (view.getId()){
            case R.id.default_TextView :
                priceAscending = true;
                defaultTextView.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case R.id.new_TextView :
                priceAscending = true;
                newTextView.setTextColor(getResources().getColor(R.color.colorAccent));
                newOrder = "new";
                break;
            case R.id.count_TextView :
                priceAscending = true;
                countTextView.setTextColor(getResources().getColor(R.color.colorAccent));
                countOrder = "down";
                break;
            case R.id.price_FrameLayout :
                priceTextView.setTextColor(getResources().getColor(R.color.colorAccent));
                // Example: priceAscending starts true, so the first price click sends "up" with
                // the up arrow and flips it to false. A second click sends "down", and a third
                // sends "up" again.
                if (priceAscending){
                    priceOrder = "up";
                    priceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_store_price_up, 0);
                } else {
                    priceOrder = "down";
                    priceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_store_price_down, 0);
                }
                priceAscending = !priceAscending;
                break;
        }

        // Price reloads on every click (order toggles); other tabs only when switched to
        if (view.getId() == R.id.price_FrameLayout) {
            reload();
            // Recording price here makes a later click on any other tab count as a switch, so it
            // reloads.
            lastClickedId = view.getId();
        } else if(view.getId() != lastClickedId){
            reload();
            lastClickedId = view.getId();
        }
    }

    private void requestStoreData(){
        // Snapshot of the reload count at send time; the callbacks compare it with the live
        // reloads to tell whether a newer reload has started since.
        final int reload = reloads;
        StoreApi.loadStore(storeId, newOrder, countOrder, priceOrder, page, UserSession.getToken(),
            new Callbacks.ApiCallback<StoreRspModel>() {
                // Example: if page 3 fails and no reload has happened since it was sent, page goes
                // back to 2, and the next load-more asks for 3 again. A failure from before a
                // reload leaves the new count alone.
                @Override
                public void onError(String errorMsg) {
                    if (isDestroyed()) return; // the screen has closed
                    ToastUtil.show(StoreActivity.this, errorMsg);
                    // The next load-more asks for the failed page again.
                    if (reload == reloads) page--;
                    contentXRecyclerView.reset();
                }

                @Override
                public void onValue(StoreRspModel storeRspModel) {
                    // A page asked for before a re-sort or refresh, or answered after the screen has closed, is dropped.
                    if (reload != reloads || isDestroyed()) return;
                    // The store's favourite state arrives with every page, so each response
                    // refreshes the collection icon.
                    collected = storeRspModel.isCollected();
                    if (collected){
                        collectionTextView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_collection_checked,0,0);
                    } else {
                        collectionTextView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_collection_unchecked,0,0);
                    }

                    if (storeRspModel.getRows() != null &&
                            storeRspModel.getRows() != null &&
                            storeRspModel.getRows().size() > 0){
                        // New rows are appended after those from earlier pages; only reload
                        // empties the list.
                        rows.addAll(storeRspModel.getRows());
                    } else {
                        hasMore = false;
                    }
                    adapter.notifyDataSetChanged();
                    contentXRecyclerView.reset();
                }
        });
    }

    /**
     * Order matters here. Bumping reloads first marks any request still in flight as stale. The
     * shared list is then cleared and the adapter told before page 1 is requested, so old rows
     * never mix with the new sort.
     */
    private void reload() {
        reloads++;
        page = 1;
        hasMore = true;
        rows.clear();
        adapter.notifyDataSetChanged();
        requestStoreData();
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onLoadMore() {
        // When there are no more pages, no request is sent, but reset is still needed to end the
        // load-more indicator.
        if (hasMore){
            page ++;
            requestStoreData();
        } else {
            ToastUtil.show(this,"暂无更多数据！");
            contentXRecyclerView.reset();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store;
    }

    @OnClick(R.id.collection_TextView)
    public void onCollectionTextViewClicked() {
        // A user who is not logged in is sent to the login screen, and no request is made.
        if (!UserSession.isLoggedIn()){
            ToastUtil.show(this,"请先登录");
            startActivity(new Intent(this,LoginActivity.class));
            return;
        }

        // collected, last set by a page response or an earlier toggle, chooses between cancelling
        // and adding.
        if (collected){
            StoreApi.collectProduct(UserSession.getToken(), storeId, "store", "cancel",
                    new Callbacks.ApiCallback<CollectRspModel>() {
                        @Override
                        public void onError(String errorMsg) {
                            ToastUtil.show(StoreActivity.this,errorMsg);
                        }

                        @Override
                        public void onValue(CollectRspModel collectRspModel) {
                            if (isDestroyed()) return; // the screen has closed
                            ToastUtil.show(StoreActivity.this,"您已取消收藏");
                            // collected flips only on success, so a failed call leaves both the
                            // icon and the next action unchanged.
                            collected = false;
                            collectionTextView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_collection_unchecked,0,0);
                        }
                    });

        } else {
            StoreApi.collectProduct(UserSession.getToken(), storeId, "store", "add",
                    new Callbacks.ApiCallback<CollectRspModel>() {
                        @Override
                        public void onError(String errorMsg) {
                            ToastUtil.show(StoreActivity.this,errorMsg);
                        }

                        @Override
                        public void onValue(CollectRspModel collectRspModel) {
                            if (isDestroyed()) return; // the screen has closed
                            ToastUtil.show(StoreActivity.this,"您已添加收藏");
                            collected = true;
                            collectionTextView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_collection_checked,0,0);
                        }
                    });
        }
    }

    @OnClick(R.id.service_TextView)
    public void onServiceTextViewClicked() {
        ToastUtil.show(this,"功能暂未开放");
    }
}
