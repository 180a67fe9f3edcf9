package com.eltaza.settings.about

import android.widget.Toast
import com.zennero.dialog.PrivacyWithdrawDialog

class WithdrawSureListener internal constructor(private val activity: AccountSettingsActivity) : PrivacyWithdrawDialog.OnClickListen {

    override fun onClickSure() {
        Toast.makeText(activity, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
        // The 3000 ms delay must match the "3s" promised in the toast text.
        activity.mHandler.postDelayed(activity.mExitAppTask, 3000)
    }
}
