package com.welveto.utils

import android.content.Context
import android.content.SharedPreferences
import com.ieuir.dkjkegsg.AppApplication

class PrefsStore private constructor(name: String) {

    private val sp: SharedPreferences = AppApplication.CONTEXT.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun put(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    companion object {
        fun getInstance(name: String): PrefsStore = PrefsStore(name)
    }
}
