package app.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;

import app.nav.NavHandler;

public abstract class SplashAdBuilder {

    public BasisEntry entry;
    public int position;
    public ViewGroup container;
    public Activity activity;
    public boolean enabled;
    public NavHandler callback;
    public int requestType;

    public SplashAdBuilder setPosition(int Position) {
        this.position = Position;
        return this;
    }

    public SplashAdBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public SplashAdBuilder setEnabled(boolean en) {
        this.enabled = en;
        return this;
    }

    public SplashAdBuilder setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public SplashAdBuilder setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public SplashAdBuilder setEntry(BasisEntry entry) {
        this.entry = entry;
        return this;
    }

    public SplashAdBuilder setCallback(NavHandler callback) {
        this.callback = callback;
        return this;

    }

    public void isTotalSwitchOn() {
        if (activity != null) {
            activity = null;
        }
        if (container != null) {
            container.removeAllViews();
        }

    }

    // After a finished load round (loadsDone > 0) with no ad to show: ends with an error instead of loading again
    public final boolean finishRound(int loadsDone, String placementId) {
        if (loadsDone == 0) return false;
        if (callback != null) {
            callback.openPageWithRef(PlateStringUtils.getString(R.string.eftvvvo), placementId, "no ad ready");
        }
        isTotalSwitchOn();
        return true;
    }


    public abstract void getSecondPriceEntry();
}
