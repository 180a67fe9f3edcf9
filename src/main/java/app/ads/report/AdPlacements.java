package app.ads.report;

import com.androidx.basis.BasisTask;

/**
 * Placement ids (luck ids) of the ad positions, read from the configuration.
 * refresh() runs when the class loads and again once the configuration has arrived.
 */
public class AdPlacements {

    // splash (BASIS_ZERO)
    public static String SPLASH_PID;
    // interstitial (BASIS_ONE)
    public static String INTERSTITIAL_PID;
    // second interstitial / full screen (BASIS_TWO)
    public static String FULL_SCREEN_PID;
    // express native feed (BASIS_THREE)
    public static String FEED_PID;
    // reward (BASIS_FOUR)
    public static String REWARD_PID;
    // self-render native (BASIS_FIVE)
    public static String NATIVE_PID;
    // default reward, preloaded when isPreDefaultLuck (BASIS_SIX)
    public static String DEFAULT_REWARD_PID;
    // default interstitial (BASIS_SEVEN)
    public static String DEFAULT_INTERSTITIAL_PID;
    // default native feed (BASIS_EIGHT)
    public static String DEFAULT_FEED_PID;
    // default full screen (BASIS_NINE)
    public static String DEFAULT_FULL_SCREEN_PID;
    // outer interstitial, used when isOutLuckPositon (BASIS_ELEVEN)
    public static String OUT_INTERSTITIAL_PID;
    // outer full screen (BASIS_TWELVE)
    public static String OUT_FULL_SCREEN_PID;
    // outer reward (BASIS_THIRTEEN)
    public static String OUT_REWARD_PID;
    // outer native (BASIS_FOURTEEN)
    public static String OUT_NATIVE_PID;

    static {
        // Runs when the class loads, so the first access sees whatever configuration exists then.
        // Ids with no entry yet come back as empty strings until refresh() is called again.
        refresh();
    }

    // Reads every placement id again from the configuration.
    public static void refresh() {
        SPLASH_PID = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_ZERO);
        INTERSTITIAL_PID = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_ONE);
        FULL_SCREEN_PID = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_TWO);
        FEED_PID = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_THREE);
        REWARD_PID = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_FOUR);
        NATIVE_PID = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_FIVE);
        DEFAULT_REWARD_PID = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_SIX);
        DEFAULT_INTERSTITIAL_PID = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_SEVEN);
        DEFAULT_FEED_PID = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_EIGHT);
        DEFAULT_FULL_SCREEN_PID = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_NINE);
        OUT_INTERSTITIAL_PID = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_ELEVEN);
        OUT_FULL_SCREEN_PID = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_TWELVE);
        OUT_REWARD_PID = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_THIRTEEN);
        OUT_NATIVE_PID = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_FOURTEEN);
    }
}
