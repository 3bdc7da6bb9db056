/*
 * Search response that inherits rows from GoodsListRspModel and adds a single float field,
 * max_price.
 */
package com.zenbetro.factory.model.api.category;

//商品搜索：商品列表字段 + 最高价
public class CategorySearchRspModel extends GoodsListRspModel {

    // 全部结果中的最高价
    private float max_price;

    public float getMax_price() {
        return max_price;
    }
}
