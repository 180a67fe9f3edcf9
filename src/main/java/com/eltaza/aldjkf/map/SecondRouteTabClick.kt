/*
 * Selects the second route tab: it sets currentRouteIndex to 1 in all cases, but redraws drive
 * routes only when at least two results exist. It then marks only the second of three tab views
 * selected.
 */
package com.eltaza.aldjkf.map

import android.view.View
import com.ixsalia.mappilot.xhssdh.R

internal class SecondRouteTabClick(
    private val fragment: RoutePlanFragment
) : () -> Unit {
    override fun invoke() {
        fragment.currentRouteIndex = 1
        fragment.driveRouteResults?.let {
            if (it.size > 1) {
                fragment.drawAllDriveRoutes(it)
            }
        }

        // 更新选中状态
        fragment.view!!.findViewById<View>(R.id.mevnpne_aiektib).isSelected = false
        fragment.view!!.findViewById<View>(R.id.uzyo_hkipy).isSelected = true
        fragment.view!!.findViewById<View>(R.id.hshvdt_nmuth).isSelected = false
    }
}
