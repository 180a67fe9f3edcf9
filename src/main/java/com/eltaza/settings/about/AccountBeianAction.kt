/*
 * When invoked, opens a fixed web address with a fixed title through AgreementWebHelper.showWeb1,
 * using the settings activity as context.
 */
package com.eltaza.settings.about

import com.eltaza.settings.web.AgreementWebHelper

internal class AccountBeianAction(private val activity: AccountSettingsActivity) : () -> Unit {

    override fun invoke() {
        AgreementWebHelper.showWeb1(activity, "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案")
    }
}
