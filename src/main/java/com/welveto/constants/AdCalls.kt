package com.welveto.constants

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity

// Plain-argument forms of the Activity extensions in AppUtils.kt (a separate file: same JVM signatures there would clash)

fun loadInter(a: Activity, then: (() -> Unit)? = null) = a.loadInter(then)

fun loadFull(a: Activity, then: (() -> Unit)? = null) = a.loadFull(then)

fun loadReward(a: Activity, then: (() -> Unit)? = null) = a.loadReward(then)

fun loadNative(a: Activity, vg: ViewGroup, type: Int = 0) = a.loadNative(vg, type)

fun checkNewPermisssion(
    a: FragmentActivity,
    permissions: Array<String>,
    type: Int = 1,
    then: (() -> Unit)? = null
) = a.checkNewPermisssion(permissions, type, then)
