/*
 * Adapts Retrofit's callback for RspModel-wrapped responses onto a Callbacks.ApiCallback by
 * unwrapping the payload. For each response or failure, exactly one of onValue or onError reaches
 * the wrapped callback.
 */
package unnamed;

import com.zenbetro.factory.model.RspModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * API响应回调适配器
 */
public class ApiResponseCallback<T> implements Callback<RspModel<T>> {
    
    public Callbacks.ApiCallback<T> callback;
    
    public ApiResponseCallback(Callbacks.ApiCallback<T> callback) {
        this.callback = callback;
    }
    
    @Override
    public void onResponse(Call<RspModel<T>> call, Response<RspModel<T>> response) {
        // HTTP 200 carries the RspModel; any other status code reaches onError.
        if(response.code()==200){
            RspModel<T> responseBody = response.body();
            // A 200 reply whose body reports failure still goes to onError, carrying the server's
            // own message.
            if (responseBody.success()) {
                callback.onValue(responseBody.getData());
            } else {
                callback.onError(responseBody.getMsg());
            }
        } else {
            // For example, a 404 reply with reason Not Found yields the message "404 Not Found".
            callback.onError(response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<RspModel<T>> call, Throwable t) {
        // String.valueOf keeps the log line at "null" when the throwable has no message. onError
        // itself receives the raw, possibly null, message.
        Logger.error(String.valueOf(t.getMessage()));
        callback.onError(t.getMessage());
    }
}
