/*
 * Goods list response. Its RowsBean is the shared item shape that the search, store, related-goods
 * and home-page models reuse through inheritance, so any field change here reaches all of them.
 */
package com.zenbetro.factory.model.api.category;

import java.io.Serializable;
import java.util.List;

//商品列表
public class GoodsListRspModel implements Serializable {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean implements Serializable {

        private int id;
        private String image;
        private String title;
        /**
         * Kept as the server's string, unlike the int discount, so callers must parse it before
         * doing any arithmetic.
         */
        private String price;
        // 小于10时显示为"N折起"
        private int discount;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public int getDiscount() {
            return discount;
        }
    }
}
