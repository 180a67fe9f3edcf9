/*
 * Logs an analytics event, then opens the privacy agreement page by its key through
 * AgreementWebHelper.showWeb, passing the trailing 0 as given.
 */
package com.eltaza.settings.about

import com.eltaza.settings.web.AgreementWebHelper
import com.umeng.analytics.MobclickAgent

class PrivacyAction(private val settings: SettingsFragment) : () -> Unit {
        override fun invoke() {
            MobclickAgent.onEvent(
                settings.requireActivity(),
                "privacy"
            )
            AgreementWebHelper.showWeb(settings.requireActivity(), "privacy_app_agreement", "隐私协议", 0)
        }
    }
