/*
 * Selects the third route tab: it sets currentRouteIndex to 2 regardless of how many routes exist,
 * and marks only the third of three tab views selected. With two results, for example, the index
 * becomes 2 and the tab highlights, but nothing is redrawn.
 */
package com.eltaza.aldjkf.map

import android.view.View
import com.ixsalia.mappilot.xhssdh.R

internal class ThirdRouteTabClick(
    private val fragment: RoutePlanFragment
) : () -> Unit {
    override fun invoke() {
        fragment.currentRouteIndex = 2
        fragment.driveRouteResults?.let {
            // 路径不足3条时不绘制
            if (it.size > 2) {
                fragment.drawAllDriveRoutes(it)
            }
        }

        // 更新选中状态
        fragment.view!!.findViewById<View>(R.id.mevnpne_aiektib).isSelected = false
        fragment.view!!.findViewById<View>(R.id.uzyo_hkipy).isSelected = false
        fragment.view!!.findViewById<View>(R.id.hshvdt_nmuth).isSelected = true
    }
}
