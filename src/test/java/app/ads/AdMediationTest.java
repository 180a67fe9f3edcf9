package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;

import com.androidx.basis.BasisTask;
import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.basis.fore.linser.NetListener;
import com.androidx.provider.callback.ClassifyListener;
import com.androidx.provider.callback.ResourceCallback;
import com.androidx.provider.luck.LuckWork;
import com.androidx.provider.tools.LuckResult;
import com.androidx.utils.PlateInsideActivityUtil;
import com.anythink.core.api.ATStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.windmill.sdk.WMStandIn;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.models.AdInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ad.topon.nativead.NativeRenderInterDialog;
import app.adloader.AdLoader;
import app.ads.preload.WindmillAdManager;
import app.ads.preload.WindmillPreloader;
import app.ads.report.AdCacheService;
import app.ads.report.AdPlacements;
import app.nav.AdEventListener;
import backend.ReplacementServer;
import cynoria.mediation.core.network.preload.AdPreloader;

/**
 * The ad layer as the app drives it: LuckWork / LuckResult with a plain host activity, the configuration coming
 * from the replacement server through BasisTask.getConfAll.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMediationTest {

    private ReplacementServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    private final ResourceCallback callback = new ResourceCallback() {
        @Override
        public void onShow() {
            events.add("show");
        }

        @Override
        public void onClose() {
            events.add("close");
        }

        @Override
        public void onError() {
            events.add("error");
        }

        @Override
        public void onRewardFinish(int typeId, String slotId) {
            events.add("reward");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = testutil.RoboKt.startServer();
        // a new process: placement ids read from the (empty) store, an empty ad cache
        AdPlacements.refresh();
        for (JsonElement e : server.data().getAsJsonObject("activate").getAsJsonArray("entries")) {
            AdCacheService.getInstance().put(e.getAsJsonObject().get("luckId").getAsString(), null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        WMStandIn.setNoFill(false);
        ATStandIn.setNoFill(false);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** As the splash screen does: the configuration, then LuckResult.init (preloading) until it answers. */
    private void loadConfig() throws InterruptedException {
        boolean[] finished = {false, false};
        BasisTask.getConfAll(new NetListener() {
            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        await(() -> finished[0]);
        LuckResult.init(activity, new ClassifyListener() {
            @Override
            public void success() {
                finished[1] = true;
            }

            @Override
            public void error(String msg) {
                finished[1] = true;
            }
        });
        await(() -> finished[1]);
    }

    /** Windmill as the ad source (7), with the given luck type ids for positions ONE, FOUR and ZERO. */
    private void useWindmill() {
        JsonObject config = server.data().getAsJsonObject("activate");
        config.addProperty("luckSource", 7);
        for (JsonElement e : config.getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject();
            switch (entry.get("positionId").getAsString()) {
                case "0": entry.addProperty("luckTypeId", 10); break;
                case "1": entry.addProperty("luckTypeId", 3); break;
                case "4": entry.addProperty("luckTypeId", 6); break;
                case "3": entry.addProperty("luckTypeId", 7); break;
                default: break;
            }
        }
    }

    private static BasisEntry entry(String basis) {
        return BasisTask.getBasisEntryByPID(BasisTask.decryption(basis));
    }

    private void showAndClose(String basis, String... expected) throws InterruptedException {
        events.clear();
        LuckWork.loadV(activity, entry(basis), true, callback);
        await(() -> events.size() >= expected.length);
        assertEquals(List.of(expected), events);
    }

    @Test
    public void withoutServerAnswerEverythingIsOffAndNothingLoads() throws Exception {
        assertFalse(BasisTask.isTotalWOnoff());
        assertFalse(BasisTask.exeTaskEventResultBoolen(null, 1));
        assertNull(BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_ONE)));

        // no position is configured: the mix loader finds nothing to load or show
        LuckWork.loadV(activity, null, true, callback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of(), events);
        assertEquals(List.of(), server.received("/sdk/report"));
    }

    @Test
    public void configurationComesFromTheServer() throws Exception {
        loadConfig();
        assertTrue(BasisTask.isTotalWOnoff());
        assertTrue(BasisTask.isInsideLOnoff());
        assertTrue(BasisTask.exeTaskEventResultBoolen(null, 3));
        assertFalse(BasisTask.exeTaskEventResultBoolen(null, 5));
        assertEquals(1, entry(BasisTask.BASIS_ONE).getLuckTypeId());
        assertEquals("4", server.received("/sdk/activate").get(0).get("et").getAsString());
        assertEquals(1, server.received("/sdk/launch_config").size());
    }

    @Test
    public void topOnInterstitialAndRewardShowThenClose() throws Exception {
        loadConfig();
        showAndClose(BasisTask.BASIS_ONE, "show", "close");
        showAndClose(BasisTask.BASIS_FOUR, "show", "close", "reward");
    }

    @Test
    public void windmillInterstitialAndRewardShowThenClose() throws Exception {
        useWindmill();
        loadConfig();
        showAndClose(BasisTask.BASIS_ONE, "show", "close");
        showAndClose(BasisTask.BASIS_FOUR, "show", "close", "reward");
    }

    @Test
    public void impressionPostsAReportRecord() throws Exception {
        loadConfig();
        showAndClose(BasisTask.BASIS_ONE, "show", "close");
        await(() -> server.received("/sdk/report").stream().anyMatch(r -> r.has("report_type")
                && r.get("report_type").getAsInt() == 1));
        JsonObject record = server.received("/sdk/report").stream()
                .filter(r -> r.has("report_type") && r.get("report_type").getAsInt() == 1).findFirst().get();
        assertEquals("topon", record.get("source").getAsString());
        assertEquals("10", record.get("et").getAsString());
        assertEquals(entry(BasisTask.BASIS_ONE).getPositionId(), record.get("bt_pid").getAsString());
        assertTrue(record.has("price"));
    }

    @Test
    public void splashShowsIntoItsContainerAndCloses() throws Exception {
        loadConfig();
        FrameLayout container = new FrameLayout(activity);
        LuckWork.loadS(activity, entry(BasisTask.BASIS_ZERO), container, true, callback);
        await(() -> events.contains("show"));
        assertTrue(container.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("show", "close"), events);
    }

    @Test
    public void windmillSplashIsReachedFromTheApplicationContext() throws Exception {
        useWindmill();
        loadConfig();
        PlateInsideActivityUtil.getInstance().addActivity(activity);
        boolean[] ready = {false};
        LuckResult.init(RuntimeEnvironment.getApplication(), new ClassifyListener() {
            @Override
            public void success() {
                ready[0] = true;
            }

            @Override
            public void error(String msg) {
                events.add(msg);
            }
        });
        await(() -> ready[0]);
        FrameLayout container = new FrameLayout(activity);
        LuckWork.loadS(activity, entry(BasisTask.BASIS_ZERO), container, true, callback);
        await(() -> events.contains("show"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("show", "close"), events);
    }

    @Test
    public void nativeAdRendersIntoItsContainerOrAsADialog() throws Exception {
        loadConfig();
        FrameLayout container = new FrameLayout(activity);
        LuckWork.loadN(activity, entry(BasisTask.BASIS_THREE), container, true, 1);
        await(() -> container.getChildCount() > 0);

        // the same TopOn native type without a container is shown as a dialog
        LuckWork.loadV(activity, entry(BasisTask.BASIS_THREE), true, callback);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NativeRenderInterDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void windmillNativeRendersIntoItsContainer() throws Exception {
        useWindmill();
        loadConfig();
        FrameLayout container = new FrameLayout(activity);
        LuckWork.loadN(activity, entry(BasisTask.BASIS_THREE), container, true, 1);
        await(() -> container.getChildCount() > 0);
    }

    @Test
    public void shownAdIsTakenFromTheCacheAndPreloadedAgain() throws Exception {
        useWindmill();
        loadConfig();
        BasisEntry interstitial = entry(BasisTask.BASIS_ONE);
        AdPreloader.preloadInterstitial(activity, interstitial, null, null);
        await(() -> AdCacheService.getInstance().get(interstitial.getLuckId()) != null);
        Object cached = AdCacheService.getInstance().get(interstitial.getLuckId());
        assertTrue(cached instanceof WMInterstitialAd);

        showAndClose(BasisTask.BASIS_ONE, "show", "close");
        await(() -> AdCacheService.getInstance().get(interstitial.getLuckId()) != null
                && AdCacheService.getInstance().get(interstitial.getLuckId()) != cached);
        assertNotSame(cached, AdCacheService.getInstance().get(interstitial.getLuckId()));
    }

    @Test
    public void unknownLuckTypeOrNoNetworkClosesWithAnError() throws Exception {
        JsonArray entries = server.data().getAsJsonObject("activate").getAsJsonArray("entries");
        entries.get(1).getAsJsonObject().addProperty("luckTypeId", 99);
        loadConfig();
        showAndClose(BasisTask.BASIS_ONE, "close", "error");

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        showAndClose(BasisTask.BASIS_FOUR, "close", "error");
    }

    @Test
    public void networksThatDoNotFillLeadToCloseAndError() throws Exception {
        ATStandIn.setNoFill(true);
        loadConfig();
        showAndClose(BasisTask.BASIS_ONE, "close", "error");

        WMStandIn.setNoFill(true);
        useWindmill();
        loadConfig();
        showAndClose(BasisTask.BASIS_FOUR, "close", "error");
    }

    private static AdInfo ecpm(String value) {
        return new AdInfo("b101") {
            @Override
            public String geteCPM() {
                return value;
            }
        };
    }

    @Test
    public void bestAdIsPickedByItsEcpmValue() {
        AdInfo high = ecpm("1000");
        List<AdInfo> ads = List.of(ecpm("999"), high);
        assertSame(high, new app.ad.core.mix.preload.SigMixAdManager().pickBestAd(ads));
        assertSame(high, new WindmillAdManager().getBestAd(ads));
        assertSame(high, app.ad.preload.SigMixAdPreloader.getInstance().getMaxEcpm(ads));
        assertSame(high, WindmillPreloader.getInstance().getMaxEcpmInfo(ads));
    }

    /** The SDK reports that a shown interstitial or reward video failed to play: the flow ends with an error. */
    @Test
    public void adThatFailsToPlayEndsWithAnError() {
        List<String> errors = new ArrayList<>();
        AdEventListener listener = new AdEventListener() {
            public void onNoReward() {}
            public void onRewardFinish(int rewardState, String ecpm) {}
            public void onRequest(String source, String placementId) {}
            public void onError(String source, String placementId, String message) {
                errors.add(message);
            }
            public void onShow(String source, String placementId, String networkPlacementId, String networkName, String ecpm, String networkId, BasisEntry entry) {}
            public void onClick(String source, String placementId) {}
            public void onClose(String source, String placementId) {}
        };
        app.ad.core.mix.preload.SigMixAdManager mix = new app.ad.core.mix.preload.SigMixAdManager();
        mix.setActivity(activity).setCallback(listener);
        mix.new InterstitialListener().onInterstitialAdPlayError(new WindMillError("play"), "b101");
        assertNull(mix.activity);
        mix.setActivity(activity);
        mix.new RewardListener().onVideoAdPlayError(new WindMillError("play"), "b104");
        assertNull(mix.activity);
        assertEquals(List.of("VideoError play", "VideoError play"), errors);
    }

    /** Outer positions (Windmill, no preloading), nothing cached: the last of the three loads fails. */
    @Test
    public void windmillLoadRoundShowsWhatLoadedAndLeavesNoDestroyedAdCached() throws Exception {
        useWindmill();
        JsonObject builder = server.data().getAsJsonObject("activate").getAsJsonObject("builder");
        builder.addProperty("outLuckPositon", true);
        builder.addProperty("needPreload", false);
        WMStandIn.setNoFill("b113");
        loadConfig();
        await(() -> AdCacheService.getInstance().get("b111") != null && AdCacheService.getInstance().get("b112") != null);
        List<String> keys = List.of("b111", "b112", "b113");
        keys.forEach(key -> AdCacheService.getInstance().put(key, null));

        LuckWork.loadV(activity, null, true, callback);
        await(() -> events.size() >= 2);
        assertEquals(List.of("show", "close"), events);
        for (String key : keys) {
            Object ad = AdCacheService.getInstance().get(key);
            assertTrue(key, ad == null || ((WMStandIn.FullScreenAd) ad).isReady());
        }
    }

    @Test
    public void windmillPreloadWithoutPositionsStillAnswers() throws Exception {
        useWindmill();
        JsonObject config = server.data().getAsJsonObject("activate");
        config.getAsJsonObject("builder").addProperty("outLuckPositon", true);
        config.getAsJsonArray("entries").asList().removeIf(e -> e.getAsJsonObject().get("positionId").getAsInt() > 10);
        loadConfig();
        String[] answer = {null};
        AdLoader.loadAd(activity, 1, new ClassifyListener() {
            @Override
            public void success() {
                answer[0] = "success";
            }

            @Override
            public void error(String msg) {
                answer[0] = msg;
            }
        });
        await(() -> answer[0] != null);
        assertEquals("all load failed", answer[0]);
    }
}
