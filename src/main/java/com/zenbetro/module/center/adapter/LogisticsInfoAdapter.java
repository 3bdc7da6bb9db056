/*
 * Renders logistics trace entries as a timeline through BaseQuickAdapter, which binds each row by
 * calling convert. The first row is highlighted and gets its own marker, and connecting lines are
 * chosen by comparing the row's position with the size of traces, the same list handed to the
 * superclass.
 */
package com.zenbetro.module.center.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetro.R;
import com.zenbetro.factory.model.api.center.LogisticsInfoRspModel;

import java.util.List;

/**
 * 物流信息适配器
 */
public class LogisticsInfoAdapter extends BaseQuickAdapter<LogisticsInfoRspModel.TracesBean, BaseViewHolder> {

    private List<LogisticsInfoRspModel.TracesBean> traces; // 物流信息列表
    private Context context;

    /**
     * 构造方法
     *
     * @param layoutResId
     * @param traces
     */
    public LogisticsInfoAdapter(Context context, int layoutResId, @Nullable List<LogisticsInfoRspModel.TracesBean> traces) {
        super(layoutResId, traces);
        this.context = context;
        this.traces = traces;
    }

    /**
     * 填充数据BaseViewHolder
     * @param helper holder
     * @param item item
     */
    @Override
    protected void convert(BaseViewHolder helper, LogisticsInfoRspModel.TracesBean item) {
        // Row 0 uses color E02E24 for both texts, and every other row uses _888888.
        int color = context.getResources().getColor(helper.getLayoutPosition() == 0 ? R.color.E02E24 : R.color._888888);

        // setGone shows a view when its condition holds and removes it otherwise. With three
        // traces, row 0 shows iv_new and both lower lines, row 1 shows iv_old with short and long
        // lines, and row 2 shows iv_old and the short line but no long or bottom line. A single
        // trace shows neither marker.
        helper.setGone(R.id.iv_new, helper.getLayoutPosition()==0&&traces.size()>1)
                .setGone(R.id.iv_old, helper.getLayoutPosition()!=0&&traces.size()>1)
                .setVisible(R.id.v_short_line, helper.getLayoutPosition()!=0)
                .setGone(R.id.v_long_line, helper.getLayoutPosition()!=traces.size()-1)
                .setGone(R.id.v_bottom_line, helper.getLayoutPosition()!=traces.size()-1)
                .setTextColor(R.id.tv_info, color)
                .setTextColor(R.id.tv_date, color)
                .setText(R.id.tv_info, item.getAcceptStation())
                .setText(R.id.tv_date, item.getAcceptTime());
    }
}
