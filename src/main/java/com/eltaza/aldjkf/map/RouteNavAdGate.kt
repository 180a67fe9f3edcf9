package com.eltaza.aldjkf.map

import com.welveto.constants.loadInter

// Shows an interstitial ad first, then opens route planning from the current location.
internal class RouteNavAdGate(private val mapFragment: MapFragment) : () -> Unit {
    /**
     * The location checks happen inside RouteNavAction when loadInter invokes it.
     */
    override fun invoke() {
        loadInter(mapFragment.requireActivity(), RouteNavAction(mapFragment))
    }

}
