/*
 * Shows a full-screen, half-transparent black dialog that names and explains either the device
 * permission (code "0") or the storage permission (code "1"). show() and dismiss() share two
 * flags, so once a dialog for a code has been dismissed, later show() calls on the same instance
 * do nothing. The back key finishes the owner activity instead of closing the dialog.
 */
package com.zennero.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView
import com.ixsalia.mappilot.app.R

class PermissionDialog(context: Context, private var code:String?) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.nqfai_hnhgh)
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        initView()
    }

    private fun initView() {
        // String?.equals is null-safe in Kotlin, so a null or unknown code sets no text and keeps
        // the layout's own.
        if(code.equals("0")){
            findViewById<TextView>(R.id.djqed_hcbt).setText("设备权限")
            findViewById<TextView>(R.id.fywa_hossfxl).setText("用于识别设备，进行设备安全保障等功能")
        }else if(code.equals("1")){
            findViewById<TextView>(R.id.djqed_hcbt).setText("存储权限")
            findViewById<TextView>(R.id.fywa_hossfxl).setText("用于缓存图片，存储相关必要信息")
        }
    }
    /**
     * Returns true for every key, so no key ever cancels the dialog; back finishes ownerActivity
     * only when one is set.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            ownerActivity?.finish()
        }

        return true
    }
    private var isDeviceDismissed = false
    private var isStorageDismissed = false
    public override fun show(){
        android.util.Log.e("Permissdialog","show:${System.currentTimeMillis()} code = $code")
        if(code.equals("0")){
            if(!isDeviceDismissed){
                super.show()
                initView()
            }
        }else if(code.equals("1")){
            if(!isStorageDismissed){
                super.show()
                initView()
            }
        }
    }

    override fun dismiss() {
        android.util.Log.e("Permissdialog","dismiss:${System.currentTimeMillis()} code = $code")
        when(code){
            "0"->isDeviceDismissed = true
            "1"->isStorageDismissed = true
        }
        super.dismiss()
    }
}
