package app.sdk.core.net.api;

import android.util.ArrayMap;

import com.androidx.basis.fore.response.BaseResponse;
import com.androidx.basis.fore.response.BlacklistData;
import com.androidx.basis.fore.response.LaunchData;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * @Note 上报接口
 */
public interface ApiService {

    /**
     * Paths are relative to the base URL given to RetrofitFactory. Bodies are sent as JSON through
     * Gson.
     */
    @POST("sdk/app_event")
    Observable<BaseResponse<Object>> postParams(@Body Map<String, Object> params);

    @POST("sdk/launch_config")
    Observable<BaseResponse<String>> postInstall(@Body HashMap<String, Object> params);

    /**
     * The token header is the value saved from the activation response.
     */
    @POST("sdk/blacklist")
    Observable<BaseResponse<BlacklistData>> postBlacklist(@Header("token") String token,
                                                           @Body Map<String, Object> params);

    @POST("sdk/report")
    Observable<BaseResponse<Object>> postReport(@Body Map<String, Object> params);

    @POST("sdk/launch")
    Observable<BaseResponse<Object>> postLaunch(@Body Map<String, Object> params);

    @POST("sdk/device")
    Observable<BaseResponse<Object>> postDeviceInfo(@Body ArrayMap<String, Object> params);

    /**
     * Activation returns LaunchData, whose token and config CacheUtils stores.
     */
    @POST("sdk/activate")
    Observable<BaseResponse<LaunchData>> postActivate(@Body HashMap<String, Object> params);
}
