/*
 * Shows one status tab of the user's orders, pages them in from OrderApi, and lets the user open
 * an order or pay for it by WeChat or Alipay. The tab title given to newInstance fixes orderStatus
 * for every request. onResume, pull-to-refresh, onOrdersChanged and onRefreshOrders all restart at
 * page 1 through resetAndLoad, while onLoadMore advances page. Paying runs the method dialog, then
 * updatePayMethod, then payOrder, and ends in either a WeChat request or an Alipay thread whose
 * result returns through payHandler.
 */
package com.zenbetro.module.center.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alipay.sdk.app.PayTask;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;
import com.zenbetro.base.fragment.BasePageFragment;
import com.zenbetro.factory.model.api.center.OrderListRspModel;
import com.zenbetro.factory.model.api.first.OrderPayRspModel;
import com.zenbetro.module.center.activity.OrderDetailsActivity;
import com.zenbetro.module.center.adapter.OrderListXRecyclerViewAdapter;
import com.zenbetro.module.first.activity.PaySuccessActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import unnamed.Callbacks;
import unnamed.OrderApi;
import unnamed.PayResult;
import unnamed.SpHelper;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * 我的订单列表Fragment
 */

public class MyOrdersListFragment extends BasePageFragment implements XRecyclerView.LoadingListener, OrderListXRecyclerViewAdapter.OrderActionListener {

    private XRecyclerView recyclerView;
    private OrderListXRecyclerViewAdapter adapter;
    /**
     * The adapter is given this list by reference, so every clear or addAll here needs
     * notifyDataSetChanged before the rows match.
     */
    private ArrayList<OrderListRspModel.ListBean> orders = new ArrayList<>();
    /**
     * One-based page of the latest request: resetAndLoad sets it to 1, onLoadMore increments it,
     * and a failed load can step it back.
     */
    private int page = 1;
    private int orderStatus = 0;
    /**
     * Cleared when a page comes back empty; while false, load-more only shows a toast until
     * resetAndLoad sets it again.
     */
    private boolean hasMore = true;
    /**
     * Created in initOrderStatus for the "全部" and "待付款" tabs, then used for the installed check
     * and the WeChat pay request.
     */
    private IWXAPI wxApi;
    /**
     * Order chosen in onPayRequest; payHandler puts it in the intent for the next screen.
     */
    private String orderId;

