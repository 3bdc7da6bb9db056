/*
 * Goods detail response, covering the base goods fields, the seller in StoreDataBean, related
 * goods, a comment preview, spec groups and SKU combinations. Several nested beans are shared
 * across models: CommentListRspModel.RowsBean extends CommentBean.ListBean, and
 * ProductAttributeBean extends the comment attribute bean, which in turn extends the order goods
 * attribute. Two fields carry @SerializedName, so Gson maps the JSON keys "images" and "id" onto
 * fields whose Java names differ.
 */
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
    /**
     * price and original_price stay strings, so parse them before comparing them or doing
     * arithmetic.
     */
    private String price;
    private String original_price;
    private String discount_text;
    /**
     * A float here, unlike the int discount of the list rows and the display string in
     * discount_text.
     */
    private float discount;
    /**
     * The bounds of a price range, kept as strings and separate from the single price field.
     */
    private String price_max;
    private String price_min;
    private String description;
    // HTML
    private String description_content;
    /**
     * A boolean that Gson leaves false when the key is absent.
     */
    private boolean collected;
    private StoreDataBean storeData;
    private List<RelatedProductBean> related_product;
    /**
     * A preview holding a total count and a list, separate from the paged CommentListRspModel.
     */
    private CommentBean comment;
    /**
     * Each group has a product_attribute_group_id, the same field name that each SKU's
     * ProductAttributeBean carries, which gives a key for relating a SKU's values to their group.
     */
    private ArrayList<AttributeGroupBean> attribute_group;
    // 规格组合（SKU），空 = 无规格
    private ArrayList<ProductListBean> productList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the raw comma-joined string, which may be null; split on "," to get the entries, so
     * "a.jpg,b.jpg" yields two.
     */
    public String getImages() {
        return images;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getDiscount_text() {
        return discount_text;
    }

    public float getDiscount() {
        return discount;
    }

    public String getPrice_max() {
        return price_max;
    }

    public String getPrice_min() {
        return price_min;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription_content() {
        return description_content;
    }

    public boolean isCollected() {
        return collected;
    }

    public StoreDataBean getStoreData() {
        return storeData;
    }

    public List<RelatedProductBean> getRelated_product() {
        return related_product;
    }

    public CommentBean getComment() {
        return comment;
    }

    public ArrayList<AttributeGroupBean> getAttribute_group() {
        return attribute_group;
    }

    /**
     * This may be null or empty, and per the field's rule either case means the goods has no
     * specs, so check both before indexing.
     */
    public ArrayList<ProductListBean> getProductList() {
        return productList;
    }

    /**
     * Seller summary shown with the goods: counts, three score strings and a few of its goods as
     * ProductBean rows, which share the goods-list row shape.
     */
    public static class StoreDataBean implements Serializable {

        private int id;
        private String name;
        private String logo_image;
        private int products_num;
        private int sell_num;
        /**
         * The three scores arrive as strings, so parse them, for example with Float.parseFloat,
         * before using them as numbers.
         */
        private String description_score;
        private String attitude_score;
        private String logistics_score;
        private List<ProductBean> product;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo_image() {
            return logo_image;
        }

        public int getProducts_num() {
            return products_num;
        }

        public int getSell_num() {
            return sell_num;
        }

        public String getDescription_score() {
            return description_score;
        }

        public String getAttitude_score() {
            return attitude_score;
        }

        public String getLogistics_score() {
            return logistics_score;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        // 与商品列表同字段
        public static class ProductBean extends GoodsListRspModel.RowsBean {
        }
    }

    // 与商品列表同字段
    public static class RelatedProductBean extends GoodsListRspModel.RowsBean {
    }

    /**
     * A comment preview that holds its own total next to the list; the list may hold fewer entries
     * than the total.
     */
    public static class CommentBean implements Serializable {

        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private String avatar;
            private String nickname;
            private String content;
            /**
             * The JSON key is "images" and the field is imagesX; this annotation maps one to the
             * other, and CommentListRspModel.RowsBean exposes the list again as getImages.
             */
            @SerializedName("images")
            private List<ImagesBean> imagesX;
            /**
             * The spec attributes attached to this comment, typed as ProductAttributeBean, so each
             * one carries group and attribute ids as well as the two texts.
             */
            private List<ProductListBean.ProductAttributeBean> attribute;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            public List<ImagesBean> getImagesX() {
                return imagesX;
            }

            public List<ProductListBean.ProductAttributeBean> getAttribute() {
                return attribute;
            }

            public static class ImagesBean implements Serializable {

                private String img;

                public String getImg() {
                    return img;
                }
            }
        }
    }

    /**
     * One spec group, holding its id, its display text and the values that can be chosen in it.
     */
    public static class AttributeGroupBean implements Serializable {

        private int product_attribute_group_id;
        private String product_attribute_group_text;
        private ArrayList<AttributeListBean> attribute_list;

        public int getProduct_attribute_group_id() {
            return product_attribute_group_id;
        }

        public String getProduct_attribute_group_text() {
            return product_attribute_group_text;
        }

        public ArrayList<AttributeListBean> getAttribute_list() {
            return attribute_list;
        }

        public static class AttributeListBean implements Serializable {

            /**
             * Gson reads the JSON key "id" into idX, and getIdX returns it.
             */
            @SerializedName("id")
            private int idX;
            private String value;

            public int getIdX() {
                return idX;
            }

            public String getValue() {
                return value;
            }
        }
    }

    /**
     * One SKU: its id, an image and price for this combination, and the attribute values that
     * define it, each tagged with a group id and an attribute id.
     */
    public static class ProductListBean implements Serializable {

        private int id;
        private String attribute_image;
        /**
         * The price of this exact combination, as a string, kept separate from the goods' overall
         * price and its min/max bounds.
         */
        private String attribute_price;
        private ArrayList<ProductAttributeBean> product_attribute;

        public int getId() {
            return id;
        }

        public String getAttribute_image() {
            return attribute_image;
        }

        public String getAttribute_price() {
            return attribute_price;
        }

        public ArrayList<ProductAttributeBean> getProduct_attribute() {
            return product_attribute;
        }

        // 评论的规格字段 + 规格组 id、规格 id
        public static class ProductAttributeBean extends CommentListRspModel.RowsBean.AttributeBean {

            /**
             * The group id and attribute id of this value, stored beside the inherited group text
             * and value text.
             */
            private int product_attribute_group_id;
            private int product_attribute_id;

            public int getProduct_attribute_group_id() {
                return product_attribute_group_id;
            }

            public int getProduct_attribute_id() {
                return product_attribute_id;
            }
        }
    }
}
