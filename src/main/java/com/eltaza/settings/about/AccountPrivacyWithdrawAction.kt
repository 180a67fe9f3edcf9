package com.eltaza.settings.about

import com.zennero.dialog.PrivacyWithdrawDialog
import com.umeng.analytics.MobclickAgent

/**
 * 撤回隐私协议
 */
internal class AccountPrivacyWithdrawAction(private val activity: AccountSettingsActivity) : () -> Unit {

    override fun invoke() {
        MobclickAgent.onEvent(activity, "cxxy")
        // The dialog is created once and kept on the activity, so later taps reuse it. A new
        // listener replaces the old one on each tap.
        if (activity.privacyWithdrawDialog == null)
            activity.privacyWithdrawDialog = PrivacyWithdrawDialog(activity)
        activity.privacyWithdrawDialog!!.setSureListen(WithdrawSureListener(activity))
        activity.privacyWithdrawDialog!!.show()
    }
}
