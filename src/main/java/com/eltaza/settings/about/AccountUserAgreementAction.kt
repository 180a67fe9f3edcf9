package com.eltaza.settings.about

import com.eltaza.settings.web.AgreementWebHelper
import com.umeng.analytics.MobclickAgent

internal class AccountUserAgreementAction(private val activity: AccountSettingsActivity) : () -> Unit {

    override fun invoke() {
        MobclickAgent.onEvent(activity, "user_agreement")
        AgreementWebHelper.showWeb(activity, "user_app_agreement", "用户协议", 0)
    }
}
