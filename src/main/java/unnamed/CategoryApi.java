/*
 * Asynchronously loads the category list for an id and delivers the unwrapped result or an error
 * message through ApiResponseCallback.
 */
package unnamed;

import com.zenbetro.factory.model.api.category.CategoryListRspModel;

/**
 * 分类相关API调用类
 */
public class CategoryApi {
    
    /**
     * 获取分类列表
     */
    public static void loadCategories(int id, Callbacks.ApiCallback<CategoryListRspModel> callback) {
        ApiClient.getService().getCategories(id).enqueue(new ApiResponseCallback<>(callback));
    }
    
}
