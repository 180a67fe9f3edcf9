/*
 * Selects the first route tab: it sets currentRouteIndex to 0 and redraws drive routes whenever
 * results exist, with no size check. It then marks only the first of three tab views selected.
 */
package com.eltaza.aldjkf.map

import android.view.View
import com.ixsalia.mappilot.xhssdh.R

// 路径选项卡点击处理
internal class FirstRouteTabClick(
    private val fragment: RoutePlanFragment
) : () -> Unit {
    override fun invoke() {
        fragment.currentRouteIndex = 0
        fragment.driveRouteResults?.let {
            fragment.drawAllDriveRoutes(it)
        }

        // 更新选中状态
        fragment.view!!.findViewById<View>(R.id.mevnpne_aiektib).isSelected = true
        fragment.view!!.findViewById<View>(R.id.uzyo_hkipy).isSelected = false
        fragment.view!!.findViewById<View>(R.id.hshvdt_nmuth).isSelected = false
    }
}
