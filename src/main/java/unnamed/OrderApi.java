/*
 * Static helpers for order, checkout, comment and logistics calls. Each one builds the matching
 * ApiService call through ApiClient and enqueues it, and ApiResponseCallback later routes the
 * unwrapped data or an error message to the caller's callback. No helper returns a value or waits
 * for the reply. Each call is an independent request, and nothing here enforces an order between
 * steps such as preparing, creating and paying for an order.
 */
package unnamed;

import com.zenbetro.factory.model.api.center.LogisticsInfoRspModel;
import com.zenbetro.factory.model.api.center.OrderDetailsRspModel;
import com.zenbetro.factory.model.api.center.OrderListRspModel;
import com.zenbetro.factory.model.api.first.OrderCreateRspModel;
import com.zenbetro.factory.model.api.first.OrderPayRspModel;
import com.zenbetro.factory.model.api.first.PrepareOrderCreateRspModel;

import java.util.List;
import okhttp3.MultipartBody;
import java.util.Map;

/**
 * 订单相关API调用类
 */
public class OrderApi {
    
    /**
     * 获取结算数据
     */
    public static void prepareOrder(String token,int product_id, Callbacks.ApiCallback<PrepareOrderCreateRspModel> callback) {
        ApiClient.getService().prepareOrder(token,product_id).enqueue(new ApiResponseCallback<>(callback));
    }
    public static void createOrder(String token, int product_id, int attribute_product_id, int num, int address_id,int coupon_user_id,int pay_method, Callbacks.ApiCallback<OrderCreateRspModel> callback) {
        // Two form fields are fixed here instead of coming from the caller: from is always
        // "Android" and mark is sent as an empty string.
        ApiClient.getService().createOrder(token,product_id, attribute_product_id,num,address_id,coupon_user_id,pay_method,"Android","").enqueue(new ApiResponseCallback<>(callback));
    }

    public static void payOrder(String token,String order_id, Callbacks.ApiCallback<OrderPayRspModel> callback) {
        // The method field is fixed to "app", so callers choose only which order to pay.
        ApiClient.getService().payOrder(token,order_id, "app").enqueue(new ApiResponseCallback<>(callback));
    }

    /**
     * 获取订单列表
     */
    public static void loadOrderList(String token, int type, int page, Callbacks.ApiCallback<OrderListRspModel> callback) {
        // type selects the list filter described on ApiService.getOrderList, and page is passed
        // through unchanged.
        ApiClient.getService().getOrderList(token, type, page).enqueue(new ApiResponseCallback<>(callback));
    }



    /**
     * 取消订单
     */
    public static void cancelOrder( String token,int id, Callbacks.ApiCallback<Object> callback) {
        // The cancel endpoint names the order field id, while delete, confirm, update and
        // logistics name it order_id. These Object-typed callbacks receive whatever Gson builds
        // for untyped JSON, for example a map for a JSON object.
        ApiClient.getService().cancelOrder( token, id).enqueue(new ApiResponseCallback<>(callback));
    }


    /**
     * 删除订单
     */
    public static void deleteOrder(String token, int order_id, Callbacks.ApiCallback<Object> callback) {
        ApiClient.getService().deleteOrder( token, order_id).enqueue(new ApiResponseCallback<>(callback));
    }

    /**
     * 确认收货
     */
    public static void confirmOrder(String token, int order_id, Callbacks.ApiCallback<Object> callback) {
        ApiClient.getService().confirmOrder( token, order_id).enqueue(new ApiResponseCallback<>(callback));
    }


    /**
     * 修改订单收货地址
     */
    public static void updateOrderAddress(String token, int order_id, int address_id, Callbacks.ApiCallback<Object> callback) {
        ApiClient.getService().updateOrderAddress( token, order_id,  address_id).enqueue(new ApiResponseCallback<>(callback));
    }
    /**
     * 修改订单支付方式
     */
    public static void updatePayMethod(String token, int order_id, int pay_method, Callbacks.ApiCallback<Object> callback) {
        // pay_method is sent as an int form field, the same type that createOrder uses.
        ApiClient.getService().updatePayMethod( token, order_id,  pay_method).enqueue(new ApiResponseCallback<>(callback));
    }

    /**
     * 获取订单详情
     */
    public static void loadOrderDetails(String token, int id, Callbacks.ApiCallback<OrderDetailsRspModel> callback) {
        ApiClient.getService().getOrderDetails(token,id).enqueue(new ApiResponseCallback<>(callback));
    }


    /**
     * 添加评论
     */
    public static void submitComment(String token, Map<String, Object> map, List<MultipartBody.Part> parts, Callbacks.ApiCallback<Object> callback) {
        // The token is forwarded as a header for this multipart call, and the map and parts are
        // passed to ApiService.addComment unchanged.
        ApiClient.getService().addComment( token, map, parts).enqueue(new ApiResponseCallback<>(callback));
    }


    /**
     * 获取物流信息
     */
    public static void loadLogistics(String token, int order_id, Callbacks.ApiCallback<LogisticsInfoRspModel> callback) {
        // The token and order_id go out as GET query parameters, not as form fields.
        ApiClient.getService().getLogistics( token, order_id).enqueue(new ApiResponseCallback<>(callback));
    }

}
