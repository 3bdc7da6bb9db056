/*
 * Static wrappers for user account calls: SMS codes, mobile login, coupons and delivery addresses.
 * Each builds the ApiService call through ApiClient and enqueues it, and ApiResponseCallback
 * delivers the unwrapped data or an error message. sendSms and loginByMobile take no token, while
 * every coupon and address call sends the caller's token as a form field.
 */
package unnamed;

import com.zenbetro.factory.model.api.center.AddressListRspModel;
import com.zenbetro.factory.model.api.center.CouponListRspModel;
import com.zenbetro.factory.model.api.center.MyCouponListRspModel;
import com.zenbetro.factory.model.api.login.LoginRspModel;

/**
 * 用户相关API调用类
 */
public class UserApi {

    /**
     * 发送验证码
     */
    public static void sendSms(String mobile , String event, Callbacks.ApiCallback<String> callback) {
        // The mobile number and event name go out as GET query parameters. The reply data is typed
        // as String.
        ApiClient.getService().sendSms(mobile,event).enqueue(new ApiResponseCallback<>(callback));
    }

    /**
     * 手机登陆
     */
    public static void loginByMobile(String mobile, String captcha, Callbacks.ApiCallback<LoginRspModel> callback) {
        // Sends the phone number and the captcha the user entered. On success the callback
        // receives a LoginRspModel.
        ApiClient.getService().mobileLogin(mobile,captcha).enqueue(new ApiResponseCallback<>(callback));
    }
    /**
     * 获取用户可用优惠券
     * status=usable&page=1&limit=8&product_id=55
     */
    public static void loadUserCoupons(String token, String status, int page, int limit, int product_id, Callbacks.ApiCallback<CouponListRspModel> callback) {
        // Using the example above, status usable, page 1, limit 8 and product_id 55 are sent as
        // POST form fields, not as query parameters.
        ApiClient.getService().getUserCoupons(token, status, page, limit, product_id).enqueue(new ApiResponseCallback<>(callback));
    }

    /**
     *  领取优惠券
     */
    public static void loadCoupons(String token, String status, int page, int limit, Callbacks.ApiCallback<MyCouponListRspModel> callback) {
        // Sends the same form fields as loadUserCoupons except product_id, to a different
        // endpoint, and the reply is parsed into MyCouponListRspModel instead of
        // CouponListRspModel.
        ApiClient.getService().getCoupons(token, status, page, limit).enqueue(new ApiResponseCallback<>(callback));
    }

    /**
     * 获取地址列表
     */
    public static void loadAddresses(String token, Callbacks.ApiCallback<AddressListRspModel> callback) {
        ApiClient.getService().getAddresses(token).enqueue(new ApiResponseCallback<>(callback));
    }

    /**
     * 新增或修改收货地址
     */
    public static void replaceAddress(String token,String telephone,String receiver,int region_id,String street,int address_id,String is_default, Callbacks.ApiCallback<AddressListRspModel.ListBean> callback) {
        // address_id is an int, so it is always sent as a form field. is_default goes out under
        // the field name if_default. The reply is a single AddressListRspModel.ListBean, not the
        // full list.
        ApiClient.getService().replaceAddress(token,telephone,receiver,region_id,street,address_id,is_default).enqueue(new ApiResponseCallback<>(callback));
    }


    /**
     * 删除收货地址
     */
    public static void deleteAddress( String token,int address_id, Callbacks.ApiCallback<String> callback) {
        // The reply data for a deletion is typed as String.
        ApiClient.getService().deleteAddress( token, address_id).enqueue(new ApiResponseCallback<>(callback));
    }

}
