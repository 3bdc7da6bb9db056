/*
 * Shows the user's orders in five tabs (all, awaiting payment, shipping, receipt and review), with
 * MyOrdersFragmentPagerAdapter pages in a ViewPager linked to a TabLayout. The caller picks the
 * opening tab through EXTRA_INDEX. sendWxPayRequest separately builds a WeChat Pay request from
 * caller-supplied order fields and sends it through the given IWXAPI.
 */
package com.zenbetro.module.center.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.module.center.adapter.MyOrdersFragmentPagerAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrdersActivity extends BaseActivity {
    /**
     * Tab index to open at, counted from 0 in the order the titles are added, so 2 opens 待发货.
     */
    public static final String EXTRA_INDEX = "INDEX";

    @BindView(R.id.tab_TabLayout)
    TabLayout tabTabLayout;
    @BindView(R.id.content_ViewPager)
    ViewPager contentViewPager;

    private MyOrdersFragmentPagerAdapter pagerAdapter;
    private List<String> tabTitles = new ArrayList<>();
    private int currentIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_orders;
    }

    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void initData() {
        super.initData();

        tabTitles.add("全部");
        tabTitles.add("待付款");
        tabTitles.add("待发货");
        tabTitles.add("待收货");
        tabTitles.add("待评价");
        // 初始化适配器
        pagerAdapter = new MyOrdersFragmentPagerAdapter(getSupportFragmentManager(), tabTitles);
        // 设置适配器
        contentViewPager.setAdapter(pagerAdapter);
        // 设置指示器左右不贴边
        tabTabLayout.setTabIndicatorFullWidth(false);
        // 和ViewPager进行绑定到一起
        tabTabLayout.setupWithViewPager(contentViewPager);
        currentIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // Runs after setAdapter, because ViewPager ignores a selection made while it has no
        // adapter. An out-of-range index is clamped, so 9 opens the last tab, 4.
        contentViewPager.setCurrentItem(currentIndex);
    }

    public void sendWxPayRequest(IWXAPI msgApi, String partnerID, String prepayID, String nonceStr, String timeStamp, String sign){
        /**
         * 向微信发起支付请求
         */
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = partnerID;// 微信支付商户号
        request.prepayId= prepayID;// 预支付订单
        // packageValue is the fixed literal Sign=WXPay; every other field except appId comes from
        // the caller.
        request.packageValue = "Sign=WXPay";
        request.nonceStr= nonceStr;//随机字符串
        request.timeStamp= timeStamp;// 时间戳
        request.sign= sign;//签名

        msgApi.sendReq(request);
    }
}
