package com.zennero.dialog

import android.content.Context
import android.widget.TextView
import com.ixsalia.mappilot.xhssdh.R

/**
 * 申请权限之前的说明弹窗：type 1 存储，2 相机，3/4 位置
 */
class PermissionGuideDialog(context: Context, var type: Int) : BaseDialog(context) {

    var onSelectButtonListener: OnSelectQuitListener? = null

    interface OnSelectQuitListener {
        fun sure()
        fun cancel() {}
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_permission_guide
    }

    override fun init() {
        if (type == 1) {
            findViewById<TextView>(R.id.permission_guide_title).text = "需要存储权限"
            findViewById<TextView>(R.id.permission_guide_content).text = "用于读取和保存图片等文件，请在接下来的页面中允许访问文件"
        } else if (type == 2) {
            findViewById<TextView>(R.id.permission_guide_title).text = "需要相机权限"
            findViewById<TextView>(R.id.permission_guide_content).text = "用于拍摄图片和视频，请在接下来的提示中允许使用相机"
        } else if (type == 3 || type == 4) {
            findViewById<TextView>(R.id.permission_guide_title).text = "需要位置权限"
            findViewById<TextView>(R.id.permission_guide_content).text = "用于定位您的当前位置并提供导航服务，请在接下来的提示中允许获取位置"
        }
        findViewById<TextView>(R.id.permission_guide_sure).setOnClickListener {
            onSelectButtonListener?.sure()
            dismiss()
        }
        findViewById<TextView>(R.id.permission_guide_cancel).setOnClickListener {
            onSelectButtonListener?.cancel()
            dismiss()
        }
    }
}
