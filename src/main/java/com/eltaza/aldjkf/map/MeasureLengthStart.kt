/*
 * Switches the map into measuring mode type 2. It sets the panel label, clears the previous result
 * text, points and drawings, and shows the measure panel. Among the three mode views, it
 * highlights only oylquhl, then confirms with a short toast.
 */
package com.eltaza.aldjkf.map

import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.ixsalia.mappilot.xhssdh.R

internal class MeasureLengthStart(private val mapFragment: MapFragment) : () -> Unit {
    override fun invoke() {
        mapFragment.view!!.findViewById<TextView>(R.id.ldueabt_yujm).text = "测长度"
        mapFragment.view!!.findViewById<TextView>(R.id.raicozt_uqpr).text = ""
        mapFragment.type = 2
        mapFragment.points.clear()
        mapFragment.clearDraw()
        mapFragment.showMeasurePanel(true)
        mapFragment.view!!.findViewById<AppCompatTextView>(R.id.ugow_nsrt).isSelected = false
        mapFragment.view!!.findViewById<TextView>(R.id.oylquhl).isSelected = true
        mapFragment.view!!.findViewById<TextView>(R.id.ilyov_kmqvp).isSelected = false
        Toast.makeText(mapFragment.requireActivity(), "测长度开启", Toast.LENGTH_SHORT).show()
    }

}
