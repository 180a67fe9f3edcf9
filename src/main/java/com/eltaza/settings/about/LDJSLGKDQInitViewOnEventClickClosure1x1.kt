package com.eltaza.settings.about

import org.jetbrains.anko.startActivity

internal class LDJSLGKDQInitViewOnEventClickClosure1x1(private val activity: AccountSettingsActivity) : () -> Unit {

    override fun invoke() {
        activity.startActivity<PermissionGuideActivity>()
    }
}
