package com.toolkit.utils

object StringUtils {

    fun isEmpty(s: CharSequence?): Boolean = s == null || s.length == 0
}
