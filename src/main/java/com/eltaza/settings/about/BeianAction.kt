/*
 * Opens the fixed record-query URL through AgreementWebHelper.showWeb1, passing the fragment's
 * activity and the shown title.
 */
package com.eltaza.settings.about

import com.eltaza.settings.web.AgreementWebHelper

class BeianAction(private val settings: SettingsFragment) : () -> Unit {
        override fun invoke() {
            AgreementWebHelper.showWeb1(settings.requireActivity(), "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案")
        }
    }
