package app.sdk.core.net.api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Note 创建Retrofit接口
 */
public class RetrofitFactory {

    /**
     * One OkHttpClient is shared by all factories so connections and threads are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Retrofit retrofit;

    /**
     * baseUrl must end with "/" or Retrofit throws IllegalArgumentException.
     */
    public RetrofitFactory(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public ApiService getService() {
        // Creates a new proxy on every call, so callers should keep the result.
        return retrofit.create(ApiService.class);
    }
}
