/*
 * Runs the confirm-order screen for a single product: it fills the product, address and coupon
 * views from the launching intent and a prepare-order request, then keeps a quantity and a total
 * price in step with user edits. initData must run before the first onResume because the prepare
 * request reads the productId field it sets. Tapping pay calls submitOrder, whose callback calls
 * payOrder, which hands off to either the WeChat SDK or the Alipay SDK depending on payType. The
 * Alipay result comes back through payHandler, which opens a success or order-details screen with
 * the stored orderId and closes this one.
 */
package com.zenbetro.module.first.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.factory.model.api.center.AddressListRspModel;
import com.zenbetro.factory.model.api.center.CouponListRspModel;
import com.zenbetro.factory.model.api.first.GoodsDetailsRspModel;
import com.zenbetro.factory.model.api.first.OrderCreateRspModel;
import com.zenbetro.factory.model.api.first.OrderPayRspModel;
import com.zenbetro.factory.model.api.first.PrepareOrderCreateRspModel;
import com.zenbetro.module.center.activity.OrderDetailsActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import unnamed.Callbacks;
import unnamed.ImageLoader;
import unnamed.OrderApi;
import unnamed.PayResult;
import unnamed.SpHelper;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * Registers itself as the quantity field's TextWatcher, so typed quantities and the setText calls
 * made by the +/- buttons all end up in afterTextChanged.
 */
public class CreateOrderActivity extends BaseActivity implements TextWatcher {
    public static final String PRODUCT_ID = "PRODUCT_ID";
    public static final String PRODUCT_TITLE = "PRODUCT_TITLE";
    public static final String PRODUCT_IMAGE = "PRODUCT_IMAGE";
    public static final String PRODUCT_PRICE = "PRODUCT_PRICE";
    public static final String PRODUCT = "PRODUCT";
    public static final String NUM = "NUM";
    /**
     * The message code that tags the Alipay result when the pay thread posts it to payHandler; it
     * is the only case handleMessage acts on.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.coupon_TextView)
    TextView couponTextView;
    @BindView(R.id.name_TextView)
    TextView nameTextView;
    @BindView(R.id.address_TextView)
    TextView addressTextView;
    @BindView(R.id.address_LinearLayout)
    LinearLayout addressLinearLayout;
    @BindView(R.id.emptyAddress_FrameLayout)
    FrameLayout emptyAddressFrameLayout;
    @BindView(R.id.goods_ImageView)
    ImageView goodsImageView;
    @BindView(R.id.goodsName_TextView)
    TextView goodsNameTextView;
    @BindView(R.id.goodsSpec_TextView)
    TextView goodsSpecTextView;
    @BindView(R.id.goodsPrice_TextView)
    TextView goodsPriceTextView;
    @BindView(R.id.count_EditText)
    EditText countEditText;
    @BindView(R.id.wxPay_TextView)
    TextView wxPayTextView;
    @BindView(R.id.zfbPay_TextView)
    TextView zfbPayTextView;
    @BindView(R.id.expressPrice_TextView)
    TextView expressPriceTextView;
    @BindView(R.id.totalPrice_TextView)
    TextView totalPriceTextView;
    @BindView(R.id.pay_TextView)
    TextView payTextView;
    @BindView(R.id.sub_ImageView)
    ImageView subImageView;

    private int productId;
    private String productTitle;
    private String productImage;
    private String productPrice;
    /**
     * Stays 0 unless a PRODUCT extra was passed, and is sent to createOrder as attrId either way.
     */
    private int attributeId;
    private int buyCount;
    /**
     * Set from the prepare response or an address picked on another screen; 0 when the prepare
     * response had no address.
     */
    private int addressId;//地址id
    /**
     * 2 takes the WeChat branch in payOrder and any other value takes the Alipay branch; the value
     * at submit time is captured for the whole order.
     */
    private int payType = 2;//默认微信支付
    /**
     * Null until CouponActivity returns result 2000; null means couponId 0 on submit and no
     * discount in updateTotalPrice.
     */
    private CouponListRspModel.ListBean coupon;
    private GoodsDetailsRspModel.ProductListBean product;
    private IWXAPI wxApi;
    /**
     * Written in submitOrder's callback and read later by payHandler to open the matching order
     * screen.
     */
    private String orderId;

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that PayTask.payV2 returned in startAliPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parseResult();

                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as paid; every other status, including a cancel,
                    // opens the order details screen for the same orderId.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show(CreateOrderActivity.this, "支付成功");

