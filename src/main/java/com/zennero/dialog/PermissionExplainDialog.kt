/*
 * Shows a full-width, wrap-height dialog pinned to the top of the screen that explains why the
 * storage (1), camera (2) or location (3) permission is needed. The title, text and image are
 * filled in show() after super.show(), because the first show runs onCreate, which sets the layout
 * these views belong to.
 */
package com.zennero.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.ixsalia.mappilot.app.R

class PermissionExplainDialog(private val mContext: Context, var code: Int) : Dialog(mContext) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dbikcwo_ekyxux_adeb)
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window!!.setGravity(Gravity.TOP)
        // This transparent drawable replaces the dimmed one set above, so the window background
        // ends up fully clear.
        window!!.setBackgroundDrawable(ColorDrawable(0))
    }

    override fun show() {
        super.show()
        // Any other code changes nothing, leaving the layout defaults or the content from an
        // earlier show.
        when (code) {
            1 -> {

                findViewById<TextView>(R.id.nadrmg).text = "存储权限使用说明"
                findViewById<TextView>(R.id.lmdawe).text = "用于读取和写入相册内容，请开启权限"
                findViewById<ImageView>(R.id.pngv).setImageResource(R.mipmap.emmu_gfpar_qpxyn)


            }
            2 -> {
                findViewById<TextView>(R.id.nadrmg).text = "相机权限使用说明"
                findViewById<TextView>(R.id.lmdawe).text = "用于拍摄图片和视频，请开启权限，方便您继续使用功能"
                findViewById<ImageView>(R.id.pngv).setImageResource(R.mipmap.neawp_zpquz_wgvl)


            }


            3 -> {
                findViewById<TextView>(R.id.nadrmg).text = "位置权限使用说明"
                findViewById<TextView>(R.id.lmdawe).text = "用于提供精确的定位导航类服务，请开启权限"
                findViewById<ImageView>(R.id.pngv).setImageResource(R.mipmap.xpbenm_kcilz_ubosa)

            }
        }

    }
}
