package com.zenbetro.factory.model.api.first;

import com.google.gson.annotations.SerializedName;

import com.zenbetro.factory.model.api.category.GoodsListRspModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//商品详情
public class GoodsDetailsRspModel implements Serializable {

    private int id;
    private String title;
    private String image;
    // 逗号分隔的图片地址
    private String images;
    private String price;
    private String original_price;
    private String discount_text;
    private float discount;
    private String price_max;
    private String price_min;
    private String description;
    // HTML
    private String description_content;
    private boolean collected;
    private StoreDataBean storeData;
    private List<RelatedProductBean> related_product;
    private CommentBean comment;
    private ArrayList<AttributeGroupBean> attribute_group;
    // 规格组合（SKU），空 = 无规格
    private ArrayList<ProductListBean> productList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getDiscount_text() {
        return discount_text;
    }

    public void setDiscount_text(String discount_text) {
        this.discount_text = discount_text;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getPrice_max() {
        return price_max;
    }

    public void setPrice_max(String price_max) {
        this.price_max = price_max;
    }

    public String getPrice_min() {
        return price_min;
    }

    public void setPrice_min(String price_min) {
        this.price_min = price_min;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription_content() {
        return description_content;
    }

    public void setDescription_content(String description_content) {
        this.description_content = description_content;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public StoreDataBean getStoreData() {
        return storeData;
    }

    public void setStoreData(StoreDataBean storeData) {
        this.storeData = storeData;
    }

    public List<RelatedProductBean> getRelated_product() {
        return related_product;
    }

    public void setRelated_product(List<RelatedProductBean> related_product) {
        this.related_product = related_product;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public ArrayList<AttributeGroupBean> getAttribute_group() {
        return attribute_group;
    }

    public void setAttribute_group(ArrayList<AttributeGroupBean> attribute_group) {
        this.attribute_group = attribute_group;
    }

    public ArrayList<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<ProductListBean> productList) {
        this.productList = productList;
    }

    public static class StoreDataBean implements Serializable {

        private int id;
        private String name;
        private String logo_image;
        private int products_num;
        private int sell_num;
        private String description_score;
        private String attitude_score;
        private String logistics_score;
        private List<ProductBean> product;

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

        public String getLogo_image() {
            return logo_image;
        }

        public void setLogo_image(String logo_image) {
            this.logo_image = logo_image;
        }

        public int getProducts_num() {
            return products_num;
        }

        public void setProducts_num(int products_num) {
            this.products_num = products_num;
        }

        public int getSell_num() {
            return sell_num;
        }

        public void setSell_num(int sell_num) {
            this.sell_num = sell_num;
        }

        public String getDescription_score() {
            return description_score;
        }

        public void setDescription_score(String description_score) {
            this.description_score = description_score;
        }

        public String getAttitude_score() {
            return attitude_score;
        }

        public void setAttitude_score(String attitude_score) {
            this.attitude_score = attitude_score;
        }

        public String getLogistics_score() {
            return logistics_score;
        }

        public void setLogistics_score(String logistics_score) {
            this.logistics_score = logistics_score;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public void setProduct(List<ProductBean> product) {
            this.product = product;
        }

        // 与商品列表同字段
        public static class ProductBean extends GoodsListRspModel.RowsBean {
        }
    }

    // 与商品列表同字段
    public static class RelatedProductBean extends GoodsListRspModel.RowsBean {
    }

    public static class CommentBean implements Serializable {

        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            private String avatar;
            private String nickname;
            private String content;
            @SerializedName("images")
            private List<ImagesBean> imagesX;
            private List<ProductListBean.ProductAttributeBean> attribute;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<ImagesBean> getImagesX() {
                return imagesX;
            }

            public void setImagesX(List<ImagesBean> imagesX) {
                this.imagesX = imagesX;
            }

            public List<ProductListBean.ProductAttributeBean> getAttribute() {
                return attribute;
            }

            public void setAttribute(List<ProductListBean.ProductAttributeBean> attribute) {
                this.attribute = attribute;
            }

            public static class ImagesBean implements Serializable {

                private String img;

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }
            }
        }
    }

    public static class AttributeGroupBean implements Serializable {

        private int product_attribute_group_id;
        private String product_attribute_group_text;
        private ArrayList<AttributeListBean> attribute_list;

        public int getProduct_attribute_group_id() {
            return product_attribute_group_id;
        }

        public void setProduct_attribute_group_id(int product_attribute_group_id) {
            this.product_attribute_group_id = product_attribute_group_id;
        }

        public String getProduct_attribute_group_text() {
            return product_attribute_group_text;
        }

        public void setProduct_attribute_group_text(String product_attribute_group_text) {
            this.product_attribute_group_text = product_attribute_group_text;
        }

        public ArrayList<AttributeListBean> getAttribute_list() {
            return attribute_list;
        }

        public void setAttribute_list(ArrayList<AttributeListBean> attribute_list) {
            this.attribute_list = attribute_list;
        }

        public static class AttributeListBean implements Serializable {

            @SerializedName("id")
            private int idX;
            private String value;

            public int getIdX() {
                return idX;
            }

            public void setIdX(int idX) {
                this.idX = idX;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    public static class ProductListBean implements Serializable {

        private int id;
        private String attribute_image;
        private String attribute_price;
        private ArrayList<ProductAttributeBean> product_attribute;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAttribute_image() {
            return attribute_image;
        }

        public void setAttribute_image(String attribute_image) {
            this.attribute_image = attribute_image;
        }

        public String getAttribute_price() {
            return attribute_price;
        }

        public void setAttribute_price(String attribute_price) {
            this.attribute_price = attribute_price;
        }

        public ArrayList<ProductAttributeBean> getProduct_attribute() {
            return product_attribute;
        }

        public void setProduct_attribute(ArrayList<ProductAttributeBean> product_attribute) {
            this.product_attribute = product_attribute;
        }

        public static class ProductAttributeBean implements Serializable {

            private int product_attribute_group_id;
            private int product_attribute_id;
            private String product_attribute_group_text;
            private String product_attribute_text;

            public int getProduct_attribute_group_id() {
                return product_attribute_group_id;
            }

            public void setProduct_attribute_group_id(int product_attribute_group_id) {
                this.product_attribute_group_id = product_attribute_group_id;
            }

            public int getProduct_attribute_id() {
                return product_attribute_id;
            }

            public void setProduct_attribute_id(int product_attribute_id) {
                this.product_attribute_id = product_attribute_id;
            }

            public String getProduct_attribute_group_text() {
                return product_attribute_group_text;
            }

            public void setProduct_attribute_group_text(String product_attribute_group_text) {
                this.product_attribute_group_text = product_attribute_group_text;
            }

            public String getProduct_attribute_text() {
                return product_attribute_text;
            }

            public void setProduct_attribute_text(String product_attribute_text) {
                this.product_attribute_text = product_attribute_text;
            }
        }
    }
}
