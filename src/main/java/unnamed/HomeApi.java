/*
 * Asynchronously fetches one page of home index data and delivers the unwrapped result or an error
 * message to the caller's callback.
 */
package unnamed;

import com.zenbetro.factory.model.api.main.IndexRspModel;

/**
 * 首页相关API调用类
 */
public class HomeApi {
    
    /**
     * 获取首页数据
     */
    public static void loadIndex(int page, Callbacks.ApiCallback<IndexRspModel> callback) {
        ApiClient.getService().getIndex(page).enqueue(new ApiResponseCallback<>(callback));
    }

}
