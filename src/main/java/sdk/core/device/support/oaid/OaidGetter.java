/*
 * Wraps the OAID library's DeviceID lookup so that each outcome, success or error, reaches one
 * OaidCallback as a string. requestOaid starts the lookup with this object as its listener, and
 * the two IGetter methods turn the reply into one callback call.
 */
package sdk.core.device.support.oaid;

import android.content.Context;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;

public class OaidGetter implements IGetter {

    /**
     * May be null, in which case results are dropped, though errors are still logged.
     */
    public OaidCallback callback;

    public OaidGetter(OaidCallback callback) {
        this.callback = callback;
    }

    public void requestOaid(Context context) {
        DeviceID.getOAID(context, this);
    }

    @Override
    public void onOAIDGetComplete(String result) {
        // An all-zero OAID is treated as no OAID
        if (callback != null && !result.equals("00000000-0000-0000-0000-000000000000")) {
            Log.e("OaidGetter", "oaid:" + result);
            // Both flags are passed as false on every path in this class.
            callback.onOaidResult(result, false, false);
        } else if (callback != null) {
            callback.onOaidResult("", false, false);
        }
    }

    @Override
    public void onOAIDGetError(Exception error) {
        if (callback != null) {
            callback.onOaidResult("", false, false);
        }
        Log.e("OaidGetter", "return value: " + error.getMessage());
    }

    public interface OaidCallback {
        void onOaidResult(String oaid, boolean isTablet, boolean supported);
    }
}
