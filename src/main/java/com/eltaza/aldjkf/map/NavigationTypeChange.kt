/*
 * Maps a checked radio-button id to navigationType 1 to 4 and clears previous route results. It
 * re-plans only when start and end both have non-zero latitude and longitude.
 */
package com.eltaza.aldjkf.map

import com.ixsalia.mappilot.xhssdh.R

// 路线类型变化处理
internal class NavigationTypeChange(
    private val checkedId: Int,
    private val fragment: RoutePlanFragment
) : () -> Unit {
    override fun invoke() {
        // An id matching none of the four buttons leaves every fragment field unchanged.
        when (checkedId) {
            R.id.wpcdl_svfz -> {
                fragment.navigationType = 1
                fragment.clearRouteResults()
                // Clearing happens even when planning is skipped. For example, with an end
                // latitude of 0.0 the old routes disappear and no new ones are requested.
                if (fragment.mStartLat != 0.0 && fragment.mStartLon != 0.0 &&
                    fragment.mEndLat != 0.0 && fragment.mEndLon != 0.0) {
                    fragment.startRoutePlan()
                }
            }
            R.id.udvz -> {
                fragment.navigationType = 2
                // Only this option also resets rideType, to 0.
                fragment.rideType = 0
                fragment.clearRouteResults()
                if (fragment.mStartLat != 0.0 && fragment.mStartLon != 0.0 &&
                    fragment.mEndLat != 0.0 && fragment.mEndLon != 0.0) {
                    fragment.startRoutePlan()
                }
            }
            R.id.rrhwr -> {
                fragment.navigationType = 3
                fragment.clearRouteResults()
                if (fragment.mStartLat != 0.0 && fragment.mStartLon != 0.0 &&
                    fragment.mEndLat != 0.0 && fragment.mEndLon != 0.0) {
                    fragment.startRoutePlan()
                }
            }
            R.id.mixaaip -> {
                fragment.navigationType = 4
                fragment.clearRouteResults()
                if (fragment.mStartLat != 0.0 && fragment.mStartLon != 0.0 &&
                    fragment.mEndLat != 0.0 && fragment.mEndLon != 0.0) {
                    fragment.startRoutePlan()
                }
            }
        }
    }
}
