package com.eltaza.aldjkf.map

// 开始导航
internal class LDJSLGKFTInitUIClosure8x1(
    private val fragment: RoutePlanFragment
) : () -> Unit {
    override fun invoke() {
        fragment.startNavigation()
    }
}
