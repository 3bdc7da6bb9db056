package com.zenbetro.factory.model.api.first;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//商品评论列表
public class CommentListRspModel implements Serializable {

    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean implements Serializable {

        private String avatar;
        private String nickname;
        private String content;
        private ArrayList<ImagesBean> images;
        private List<AttributeBean> attribute;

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

        public ArrayList<ImagesBean> getImages() {
            return images;
        }

        public void setImages(ArrayList<ImagesBean> images) {
            this.images = images;
        }

        public List<AttributeBean> getAttribute() {
            return attribute;
        }

        public void setAttribute(List<AttributeBean> attribute) {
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

        public static class AttributeBean implements Serializable {

            private String product_attribute_group_text;
            private String product_attribute_text;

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
