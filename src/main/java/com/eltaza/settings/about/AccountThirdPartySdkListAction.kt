package com.eltaza.settings.about

import com.eltaza.settings.web.AgreementWebHelper

internal class AccountThirdPartySdkListAction(private val activity: AccountSettingsActivity) : () -> Unit {

    override fun invoke() {
        // No analytics event is logged for this entry.
        AgreementWebHelper.showWeb(activity, "sdk_app_list_agreement", "第三方SDK列表")
    }
}
