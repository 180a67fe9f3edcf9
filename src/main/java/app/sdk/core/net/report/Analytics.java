/*
 * Sends app reporting requests to several server endpoints, mostly after an asynchronous OAID
 * lookup. Most public entry points call OaidHelper.fetchOaid and hand the result to a send or post
 * method. That method builds a parameter map with ParamsBuilder, adds fixed keys, and enqueues a
 * Retrofit call through NetworkBase.enqueue with a ResultCallback. State is shared through
 * PlateMmkvUtils keys (isLoadEcpm, isFirstOpen, token and resource-named keys) and through
 * CacheUtils, which stores launch responses. Startup runs as a chain: installAndInit, then
 * reportInstall, then initAndReport, then optionally sendActivate, then fetchLaunch, and finally
 * the caller's onFinish.
 */
package app.sdk.core.net.report;

import android.util.ArrayMap;
import android.util.Log;

import com.androidx.basis.BasisTask;
import com.androidx.basis.R;
import com.androidx.basis.fore.linser.NetListener;
import com.androidx.basis.fore.linser.OaidListener;
import com.androidx.basis.fore.response.BaseResponse;
import com.androidx.basis.fore.response.LaunchData;
import com.androidx.basis.fore.response.BlacklistData;
import com.androidx.utils.PlateDeviceUtils;
import com.androidx.utils.PlateMmkvUtils;
import com.androidx.utils.PlateStringUtils;
import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

import app.sdk.core.net.api.ApiDefs;
import app.sdk.core.net.api.RetrofitFactory;
import app.sdk.core.net.base.AppHolder;
import app.sdk.core.net.log.LogUtils;
import sdk.core.device.support.oaid.OaidHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Note 上报数据
 */
public class Analytics extends NetworkBase {

    /**
     * 启动线程池
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    //app event上报
    public static void reportAppEvent(String event) {
        //app_type为1时不上报1000事件
        if ("1000".equals(event) && BasisTask.obBasisBuilder().getApp_type() == 1) {
            // The skip happens before any OAID lookup, so a suppressed event costs no work.
            return;
        }
        // The event is posted only once the OAID callback fires; if the lookup never calls back,
        // nothing is sent.
        OaidHelper.fetchOaid(new OaidListener() {
            @Override
            public void onResult(String oaid) {
                postEvent(event, oaid);
            }
        });
    }

    public static void initAndReport(NetListener netListener){
        // When this check returns true, activation is skipped and only the launch request runs.
        // When it returns false, activation runs first and launch runs after it.
        boolean isNetSign = BasisTask.exeTaskEventResultBoolen(null, 5);
        if(!isNetSign) {
            OaidHelper.fetchOaid(new OaidListener() {
                @Override
                public void onResult(String oaid) {
                    //先进行激活接口
                    sendActivate(new NetListener() {
                        @Override
                        public void onFinish() {
                            fetchLaunch(new NetListener(){
                                @Override
                                public void onFinish() {
                                    // The caller's listener hears only onFinish from this path,
                                    // never onSuccess or onFail.
                                    netListener.onFinish();
                                }
                            });
                        }
                    }, oaid);
                }
            });
        } else {
            fetchLaunch(new NetListener() {
                @Override
                public void onFinish() {
                    netListener.onFinish();
                }
            });
        }
    }

    //事件
    public static void reportEvent(String et) {
        OaidHelper.fetchOaid(new OaidListener() {
            @Override
            public void onResult(String oaid) {
                // The event string is sent as activation_type; et is fixed by sendActivation.
                sendActivation(et, oaid);
            }
        });
    }

    public static void postEvent(String event, String oaid) {
        // The base map comes from ParamsBuilder keyed by the OAID. The event key is added only
        // when the event is not empty, so an empty or null event posts the base parameters alone.
        Map<String, Object> params = ParamsBuilder.buildBase(oaid);
        if (PlateStringUtils.isNotEmpty(event)) {
            params.put("event", event);
        }
        NetworkBase.enqueue(new RetrofitFactory(ApiDefs.APP_EVENT_ENDPOINT).getService().postParams(params),
                new ResultCallback<BaseResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<Object> response) {
                //1000事件上报成功后设置一个上报成功的标记
                if ("1000".equals(event) && response != null && response.getCode() == 200) {
                    PlateMmkvUtils.set("isLoadEcpm", Boolean.TRUE);
                }
            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void reportFirstOpen() {
        OaidHelper.fetchOaid(new OaidListener() {
            @Override
            public void onResult(String oaid) {
                //流程类型为5的时候才上报
                if (BasisTask.exeTaskEventResultBoolen(null, 5)) {
                    sendFirstOpen(oaid);
                }
            }
        });
    }


    public static void fetchLaunch(NetListener netListener) {
        // Unlike the other senders, this request takes no OAID; it uses ParamsBuilder's default
        // map.
        HashMap<String, Object> params = ParamsBuilder.buildDefault();

        NetworkBase.enqueue(new RetrofitFactory(ApiDefs.REPORT_ENDPOINT).getService().postInstall(params),
                new ResultCallback<BaseResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<String> response) {
                // Success needs a non-null response, code 200 and non-null data. Only then is the
                // string payload cached through CacheUtils.saveString before onSuccess.
                if (response != null && response.getCode() == 200 && response.getData() != null) {
                    CacheUtils.saveString(response.getData());
                    netListener.onSuccess();
                } else
                    netListener.onFail();
            }

            @Override
            public void onError(String errorMessage) {
                // onFinish is called from both onError and onComplete, so callers chained on
                // onFinish go on after success and after failure alike.
                netListener.onFinish();
            }

            @Override
            public void onComplete() {
                netListener.onFinish();
            }
        });
    }

    /**
     * Ignores the OAID and only signals completion; reportInstall uses it so the chain waits for
     * the OAID lookup before going on.
     */
    public static void notifyFinish(NetListener netListener, String oaid) {
        netListener.onFinish();
    }

