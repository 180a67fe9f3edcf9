/*
 * Logs an analytics event and shows a confirmation dialog held on the fragment; confirming shows a
 * toast and schedules the fragment's mExitAppTask on its mHandler.
 */
package com.eltaza.settings.about

import android.widget.Toast
import com.zennero.dialog.PrivacyWithdrawDialog
import com.umeng.analytics.MobclickAgent

class PrivacyWithdrawAction(private val settings: SettingsFragment) : () -> Unit {
        override fun invoke() {
            MobclickAgent.onEvent(
                settings.requireActivity(),
                "cxxy"
            )
            // The dialog is created once and kept on the fragment, so repeat clicks reuse it.
            if (settings.privacyWithdrawDialog== null) {
                settings.privacyWithdrawDialog =
                    PrivacyWithdrawDialog(settings.requireActivity())
            }
            // The sure listener is set again on every click, replacing the previous one.
            settings.privacyWithdrawDialog!!.setSureListen(object : PrivacyWithdrawDialog.OnClickListen {
                override fun onClickSure() {
                    Toast.makeText(
                        settings.requireActivity(),
                        "已撤销协议，3s后将自动退出应用",
                        Toast.LENGTH_SHORT
                    ).show()
                    // The 3000 ms delay matches the 3s stated in the toast.
                    settings.mHandler.postDelayed(settings.mExitAppTask, 3000)
                }
            })
            settings.privacyWithdrawDialog!!.show()
        }
    }
