/*
 * Logs an analytics event, then opens the user agreement page by its key through
 * AgreementWebHelper.showWeb, with the shown title and a trailing 0.
 */
package com.eltaza.settings.about

import com.eltaza.settings.web.AgreementWebHelper
import com.umeng.analytics.MobclickAgent

class UserAgreementAction(private val settings: SettingsFragment) : () -> Unit {
        override fun invoke() {
            MobclickAgent.onEvent(
                settings.requireActivity(),
                "user_agreement"
            )
            AgreementWebHelper.showWeb(settings.requireActivity(), "user_app_agreement", "用户协议", 0)
        }
    }
