/*
 * When invoked, starts PermissionGuideActivity from the account settings activity.
 */
package com.eltaza.settings.about

import org.jetbrains.anko.startActivity

internal class AccountHelpAction(private val activity: AccountSettingsActivity) : () -> Unit {

    override fun invoke() {
        activity.startActivity<PermissionGuideActivity>()
    }
}
