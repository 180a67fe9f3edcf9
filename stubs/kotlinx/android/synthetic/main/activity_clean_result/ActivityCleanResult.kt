// Stands in for the synthetic view accessors of the removed kotlin-android-extensions plugin (kotlinx.android.synthetic),
// written from this project's callers: only the names the importing file uses.
package kotlinx.android.synthetic.main.activity_clean_result

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixsalia.mappilot.xhssdh.R

/**
 * Each read looks up the view again; the plugin caches it.
 */
val Activity.rl_result_root: View get() = findViewById(R.id.rl_result_root)
val Activity.fl_ad_container: ViewGroup get() = findViewById(R.id.fl_ad_container)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.tv_result: TextView get() = findViewById(R.id.tv_result)
val Activity.tv_tip: TextView get() = findViewById(R.id.tv_tip)
val Activity.iv_back: View get() = findViewById(R.id.iv_back)
