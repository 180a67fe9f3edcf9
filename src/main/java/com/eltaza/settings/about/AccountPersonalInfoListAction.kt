/*
 * When invoked, opens the agreement page keyed "detailed_app_list_agreement" with a fixed title
 * through AgreementWebHelper.showWeb.
 */
package com.eltaza.settings.about

import com.eltaza.settings.web.AgreementWebHelper

internal class AccountPersonalInfoListAction(private val activity: AccountSettingsActivity) : () -> Unit {

    override fun invoke() {
        AgreementWebHelper.showWeb(activity, "detailed_app_list_agreement", "收集个人信息明示清单")
    }
}
