/*
 * Declares the shop's HTTP endpoints as a Retrofit interface. ApiClient turns it into a proxy, and
 * the *Api classes enqueue its calls with ApiResponseCallback, which unwraps the RspModel around
 * each endpoint's data type. Paths are relative to the base URL set in ApiClient. @Query
 * parameters are appended to the URL, @FormUrlEncoded methods send their @Field values as a
 * url-encoded POST body, and addComment is the only multipart method. Most user-specific calls
 * carry a token parameter, while getCategories, getGoodsList, getIndex, getRecommended,
 * searchProducts, sendSms and mobileLogin take none.
 */
package unnamed;

import com.zenbetro.factory.model.RspModel;
import com.zenbetro.factory.model.api.category.CategoryListRspModel;
import com.zenbetro.factory.model.api.category.CategorySearchRspModel;
import com.zenbetro.factory.model.api.category.GoodsListRspModel;
import com.zenbetro.factory.model.api.center.AddressListRspModel;
import com.zenbetro.factory.model.api.center.CouponListRspModel;
import com.zenbetro.factory.model.api.center.MyCouponListRspModel;
import com.zenbetro.factory.model.api.center.LogisticsInfoRspModel;
import com.zenbetro.factory.model.api.center.OrderDetailsRspModel;
import com.zenbetro.factory.model.api.center.OrderListRspModel;
import com.zenbetro.factory.model.api.first.CollectRspModel;
import com.zenbetro.factory.model.api.first.CommentListRspModel;
import com.zenbetro.factory.model.api.first.GoodsDetailsRspModel;
import com.zenbetro.factory.model.api.first.OrderCreateRspModel;
import com.zenbetro.factory.model.api.first.OrderPayRspModel;
import com.zenbetro.factory.model.api.first.PrepareOrderCreateRspModel;
import com.zenbetro.factory.model.api.first.StoreRspModel;
import com.zenbetro.factory.model.api.login.LoginRspModel;
import com.zenbetro.factory.model.api.main.IndexRspModel;

import java.util.List;
import okhttp3.MultipartBody;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * API端点定义接口
 */
public interface ApiService {

    /**
     * 分类列表
     */
    @GET("category/index")
    Call<RspModel<CategoryListRspModel>> getCategories(@Query("id") int id);

    /**
     * 首页商品列表
     */
    @GET("product/index")
    Call<RspModel<GoodsListRspModel>> getGoodsList(@Query("cateId") int cateId,@Query("page") int page);

    /**
     * 商品列表详情
     */
    @GET("product/info")
    Call<RspModel<GoodsDetailsRspModel>> getGoodsDetails(@Query("id") int id,@Query("token") String token);

    /**
     * 店铺商品
     */
    @GET("product/store")
    Call<RspModel<StoreRspModel>> getStore(@Query("id") int store_id, @Query("tags")String tags,@Query("sell")String sell,@Query("price")String price, @Query("page") int page, @Query("token") String token);


    /**
     * 获取收货地址
     */
    @FormUrlEncoded
    @POST("address")
    Call<RspModel<AddressListRspModel>> getAddresses(
            @Field("token") String token
    );


    /**
     * 删除收货地址
     */
    @FormUrlEncoded
    @POST("address/delete")
    Call<RspModel<String>> deleteAddress(
            @Field("token") String token,
            @Field("address_id") int address_id
    );


    /**
     * 获取订单列表
     * @param type 1待支付2待收货3待评价4退货维权
     */
    @GET("order/getList")
    Call<RspModel<OrderListRspModel>> getOrderList(@Query("token") String token, @Query("type") int type, @Query("page") int page);


    /**
     * 下单
     * @param product_id 商品Id
     * @param attribute_product_id 商品属性id(规格）
     * @param num 商品数量选择
     * @param address_id 收货地址id
     * @param pay_method 支付方式
     */
    @FormUrlEncoded
    @POST("order/create")
    Call<RspModel<OrderCreateRspModel>> createOrder(@Field("token") String token, @Field("product_id") int product_id, @Field("attribute_product_id") int attribute_product_id, @Field("num") int num, @Field("address_id") int address_id, @Field("coupon_user_id") int coupon_user_id, @Field("pay_method") int pay_method, @Field("from") String from, @Field("mark") String mark);

    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("Collection/Collect")
    Call<RspModel<CollectRspModel>> collectProduct(
            @Field("token") String token,
            @Field("id") int id,
            @Field("type") String type,
            @Field("operate") String operate
    );


    /**
     * 发送验证码
     */
    @GET("sms/send")
    Call<RspModel<String>> sendSms(
            @Query("mobile") String phone,
            @Query("event") String event
    );


    /**
     * 优惠券列表
     */

