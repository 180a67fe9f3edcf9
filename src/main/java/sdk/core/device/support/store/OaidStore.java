/*
 * Holds the OAID in a process-wide singleton backed by MMKV. setOaid writes both the field and
 * MMKV, and getOaid falls back to MMKV while the field is empty, so a value saved in an earlier
 * run is still found.
 */
package sdk.core.device.support.store;

import androidx.core.content.ContextCompat;

import com.androidx.basis.BasisTask;
import com.androidx.basis.R;
import com.androidx.utils.PlateMmkvUtils;
import com.androidx.utils.PlateStringUtils;

import sdk.core.device.support.app.ContextHolder;

public class OaidStore {

    public String oaid;

    /**
     * The nested holder class is initialized on first access, so the single instance is created
     * lazily and thread-safely under JVM class-init rules.
     */
    public static class Holder {
        public static final OaidStore INSTANCE = new OaidStore();

        public static OaidStore getInstance() {
            return INSTANCE;
        }
    }

    public static OaidStore getInstance() {
        return Holder.getInstance();
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.iuvvvf), oaid);
    }

    public Boolean hasPermission() {
        int permission = ContextCompat.checkSelfPermission(ContextHolder.context,
                BasisTask.decryption(PlateStringUtils.getString(R.string.mrita)));
        // A resource string that does not decode to an integer makes parseInt throw
        // NumberFormatException.
        return permission == Integer.parseInt(BasisTask.decryption(PlateStringUtils.getString(R.string.ykqp_ynkxuv)));
    }

    public String getOaid() {
        if (PlateStringUtils.isEmpty(oaid)) {
            // The value read here is not copied into the field, so MMKV is read again on each call
            // until setOaid runs.
            return PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.iuvvvf));
        } else {
            return oaid;
        }
    }
}
