package app.ads.report;

import com.androidx.basis.BasisTask;

/**
 * Placement ids (luck ids) of the ad positions, read from the configuration.
 * Every alias of the placement constants (AdHolder, AdPreloader2, AdKeys) points at this class.
 * refresh() runs when the class loads and again once the configuration has arrived.
 */
public class AdLoadCallback {

    // splash (BASIS_ZERO)
    public static String SPLASH_PID;
    public static String splashSlotId;
    public static String splashPid;
    public static String SPLASH_ID;
    public static String TAG;

    // interstitial (BASIS_ONE)
    public static String INTERSTITIAL_PID;
    public static String PLACEMENT_INTERSTITIAL;
    public static String bannerPid;
    public static String INTERSTITIAL_2;
    public static String INTER_TAG;

    // second interstitial / full screen (BASIS_TWO)
    public static String INTERSTITIAL_PID_2;
    public static String PLACEMENT_INTERSTITIAL_2;
    public static String fullPid;
    public static String INTERSTITIAL_4;
    public static String INTER_AD_DATA;

    // express native feed (BASIS_THREE)
    public static String NATIVE_PID_2;
    public static String drawPid;
    public static String NATIVE_2;

    // reward (BASIS_FOUR)
    public static String REWARD_PID;
    public static String PLACEMENT_REWARD;
    public static String ecpmPid;
    public static String REWARD_2;
    public static String INTER_HANDLER;

    // self-render native (BASIS_FIVE)
    public static String NATIVE_PID;
    public static String PLACEMENT_NATIVE;
    public static String mixPid;
    public static String NATIVE_3;
    public static String RENDER_INTER;

    // BASIS_SIX
    public static String LUCK_PID_3;
    public static String bidPid;
    public static String REWARD_3;

    // BASIS_SEVEN
    public static String LUCK_PID;
    public static String luckPid;
    public static String INTERSTITIAL_5;

    // BASIS_EIGHT
    public static String NATIVE_PID_3;
    public static String ttPid;
    public static String NATIVE_4;

    // BASIS_NINE
    public static String LUCK_PID_2;
    public static String gdtPid;
    public static String INTERSTITIAL_6;

    // outer interstitial (BASIS_ELEVEN)
    public static String INTERSTITIAL_KEY;
    public static String interstitialPid;
    public static String INTERSTITIAL_1;

    // outer full screen (BASIS_TWELVE)
    public static String FULL_SCREEN_KEY;
    public static String interstitial2Pid;
    public static String INTERSTITIAL_3;

    // outer reward (BASIS_THIRTEEN)
    public static String REWARD_KEY;
    public static String rewardPid;
    public static String REWARD_1;

    // outer native (BASIS_FOURTEEN)
    public static String nativePid;
    public static String NATIVE_1;

    static {
        refresh();
    }

    // Reads every placement id again from the configuration.
    public static void refresh() {
        String zero = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_ZERO);
        SPLASH_PID = zero;
        splashSlotId = zero;
        splashPid = zero;
        SPLASH_ID = zero;
        TAG = zero;

        String one = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_ONE);
        INTERSTITIAL_PID = one;
        PLACEMENT_INTERSTITIAL = one;
        bannerPid = one;
        INTERSTITIAL_2 = one;
        INTER_TAG = one;

        String two = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_TWO);
        INTERSTITIAL_PID_2 = two;
        PLACEMENT_INTERSTITIAL_2 = two;
        fullPid = two;
        INTERSTITIAL_4 = two;
        INTER_AD_DATA = two;

        String three = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_THREE);
        NATIVE_PID_2 = three;
        drawPid = three;
        NATIVE_2 = three;

        String four = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_FOUR);
        REWARD_PID = four;
        PLACEMENT_REWARD = four;
        ecpmPid = four;
        REWARD_2 = four;
        INTER_HANDLER = four;

        String five = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_FIVE);
        NATIVE_PID = five;
        PLACEMENT_NATIVE = five;
        mixPid = five;
        NATIVE_3 = five;
        RENDER_INTER = five;

        String six = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_SIX);
        LUCK_PID_3 = six;
        bidPid = six;
        REWARD_3 = six;

        String seven = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_SEVEN);
        LUCK_PID = seven;
        luckPid = seven;
        INTERSTITIAL_5 = seven;

        String eight = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_EIGHT);
        NATIVE_PID_3 = eight;
        ttPid = eight;
        NATIVE_4 = eight;

        String nine = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_NINE);
        LUCK_PID_2 = nine;
        gdtPid = nine;
        INTERSTITIAL_6 = nine;

        String eleven = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_ELEVEN);
        INTERSTITIAL_KEY = eleven;
        interstitialPid = eleven;
        INTERSTITIAL_1 = eleven;

        String twelve = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_TWELVE);
        FULL_SCREEN_KEY = twelve;
        interstitial2Pid = twelve;
        INTERSTITIAL_3 = twelve;

        String thirteen = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_THIRTEEN);
        REWARD_KEY = thirteen;
        rewardPid = thirteen;
        REWARD_1 = thirteen;

        String fourteen = AdReporter.getInstance().getLuckIdByPid(BasisTask.BASIS_FOURTEEN);
        nativePid = fourteen;
        NATIVE_1 = fourteen;
    }
}
