package com.zenbetro.factory.model.api.main;

import com.zenbetro.factory.model.api.category.GoodsListRspModel;

import java.io.Serializable;
import java.util.List;

//首页
public class IndexRspModel implements Serializable {

    private List<CategoryBean> category;
    private List<BannerBean> banner;
    private ProductsBean products;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public ProductsBean getProducts() {
        return products;
    }

    public void setProducts(ProductsBean products) {
        this.products = products;
    }

    public static class CategoryBean implements Serializable {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class BannerBean implements Serializable {

        private String image;
        // 商品id，空 = 不跳转
        private String link;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    public static class ProductsBean implements Serializable {

        private List<RowsBean> rows;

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
}
