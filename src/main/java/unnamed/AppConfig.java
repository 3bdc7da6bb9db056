/*
 * Holds the app-wide Gson, set to read and write dates in the yyyy-MM-dd HH:mm:ss pattern, and
 * exposes the Application obtained from App. init passes that Application to
 * UserSession.loadFromPrefs.
 */
package unnamed;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenbetro.App;

/**
 * 全局应用配置类
 *
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    
    private final Gson gson;
    
    private AppConfig() {
        // ApiClient registers this Gson with Retrofit, so every date field in API responses is
        // parsed with this pattern.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }
    
    /**
     * 初始化配置
     */
    public static void init() {
        UserSession.loadFromPrefs(getApplication());

    }
    
    public static Application getApplication() {
        return App.getInstance();
    }

    public static Gson getGson() {
        return instance.gson;
    }

}