                        Intent paySuccessIntent = new Intent(CreateOrderActivity.this, PaySuccessActivity.class);
                        paySuccessIntent.putExtra("ORDER_ID",orderId);
                        startActivity(paySuccessIntent);

                    } else {
                        ToastUtil.show(CreateOrderActivity.this, "支付失败");

                        Intent orderDetailsIntent = new Intent(CreateOrderActivity.this, OrderDetailsActivity.class);
                        orderDetailsIntent.putExtra("ORDER_ID",orderId);
                        startActivity(orderDetailsIntent);
                    }
                    // Runs on both branches, so this screen never stays open after an Alipay
                    // result.
                    finish();
                    break;
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_order;
    }

    public void onClickLeft(View view) {
        finish();
    }

    /**
     * Counts resumes so that the prepare-order request runs only once and not again after
     * returning from the address or coupon screens.
     */
    int resumeCount = 0;//Activity中判断OnResume执行的次数

    @Override
    public void onResume() {
        ++resumeCount;
        super.onResume();
        if (resumeCount == 1) {
            int productIdExtra = getIntent().getIntExtra(PRODUCT_ID, -1);
            // Without a PRODUCT_ID extra no address or coupon data is loaded, and the address area
            // keeps whatever visibility the layout gives it.
            if (productIdExtra == -1) {
                return;
            }
            // Passes the productId field, which initData has already filled from the same extra.
            OrderApi.prepareOrder(UserSession.getToken(), productId, new Callbacks.ApiCallback<PrepareOrderCreateRspModel>() {
                @Override
                public void onError(String error) {
                    ToastUtil.show(CreateOrderActivity.this, error);
                }

                @Override
                public void onValue(PrepareOrderCreateRspModel model) {
                    if (isDestroyed()) return; // the screen has closed
                    PrepareOrderCreateRspModel.AddressBean address = model.getAddress();
                    // A present address shows the filled address block and hides the empty prompt;
                    // onPayTextViewClicked later treats the block's visibility as "an address is
                    // set".
                    if (address != null) {
                        addressLinearLayout.setVisibility(View.VISIBLE);
                        emptyAddressFrameLayout.setVisibility(View.GONE);

                        nameTextView.setText(address.getReceiver() + "   " + address.getTelephone());
                        addressTextView.setText(address.getRegion_name_merger() + address.getStreet());
                        addressId = address.getId();
                    } else {
                        addressId = 0;
                        addressLinearLayout.setVisibility(View.GONE);
                        emptyAddressFrameLayout.setVisibility(View.VISIBLE);
                    }

                    // Shows only the number of usable coupons; a specific coupon is chosen later
                    // through CouponActivity.
                    if (model.getCoupon_count() == 0) {
                        couponTextView.setText("无可用");
                    } else {
                        couponTextView.setText(model.getCoupon_count() + "张可用");
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The same app id string is given to createWXAPI, registerApp and PayReq.appId in
        // sendWeChatPayRequest, so all three must match.
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");

        Intent intent = getIntent();
        productId = intent.getIntExtra(PRODUCT_ID, -1);
        productTitle = intent.getStringExtra(PRODUCT_TITLE);
        productImage = intent.getStringExtra(PRODUCT_IMAGE);
        productPrice = intent.getStringExtra(PRODUCT_PRICE);
        product = (GoodsDetailsRspModel.ProductListBean) intent.getSerializableExtra(PRODUCT);
        // Defaults to 1 when no NUM extra is present.
        buyCount = intent.getIntExtra(NUM, 1);

        // Without a PRODUCT extra, the image, name and price come straight from the separate
        // string extras and the spec line stays in its layout state.
        if (product == null) {
            ImageLoader.load(this, productImage, goodsImageView);
            goodsNameTextView.setText(productTitle);
            goodsPriceTextView.setText("¥" + productPrice);
        } else {
            ImageLoader.load(this, product.getAttribute_image(), goodsImageView);
            goodsNameTextView.setText(productTitle);
            goodsSpecTextView.setVisibility(View.VISIBLE);

            StringBuilder specBuilder = new StringBuilder();
            List<GoodsDetailsRspModel.ProductListBean.ProductAttributeBean> productAttribute = product.getProduct_attribute();
            // Builds one "group：value" pair per attribute separated by two spaces, e.g. Color/Red
            // and Size/L give "Color：Red  Size：L" after trim removes the trailing spaces.
            for (GoodsDetailsRspModel.ProductListBean.ProductAttributeBean productAttributeBean : productAttribute) {
                specBuilder.append(productAttributeBean.getProduct_attribute_group_text() + "：" + productAttributeBean.getProduct_attribute_text() + "  ");
            }
            goodsSpecTextView.setText(specBuilder.toString().trim());
            // Overwrites the price extra, so totals and the coupon PRICE extra use the chosen
            // attribute's price.
            productPrice = product.getAttribute_price();
            goodsPriceTextView.setText("¥" + productPrice);
            attributeId = product.getId();
        }

        countEditText.setText(buyCount + "");
        // Puts the cursor after the digits so further typing appends to the number.
        countEditText.setSelection(countEditText.getText().toString().trim().length());
        // The lighter minus icon marks the lowest quantity of 1; the same rule is repeated in the
        // minus, plus and text-change handlers.
        if (buyCount == 1) {
            subImageView.setImageResource(R.drawable.icon_count_sub_white);
        } else {
            subImageView.setImageResource(R.drawable.icon_count_sub);
        }
    }

    @OnClick(R.id.address_LinearLayout)
    public void onAddressLinearLayoutClicked() {
        Intent intent = new Intent(this, AddressListActivity.class);
        // All three child screens use request code 1000; onActivityResult tells them apart by the
        // result code.
        startActivityForResult(intent, 1000);
    }

    @OnClick(R.id.emptyAddress_FrameLayout)
    public void onEmptyAddressFrameLayoutClicked() {
        Intent intent = new Intent(this, AddAddressActivity.class);
        // Marks the address added from the empty state as the default address.
        intent.putExtra("IS_DEFAULT", 1);
        startActivityForResult(intent, 1000);
    }

    @OnClick(R.id.sub_ImageView)
    public void onSubImageViewClicked() {
        // The quantity never drops below 1 through this button.
        if (buyCount == 1) {
            return;
        }

        --buyCount;
        if (buyCount == 1) {
            subImageView.setImageResource(R.drawable.icon_count_sub_white);
        } else {
            subImageView.setImageResource(R.drawable.icon_count_sub);
        }
        // setText also fires afterTextChanged, which reads the same number back into buyCount and
        // recomputes the total.
        countEditText.setText(buyCount + "");
        countEditText.setSelection(countEditText.getText().toString().trim().length());
        updateTotalPrice();
    }

    @OnClick(R.id.add_ImageView)
    public void onAddImageViewClicked() {
        // Caps the button at 99; afterTextChanged accepts any typed number that parses.
        if (buyCount >= 99) {
            buyCount = 99;
        } else {
            ++buyCount;
        }

        subImageView.setImageResource(R.drawable.icon_count_sub);
        countEditText.setText(buyCount + "");
        countEditText.setSelection(countEditText.getText().toString().trim().length());
        updateTotalPrice();
    }

    @OnClick(R.id.coupon_TextView)
    public void onCouponTextViewClicked() {
        Intent intent = new Intent(this, CouponActivity.class);
        intent.putExtra(PRODUCT_ID, productId);
        // Sends the subtotal before any coupon as a float, e.g. price "19.90" with quantity 3
        // gives 59.7.
        intent.putExtra("PRICE", Float.parseFloat(productPrice) * buyCount);
        startActivityForResult(intent, 1000);
    }

    @OnClick(R.id.wxPay_TextView)
    public void onWxPayTextViewClicked() {
        payType = 2;
        // Moves the selected-check drawable to the WeChat option and clears it from the other one.
        zfbPayTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zfb, 0, 0, 0);
        wxPayTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_wx, 0, R.drawable.icon_pay_selected, 0);
    }

    @OnClick(R.id.zfbPay_TextView)
    public void onZfbPayTextViewClicked() {
        payType = 1;
        wxPayTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_wx, 0, 0, 0);
        zfbPayTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zfb, 0, R.drawable.icon_pay_selected, 0);
    }

    @OnClick(R.id.pay_TextView)
    public void onPayTextViewClicked() {
        // The hidden address block stands for "no address yet", so no order is created until one
        // is shown.
        if (addressLinearLayout.getVisibility() == View.GONE) {
            ToastUtil.show(this, "请填写联系人/地址");
            return;
        }
        // Passes coupon id 0 when no coupon was chosen.
        submitOrder(UserSession.getToken(), productId, attributeId, buyCount, addressId, coupon == null ? 0 : coupon.getId(), payType);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            switch (resultCode) {
                // The coupon label shows "折" for discount type "2" and a fixed "元" reduction for
                // any other type.
                case 2000://优惠券
                    coupon = (CouponListRspModel.ListBean) data.getSerializableExtra("COUPON");
                    if ("2".equals(coupon.getDiscount_type())) {
                        couponTextView.setText(String.valueOf(coupon.getDiscount()) + "折");
                    } else {
                        couponTextView.setText("-" + coupon.getReduction() + "元");
                    }
                    updateTotalPrice();
                    break;
                // No break: a newly added address (2001) first swaps in the address block, then
                // falls into 2002 to fill it from the returned ADDRESS extra.
                case 2001:
                    emptyAddressFrameLayout.setVisibility(View.GONE);
                    addressLinearLayout.setVisibility(View.VISIBLE);
                case 2002:
                    AddressListRspModel.ListBean bean = (AddressListRspModel.ListBean) data.getSerializableExtra("ADDRESS");
                    nameTextView.setText(bean.getReceiver() + "   " + bean.getTelephone());
                    addressTextView.setText(bean.getRegion_name_merger() + bean.getStreet());
                    addressId = bean.getId();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        countEditText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String num = s.toString();
        // An empty field or a typed 0 counts as quantity 1, so the total never shows a zero
        // quantity.
        if (TextUtils.isEmpty(num) ||Integer.parseInt(num) == 0) {
            buyCount = 1;
        } else {
            buyCount = Integer.parseInt(num);
        }

        if (buyCount == 1) {
            subImageView.setImageResource(R.drawable.icon_count_sub_white);
        } else {
            subImageView.setImageResource(R.drawable.icon_count_sub);
        }
        updateTotalPrice();
    }

    /**
     * 提交订单
     *
     * @param token     用户token
     * @param productId 商品id
     * @param attrId    属性
     * @param productNum  商品数量
     * @param addressId   地址id
     * @param couponId    优惠券id
     * @param payType     支付方式
     */
    private void submitOrder(String token, int productId, int attrId, int productNum, int addressId, int couponId, final int payType) {
        // Creates the order first; only its returned order id is used to request the payment
        // parameters in payOrder.
        OrderApi.createOrder(token, productId, attrId, productNum, addressId, couponId, payType, new Callbacks.ApiCallback<OrderCreateRspModel>() {
            @Override
            public void onError(String error) {
                ToastUtil.show(CreateOrderActivity.this, error);
            }

            @Override
            public void onValue(OrderCreateRspModel model) {
                orderId = model.getOrder_id();
                if (payType == 2) {
                    // Only the WeChat path saves the order id in SpHelper under "ORDER_ID"; the
                    // Alipay path uses the orderId field in payHandler.
                    SpHelper.put(CreateOrderActivity.this, "ORDER_ID", orderId);
                }
                payOrder(UserSession.getToken(), orderId, payType);
            }
        });
    }

    /**
     * 支付订单
     *
     * @param payType 下单时的支付方式（之后再切换不影响本单）
     */
    private void payOrder(String token, String orderId, final int payType) {
        // The payType argument is the one captured at submit, so changing the selected option
        // while this request is pending does not change the branch.
        OrderApi.payOrder(token, orderId, new Callbacks.ApiCallback<OrderPayRspModel>() {
            @Override
            public void onError(String error) {
                ToastUtil.show(CreateOrderActivity.this, error);
            }

            @Override
            public void onValue(OrderPayRspModel model) {
                if (payType == 2) {
                    // Every PayReq field except the app id and package value comes from the
                    // server's pay response.
                    sendWeChatPayRequest(wxApi, model.getPartnerid(), model.getPrepayid(), model.getNoncestr(), model.getTimestamp(), model.getSign());
                } else {
                    startAliPay(model.getParams());
                }
            }
        });
    }

    /**
     * 微信支付请求
     */
    public void sendWeChatPayRequest(IWXAPI wxapi, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
        PayReq payReq = new PayReq();
        payReq.appId = "WX_APP_ID_PLACEHOLDER";
        payReq.partnerId = partnerid;
        payReq.prepayId = prepayid;
        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = noncestr;
        payReq.timeStamp = timestamp;
        payReq.sign = sign;
        wxapi.sendReq(payReq);
    }

    /**
     * 支付宝支付请求
     *
     * @param orderInfo 后台返回的支付信息
     */
    public void startAliPay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread and hands the
        // result to payHandler instead of touching views.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CreateOrderActivity.this);
                // The second argument asks the SDK to show its loading indicator while it works.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 更新总价
     */
    public void updateTotalPrice() {
        // Uses BigDecimal on the price string and truncates to two decimals with ROUND_DOWN, e.g.
        // "19.90" times 3 gives 59.70.
        if (coupon == null) {
            BigDecimal totalPrice = new BigDecimal(productPrice).multiply(new BigDecimal(buyCount)).setScale(2, BigDecimal.ROUND_DOWN);
            totalPriceTextView.setText("¥" + totalPrice.toString());
        } else {
            if ("2".equals(coupon.getDiscount_type())) {
                // Discount type "2" multiplies by discount tenths, e.g. 59.70 × 9.5 × 0.1 =
                // 56.715, shown as 56.71 after truncation.
                BigDecimal totalPrice = new BigDecimal(productPrice).multiply(new BigDecimal(buyCount)).multiply(new BigDecimal(coupon.getDiscount())).multiply(new BigDecimal("0.1")).setScale(2, BigDecimal.ROUND_DOWN);
                totalPriceTextView.setText("¥" + totalPrice.toString());
            } else {
                // Other coupon types subtract a fixed reduction, e.g. 59.70 − 5 = 54.70; nothing
                // here stops the result going below zero.
                BigDecimal totalPrice = new BigDecimal(productPrice).multiply(new BigDecimal(buyCount)).subtract(new BigDecimal(coupon.getReduction())).setScale(2, BigDecimal.ROUND_DOWN);
                totalPriceTextView.setText("¥" + totalPrice.toString());
            }
        }
    }
}
