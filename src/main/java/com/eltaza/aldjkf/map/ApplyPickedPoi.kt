/*
 * Applies a POI the user picked from search to the route-planning fragment, branching on
 * fragment.currentEditingPoint. Each branch copies the POI's coordinates, title, id and city into
 * the fragment's start or end fields, records the POI in SearchHistory, and updates the on-screen
 * address text. The "start" and "end" branches then hide the search interface and refresh the
 * matching marker. Any other value sets the destination, switches panels, plans the route, and
 * redraws both markers and the camera itself. Coordinates of 0.0 are treated throughout as "not
 * yet set". Every branch dereferences fragment.view with !!, so invoke must run while the
 * fragment's view exists.
 */
package com.eltaza.aldjkf.map

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.PoiItem
import com.ixsalia.mappilot.xhssdh.R
import com.eltaza.app.map.history.SearchHistory

// POI选中处理
internal class ApplyPickedPoi(
    private val fragment: RoutePlanFragment,
    private val poiItem: PoiItem
) : () -> Unit {
    override fun invoke() {
        // "start" and "end" mean the user was editing that field; any other value, including null,
        // is treated as picking a destination directly.
        when (fragment.currentEditingPoint) {
            "start" -> {
                fragment.mStartLat = poiItem.latLonPoint.latitude
                fragment.mStartLon = poiItem.latLonPoint.longitude
                fragment.mStartAddress = poiItem.title
                fragment.mStartPoi = poiItem.poiId
                fragment.view!!.findViewById<TextView>(R.id.cborvh).text = fragment.mStartAddress


                SearchHistory.insertSearchAddress(poiItem)
                fragment.hideSearchInterface()
                // The city falls back from cityCode to snippet, and to an empty string when both
                // are null.
                fragment.mStartCity = poiItem.cityCode ?: poiItem.snippet ?: ""
                // This is called only after the new start coordinates and address have been stored
                // in the fragment.
                fragment.updateStartMarker()
            }
            "end" -> {
                fragment.mEndCity = poiItem.cityCode ?: poiItem.snippet ?: ""
                fragment.mEndLat = poiItem.latLonPoint.latitude
                fragment.mEndLon = poiItem.latLonPoint.longitude
                fragment.mEndPoi = poiItem.poiId
                Log.v("RoutePlanFragment",poiItem.poiId)
                fragment.mEndAddress = poiItem.title
                fragment.view!!.findViewById<TextView>(R.id.jrnts_jggo).text = fragment.mEndAddress

                // 保存到历史记录
                SearchHistory.insertSearchAddress(poiItem)

                // 隐藏搜索界面
                fragment.hideSearchInterface()

                // 更新终点标记
                fragment.updateEndMarker()

                // 如果起点已设置，开始路线规划
                if (fragment.mStartLat != 0.0 && fragment.mStartLon != 0.0) {
                    fragment.startRoutePlan()
                }
            }
            else -> {
                fragment.mEndLat = poiItem.latLonPoint.latitude
                fragment.mEndLon = poiItem.latLonPoint.longitude
                fragment.mEndPoi = poiItem.poiId
                fragment.mEndAddress = poiItem.title
                fragment.mEndCity = poiItem.cityCode ?: poiItem.snippet ?: ""
                SearchHistory.insertSearchAddress(poiItem)

                // 隐藏搜索界面，显示路线规划界面
                fragment.view!!.findViewById<LinearLayout>(R.id.fnslf).visibility = View.GONE
                fragment.view!!.findViewById<RelativeLayout>(R.id.pnontw).visibility = View.VISIBLE

                // 设置目的地
                fragment.view!!.findViewById<TextView>(R.id.jrnts_jggo).text = fragment.mEndAddress

                // 默认选择车行
                fragment.navigationType = 1
                fragment.view!!.findViewById<RadioButton>(R.id.wpcdl_svfz).isChecked = true

                // 开始路线规划
                fragment.startRoutePlan()

                // 在地图上显示起点和终点
                fragment.aMap?.clear()

                // The start marker is drawn only when both start coordinates are non-zero, so a
                // start lying exactly on latitude or longitude 0.0 counts as unset.
                if (fragment.mStartLat != 0.0 && fragment.mStartLon != 0.0) {
                    fragment.aMap?.addMarker(
                        MarkerOptions()
                            .position(LatLng(fragment.mStartLat, fragment.mStartLon))
                            .title("起点")
                            .snippet(fragment.mStartAddress)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                    )
                }

                fragment.aMap?.addMarker(
                    MarkerOptions()
                        .position(LatLng(fragment.mEndLat, fragment.mEndLon))
                        .title("终点")
                        .snippet(fragment.mEndAddress)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                )

                // With both points known, the camera fits a bounds box around start and end with
                // 100 px padding. For example, start (39.9, 116.4) and end (31.2, 121.5) give a
                // box from latitude 31.2 to 39.9 and longitude 116.4 to 121.5.
                if (fragment.mStartLat != 0.0 && fragment.mStartLon != 0.0) {
                    val boundsBuilder = LatLngBounds.Builder()
                    boundsBuilder.include(LatLng(fragment.mStartLat, fragment.mStartLon))
                    boundsBuilder.include(LatLng(fragment.mEndLat, fragment.mEndLon))
                    fragment.aMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100))
                } else {
                    // Without a start, the camera centres on the destination at zoom level 15.
                    fragment.aMap?.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(fragment.mEndLat, fragment.mEndLon),
                            15f
                        )
                    )
                }
            }
        }
    }
}
