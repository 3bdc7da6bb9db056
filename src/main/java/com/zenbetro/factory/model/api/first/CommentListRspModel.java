/*
 * Paged comment list response with a total and rows. Each row inherits the comment fields from the
 * goods detail model, and getImages exposes the inherited imagesX list under a plainer name.
 */
package com.zenbetro.factory.model.api.first;

import com.zenbetro.factory.model.api.center.OrderListRspModel;

import java.io.Serializable;
import java.util.List;

//商品评论列表
public class CommentListRspModel implements Serializable {

    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    // 与商品详情的评论同字段
    public static class RowsBean extends GoodsDetailsRspModel.CommentBean.ListBean {

        public List<ImagesBean> getImages() {
            // Delegates to the inherited getter, which reads the field that Gson fills from the
            // JSON key "images".
            return getImagesX();
        }

        // 与订单商品的规格同字段
        public static class AttributeBean extends OrderListRspModel.ListBean.OrderGoodsBean.AttributeBean {
        }
    }
}
