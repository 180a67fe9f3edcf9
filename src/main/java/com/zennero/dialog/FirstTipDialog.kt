package com.zennero.dialog

import android.app.Activity
import android.widget.TextView
import com.ixsalia.mappilot.xhssdh.R

/**
 * 首次使用的小提示
 */
class FirstTipDialog(activity: Activity) : BaseDialog(activity) {

    private var dismissListener: DismissListener? = null

    interface DismissListener {
        fun onDismiss()
    }

    fun setDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_first_tip
    }

    override fun init() {
        setOnDismissListener { dismissListener?.onDismiss() }
        findViewById<TextView>(R.id.first_tip_sure).setOnClickListener {
            dismiss()
        }
    }
}
