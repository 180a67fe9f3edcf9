package com.eltaza.aldjkf.map

import com.welveto.constants.loadInter

// Shows an interstitial ad first, then centers the map on the current location.
internal class LocateAfterAd(private val mapFragment: MapFragment) : () -> Unit {
    /**
     * requireActivity throws if the fragment is detached when this runs.
     */
    override fun invoke() {
        loadInter(mapFragment.requireActivity(), ShowLocationMarker(mapFragment))
    }

}
