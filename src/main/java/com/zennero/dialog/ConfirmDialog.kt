package com.zennero.dialog

import android.content.Context
import android.widget.TextView
import com.ixsalia.mappilot.xhssdh.R

/**
 * 注销账号的确认弹窗：type 0 第一步确认，type 1 第二步确认
 */
class ConfirmDialog(context: Context, private val type: Int) : BaseDialog(context) {

    private var onClickListen: OnClickListen? = null

    interface OnClickListen {
        fun onClickAgree()
    }

    fun setSurekListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_confirm
    }

    override fun init() {
        if (type == 0) {
            findViewById<TextView>(R.id.confirm_title).text = "注销账号"
            findViewById<TextView>(R.id.confirm_content).text = "注销账号后，您在本应用中的设置与记录将被清空且无法恢复。确定要注销账号吗？"
        } else {
            findViewById<TextView>(R.id.confirm_title).text = "再次确认"
            findViewById<TextView>(R.id.confirm_content).text = "注销后将退出应用，所有信息不可恢复。是否确认注销？"
        }
        findViewById<TextView>(R.id.confirm_sure).setOnClickListener {
            onClickListen?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_cancel).setOnClickListener {
            dismiss()
        }
    }
}
