/*
 * Shows one order's details, the actions its state allows, and a grid of recommended goods below
 * them. initView inflates a header into the XRecyclerView and reads the order id from the
 * launching intent. initData fetches the order, fills the header, calls updateOrderStatus to
 * choose the views and buttons for status 1 to 6, and restarts the goods list from page 1. Cancel,
 * confirm-receipt and address changes go through OrderApi, then reload the order or patch the
 * header. Paying first records the chosen method with the server, then fetches payment parameters
 * and passes them to WeChat, or to Alipay on a worker thread whose result comes back through
 * paymentHandler.
 */
package com.zenbetro.module.center.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.common.widget.dialog.ClickListener;
import com.zenbetro.common.widget.dialog.ConfirmDialog;
import com.zenbetro.factory.model.api.category.GoodsListRspModel;
import com.zenbetro.factory.model.api.center.AddressListRspModel;
import com.zenbetro.factory.model.api.center.LogisticsInfoRspModel;
import com.zenbetro.factory.model.api.center.OrderDetailsRspModel;
import com.zenbetro.factory.model.api.first.OrderPayRspModel;
import com.zenbetro.module.first.activity.AddressListActivity;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.first.activity.PaySuccessActivity;
import com.zenbetro.module.first.activity.StoreActivity;
import com.zenbetro.module.first.adapter.CommonXRecyclerViewAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import unnamed.Callbacks;
import unnamed.ImageLoader;
import unnamed.OrderApi;
import unnamed.PayResult;
import unnamed.ProductApi;
import unnamed.SpHelper;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * One screen for one order: header views show the order, the bottom-bar buttons act on it, and the
 * grid adapter holds recommended goods. It is its own click listener for the header views, its own
 * load listener for the XRecyclerView and its own item listener for the goods grid.
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener, CommonXRecyclerViewAdapter.OnGoodsItemClickListener {

    /**
     * Intent extra key under which callers pass the order id as a String; initView parses it to an
     * int.
     */
    public static final String ORDER_ID_EXTRA = "ORDER_ID";
    /**
     * Tag for the Message that carries the Alipay result map from the worker thread to
     * paymentHandler; handleMessage ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.cancel_TextView)
    TextView cancelTextView;
    @BindView(R.id.pay_TextView)
    TextView payTextView;
    @BindView(R.id.rebuy_TextView)
    TextView rebuyTextView;
    @BindView(R.id.comment_TextView)
    TextView commentTextView;
    @BindView(R.id.delete_TextView)
    TextView deleteTextView;
    @BindView(R.id.delayConfirm_TextView)
    TextView delayConfirmTextView;
    @BindView(R.id.confirm_TextView)
    TextView confirmTextView;
    @BindView(R.id.content_XRecyclerView)
    XRecyclerView contentXRecyclerView;
    @BindView(R.id.urge_TextView)
    TextView urgeTextView;
    @BindView(R.id.logistics_TextView)
    TextView logisticsTextView;
    /**
     * Stays 0 when the launching intent carries no id or an empty one. Every OrderApi call on this
     * screen then uses 0.
     */
    private int orderId;
    private TextView tradeStatusTextView;
    private TextView tradeInfoTextView;
    private ImageView tradeStatusImageView;

    private LinearLayout logisticsInfoLinearLayout;
    private TextView logisticsInfoTextView;
    private TextView logisticsTimeTextView;

    private TextView consigneeTextView;
    private TextView addressTextView;
    private TextView updateAddressTextView;

    private LinearLayout payWayLinearLayout;
    private TextView wxPayTextView;
    private TextView zfbPayTextView;

    private ImageView storeImageView;
    private TextView storeNameTextView;
    private TextView orderStatusTextView;

    private ImageView goodsImageView;
    private TextView goodsNameTextView;
    private TextView specTextView;
    private TextView priceTextView;
    private TextView countTextView;
    private TextView couponTextView;
    private TextView payPriceTextView;
    private TextView contactSellerTextView;
    private TextView callPhoneTextView;

    private LinearLayout goodsInfoLinearLayout;
    private TextView orderNumberTextView;
    private TextView copyTextView;
    private TextView payWayTextView;
    private TextView sendWayTextView;
    private TextView expressNumberTextView;
    private TextView createOrderTimeTextView;
    private TextView sendTimeTextView;
    private TextView tradeTimeTextView;

    /**
     * Backing list of the grid adapter. It is cleared by resetGoodsList and grows one page at a
     * time in loadGoodsList.
     */
    private ArrayList<GoodsListRspModel.RowsBean> goodsList = new ArrayList<>();
    private CommonXRecyclerViewAdapter goodsAdapter;
    /**
     * Page most recently asked for. It is raised before each load-more request and lowered again
     * if that request fails.
     */
    private int pageNumber = 1;
    /**
     * Set to false as soon as a page comes back empty or with null rows. From then on, load-more
     * only shows a toast until the next refresh.
     */
    private boolean hasMoreData = true;
    private String productName;
    private String productImage;
    private int productId;
    /**
     * Non-null only after loadLogistics has received at least one trace. The logistics clicks
     * check it before opening LogisticsInfoActivity.
     */
    private LogisticsInfoRspModel logisticsInfo;
    private int storeId;
    private String storeName;
    /**
     * 2 means WeChat and 1 means Alipay, as set by the two pay-way clicks. The default of 2
     * matches the WeChat row being marked selected.
     */
    private int payType = 2;
    /**
     * Created and registered only when the fetched order has type 1 (awaiting payment). That is
     * the only state in which the pay button gets a listener.
     */
    private IWXAPI wxApi;
    /**
     * Order number from the last details fetch, shown in the header.
     */
    private String orderSn;
    private boolean needsRefresh = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    /**
     * Finishes the screen; presumably wired to the title bar's left button from the layout.
     */
    public void onClickLeft(View v) {
        finish();
    }

    /**
     * Must run before initData and initListener, because both use the adapter and the header views
     * created here.
     */
    @Override
    public void initView() {
        super.initView();

        // Two columns for the recommended goods. The header added below is placed by XRecyclerView
        // above these cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        contentXRecyclerView.setLayoutManager(gridLayoutManager);
        contentXRecyclerView.setRefreshProgressStyle(22);
        contentXRecyclerView.setLoadingMoreProgressStyle(7);
        contentXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // Passing the content view as parent with attachToRoot false lets the header get layout
        // params from that parent without being attached to it. The header is added to the
        // recycler afterwards.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_order_details_header, findViewById(android.R.id.content), false);
        tradeStatusTextView = headerView.findViewById(R.id.tradeStatus_TextView);
        tradeInfoTextView = headerView.findViewById(R.id.tradeInfo_TextView);
        tradeStatusImageView = headerView.findViewById(R.id.tradeStatus_ImageView);
        logisticsInfoLinearLayout = headerView.findViewById(R.id.logisticsInfo_LinearLayout);
        logisticsInfoTextView = headerView.findViewById(R.id.logisticsInfo_TextView);
        logisticsTimeTextView = headerView.findViewById(R.id.logisticsTime_TextView);
        consigneeTextView = headerView.findViewById(R.id.consignee_TextView);
        addressTextView = headerView.findViewById(R.id.address_TextView);
        updateAddressTextView = headerView.findViewById(R.id.update_TextView);
        payWayLinearLayout = headerView.findViewById(R.id.payWay_LinearLayout);
        wxPayTextView = headerView.findViewById(R.id.wxPay_TextView);
        zfbPayTextView = headerView.findViewById(R.id.zfbPay_TextView);
        storeImageView = headerView.findViewById(R.id.store_ImageView);
        storeNameTextView = headerView.findViewById(R.id.storeName_TextView);
        orderStatusTextView = headerView.findViewById(R.id.orderStatus_TextView);
        goodsImageView = headerView.findViewById(R.id.goods_ImageView);
        goodsNameTextView = headerView.findViewById(R.id.goodsName_TextView);
        specTextView = headerView.findViewById(R.id.spec_TextView);
        priceTextView = headerView.findViewById(R.id.price_TextView);
        countTextView = headerView.findViewById(R.id.count_TextView);
        couponTextView = headerView.findViewById(R.id.coupon_TextView);
        payPriceTextView = headerView.findViewById(R.id.payPrice_TextView);
        contactSellerTextView = headerView.findViewById(R.id.contactSeller_TextView);
        callPhoneTextView = headerView.findViewById(R.id.callPhone_TextView);
        goodsInfoLinearLayout = headerView.findViewById(R.id.goodsInfo_LinearLayout);
        orderNumberTextView = headerView.findViewById(R.id.orderNumber_TextView);
        copyTextView = headerView.findViewById(R.id.copy_TextView);
        payWayTextView = headerView.findViewById(R.id.payWay_TextView);
        createOrderTimeTextView = headerView.findViewById(R.id.createOrderTime_TextView);
        sendTimeTextView = headerView.findViewById(R.id.sendTime_TextView);
        tradeTimeTextView = headerView.findViewById(R.id.tradeTime_TextView);
        sendWayTextView = headerView.findViewById(R.id.sendWay_TextView);
        expressNumberTextView = headerView.findViewById(R.id.expressNumber_TextView);
        // Header views are looked up on headerView, not on the activity, because they live in this
        // separately inflated layout.
        contentXRecyclerView.addHeaderView(headerView);

        goodsAdapter = new CommonXRecyclerViewAdapter(goodsList);
        contentXRecyclerView.setAdapter(goodsAdapter);

        // The id arrives as a String. Integer.parseInt throws on any non-numeric text, while null
        // or "" return early and leave orderId at 0.
        String id = getIntent().getStringExtra(ORDER_ID_EXTRA);
        if (TextUtils.isEmpty(id)) {
            return;
        }
        orderId = Integer.parseInt(id);
    }

    /**
     * Also serves as the pull-to-refresh and post-action reload. Each call refetches the order and
     * restarts the recommended list, so calling it repeatedly replaces state rather than adding to
     * it.
     */
    @Override
    public void initData() {
        super.initData();

        // The details request and the goods reset started by the resetGoodsList call at the end of
        // this method run at the same time. The goods list does not wait for the order.
        OrderApi.loadOrderDetails(UserSession.getToken(), orderId, new Callbacks.ApiCallback<OrderDetailsRspModel>() {

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(OrderDetailsActivity.this, errorMsg);
            }

            @Override
            public void onValue(OrderDetailsRspModel data) {
                if (isDestroyed()) return; // the screen has closed

                // WeChat is set up only for orders awaiting payment, before updateOrderStatus
                // binds the pay button that later reads wxApi.
                if (data.getType() == 1) {
                    wxApi = WXAPIFactory.createWXAPI(OrderDetailsActivity.this, "YOUR_WX_APP_ID", true);
                    wxApi.registerApp("YOUR_WX_APP_ID");
                }

                // Only the first order line is used, both for the rebuy, comment and goods-detail
                // targets and for the goods row below. Other lines of the order are not shown.
                productId = data.getOrder_goods().get(0).getProduct_id();
                productName = data.getOrder_goods().get(0).getProduct_name();
                productImage = data.getOrder_goods().get(0).getProduct_image();

                // 根据订单状态改变界面显示
                updateOrderStatus(data.getType(), data);

                // 订单信息
                OrderDetailsRspModel.OrderAddressBean orderAddress = data.getOrder_address();
                // Three spaces separate the receiver and the phone, for example "Li
                // 13800000000". onActivityResult builds the same format after an address change.
                consigneeTextView.setText(orderAddress.getReceiver() + "   " + orderAddress.getTelephone());
                addressTextView.setText(orderAddress.getRegion_name_merger() + orderAddress.getStreet());
                ImageLoader.load(OrderDetailsActivity.this, data.getStore_logo(), storeImageView);
                storeId = data.getStore_id();
                storeName = data.getStore_name();
                storeNameTextView.setText(storeName);
                orderStatusTextView.setText(getStatusText(data.getType()));

                OrderDetailsRspModel.OrderGoodsBean goods = data.getOrder_goods().get(0);
                ImageLoader.load(OrderDetailsActivity.this, goods.getProduct_image(), goodsImageView);
                goodsNameTextView.setText(goods.getProduct_name());
                // Each attribute is added as group, full-width colon, value, two spaces. For a
                // colour of red and a size of L this gives "颜色：红  尺寸：L  ", which trim() cuts back
                // to "颜色：红  尺寸：L".
                StringBuilder specStringBuilder = new StringBuilder();
                for (OrderDetailsRspModel.OrderGoodsBean.AttributeBean attribute : goods.getAttribute()) {
                    specStringBuilder.append(attribute.getProduct_attribute_group_text() + "：" + attribute.getProduct_attribute_text() + "  ");
                }
                specTextView.setText(specStringBuilder.toString().trim());
                priceTextView.setText("¥" + goods.getPrice());
                countTextView.setText("x" + goods.getProduct_num());
                couponTextView.setText(data.getCoupon_text());
                payPriceTextView.setText("¥" + data.getAmount());

                // 订单基本信息
                orderSn = data.getOrder_sn();
                orderNumberTextView.setText("订单编号：" + orderSn);
                createOrderTimeTextView.setText("下单时间：" + TimeUtil.format(data.getCreatetime()));
            }
        });

        // Runs right after the details request is started, not from inside its callback.
        resetGoodsList();
    }

    /**
     * The per-status buttons and the logistics, pay-way and address rows are bound later, in
     * updateOrderStatus and loadLogistics, because whether they apply depends on the fetched
     * order.
     */
    @Override
    public void initListener() {
        super.initListener();

        goodsAdapter.setOnGoodsItemClickListener(this);
        contentXRecyclerView.setLoadingListener(this);
        storeNameTextView.setOnClickListener(this);
        contactSellerTextView.setOnClickListener(this);
        callPhoneTextView.setOnClickListener(this);
        copyTextView.setOnClickListener(this);
        goodsInfoLinearLayout.setOnClickListener(this);
    }

    /**
     * Requests the current pageNumber and appends the result to goodsList. The captured page
     * number lets late answers be recognised after a refresh or after another load has moved
     * pageNumber.
     */
    private void loadGoodsList() {
        // Snapshot of the page being asked for. The callbacks compare it with the live pageNumber,
        // which a refresh may have reset to 1 in the meantime.
        final int requested = pageNumber;
        ProductApi.loadRecommendedGoods(pageNumber, new Callbacks.ApiCallback<GoodsListRspModel>() {

            @Override
            public void onError(String errorMsg) {
                // The dropped error still leaves pageNumber as it was, because the screen will not
                // load again.
                if (isDestroyed()) return; // the screen has closed
                ToastUtil.show(OrderDetailsActivity.this, errorMsg);
                // The next load-more asks for the failed page again.
                if (requested == pageNumber) pageNumber--;
                // reset() ends the recycler's loading state so that the next pull or load-more can
                // start.
                contentXRecyclerView.reset();
            }

            @Override
            public void onValue(GoodsListRspModel data) {
                // A page asked for before a refresh, or answered after the screen has closed, is dropped.
                if (requested > pageNumber || isDestroyed()) return;

                // A page with rows is appended. An empty or null page marks the end, so for
                // example page 4 returning no rows stops onLoadMore from asking for page 5.
                if ((data.getRows() != null) && (data.getRows().size() > 0)) {
                    goodsList.addAll(data.getRows());
                } else {
                    hasMoreData = false;
                }

                // The whole adapter is refreshed, because the header and the grid share it.
                goodsAdapter.notifyDataSetChanged();
                contentXRecyclerView.reset();
            }
        });
    }

    /**
     * Must clear the list and notify the adapter before loading, so that page 1 replaces the old
     * rows instead of being added after them.
     */
    private void resetGoodsList() {
        pageNumber = 1;
        hasMoreData = true;
        goodsList.clear();
        goodsAdapter.notifyDataSetChanged();
        loadGoodsList();
    }

    /**
     * The position comes from the adapter and indexes goodsList directly. Opens the detail page of
     * that recommended product.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        intent.putExtra("ID", goodsList.get(position).getId());
        startActivity(intent);
    }

    /**
     * Handles clicks on every view that was given this activity as its listener, whether in
     * initListener, updateOrderStatus or loadLogistics.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // 联系卖家
            case R.id.contactSeller_TextView:
                // 拨打电话
            case R.id.callPhone_TextView:
                ToastUtil.show(this, "功能尚未开发，敬请期待！");
                break;

            // 复制订单编号
            case R.id.copy_TextView:
                ToastUtil.show(this, "已复制");
                break;

            // 跳转到商品详情
            case R.id.goodsInfo_LinearLayout:
                Intent toGoodsDetailsIntent = new Intent(this, GoodsDetailsActivity.class);
                toGoodsDetailsIntent.putExtra("ID", productId);
                startActivity(toGoodsDetailsIntent);
                break;

            // 跳转到物流信息
            case R.id.logisticsInfo_LinearLayout:
                // logisticsInfo stays null until loadLogistics returns at least one trace, so an
                // early tap only gets a toast.
                if (logisticsInfo == null) {
                    ToastUtil.show(this, "暂无物流信息");
                    break;
                }
                Intent intent = new Intent(this, LogisticsInfoActivity.class);
                intent.putExtra("LOGISTICS_INFO", logisticsInfo);
                intent.putExtra("GOODS_IMG", productImage);
                startActivity(intent);
                break;

            // 进入店铺
            case R.id.storeName_TextView:
                Intent storeIntent = new Intent(OrderDetailsActivity.this, StoreActivity.class);
                storeIntent.putExtra("ID", storeId);
                storeIntent.putExtra("STORE_NAME", storeName);
                startActivity(storeIntent);
                break;

            // 修改地址
            case R.id.update_TextView:
                // Request code 1002 is matched in onActivityResult, which changes the order
                // address only when the address list answers with result code 2002.
                startActivityForResult(new Intent(OrderDetailsActivity.this, AddressListActivity.class), 1002);
                break;

            // 微信支付
            case R.id.wxPay_TextView:
                // Only the selection and its check icons change here. The server hears about the
                // method when the pay button is tapped.
                payType = 2;
                wxPayTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_wx, 0, R.drawable.icon_pay_selected, 0);
                zfbPayTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zfb, 0, 0, 0);
                break;

            // 支付宝支付
            case R.id.zfbPay_TextView:
                // Same swap as the WeChat case, with the selected icon moved to the Alipay row and
                // payType set to 1.
                payType = 1;
                wxPayTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_wx, 0, 0, 0);
                zfbPayTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zfb, 0, R.drawable.icon_pay_selected, 0);
                break;

            default:
                break;
        }
    }

    /**
     * Status codes: 1 awaiting payment, 2 awaiting shipment, 3 shipped, 4 awaiting review, 5
     * finished, 6 cancelled. Any other code leaves every status view hidden and the status texts
     * as they were.
     */
    public void updateOrderStatus(int status, final OrderDetailsRspModel data) {

        // Hides everything first so that a reload after a state change, such as cancel or
        // confirm-receipt, does not leave the previous state's buttons visible.
        hideStatusViews();

        // 待付款
        if (status == 1) {

            tradeStatusTextView.setText("等待买家付款");
            tradeStatusImageView.setImageResource(R.drawable.icon_order_trade_wait_pay);
            tradeInfoTextView.setText("逾期未付款，订单将自动取消");

            // 支付方式
            payWayLinearLayout.setVisibility(View.VISIBLE);
            // The pay-way and address rows only get click handling in this state. In other states
            // their clicks never reach onClick.
            wxPayTextView.setOnClickListener(this);
            zfbPayTextView.setOnClickListener(this);

            // 修改地址
            updateAddressTextView.setVisibility(View.VISIBLE);
            updateAddressTextView.setOnClickListener(this);

            // 取消、支付
            cancelTextView.setVisibility(View.VISIBLE);
            payTextView.setVisibility(View.VISIBLE);

            cancelTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Both the cancel and the confirm dialogs dismiss themselves before acting, so
                    // a second tap cannot reach the dialog while the request is running.
                    final ConfirmDialog confirmDialog = new ConfirmDialog(OrderDetailsActivity.this, "", "确定要取消订单？", "取消", "确定");
                    confirmDialog.setClickListener(new ClickListener() {

                        @Override
                        public void doConfirm() {
                            if (null != confirmDialog && confirmDialog.isShowing()) {
                                confirmDialog.dismiss();
                            }
                            OrderApi.cancelOrder(UserSession.getToken(), orderId, new Callbacks.ApiCallback<Object>() {

                                @Override
                                public void onError(String errorMsg) {
                                    ToastUtil.show(OrderDetailsActivity.this, errorMsg);
                                }

                                @Override
                                public void onValue(Object data) {
                                    ToastUtil.show(OrderDetailsActivity.this, "订单已取消");
                                    // Reloading moves the screen to whatever status the server now
                                    // reports, normally the cancelled layout.
                                    initData();
                                }
                            });
                        }

                        @Override
                        public void doCancel() {
                            if (null != confirmDialog && confirmDialog.isShowing()) {
                                confirmDialog.dismiss();
                            }
                        }
                    });
                    confirmDialog.show();
                }
            });

            // Payment flow: check that WeChat is present if chosen, record the method with
            // updatePayMethod, then fetch the payment parameters in requestPay. The parameters are
            // only requested after the method has been saved.
            payTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (payType == 2) {
                        if (!isWxInstalled(wxApi)) {
                            ToastUtil.show(OrderDetailsActivity.this, "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本!");
                            return;
                        }
                    }
                    // payType is read again in the callback, not captured. Switching the pay way
                    // while the request is running changes which branch requestPay takes.
                    OrderApi.updatePayMethod(UserSession.getToken(), orderId, payType, new Callbacks.ApiCallback<Object>() {

                        @Override
                        public void onError(String errorMsg) {
                            ToastUtil.show(OrderDetailsActivity.this, errorMsg);
                        }

                        @Override
                        public void onValue(Object data) {
                            if (payType == 2) {
                                // 微信支付时，保存当前点击支付的订单id
                                SpHelper.put(OrderDetailsActivity.this, "ORDER_ID", orderId + "");
                            }
                            // orderId is sent as a String because payOrder takes the id in that
                            // form.
                            requestPay(UserSession.getToken(), orderId + "");
                        }
                    });
                }
            });

        }

        // 待发货
        else if (status == 2) {

            tradeStatusTextView.setText("支付成功");
            tradeStatusImageView.setImageResource(R.drawable.icon_order_trade_wait_send);
            tradeInfoTextView.setText("商家正在发货中");

            payWayTextView.setVisibility(View.VISIBLE);
            // Pay method "2" shows WeChat. Every other value, including null, shows Alipay. The
            // same test is repeated for statuses 3 to 5.
            if ("2".equals(data.getPay_method())) {
                payWayTextView.setText("支付方式：微信");
            } else {
                payWayTextView.setText("支付方式：支付宝");
            }

            urgeTextView.setVisibility(View.VISIBLE);
            rebuyTextView.setVisibility(View.VISIBLE);

            urgeTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ToastUtil.show(OrderDetailsActivity.this, "已催发");
                }
            });
            // The rebuy target is the first order line's product, as recorded in initData before
            // this method runs.
            bindRebuyClick(rebuyTextView, productId);
        }

        // 待收货
        else if (status == 3) {

            tradeStatusTextView.setText("卖家已发货");
            tradeStatusImageView.setImageResource(R.drawable.icon_order_trade_already_send);
            tradeInfoTextView.setText("到货后请确认收货");

            // Statuses 3, 4 and 5 fetch logistics. The logistics row, courier name and waybill
            // number fill in only if traces come back.
            loadLogistics();

            payWayTextView.setVisibility(View.VISIBLE);
            if ("2".equals(data.getPay_method())) {
                payWayTextView.setText("支付方式：微信");
            } else {
                payWayTextView.setText("支付方式：支付宝");
            }

            sendTimeTextView.setVisibility(View.VISIBLE);
            sendTimeTextView.setText("发货时间：" + TimeUtil.format(data.getShipping_time()));

            sendWayTextView.setVisibility(View.VISIBLE);
            expressNumberTextView.setVisibility(View.VISIBLE);

            delayConfirmTextView.setVisibility(View.VISIBLE);
            logisticsTextView.setVisibility(View.VISIBLE);
            confirmTextView.setVisibility(View.VISIBLE);

            delayConfirmTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ToastUtil.show(OrderDetailsActivity.this, "已延长收货3天");
                }
            });

            logisticsTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (logisticsInfo == null) {
                        ToastUtil.show(OrderDetailsActivity.this, "暂无物流信息");
                        return;
                    }
                    Intent intent = new Intent(OrderDetailsActivity.this, LogisticsInfoActivity.class);
                    intent.putExtra("LOGISTICS_INFO", logisticsInfo);
                    intent.putExtra("GOODS_IMG", productImage);
                    startActivity(intent);
                }
            });

            confirmTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    final ConfirmDialog confirmDialog = new ConfirmDialog(OrderDetailsActivity.this, "", "确定要收货？", "取消", "确定");
                    confirmDialog.setClickListener(new ClickListener() {

                        @Override
                        public void doConfirm() {
                            if (null != confirmDialog && confirmDialog.isShowing()) {
                                confirmDialog.dismiss();
                            }

                            OrderApi.confirmOrder(UserSession.getToken(), orderId, new Callbacks.ApiCallback<Object>() {

                                @Override
                                public void onError(String errorMsg) {
                                    ToastUtil.show(OrderDetailsActivity.this, errorMsg);
                                }

                                @Override
                                public void onValue(Object data) {
                                    ToastUtil.show(OrderDetailsActivity.this, "确认收货成功");
                                    initData();
                                }
                            });
                        }

                        @Override
                        public void doCancel() {
                            if (null != confirmDialog && confirmDialog.isShowing()) {
                                confirmDialog.dismiss();
                            }
                        }
                    });
                    confirmDialog.show();
                }
            });
        }

        // 待评价
        else if (status == 4) {

            tradeStatusTextView.setText("交易成功");
            tradeStatusImageView.setImageResource(R.drawable.icon_order_trade_wait_comment);
            tradeInfoTextView.setText("祝您购物愉快");

            loadLogistics();

            payWayTextView.setVisibility(View.VISIBLE);
            if ("2".equals(data.getPay_method())) {
                payWayTextView.setText("支付方式：微信");
            } else {
                payWayTextView.setText("支付方式：支付宝");
            }

            sendTimeTextView.setVisibility(View.VISIBLE);
            sendTimeTextView.setText("发货时间：" + TimeUtil.format(data.getShipping_time()));

            tradeTimeTextView.setVisibility(View.VISIBLE);
            tradeTimeTextView.setText("成交时间：" + TimeUtil.format(data.getPay_time()));

            sendWayTextView.setVisibility(View.VISIBLE);
            expressNumberTextView.setVisibility(View.VISIBLE);

            deleteTextView.setVisibility(View.VISIBLE);
            rebuyTextView.setVisibility(View.VISIBLE);
            commentTextView.setVisibility(View.VISIBLE);

            // Delete uses the id held by this activity. When the delete succeeds the screen closes
            // instead of reloading.
            bindDeleteClick(deleteTextView, orderId);
            bindRebuyClick(rebuyTextView, productId);

            commentTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The comment screen gets the first order line's name, image and product id,
                    // plus this order's id.
                    Intent intent = new Intent(OrderDetailsActivity.this, OrderCommentActivity.class);
                    intent.putExtra("PRODUCT_NAME", productName);
                    intent.putExtra("PRODUCT_IMAGE", productImage);
                    intent.putExtra("PRODUCT_ID", productId);
                    intent.putExtra("ORDER_ID", orderId);
                    startActivity(intent);
                }
            });
        }

        // 已完成
        else if (status == 5) {

            tradeStatusTextView.setText("交易成功");
            tradeStatusImageView.setImageResource(R.drawable.icon_order_trade_succeed);
            tradeInfoTextView.setText("祝您购物愉快");

            loadLogistics();

            payWayTextView.setVisibility(View.VISIBLE);
            if ("2".equals(data.getPay_method())) {
                payWayTextView.setText("支付方式：微信");
            } else {
                payWayTextView.setText("支付方式：支付宝");
            }

            sendTimeTextView.setVisibility(View.VISIBLE);
            sendTimeTextView.setText("发货时间：" + TimeUtil.format(data.getShipping_time()));

            tradeTimeTextView.setVisibility(View.VISIBLE);
            tradeTimeTextView.setText("成交时间：" + TimeUtil.format(data.getPay_time()));

            sendWayTextView.setVisibility(View.VISIBLE);
            expressNumberTextView.setVisibility(View.VISIBLE);

            deleteTextView.setVisibility(View.VISIBLE);
            rebuyTextView.setVisibility(View.VISIBLE);

            bindDeleteClick(deleteTextView, orderId);
            bindRebuyClick(rebuyTextView, productId);
        }

        // 已取消
        else if (status == 6) {

            tradeStatusTextView.setText("已取消");
            tradeStatusImageView.setImageResource(R.drawable.icon_order_trade_cancel);
            tradeInfoTextView.setText("超时未支付");

            deleteTextView.setVisibility(View.VISIBLE);
            rebuyTextView.setVisibility(View.VISIBLE);

            bindDeleteClick(deleteTextView, orderId);
            bindRebuyClick(rebuyTextView, productId);
        }
    }

    /**
     * Fetches tracking for this order. On a non-empty result it stores it, shows the last trace in
     * the header and fills the courier and waybill rows that statuses 3 to 5 made visible.
     */
    private void loadLogistics() {

        OrderApi.loadLogistics(UserSession.getToken(), orderId, new Callbacks.ApiCallback<LogisticsInfoRspModel>() {

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(OrderDetailsActivity.this, errorMsg);
            }

            @Override
            public void onValue(LogisticsInfoRspModel data) {
                if (isDestroyed()) return; // the screen has closed

                // An empty trace list leaves logisticsInfo null and the row hidden, so the
                // logistics button keeps showing its no-information toast.
                if (data.getTraces().size() > 0) {
                    logisticsInfo = data;

                    // The last element of the trace list is shown. With three traces this reads
                    // index 2. The "" prefix turns a possible null into the text "null" rather
                    // than passing null to setText.
                    logisticsInfoTextView.setText("" + logisticsInfo.getTraces().get(logisticsInfo.getTraces().size() - 1).getAcceptStation());
                    logisticsTimeTextView.setText("" + logisticsInfo.getTraces().get(logisticsInfo.getTraces().size() - 1).getAcceptTime());
                    logisticsInfoLinearLayout.setVisibility(View.VISIBLE);
                    logisticsInfoLinearLayout.setOnClickListener(OrderDetailsActivity.this);

                    sendWayTextView.setText("快递方式：" + data.getShipperName());
                    expressNumberTextView.setText("运单编号：" + data.getLogisticCode());
                }
            }
        });
    }

    /**
     * Uses the product id passed in, which is fixed when the listener is bound, not when it is
     * tapped.
     */
    private void bindRebuyClick(TextView rebuyTextView, final int productId) {

        rebuyTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailsActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("ID", productId);
                startActivity(intent);
            }
        });
    }

    /**
     * Asks for confirmation, deletes through OrderApi, and closes this screen only on success. The
     * order id is fixed when the listener is bound.
     */
    private void bindDeleteClick(TextView deleteTextView, final int orderId) {

        deleteTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(OrderDetailsActivity.this, "", "确定要删除订单？", "取消", "确定");
                confirmDialog.setClickListener(new ClickListener() {

                    @Override
                    public void doConfirm() {
                        if (null != confirmDialog && confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                        OrderApi.deleteOrder(UserSession.getToken(), orderId, new Callbacks.ApiCallback<Object>() {

                            @Override
                            public void onError(String errorMsg) {
                                ToastUtil.show(OrderDetailsActivity.this, errorMsg);
                            }

                            @Override
                            public void onValue(Object data) {
                                ToastUtil.show(OrderDetailsActivity.this, "删除订单成功");
                                // The order no longer exists, so there is nothing left to reload.
                                finish();
                            }
                        });
                    }

                    @Override
                    public void doCancel() {
                        if (null != confirmDialog && confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                    }
                });
                confirmDialog.show();
            }
        });
    }

    /**
     * Gets the payment parameters for the order and sends them to the client chosen by payType.
     * WeChat takes separate signed fields, while Alipay takes a single params string.
     */
    private void requestPay(String token, String orderId) {

        OrderApi.payOrder(token, orderId, new Callbacks.ApiCallback<OrderPayRspModel>() {

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(OrderDetailsActivity.this, errorMsg);
            }

            @Override
            public void onValue(OrderPayRspModel data) {
                // 微信支付
                if (payType == 2) {
                    // wxApi must be the instance registered in initData. The screen finishes right
                    // after the hand-off, so no WeChat result is handled here.
                    sendWechatPay(wxApi, data.getPartnerid(), data.getPrepayid(), data.getNoncestr(), data.getTimestamp(), data.getSign());
                    // Closing here is why the WeChat branch of the pay click saves the order id in
                    // preferences under ORDER_ID: this activity is gone by the time WeChat
                    // returns.
                    finish();
                    // 支付宝支付
                } else {
                    // Unlike WeChat, the screen stays open, because paymentHandler needs it to
                    // show the result and start the success screen.
                    payWithAlipay(data.getParams());
                }
            }
        });
    }

    /**
     * Copies the server-signed fields into a PayReq and passes it to the WeChat app through the
     * given API instance. The app id set here has to be the same string registered in initData.
     */
    public void sendWechatPay(IWXAPI wxApi, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {

        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";        //微信appId，在微信开放平台注册应用的AppID
        req.partnerId = partnerid;        //微信分配的商户号
        req.prepayId = prepayid;          // 预支付交易会话ID
        req.packageValue = "Sign=WXPay";  //扩展字段，暂填写固定值
        req.nonceStr = noncestr;          //随机字符串
        req.timeStamp = timestamp;        //时间戳
        req.sign = sign;           //签名
        wxApi.sendReq(req);
    }

    /**
     * Created while this activity is being built, so the handler runs messages on that thread's
     * looper. That is how the Alipay result reaches the views from the worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler paymentHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the map returned by payV2. It can only be cast unchecked because
                // Message.obj is an Object.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.parseResult();
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // Only status 9000 counts as success. Every other status, including a missing one,
                // shows the failure toast and leaves the screen open.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 9000  订单支付成功
                    ToastUtil.show(OrderDetailsActivity.this, "支付成功");
                    Intent intent = new Intent(OrderDetailsActivity.this, PaySuccessActivity.class);
                    // The order id goes to PaySuccessActivity as a String, under the same key name
                    // used elsewhere in this screen.
                    intent.putExtra("ORDER_ID", orderId + "");
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.show(OrderDetailsActivity.this, "支付失败");
                }
            }
        }
    };

    /**
     * payV2 blocks until the Alipay interaction ends, so it runs on a new thread. Its result is
     * posted to paymentHandler instead of touching views from that thread.
     */
    public void payWithAlipay(final String params) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailsActivity.this);
                // The second argument of payV2 is true.
                Map<String, String> result = alipay.payV2(params, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // sendMessage queues the result on the handler's thread, where handleMessage reads
                // it after this worker thread has posted it.
                paymentHandler.sendMessage(msg);
            }
        };
        // A new thread is started for each pay attempt. Nothing here joins it or keeps a reference
        // to it.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Puts every status-dependent view back to GONE, so updateOrderStatus only has to show the
     * views for the current state. The status text, image and info line are not touched here; each
     * branch overwrites them.
     */
    public void hideStatusViews() {

        logisticsInfoLinearLayout.setVisibility(View.GONE);
        payWayLinearLayout.setVisibility(View.GONE);
        updateAddressTextView.setVisibility(View.GONE);
        payWayTextView.setVisibility(View.GONE);
        sendTimeTextView.setVisibility(View.GONE);
        tradeTimeTextView.setVisibility(View.GONE);
        sendWayTextView.setVisibility(View.GONE);
        expressNumberTextView.setVisibility(View.GONE);
        deleteTextView.setVisibility(View.GONE);
        delayConfirmTextView.setVisibility(View.GONE);
        logisticsTextView.setVisibility(View.GONE);
        confirmTextView.setVisibility(View.GONE);
        urgeTextView.setVisibility(View.GONE);
        rebuyTextView.setVisibility(View.GONE);
        commentTextView.setVisibility(View.GONE);
        cancelTextView.setVisibility(View.GONE);
        payTextView.setVisibility(View.GONE);
    }

    /**
     * Handles only the address-list result started with request code 1002. Other request codes are
     * passed to the superclass only.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 地址列表
        if (requestCode == 1002) {

            // Result 2002 carries the chosen address under "ADDRESS". Any other result, such as
            // backing out, leaves the order address unchanged.
            if (resultCode == 2002) {

                // The address object is captured final so that the success callback can show the
                // same receiver, phone and street that were sent.
                final AddressListRspModel.ListBean address = (AddressListRspModel.ListBean) data.getSerializableExtra("ADDRESS");
                OrderApi.updateOrderAddress(UserSession.getToken(), orderId, address.getId(), new Callbacks.ApiCallback<Object>() {

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(OrderDetailsActivity.this, errorMsg);
                    }

                    @Override
                    public void onValue(Object result) {
                        // The header changes only after the server has accepted the new address.
                        // On error the old text stays.
                        if (isDestroyed()) return; // the screen has closed
                        ToastUtil.show(OrderDetailsActivity.this, "修改地址成功！");
                        // Same receiver, three spaces, telephone format as in initData, so both
                        // paths show the address in one style.
                        consigneeTextView.setText(address.getReceiver() + "   " + address.getTelephone());
                        addressTextView.setText(address.getRegion_name_merger() + address.getStreet());
                    }
                });
            }
        }
    }

    @Override
    public void onRefresh() {
        // 刷新数据
        initData();
    }

    /**
     * Raises the page before loading. loadGoodsList lowers it again on failure, so the failed page
     * number is asked for again next time.
     */
    @Override
    public void onLoadMore() {
        // 加载更多数据
        if (hasMoreData) {
            // With hasMoreData true and pageNumber at 2, this asks for page 3.
            pageNumber++;
            loadGoodsList();
        } else {
            ToastUtil.show(this, "暂无更多数据！");
            // With no request started, reset() has to end the loading indicator that the recycler
            // started for this pull.
            contentXRecyclerView.reset();
        }
    }

    private boolean isWxInstalled(IWXAPI wxApi) {
        return wxApi.isWXAppInstalled();
    }

    /**
     * Maps a status code to the short label in the store row. Codes outside 1 to 6 give an empty
     * string, so the label is blank.
     */
    private String getStatusText(int statusCode) {
        String orderStatusStr = "";
        switch (statusCode) {
            case 1:
                orderStatusStr = "待付款";
                break;
            case 2:
                orderStatusStr = "待发货";
                break;
            case 3:
                orderStatusStr = "待收货";
                break;
            case 4:
                orderStatusStr = "待评价";
                break;
            case 5:
                orderStatusStr = "已评价";
                break;
            case 6:
                orderStatusStr = "已取消";
                break;
            // An unknown code keeps the initial empty string.
            default:
                break;
        }
        return orderStatusStr;
    }
}
