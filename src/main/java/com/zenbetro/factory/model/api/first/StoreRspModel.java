package com.zenbetro.factory.model.api.first;

import com.zenbetro.factory.model.api.category.GoodsListRspModel;

import java.io.Serializable;
import java.util.List;

//店铺商品
public class StoreRspModel implements Serializable {

    // 是否已关注该店铺
    private boolean collected;
    private List<RowsBean> rows;

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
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
