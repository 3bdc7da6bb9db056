/*
 * Home page response holding category shortcuts, banners and a product list. ProductsBean is a
 * GoodsListRspModel, so its rows use the shared goods-list row shape.
 */
package com.zenbetro.factory.model.api.main;

import com.zenbetro.factory.model.api.category.GoodsListRspModel;

import java.io.Serializable;
import java.util.List;

//首页
public class IndexRspModel implements Serializable {

    private List<CategoryBean> category;
    private List<BannerBean> banner;
    /**
     * getProducts().getRows() yields GoodsListRspModel.RowsBean items, the same type the other
     * goods-list responses return.
     */
    private ProductsBean products;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public ProductsBean getProducts() {
        return products;
    }

    public static class CategoryBean implements Serializable {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class BannerBean implements Serializable {

        private String image;
        // 商品id，空 = 不跳转
        private String link;

        public String getImage() {
            return image;
        }

        /**
         * The link is a string, so check that it is non-null and non-empty before parsing it as a
         * goods id with Integer.parseInt.
         */
        public String getLink() {
            return link;
        }
    }

    // 与商品列表同字段
    public static class ProductsBean extends GoodsListRspModel {
    }
}
