/*
 * Centers the map on the stored location at zoom 16 and marks it with an azure marker titled with
 * the address. If no location is known, it starts locating instead.
 */
package com.eltaza.aldjkf.map

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MarkerOptions

internal class ShowLocationMarker(private val mapFragment: MapFragment) : () -> Unit {
    override fun invoke() {
        if (mapFragment.myLocation != null) {
            mapFragment.aMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    mapFragment.myLocation, 16f
                )
            )
            // clear runs before addMarker, so every earlier overlay on the map is removed while
            // the new marker remains.
            mapFragment.aMap?.clear()
            mapFragment.aMap?.addMarker(
                MarkerOptions()
                    .position(mapFragment.myLocation)
                    .title(mapFragment.addrStr)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
            )
        } else {
            mapFragment.startLocation()
        }
    }

}
