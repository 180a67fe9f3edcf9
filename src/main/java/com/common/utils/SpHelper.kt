package com.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.ieuir.dkjkegsg.AppApplication

class SpHelper private constructor() {

    private val sp: SharedPreferences =
        AppApplication.CONTEXT.getSharedPreferences("share_data", Context.MODE_PRIVATE)

    fun setParam(key: String, value: Any) {
        val editor = sp.edit()
        // Types other than Boolean, Int and Long are stored as their toString text, e.g. 1.5f as
        // "1.5".
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getParam(key: String, default: Any): Any {
        return when (default) {
            is Boolean -> sp.getBoolean(key, default)
            is Int -> sp.getInt(key, default)
            is Long -> sp.getLong(key, default)
            else -> sp.getString(key, default.toString()) ?: default
        }
    }

    companion object {
        /**
         * Each call makes a new helper, but all of them read the same "share_data" file.
         */
        fun getInstance(): SpHelper = SpHelper()
    }
}
