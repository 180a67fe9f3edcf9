/*
 * Logs an analytics event, then opens the agreement page keyed "privacy_app_agreement" through
 * AgreementWebHelper.showWeb, passing a fixed title and 0.
 */
package com.eltaza.settings.about

import com.eltaza.settings.web.AgreementWebHelper
import com.umeng.analytics.MobclickAgent

internal class AccountPrivacyAction(private val activity: AccountSettingsActivity) : () -> Unit {

    override fun invoke() {
        MobclickAgent.onEvent(activity, "privacy")
        AgreementWebHelper.showWeb(activity, "privacy_app_agreement", "隐私协议", 0)
    }
}
