/*
 * Toggles the traffic layer, using the selected state of the ilyov_kmqvp view as the current
 * on/off flag. In either case it clears measurement points and drawings, hides the measure panel
 * and deselects the other two mode views.
 */
package com.eltaza.aldjkf.map

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.ixsalia.mappilot.xhssdh.R

internal class TrafficToggle(private val mapFragment: MapFragment) : () -> Unit {
    override fun invoke() {
        // Selected means traffic is on, so this branch turns it off and returns to type 0.
        if (mapFragment.view!!.findViewById<TextView>(R.id.ilyov_kmqvp).isSelected) {
            mapFragment.type = 0
            mapFragment.points.clear()
            mapFragment.clearDraw()
            mapFragment.showMeasurePanel(false)
            mapFragment.view!!.findViewById<AppCompatTextView>(R.id.ugow_nsrt).isSelected = false
            mapFragment.view!!.findViewById<TextView>(R.id.oylquhl).isSelected = false
            mapFragment.view!!.findViewById<TextView>(R.id.ilyov_kmqvp).isSelected = false
            mapFragment.aMap?.setTrafficEnabled(false)
        } else {
            // Not selected means traffic is off, so this branch enables traffic, sets type 3 and
            // marks ilyov_kmqvp selected so the next tap turns it off.
            mapFragment.type = 3
            mapFragment.points.clear()
            mapFragment.clearDraw()
            mapFragment.showMeasurePanel(false)
            mapFragment.view!!.findViewById<AppCompatTextView>(R.id.ugow_nsrt).isSelected = false
            mapFragment.view!!.findViewById<TextView>(R.id.oylquhl).isSelected = false
            mapFragment.view!!.findViewById<TextView>(R.id.ilyov_kmqvp).isSelected = true
            mapFragment.aMap?.setTrafficEnabled(true)
        }

    }

}
