/*
 * Empties the result text view and the collected points, erases drawings, and keeps the measure
 * panel shown without changing type.
 */
package com.eltaza.aldjkf.map

import android.widget.TextView
import com.ixsalia.mappilot.xhssdh.R

internal class ClearPoints(private val mapFragment: MapFragment) : () -> Unit {
    override fun invoke() {
        mapFragment.view!!.findViewById<TextView>(R.id.raicozt_uqpr).text = ""
        mapFragment.points.clear()
        mapFragment.clearDraw()
        mapFragment.showMeasurePanel(true)
    }

}
