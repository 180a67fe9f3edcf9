/*
 * Opens RoutePlanActivity from the current location, passing the start coordinates, address, start
 * POI and city as extras. If the location or address is not yet known, it tries to obtain one
 * instead.
 */
package com.eltaza.aldjkf.map

import android.content.Intent
import com.common.utils.ToastUtils

internal class RouteNavAction(private val mapFragment: MapFragment) : () -> Unit {
    override fun invoke() {
        if (mapFragment.myLocation != null && mapFragment.addrStr != null) {
            val intent = Intent(mapFragment.requireActivity(), RoutePlanActivity::class.java)
            intent.putExtra(
                "startLat",
                mapFragment.myLocation?.latitude ?: 0.0
            )
            intent.putExtra(
                "startLon",
                mapFragment.myLocation?.longitude ?: 0.0
            )
            intent.putExtra("startName", mapFragment.addrStr)

            intent.putExtra("mStarPoi", mapFragment.mStartPoi)
            intent.putExtra("city", mapFragment.mCity)
            mapFragment.startActivity(intent)
        } else {
            // Without a location fix, this either asks the user to turn on system location or
            // starts locating, and this call then opens no route planning.
            if (!mapFragment.isGps()) {
                ToastUtils.showLong("请打开系统定位开关")
                mapFragment.toSystemGPS()
            } else {
                mapFragment.startLocation()
            }
        }
    }

}
