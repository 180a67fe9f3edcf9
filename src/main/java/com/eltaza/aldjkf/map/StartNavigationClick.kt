/*
 * Click handler that forwards to the fragment's startNavigation.
 */
package com.eltaza.aldjkf.map

// 开始导航
internal class StartNavigationClick(
    private val fragment: RoutePlanFragment
) : () -> Unit {
    override fun invoke() {
        fragment.startNavigation()
    }
}
