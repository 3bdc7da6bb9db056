/*
 * Callback interfaces for the API classes. ApiCallback joins the value and error callbacks, so a
 * single listener gets either the unwrapped data or an error message.
 */
package unnamed;

/**
 * 回调接口定义
 */
public interface Callbacks {
    /**
     * 通用值回调
     */
    public interface ValueCallback<T> {
        void onValue(T value);
    }
    
    /**
     * 错误回调
     */
    public interface ErrorCallback {
        void onError(String message);
    }
    
    /**
     * API回调（包含成功和错误）
     */
    public interface ApiCallback<T> extends ValueCallback<T>, ErrorCallback {
    }
}