    /**
     * onCreateView and initOrderStatus both read the "text" argument stored here, so the fragment
     * must be created through this factory.
     */
    public static MyOrdersListFragment newInstance(String title) {
        MyOrdersListFragment fragment = new MyOrdersListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The adapter is built before a listener is attached to it; the first load happens in
     * onResume, which runs after this.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_child, container, false);
        initView(root, getArguments().getString("text"));
        initListeners();
        initOrderStatus();
        return root;
    }

    private void initView(View root, String text) {
        recyclerView = root.findViewById(R.id.content_XRecyclerView);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setRefreshProgressStyle(22); //设置下拉刷新样式
        recyclerView.setLoadingMoreProgressStyle(7); //设置上拉加载更多样式
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);//设置下拉刷新箭头

        adapter = new OrderListXRecyclerViewAdapter(getActivity(), orders);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        recyclerView.setLoadingListener(this);
        adapter.setListener(this);
    }

    /**
     * Maps the tab title to a status code, e.g. "待发货" gives 2; any unmatched title, null included,
     * gives 6.
     */
    private void initOrderStatus() {

        String text = getArguments().getString("text");
        if ("全部".equals(text)) {
            orderStatus = 0;
            wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        } else if ("待付款".equals(text)) {
            orderStatus = 1;
            wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        } else if ("待发货".equals(text)) {
            orderStatus = 2;
        } else if ("待收货".equals(text)) {
            orderStatus = 3;
        } else if ("待评价".equals(text)) {
            orderStatus = 4;
        } else {
            orderStatus = 6;
        }
    }

    /**
     * Asks for the current page with the tab's status; the page number is captured so each
     * callback can tell whether a refresh or a later load-more has moved page since the call.
     */
    private void loadOrders() {
        final int requested = page;
        OrderApi.loadOrderList(UserSession.getToken(), orderStatus, page, new Callbacks.ApiCallback<OrderListRspModel>() {
            // Example: page 3 fails while page is still 3, so page drops to 2 and the next
            // onLoadMore asks for 3 again; if a refresh has already reset page, it is left alone.
            @Override
            public void onError(String errorMsg) {
                // The screen may have closed by now; the list keeps its context.
                ToastUtil.show(recyclerView.getContext(), errorMsg);
                // The next load-more asks for the failed page again.
                if (requested == page) page--;
                recyclerView.reset();
            }

            // Example: load-more asks for page 2, then a refresh sets page to 1 before the reply;
            // 2 > 1, so the old rows are not appended to the fresh list.
            @Override
            public void onValue(OrderListRspModel rspModel) {
                // A page asked for before a refresh is dropped.
                if (requested > page) return;
                if ((rspModel.getList() != null) && (rspModel.getList().size() > 0)) {
                    // Clearing again on page 1 matters when two page-1 loads are in flight
                    // (onResume, then a pull-to-refresh): both replies pass the check above and
                    // would otherwise both be appended.
                    if (page == 1) {
                        orders.clear();
                    }
                    orders.addAll(rspModel.getList());
                } else {
                    // An empty or null list ends paging without touching orders, so a page-1 reply
                    // like this leaves the tab empty.
                    hasMore = false;
                }

                adapter.notifyDataSetChanged();
                recyclerView.reset();
            }
        });
    }

    @Override
    public void onOrderClick(int position) {
        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
        intent.putExtra("ORDER_ID", "" + orders.get(position).getId());
        startActivity(intent);
    }

    /**
     * Each choice in this bottom sheet dismisses it first. orderId must parse as an int, because
     * both pay paths call Integer.parseInt on it.
     */
    @Override
    public void onPayRequest(final String orderId) {
        this.orderId = orderId;
        final Dialog dialog = new Dialog(getActivity(), R.style.confirm_dialog);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.view_popup_window_pay_item, null);
        rootView.findViewById(R.id.wxPay_TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Checked after dismissing, so a missing WeChat app ends with only the toast and
                // no server call.
                if (!isWxAppInstalled(wxApi)) {
                    ToastUtil.show(getActivity(), "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本!");
                    return;
                }

                // Pay method 2 is recorded before any pay info is fetched, and the flow goes on
                // only if that succeeds.
                OrderApi.updatePayMethod(UserSession.getToken(), Integer.parseInt(orderId), 2, new Callbacks.ApiCallback<Object>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(getActivity(), errorMsg);
                    }

                    @Override
                    public void onValue(Object rspModel) {
                        // Only the WeChat path stores the order id in preferences; the Alipay
                        // result is handled by payHandler from the orderId field.
                        SpHelper.put(getActivity(), "ORDER_ID", orderId);
                        requestPayInfo(UserSession.getToken(), orderId, 2);
                    }
                });

            }
        });
        rootView.findViewById(R.id.zfbPay_TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.show(getActivity(), "支付宝支付");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                OrderApi.updatePayMethod(UserSession.getToken(), Integer.parseInt(orderId), 1, new Callbacks.ApiCallback<Object>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(getActivity(), errorMsg);
                    }

                    @Override
                    public void onValue(Object rspModel) {
                        requestPayInfo(UserSession.getToken(), orderId, 1);
                    }
                });
            }
        });
        rootView.findViewById(R.id.cancel_TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.show(getActivity(), "取消");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(rootView);
        dialog.setCancelable(true);

        //判断对话框的显示位置
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private boolean isWxAppInstalled(IWXAPI api) {
        return api.isWXAppInstalled();
    }

    /**
     * payType is not sent to payOrder, since updatePayMethod has already recorded the method; here
     * it only picks which fields of the reply to use.
     */
    private void requestPayInfo(String token, String orderId, int payType) {
        OrderApi.payOrder(token, orderId, new Callbacks.ApiCallback<OrderPayRspModel>() {
            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(getActivity(), errorMsg);
            }

            @Override
            public void onValue(OrderPayRspModel rspModel) {
                // 2 launches WeChat with the signed prepay fields; any other value treats
                // getParams as an Alipay order string.
                if (payType == 2) {
                    sendWxPayRequest(wxApi, rspModel.getPartnerid(), rspModel.getPrepayid(), rspModel.getNoncestr(), rspModel.getTimestamp(), rspModel.getSign());
                } else {
                    startAliPay(rspModel.getParams());
                }
            }
        });
    }

    /**
     * 拉起微信支付
     */
    public void sendWxPayRequest(IWXAPI api, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
        PayReq payReq = new PayReq();
        payReq.appId = "YOUR_WECHAT_APP_ID";
        payReq.partnerId = partnerid;
        payReq.prepayId = prepayid;
        // WeChat app payment expects this fixed package value; the other fields come unchanged
        // from the server's signed reply.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = noncestr;
        payReq.timeStamp = timestamp;
        payReq.sign = sign;

        api.sendReq(payReq);
    }

    /**
     * 拉起支付宝支付
     */
    public void startAliPay(final String payInfo) {

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result map
        // is posted to payHandler to be handled there.
        Runnable payRun = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRun);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 0x01;
    /**
     * The no-argument constructor binds it to the looper of the thread that constructs the
     * fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Detached while Alipay ran (e.g. a configuration change): no screen to report
                    // to; the list shows the order's state again when it resumes.
                    if (getActivity() == null) break;
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parseResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show(getActivity(), "支付成功");
                        // Success and failure both leave this screen: the host activity finishes
                        // after opening either the success page or the order details for orderId.
                        Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
                        intent.putExtra("ORDER_ID", orderId);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        ToastUtil.show(getActivity(), "支付失败");

                        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                        intent.putExtra("ORDER_ID", orderId);
                        startActivity(intent);
                        getActivity().finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onOrdersChanged() {
        resetAndLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetAndLoad();
    }

    /**
     * Empties the list at once so stale rows vanish while the request is out; setting page to 1
     * before loadOrders also makes replies to older load-more calls get dropped.
     */
    private void resetAndLoad() {
        page = 1;
        hasMore = true;
        orders.clear();
        adapter.notifyDataSetChanged();
        loadOrders();
    }

    public void onRefreshOrders() {
        resetAndLoad();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        resetAndLoad();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Page is bumped before loadOrders so the call captures the new number, e.g. 1 becomes 2.
        if (hasMore) {
            page++;
            loadOrders();
        } else {
            ToastUtil.show(getActivity(), "暂无更多数据！");
            // With nothing left to load, reset still has to stop the load-more footer that
            // triggered this call.
            recyclerView.reset();
        }
    }

}
