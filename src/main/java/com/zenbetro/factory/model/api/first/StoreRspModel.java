/*
 * Store goods response that inherits rows from GoodsListRspModel and adds one boolean that Gson
 * leaves false when the key is absent.
 */
package com.zenbetro.factory.model.api.first;

import com.zenbetro.factory.model.api.category.GoodsListRspModel;

//店铺商品：商品列表字段 + 是否已关注
public class StoreRspModel extends GoodsListRspModel {

    // 是否已关注该店铺
    private boolean collected;

    public boolean isCollected() {
        return collected;
    }
}
