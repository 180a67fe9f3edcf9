/*
 * Shared string constants: agreement document keys (the user and privacy keys are passed to
 * AgreementWebHelper.showWeb), a notification channel id and an app source tag.
 */
package com.welveto.constants

object AppConstants {
    const val NOTIFICATION_CHANNEL_ID = "ForegroundServiceChannel"
    const val AGREEMENT_PRIVACY = "privacy_app_agreement"
    const val AGREEMENT_USER = "user_app_agreement"
    const val AGREEMENT_DETAILED_LIST = "detailed_app_list_agreement"
    const val AGREEMENT_SDK_LIST = "sdk_app_list_agreement"
    const val APP_SOURCE = "xhssdh"

}
