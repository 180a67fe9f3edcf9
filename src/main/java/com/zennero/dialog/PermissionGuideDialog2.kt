/*
 * Tells the user a permission is unavailable and gives the settings path to turn it on: storage
 * for code 1, camera for 2, and location for 3 and 4, with the app name read from resources. As a
 * BaseDialog it supplies the layout, no enter or exit animation and a 0.8 width scale. Its init()
 * loads a native ad into a frame, fills in the texts and wires two buttons that call
 * OnSelectQuitListener and then dismiss.
 */
package com.zennero.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.welveto.constants.loadNative
import com.ixsalia.mappilot.app.R

class PermissionGuideDialog2(context: Context, var code: Int) : BaseDialog(context) {
    private val contentViewId : Int = R.layout.jbgbhg_rfco_gzjp
    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    var tcontext: Context?

    init {
        tcontext = context
    }
    override fun init() {
        // tcontext is cast to Activity, so building this dialog with a non-Activity context throws
        // ClassCastException here.
        loadNative(tcontext as Activity, findViewById<FrameLayout>(R.id.onpnyy_lmzl),1)
        if(code==1){
            findViewById<TextView>(R.id.verqjj).setText("无法使用存储权限")
            findViewById<TextView>(R.id.nsyz_hjaiu).setText("在【设置】>【应用程序】>【${tcontext?.resources?.getString(com.qq.e.R.string.app_name)}】>【权限】>【存储】中启用照片存储权限")
        }else if(code==2){
            findViewById<TextView>(R.id.verqjj).setText("无法使用相机")
            findViewById<TextView>(R.id.nsyz_hjaiu).setText("在【设置】>【应用程序】>【${tcontext?.resources?.getString(com.qq.e.R.string.app_name)}】>【权限】>【相机】中启用照相机")
        }else if(code==3){
            findViewById<TextView>(R.id.verqjj).setText("无法使用位置权限")
            findViewById<TextView>(R.id.nsyz_hjaiu).setText("在【设置】>【应用程序】>【${tcontext?.resources?.getString(com.qq.e.R.string.app_name)}】>【权限】>【位置】中启用位置权限")
        }else if(code==4){
            // Gives the same texts as code 3; any code outside 1 to 4 keeps the layout's own text.
            findViewById<TextView>(R.id.verqjj).setText("无法使用位置权限")
            findViewById<TextView>(R.id.nsyz_hjaiu).setText("在【设置】>【应用程序】>【${tcontext?.resources?.getString(com.qq.e.R.string.app_name)}】>【权限】>【位置】中启用位置权限")
        }

        // sure() runs before dismiss(); with no listener set, either button only closes the
        // dialog.
        findViewById<TextView>(R.id.uyucsn).setOnClickListener(View.OnClickListener {
            listener?.sure()
            dismiss()
        })
        findViewById<TextView>(R.id.smsl).setOnClickListener(View.OnClickListener {
            listener?.cancel()
            dismiss()
        })

    }

    var listener: OnSelectQuitListener? = null

    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }


    interface OnSelectQuitListener {
        fun sure()
        fun cancel()
    }

}