    @FormUrlEncoded
    @POST("coupon/getCouponList")
    Call<RspModel<MyCouponListRspModel>> getCoupons(
            @Field("token") String token,
            @Field("status") String status,
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * 优惠券好用
     * @param product_id 商品Id
     */
    @FormUrlEncoded
    @POST("coupon/getUserCouponList")
    Call<RspModel<CouponListRspModel>> getUserCoupons(
            @Field("token") String token,
            @Field("status") String status,
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("product_id") int product_id
    );


    /**
     * 支付
     * @param order_id 订单ID
     * @param method 支付方式 wechat alipay
     */
    @FormUrlEncoded
    @POST("pay")
    Call<RspModel<OrderPayRspModel>> payOrder(
            @Field("token") String token,
            @Field("order_id") String order_id,
            @Field("method") String method
    );


    /**
     * 商品搜索
     * @param name  关键字搜索
     * @param sell 是否畅销 true,false
     * @param price 价格   则是按照价格升序,desc按照价格降序
     * @param max_price 价格区间 取大值
     * @param min_price 价格区间 取小值
     */
    @GET("product/search")
    Call<RspModel<CategorySearchRspModel>> searchProducts(@Query("name") String name, @Query("sell") String sell, @Query("price") String price,@Query("max_price") float max_price, @Query("min_price") float min_price, @Query("page") int page);

    /**
     * @param token 鉴权Token
     * @param telephone 电话號碼
     * @param receiver 收件人
     * @param region_id 省市區域id【】
     * @param street 具体地址
     * @param address_id 收货地址(不传则新增，传则修改）
     * @param is_default 是否设置为默认
     */
    @FormUrlEncoded
    @POST("address/replace")
    Call<RspModel<AddressListRspModel.ListBean>> replaceAddress(
            @Field("token") String token,
            @Field("telephone") String telephone,
            @Field("receiver") String receiver,
            @Field("region_id") int region_id,
            @Field("street") String street,
            @Field("address_id") int address_id,
            @Field("if_default") String is_default
    );


    /**
     * Multipart comment upload. Here the token travels as an HTTP header, whereas every other
     * token-carrying endpoint in this interface sends it as a query parameter or form field. Each
     * map entry becomes a part named by its key, with its value passed through the Retrofit
     * converter. The list supplies already-built parts, such as files, which are sent as they are.
     */
    @Multipart
    @POST("comment/add")
    Call<RspModel<Object>> addComment(
           @Header("token") String token,
        @PartMap Map<String, Object> map,
           @Part List<MultipartBody.Part> parts
    );


    /**
     * 推荐商品
     */
    @GET("product/recommend")
    Call<RspModel<GoodsListRspModel>> getRecommended(@Query("page") int page);


    /**
     * 队列订单
     */
    @FormUrlEncoded
    @POST("pay/prepare")
    Call<RspModel<PrepareOrderCreateRspModel>> prepareOrder(
            @Field("token") String token,
            @Field("product_id") int product_id
    );


    /**
     * 修改订单收货地址
     */
    @FormUrlEncoded
    @POST("order/update")
    Call<RspModel<Object>> updateOrderAddress(
            @Field("token") String token,
            @Field("order_id") int order_id,
            @Field("address_id") int address_id
            );


    /**
     * Mobile login sends the phone number and captcha as GET query parameters and takes no token,
     * so it can be called before any session exists. On success the caller receives a
     * LoginRspModel.
     */
    @GET("user/mobilelogin")
    Call<RspModel<LoginRspModel>> mobileLogin(
            @Query("mobile") String mobile,
            @Query("captcha") String captcha
    );


    /**
     * 获取首页信息
     */
    @GET("Index/appIndex")
    Call<RspModel<IndexRspModel>> getIndex(@Query("page") int page);


    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("order/cancel")
    Call<RspModel<Object>> cancelOrder(
            @Field("token") String token,
            @Field("id") int id
    );


    /**
     * 修改订单支付方式
     */
    @FormUrlEncoded
    @POST("order/updatePayMethod")
    Call<RspModel<Object>> updatePayMethod(
            @Field("token") String token,
            @Field("order_id") int order_id,
            @Field("pay_method") int pay_method
    );

    /**
     * 删除订单
     */
    @FormUrlEncoded
    @POST("order/del")
    Call<RspModel<Object>> deleteOrder(
            @Field("token") String token,
            @Field("order_id") int order_id
    );


    /**
     * 获取评论列表
     */
    @GET("Comment/getList")
    Call<RspModel<CommentListRspModel>> getComments( @Query("token") String token,@Query("product_id") int product_id, @Query("page") int page);

    /**
     * 确认收货
     */
    @FormUrlEncoded
    @POST("order/confirm")
    Call<RspModel<Object>> confirmOrder(
            @Field("token") String token,
            @Field("order_id") int order_id
    );

    /**
     * 获取订单详情
     */
    @GET("order/orderInfo")
    Call<RspModel<OrderDetailsRspModel>> getOrderDetails(
            @Query("token") String token,
            @Query("id") int id
    );


    /**
     * 获取物流信息
     */
    @GET("order/logistics")
    Call<RspModel<LogisticsInfoRspModel>> getLogistics(
            @Query("token") String token,
            @Query("order_id") int order_id
    );
}
