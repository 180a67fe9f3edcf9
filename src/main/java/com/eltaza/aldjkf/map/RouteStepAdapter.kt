package com.eltaza.aldjkf.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.amap.api.services.route.BusStep
import com.ixsalia.mappilot.xhssdh.R

/**
 * 公交路线详情：每一步一行，先步行，再乘车
 */
class RouteStepAdapter(private val context: Context, private val steps: List<BusStep>) : BaseAdapter() {

    override fun getCount(): Int {
        return steps.size
    }

    override fun getItem(position: Int): Any {
        return steps[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Rows are recycled, so every branch sets visibility explicitly to clear a previous row's
        // state.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_route_step, parent, false)
        val step = steps[position]
        val walkText = view.findViewById<TextView>(R.id.route_step_walk)
        val busText = view.findViewById<TextView>(R.id.route_step_bus)

        val walk = step.walk
        if (walk != null && walk.distance > 0) {
            walkText.visibility = View.VISIBLE
            // Seconds are rounded up to minutes: 125 s gives (125+59)/60 = 3, and 60 s gives 1.
            walkText.text = "步行${walk.distance.toInt()}米，约${(walk.duration + 59) / 60}分钟"
        } else {
            walkText.visibility = View.GONE
        }

        val lines = step.busLines
        if (lines.isNullOrEmpty()) {
            busText.visibility = View.GONE
        } else {
            busText.visibility = View.VISIBLE
            // The stop count shown is passStationNum + 1, so 3 gives 4站; several lines are joined
            // with newlines.
            busText.text = lines.joinToString("\n") {
                "乘坐${it.busLineName}\n${it.departureBusStation.busStationName} → ${it.arrivalBusStation.busStationName}（${it.passStationNum + 1}站）"
            }
        }
        return view
    }
}
