/*
 * Lazily builds one shared Retrofit instance and hands out ApiService proxies created from it. The
 * base URL comes from the shop.api.url system property, or the built-in default when it is unset,
 * and JSON is mapped with the Gson from AppConfig.
 */
package unnamed;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * API客户端初始化类
 */
public class ApiClient {
    private static ApiClient instance = new ApiClient();

    private Retrofit retrofit;

    private ApiClient() {
    }


    public static Retrofit getRetrofit() {
        // Once built, the Retrofit is reused, so later changes to the system property have no
        // effect.
        if (instance.retrofit != null)
            return instance.retrofit;

        // 初始化Retrofit
        Retrofit.Builder builder = new Retrofit.Builder();
        instance.retrofit = builder.baseUrl(System.getProperty("shop.api.url", "https://www.shop.example/api/"))
                .client(HttpClientProvider.getClient())
                .addConverterFactory(GsonConverterFactory.create(AppConfig.getGson()))
                .build();
        return instance.retrofit;
    }

    public static ApiService getService() {
        // Retrofit.create returns a new proxy on each call, but all proxies share the one
        // Retrofit, its HTTP client and its converter.
        return getRetrofit().create(ApiService.class);
    }

}
