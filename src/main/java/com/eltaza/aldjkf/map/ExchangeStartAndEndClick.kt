/*
 * Click handler that forwards to the fragment's exchangeStartAndEnd.
 */
package com.eltaza.aldjkf.map

// 交换起终点
internal class ExchangeStartAndEndClick(
    private val fragment: RoutePlanFragment
) : () -> Unit {
    override fun invoke() {
        fragment.exchangeStartAndEnd()
    }
}
