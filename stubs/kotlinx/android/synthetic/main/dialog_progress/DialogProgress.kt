// Stands in for the synthetic view accessors of the removed kotlin-android-extensions plugin (kotlinx.android.synthetic),
// written from this project's callers: only the names the importing file uses.
package kotlinx.android.synthetic.main.dialog_progress

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixsalia.mappilot.xhssdh.R

/**
 * With no fragment view this throws, where the plugin gave null.
 */
val Fragment.tv_message: TextView get() = requireView().findViewById(R.id.tv_message)