    public static void executeChannelEvent(String event) {
        Runnable r = new Runnable() {
            public void run() {
                reportChannelEvent(event);
            }
        };
        // Queued behind any earlier channel event on the single-thread executor.
        EXECUTOR.execute(r);
    }


    public static void fetchBlacklist(NetListener netListener, String oaid, Map<String, Object> params) {
        // The caller's params are merged with the OAID base map by ParamsBuilder.buildWithParams
        // before sending.
        Map<String, Object> map = ParamsBuilder.buildWithParams(oaid, params);

        // The stored token string is passed to postBlacklist as a separate argument, alongside the
        // body map.
        NetworkBase.enqueue(new RetrofitFactory(ApiDefs.LAUNCH_ENDPOINT).getService()
                        .postBlacklist(PlateMmkvUtils.getString("token"), map),
                new ResultCallback<BaseResponse<BlacklistData>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<BlacklistData> response) {
                if (response != null && response.getCode() == 200 && response.getData() != null) {
                    // The black value from the response is saved under a key read from a string
                    // resource. It is written only on code 200 with non-null data; otherwise the
                    // previous stored value stays.
                    PlateMmkvUtils.set(PlateStringUtils.getString(R.string.zchwrqv_ksor), response.getData().getBlack());
                    netListener.onSuccess();
                } else
                    netListener.onFail();
            }

            @Override
            public void onError(String errorMessage) {
                netListener.onFinish();
            }

            @Override
            public void onComplete() {
                netListener.onFinish();
            }
        });
    }


    public static void reportWithEt(String et, String oaid) {
        // et is written after the base map is built, so it overrides any et key the builder
        // already set.
        Map<String, Object> params = ParamsBuilder.buildEvent(oaid);
        params.put("et", et);
        //推广位
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.syfwdf)))) {
            params.put("union_site", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.syfwdf)));
        }

        NetworkBase.enqueue(new RetrofitFactory(ApiDefs.EVENT_ENDPOINT).getService().postReport(params),
                new ResultCallback<BaseResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<Object> response) {
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static void reportWithParams(Map<String, Object> params, String oaid) {
        Map<String, Object> session = ParamsBuilder.buildSession(oaid);
        // The caller's entries are merged first, and the fixed keys are put after. So a
        // caller-supplied et or union_site is overwritten. For example, params {"et":"5","a":1} is
        // sent with et "20" and a 1.
        session.putAll(params);
        session.put("et", "20");
        //推广位
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.syfwdf)))) {
            session.put("union_site", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.syfwdf)));
        }

        NetworkBase.enqueue(new RetrofitFactory(ApiDefs.EVENT_ENDPOINT).getService().postReport(session),
                new ResultCallback<BaseResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<Object> response) {
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static void sendLaunch(String oaid) {
        // Uses the install builder with the OAID, and the response is ignored on every outcome.
        Map<String, Object> params = ParamsBuilder.buildInstall(oaid);

        NetworkBase.enqueue(new RetrofitFactory(ApiDefs.LAUNCH_ENDPOINT).getService().postLaunch(params),
                new ResultCallback<BaseResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<Object> response) {
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static void reportEtOnly(String et) {
        // Skips the OAID lookup and passes an empty OAID string straight to reportWithEt.
        reportWithEt(et, "");
    }

    public static void reportChannelEvent(String event) {
        // The channel comes from the builder and is compared directly.
        String app_channel = BasisTask.obBasisBuilder().getApp_channel();
        //指定渠道先初始化AppLog
        if (app_channel.equals("xxl") || app_channel.equals("xxlgg") || app_channel.endsWith("sd")
                || app_channel.endsWith("sde")) {
            initAppLog();
        }
        OaidHelper.fetchOaid(new OaidListener() {
            @Override
            public void onResult(String oaid) {
                postEvent(event, oaid);
            }
        });
    }

    //初始化AppLog和BDConvert
    public static void initAppLog() {
        // Without a TT app id, neither BDConvert nor AppLog is initialised, and the call returns
        // quietly.
        if (PlateStringUtils.isEmpty(BasisTask.obBasisBuilder().getTTAppId())) {
            return;
        }
        // The app id and channel passed to AppLog come from the same builder that
        // reportChannelEvent matched against.
        InitConfig config = new InitConfig(BasisTask.obBasisBuilder().getTTAppId(),
                BasisTask.obBasisBuilder().getApp_channel());
        config.setUriConfig(0);
        config.setImeiEnable(false);
        config.setAutoTrackEnabled(false);
        config.setLogEnable(BasisTask.obBasisBuilder().isDebug());
        // This is a static AppLog setting, made before AppLog.init reads its configuration.
        AppLog.setEncryptAndCompress(true);
        config.setEnablePlay(true);
        // BDConvert is given the AppLog instance before AppLog.init runs with the config built
        // above.
        BDConvert.getInstance().init(AppHolder.context, AppLog.getInstance());
        AppLog.init(AppHolder.context, config);
        // Logs the TT app id at error level on every successful init, whatever the debug flag.
        Log.e("Core:", "ttappid = " + BasisTask.obBasisBuilder().getTTAppId());
    }

    public static void reportMap(Map<String, Object> map) {
        OaidHelper.fetchOaid(new OaidListener() {
            @Override
            public void onResult(String oaid) {
                sendMap(map, oaid);
            }
        });
    }

    public static void reportLaunch() {
        OaidHelper.fetchOaid(new OaidListener() {
            @Override
            public void onResult(String oaid) {
                sendLaunch(oaid);
            }
        });
    }

    public static void reportInstall(NetListener netListener) {
        OaidHelper.fetchOaid(new OaidListener() {
            @Override
            public void onResult(String oaid) {
                // Passing straight to notifyFinish makes this a wait for the OAID lookup that then
                // signals onFinish.
                notifyFinish(netListener, oaid);
            }
        });
    }

    public static void reportParams(Map<String, Object> map) {
        OaidHelper.fetchOaid(new OaidListener() {
            @Override
            public void onResult(String oaid) {
                reportWithParams(map, oaid);
            }
        });
    }

    public static <T> void reportDevice() {
        // The device body is sent without an OAID and without ParamsBuilder. It holds the app
        // source and the manufacturer name lowercased.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("appSource", BasisTask.obBasisBuilder().getApp_source());
        map.put("brand", PlateDeviceUtils.getManufacturer().toLowerCase());

        NetworkBase.enqueue(new RetrofitFactory(ApiDefs.LAUNCH_ENDPOINT).getService().postDeviceInfo(map),
                new ResultCallback<BaseResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<Object> response) {
                // Success is only logged; nothing is stored and no listener is called.
                if (response != null && response.getCode() == 200) {
                    LogUtils.log("\u4e0a\u62a5:", "\u6fc0\u6d3b");
                }
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onComplete() {
            }
        });
    }


    public static void installAndInit(NetListener netListener) {
        // Install finishes first; initAndReport starts from its onFinish, and the caller's
        // listener gets onFinish only at the end of that chain.
        reportInstall(new NetListener() {
            @Override
            public void onFinish() {
                initAndReport(netListener);
            }
        });
    }

    public static void sendActivate(NetListener netListener, String oaid) {
        // et "4" is put after buildLaunch, so it replaces any et the builder set.
        HashMap<String, Object> params = ParamsBuilder.buildLaunch(oaid);
        params.put("et", "4");

        NetworkBase.enqueue(new RetrofitFactory(ApiDefs.ACTIVATE_ENDPOINT).getService().postActivate(params),
                new ResultCallback<BaseResponse<LaunchData>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<LaunchData> response) {
                // On code 200 with data, the launch data is written twice, by saveLaunch and
                // saveLaunchConfig, before onSuccess. onFinish still follows from onComplete.
                if (response.getCode() == 200 && response.getData() != null) {
                    CacheUtils.saveLaunch(response.getData());
                    CacheUtils.saveLaunchConfig(response.getData());
                    netListener.onSuccess();
                } else {
                    netListener.onFail();
                }
            }

            @Override
            public void onError(String errorMessage) {
                netListener.onFinish();
            }

            @Override
            public void onComplete() {
                netListener.onFinish();
            }
        });
    }


    public static void sendFirstOpen(String oaid) {
        Map<String, Object> params = ParamsBuilder.buildSession(oaid);
        // et "16" is set before union_site and is_first are added.
        params.put("et", "16");

        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.syfwdf)))) {
            params.put("union_site", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.syfwdf)));
        }
        // The flag defaults to true, so the first call sends is_first "1". It is cleared to false
        // before the request is enqueued, so later calls send "0" even if the first request
        // failed.
        String isFirst = PlateMmkvUtils.getBoolean("isFirstOpen", true) ? "1" : "0";
        params.put("is_first", isFirst);
        PlateMmkvUtils.set("isFirstOpen", Boolean.FALSE);

        NetworkBase.enqueue(new RetrofitFactory(ApiDefs.EVENT_ENDPOINT).getService().postReport(params),
                new ResultCallback<BaseResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<Object> response) {

            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onComplete() {
            }
        });
    }


    public static void sendActivation(String et, String oaid) {
        // The fixed et "11" is always sent, and the caller's value travels in activation_type
        // instead.
        Map<String, Object> params = ParamsBuilder.buildSession(oaid);
        params.put("et", "11");
        params.put("activation_type", et);

        NetworkBase.enqueue(new RetrofitFactory(ApiDefs.EVENT_ENDPOINT).getService().postReport(params),
                new ResultCallback<BaseResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<Object> response) {

            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onComplete() {
            }
        });
    }


    public static void sendMap(Map<String, Object> map, String oaid) {
        Map<String, Object> params = ParamsBuilder.buildSession(oaid);
        // As in reportWithParams, the caller's map goes in first, so the fixed et "10", union_site
        // and network entries replace same-named caller keys.
        params.putAll(map);
        params.put("et", "10");
        //推广位
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.syfwdf)))) {
            params.put("union_site", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.syfwdf)));
        }
        //网络类型
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.goyud)))) {
            params.put("network", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.goyud)));
        }

        NetworkBase.enqueue(new RetrofitFactory(ApiDefs.EVENT_ENDPOINT).getService().postReport(params),
                new ResultCallback<BaseResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<Object> response) {

            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
