/*
 * Shows the shipment tracking for an order, built only from intent extras. These are an optional
 * goods image URL and a serialized LogisticsInfoRspModel carrying the shipper name, tracking code
 * and trace list. initData uses the adapter and traces list that initView sets up. Without the
 * model, the screen shows a toast and closes.
 */
package com.zenbetro.module.center.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.factory.model.api.center.LogisticsInfoRspModel;
import com.zenbetro.module.center.adapter.LogisticsInfoAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.ToastUtil;

/**
 * 物流信息
 */
public class LogisticsInfoActivity extends BaseActivity {
    /**
     * Key for the LogisticsInfoRspModel extra; callers must put a Serializable model under it.
     */
    public static final String EXTRA_LOGISTICS_INFO = "LOGISTICS_INFO";
    public static final String EXTRA_GOODS_IMG = "GOODS_IMG";

    @BindView(R.id.goods_ImageView)
    ImageView goodsImageView;
    @BindView(R.id.expressCompany_TextView)
    TextView expressCompanyTextView;
    @BindView(R.id.expressNumber_TextView)
    TextView expressNumberTextView;
    @BindView(R.id.content_RecyclerView)
    RecyclerView contentRecyclerView;

    private LogisticsInfoAdapter adapter;
    private LogisticsInfoRspModel logisticsInfo;

    private String logisticCode;

    private List<LogisticsInfoRspModel.TracesBean> traces = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics_info;
    }

    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void initView() {
        super.initView();

        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Focus and nested scrolling are turned off. Fixed size tells RecyclerView that content
        // changes do not resize the view itself.
        contentRecyclerView.setFocusable(false);
        contentRecyclerView.setNestedScrollingEnabled(false);
        contentRecyclerView.setHasFixedSize(true);

        adapter = new LogisticsInfoAdapter(this, R.layout.item_logistics, traces);
        contentRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();

        adapter.notifyDataSetChanged();

        String goodsImgUrl = getIntent().getStringExtra(EXTRA_GOODS_IMG);
        // A missing or empty URL leaves the image view as laid out.
        if (!TextUtils.isEmpty(goodsImgUrl)) {
            ImageLoader.load(this, goodsImgUrl, goodsImageView);
        }

        logisticsInfo = (LogisticsInfoRspModel) getIntent().getSerializableExtra(EXTRA_LOGISTICS_INFO);
        if (logisticsInfo == null) {
            ToastUtil.show(this, "物流信息获取失败");
            finish();
            // return stops the rest of initData from reading the null model after finish is
            // requested.
            return;
        }
        expressCompanyTextView.setText("物流公司：" + logisticsInfo.getShipperName());
        logisticCode = logisticsInfo.getLogisticCode();
        expressNumberTextView.setText("物流单号：" + logisticCode);

        // The traces are shown in reverse of the model's order: traces A, B, C are listed as C, B,
        // A.
        traces.addAll(logisticsInfo.getTraces());
        // 集合反转
        Collections.reverse(traces);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.copy_TextView)
    public void onCopyTextViewClicked() {
        ToastUtil.show(this, "已复制");
    }
}
