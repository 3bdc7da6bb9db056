package com.zenbetro;

import android.app.Application;
import android.content.Context;

import unnamed.AppConfig;

/**
 * 应用入口，保存全局实例
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AppConfig.init() reads the saved login through getInstance(), so set it first.
        instance = this;
        AppConfig.init();
    }
}
