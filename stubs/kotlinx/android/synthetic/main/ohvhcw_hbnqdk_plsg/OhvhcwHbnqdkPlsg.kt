// Stands in for the synthetic view accessors of the removed kotlin-android-extensions plugin (kotlinx.android.synthetic),
// written from this project's callers: only the names the importing file uses.
package kotlinx.android.synthetic.main.ohvhcw_hbnqdk_plsg

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixsalia.mappilot.xhssdh.R

/**
 * Each access calls findViewById; the plugin's accessors cache views.
 */
val Activity.rdteh: View get() = findViewById(R.id.rdteh)
val Activity.fzps: View get() = findViewById(R.id.fzps)
val Activity.syfp_dkqqi: View get() = findViewById(R.id.syfp_dkqqi)
val Activity.psxea_fsjnaj: TextView get() = findViewById(R.id.psxea_fsjnaj)
val Activity.xubj: TextView get() = findViewById(R.id.xubj)
val Activity.updrwin_emhjb: TextView get() = findViewById(R.id.updrwin_emhjb)
val Activity.epbqiie: ImageView get() = findViewById(R.id.epbqiie)
val Activity.ghqxaas_eyatgz: ImageView get() = findViewById(R.id.ghqxaas_eyatgz)
val Activity.lasbxi_mbwi: ImageView get() = findViewById(R.id.lasbxi_mbwi)
