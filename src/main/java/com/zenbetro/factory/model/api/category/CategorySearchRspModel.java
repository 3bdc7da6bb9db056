package com.zenbetro.factory.model.api.category;

import java.io.Serializable;
import java.util.List;

//商品搜索
public class CategorySearchRspModel implements Serializable {

    // 全部结果中的最高价
    private float max_price;
    private List<RowsBean> rows;

    public float getMax_price() {
        return max_price;
    }

    public void setMax_price(float max_price) {
        this.max_price = max_price;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    // 与商品列表同字段
    public static class RowsBean extends GoodsListRspModel.RowsBean {
    }
}
