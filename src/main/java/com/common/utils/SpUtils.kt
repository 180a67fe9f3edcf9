package com.common.utils

import com.androidx.utils.PlateMmkvUtils

// Same store as PlateMmkvUtils: keys written through one are read through the other
object SpUtils {

    fun set(key: String, value: Any?) {
        // null is stored as "". Values of other types, such as Float, are silently not stored.
        when (value) {
            null -> PlateMmkvUtils.set(key, "")
            is Boolean -> PlateMmkvUtils.set(key, value)
            is String -> PlateMmkvUtils.set(key, value)
            is Int -> PlateMmkvUtils.set(key, value)
            is Long -> PlateMmkvUtils.set(key, value)
        }
    }

    fun getBoolean(key: String): Boolean = PlateMmkvUtils.getBoolean(key)

    fun getString(key: String): String? = PlateMmkvUtils.getString(key)
}
