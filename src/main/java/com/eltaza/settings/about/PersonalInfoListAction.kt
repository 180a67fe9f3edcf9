/*
 * Opens an agreement page through AgreementWebHelper.showWeb, passing a page key and the shown
 * title.
 */
package com.eltaza.settings.about

import com.eltaza.settings.web.AgreementWebHelper

class PersonalInfoListAction(private val settings: SettingsFragment) : () -> Unit {
        override fun invoke() {
            AgreementWebHelper.showWeb(settings.requireActivity(), "detailed_app_list_agreement", "收集个人信息明示清单")
        }
    }
