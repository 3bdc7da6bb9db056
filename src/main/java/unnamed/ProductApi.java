/*
 * Static wrappers for product reads: listing by category, search, details, comments and
 * recommendations. Each wrapper enqueues the ApiService call and delivers the unwrapped result or
 * an error message through ApiResponseCallback.
 */
package unnamed;

import com.zenbetro.factory.model.api.category.CategorySearchRspModel;
import com.zenbetro.factory.model.api.category.GoodsListRspModel;
import com.zenbetro.factory.model.api.first.CommentListRspModel;
import com.zenbetro.factory.model.api.first.GoodsDetailsRspModel;

/**
 * 产品相关API调用类
 */
public class ProductApi {
    
    /**
     * 获取商品列表
     */
    public static void loadGoodsList(int cateId, int page, Callbacks.ApiCallback<GoodsListRspModel> callback) {
        ApiClient.getService().getGoodsList(cateId, page).enqueue(new ApiResponseCallback<>(callback));
    }


    /**
     * 搜索商品
     */
    public static void searchProducts( String name, String sell, String price,float max_price, float min_price, int page, Callbacks.ApiCallback<CategorySearchRspModel> callback) {
        // All search filters go out as query parameters. Because max_price and min_price are
        // primitive floats, both are always sent, so a caller who wants no bound must still supply
        // a number.
        ApiClient.getService(). searchProducts(  name, sell,  price, max_price,  min_price,  page).enqueue(new ApiResponseCallback<>(callback));
    }



    /**
     * 获取商品详情
     */
    public static void loadGoodsDetails(int id, String token, Callbacks.ApiCallback<GoodsDetailsRspModel> callback) {
        // The token travels as a query parameter together with the product id.
        ApiClient.getService().getGoodsDetails(id, token).enqueue(new ApiResponseCallback<>(callback));
    }
    
    /**
     * 获取评论列表
     */
    public static void loadComments( String token,int product_id, int page, Callbacks.ApiCallback<CommentListRspModel> callback) {
        // Unlike the listing calls, comments also take a token, passed as a query parameter.
        ApiClient.getService().getComments( token,  product_id,  page).enqueue(new ApiResponseCallback<>(callback));
    }


    /**
     * 获取推荐商品
     */
    public static void loadRecommendedGoods(int page, Callbacks.ApiCallback<GoodsListRspModel> callback) {
        // Recommendations take only a page number and no token.
        ApiClient.getService().getRecommended(page).enqueue(new ApiResponseCallback<>(callback));
    }

}
