/*
 * Static wrappers for store listing and favourite toggling. Each enqueues the ApiService call and
 * passes the unwrapped result or an error message to the caller's callback.
 */
package unnamed;

import com.zenbetro.factory.model.api.first.CollectRspModel;
import com.zenbetro.factory.model.api.first.StoreRspModel;

/**
 * 店铺相关API调用类
 */
public class StoreApi {
    
    /**
     * 获取店铺商品
     */
    public static void loadStore(int id,String tags,String sell,String price, int page,String token, Callbacks.ApiCallback<StoreRspModel> callback) {
        // The store id is sent as query parameter id, together with the tags, sell and price
        // filters, the page and the token.
        ApiClient.getService().getStore(id,tags,sell,price,page,token).enqueue(new ApiResponseCallback<>(callback));
    }

    /**
     * 收藏
     */
    public static void collectProduct(String token,int id,String type,String operate, Callbacks.ApiCallback<CollectRspModel> callback) {
        // type and operate are forwarded unchanged as form fields, along with the token and the
        // item id.
        ApiClient.getService().collectProduct(token,id,type,operate).enqueue(new ApiResponseCallback<>(callback));
    }

}
