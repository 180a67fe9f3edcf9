package com.welveto.constants

import com.ixsalia.mappilot.xhssdh.R
import com.tencent.mmkv.MMKV

/**
 * Reads the saved theme style id from default MMKV, falling back to R.style.pttnmd_tuzqfmt when
 * none is stored.
 */
private const val THEME = "theme"
fun getAppTheme(): Int {
    return MMKV.defaultMMKV().getInt(THEME, R.style.pttnmd_tuzqfmt)
}
