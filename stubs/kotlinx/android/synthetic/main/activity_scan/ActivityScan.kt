// Stands in for the synthetic view accessors of the removed kotlin-android-extensions plugin (kotlinx.android.synthetic),
// written from this project's callers: only the names the importing file uses.
package kotlinx.android.synthetic.main.activity_scan

import android.app.Activity
import android.view.View
import com.ixsalia.mappilot.xhssdh.R
import me.bakumon.numberanimtextview.NumberAnimTextView

/**
 * Uncached, unlike the plugin's views.
 */
val Activity.rl_scan_root: View get() = findViewById(R.id.rl_scan_root)
val Activity.tv_scan_size: NumberAnimTextView get() = findViewById(R.id.tv_scan_size)
