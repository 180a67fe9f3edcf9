package com.iuijfsfs.dksjkgr

import java.math.BigDecimal
import java.math.RoundingMode

object MathUtils {

    // v1 / v2, rounded half-up to scale digits
    fun div(v1: Double, v2: Double, scale: Int): Double {
        return BigDecimal(v1.toString()).divide(BigDecimal(v2.toString()), scale, RoundingMode.HALF_UP).toDouble()
    }

    fun sub(v1: Double, v2: Double): Double {
        return BigDecimal(v1.toString()).subtract(BigDecimal(v2.toString())).toDouble()
    }
}
