/*
 * Persists an integer flag through MMKV under a key read from a string resource, while isEnabled
 * ignores it and returns false.
 */
package sdk.core.device.support.store;

import com.androidx.basis.R;
import com.androidx.utils.PlateMmkvUtils;
import com.androidx.utils.PlateStringUtils;

public class FlagStore {

    public static void saveFlag(int value) {
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.klgmaa), value);
    }

    public static boolean isEnabled() {
        return false;
    }

}
