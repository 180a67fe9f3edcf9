package com.utils.app

object VersionChecker {

    // true when the remote dotted version ("1.2.10") is newer than the current one
    fun isUpdata(current: String, remote: String): Boolean {
        val cur = current.split(".")
        val rem = remote.split(".")
        for (i in 0 until maxOf(cur.size, rem.size)) {
            val c = cur.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val r = rem.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (r != c) return r > c
        }
        return false
    }
}
