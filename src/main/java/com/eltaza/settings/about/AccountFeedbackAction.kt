/*
 * Logs the "feedback" analytics event, then starts FeedbackActivity from the account settings
 * activity when invoked as a no-argument function.
 */
package com.eltaza.settings.about

import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.startActivity

internal class AccountFeedbackAction(private val activity: AccountSettingsActivity) : () -> Unit {

    override fun invoke() {
        MobclickAgent.onEvent(activity, "feedback")
        activity.startActivity<FeedbackActivity>()
    }
}
