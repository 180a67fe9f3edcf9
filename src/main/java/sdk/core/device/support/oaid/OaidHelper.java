/*
 * Hands the device OAID to a listener, using the value in OaidStore when there is one and running
 * a fresh OaidGetter lookup only when the store is empty. A fresh reply is handled on the UI
 * thread: a non-empty id is saved to the store, an empty one triggers an event report, and the
 * listener gets the id either way.
 */
package sdk.core.device.support.oaid;

import com.androidx.basis.fore.linser.OaidListener;
import com.androidx.utils.PlateStringUtils;
import com.androidx.utils.PlateThreadUtils;

import sdk.core.device.support.app.ContextHolder;
import sdk.core.device.support.report.EventReporter;
import sdk.core.device.support.store.OaidStore;

public class OaidHelper {


    public static void fetchOaid(OaidListener callback) {
        if (PlateStringUtils.isEmpty(OaidStore.getInstance().getOaid())) {
            new OaidGetter(new OaidGetter.OaidCallback() {
                @Override
                public void onOaidResult(String oaid, boolean isTablet, boolean supported) {
                    // Fresh lookups call the listener on the UI thread, while the stored-value
                    // branch calls it on the caller's thread.
                    PlateThreadUtils.runOnUiThread(() -> {
                        if (PlateStringUtils.isNotEmpty(oaid)) {
                            OaidStore.getInstance().setOaid(oaid);
                        } else {
                            EventReporter.report("90");
                        }
                        if (callback != null) {
                            // Null becomes an empty string, so the listener never receives null.
                            callback.onResult(oaid == null ? "" : oaid);
                        }
                    });
                }
            }).requestOaid(ContextHolder.context);

        } else {
            if (callback != null) {
                callback.onResult(OaidStore.getInstance().getOaid());
            }
        }
    }

}
