/*
 * Opens the third-party SDK list page through AgreementWebHelper.showWeb, using its page key and
 * the shown title.
 */
package com.eltaza.settings.about

import com.eltaza.settings.web.AgreementWebHelper

class ThirdPartySdkListAction(private val settings: SettingsFragment) : () -> Unit {
        override fun invoke() {
            AgreementWebHelper.showWeb(settings.requireActivity(), "sdk_app_list_agreement", "第三方SDK列表")
        }
    }
