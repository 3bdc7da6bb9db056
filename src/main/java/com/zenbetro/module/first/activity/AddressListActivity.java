/*
 * Lists the user's addresses in a pull-to-refresh list with load-more turned off. Each refresh
 * clears the adapter and loads again, and each successful load adds an empty ListBean at the end
 * of the list. Selecting an address sends it back with the default flag "1" and, on success,
 * returns it with result code 2002. Edit and add open AddAddressActivity with request 1001, and a
 * 2001 result from it reloads the list. A successful delete also reloads.
 */
package com.zenbetro.module.first.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.factory.model.api.center.AddressListRspModel;
import com.zenbetro.module.first.adapter.AddressListXRecyclerViewAdapter;

import java.util.ArrayList;

import unnamed.Callbacks;
import unnamed.ToastUtil;
import unnamed.UserApi;
import unnamed.UserSession;

public class AddressListActivity extends BaseActivity implements XRecyclerView.LoadingListener, AddressListXRecyclerViewAdapter.OnAddressActionListener {

    @BindView(R.id.content_XRecyclerView)
    XRecyclerView contentXRecyclerView;

    /* 适配器 */
    private AddressListXRecyclerViewAdapter adapter;

    /* 数据源 */
    private ArrayList<AddressListRspModel.ListBean> addresses = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initView() {
        super.initView();
        contentXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置刷新箭头
        contentXRecyclerView.setRefreshProgressStyle(22);
        contentXRecyclerView.setLoadingMoreProgressStyle(7);
        contentXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // 不需要加载更多
        contentXRecyclerView.setLoadingMoreEnabled(false);

        // 设置适配器
        adapter = new AddressListXRecyclerViewAdapter(addresses);
        // Loading more is switched off above, so onLoadMore() does nothing and only pull-to-refresh
        // reloads.
        contentXRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();

        // The first load goes through onRefresh, so it starts from a cleared adapter just like a
        // pull-to-refresh.
        onRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();

        contentXRecyclerView.setLoadingListener(this);
        adapter.setOnAddressActionListener(this);
    }

    public void onClickLeft(View view) {
        finish();
    }

    private void loadAddresses() {
        UserApi.loadAddresses(UserSession.getToken(), new Callbacks.ApiCallback<AddressListRspModel>() {
            @Override
            public void onValue(AddressListRspModel addressListRspModel) {
                // The refresh indicator stops before the rows change, whether or not any addresses
                // came back.
                contentXRecyclerView.reset();
                if (addressListRspModel.getList() != null && addressListRspModel.getList().size() > 0)
                    adapter.addAddresses(addressListRspModel.getList());
                // 末尾加入一个空数据条目
                addresses.add(new AddressListRspModel.ListBean());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(AddressListActivity.this, errorMsg);
                contentXRecyclerView.reset();
            }
        });
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // The adapter is cleared before the request, so a failed load leaves the list empty.
        adapter.clearAddresses();
        loadAddresses();
    }

    // 上拉加载更多
    @Override
    public void onLoadMore() {

    }

    /**
     * The address's own fields are sent back unchanged with the default flag "1".
     */
    @Override
    public void onItemSelected(AddressListRspModel.ListBean itemData) {

        // The chosen address is sent back unchanged except for the default flag. The screen
        // finishes only in onValue; on error it stays open.
        UserApi.replaceAddress(UserSession.getToken(),
                itemData.getTelephone(),
                itemData.getReceiver(),
                itemData.getRegion_id(),
                itemData.getStreet(),
                itemData.getId(), "1", new Callbacks.ApiCallback<AddressListRspModel.ListBean>() {
                    @Override
                    public void onValue(AddressListRspModel.ListBean listBean) {

                        Intent intent = new Intent();
                        intent.putExtra("ADDRESS", listBean);

                        // 2002 tells the caller that an address was chosen, and the intent carries
                        // it under "ADDRESS".
                        setResult(2002, intent);

                        finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(AddressListActivity.this, errorMsg);
                    }
                });
    }

    @Override
    public void onItemEdit(AddressListRspModel.ListBean itemData) {
        Intent intent = new Intent(this, AddAddressActivity.class);
        intent.putExtra(AddAddressActivity.KEY_EDIT_ADDRESS, itemData);
        // Passing the item as the edit extra puts AddAddressActivity in edit mode with its fields
        // filled in.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onItemDelete(AddressListRspModel.ListBean itemData) {

        UserApi.deleteAddress(UserSession.getToken(), itemData.getId(), new Callbacks.ApiCallback<String>() {
            @Override
            public void onValue(String result) {
                // 提示删除成功
                ToastUtil.show(AddressListActivity.this, "地址删除成功");

                // 刷新列表
                AddressListActivity.this.onRefresh();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(AddressListActivity.this, errorMsg);
            }
        });
    }

    @Override
    public void onAddClick() {
        // No address extra is passed, so AddAddressActivity starts empty and saves a new address.
        startActivityForResult(new Intent(AddressListActivity.this, AddAddressActivity.class), 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Closing the form without saving sets no result, so the code is RESULT_CANCELED and the
        // list is not reloaded.
        if (requestCode == 1001 && resultCode == 2001) {
            // 需要刷新
            onRefresh();
        }
    }
}
