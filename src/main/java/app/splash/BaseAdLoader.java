/*
 * Abstract base for ad loaders that holds the settings a subclass's show() works from: entry,
 * position, container, activity, an enabled flag, a callback and a request type. Each setter
 * returns this, so setters can be chained before show(). destroy() drops the activity and empties
 * the container, and finishRound() ends a load round that produced nothing by reporting an error
 * and then destroying.
 */
package app.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;

import app.nav.AdEventListener;

public abstract class BaseAdLoader {

    public BasisEntry entry;
    public int position;
    public ViewGroup container;
    public Activity activity;
    public boolean enabled;
    public AdEventListener callback;
    public int requestType;

    /**
     * Returns this so setters chain, e.g. loader.setActivity(a).setContainer(c).show().
     */
    public BaseAdLoader setPosition(int position) {
        this.position = position;
        return this;
    }

    public BaseAdLoader setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public BaseAdLoader setEnabled(boolean en) {
        this.enabled = en;
        return this;
    }

    public BaseAdLoader setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public BaseAdLoader setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public BaseAdLoader setEntry(BasisEntry entry) {
        this.entry = entry;
        return this;
    }

    public BaseAdLoader setCallback(AdEventListener callback) {
        this.callback = callback;
        return this;

    }

    /**
     * Only the activity reference is dropped; the container field stays set, and its child views
     * are removed.
     */
    public void destroy() {
        if (activity != null) {
            activity = null;
        }
        if (container != null) {
            container.removeAllViews();
        }

    }

    // After a finished load round (loadsDone > 0) with no ad to show: ends with an error instead of loading again
    public final boolean finishRound(int loadsDone, String placementId) {
        // Zero loads means no round has finished, so false tells the caller to keep loading;
        // finishRound(2, id) instead sends onError with "no ad ready", destroys and returns true.
        if (loadsDone == 0) return false;
        if (callback != null) {
            callback.onError(PlateStringUtils.getString(R.string.eftvvvo), placementId, "no ad ready");
        }
        destroy();
        return true;
    }


    public abstract void show();
}
