package com.zennero.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.ixsalia.mappilot.xhssdh.R

/**
 * 新版本提示：强制更新时不能关闭
 */
class VersionDialog(
    context: Context,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : BaseDialog(context) {

    override fun getContentViewId(): Int {
        return R.layout.dialog_version
    }

    override fun init() {
        setCancelable(!mustUpdate)
        findViewById<TextView>(R.id.version_title).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.version_body).text = versionBody
        findViewById<TextView>(R.id.version_update).setOnClickListener {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            if (!mustUpdate) dismiss()
        }
        val cancel = findViewById<TextView>(R.id.version_cancel)
        if (mustUpdate) {
            cancel.visibility = View.GONE
        } else {
            cancel.setOnClickListener { dismiss() }
        }
    }
}
