/*
 * Asks the user to confirm withdrawing consent to the privacy policy and user agreement. Its
 * init() loads a native ad and builds the warning text. It also wires one button that calls
 * OnClickListen.onClickSure() and then dismisses, and another that only dismisses. The layout,
 * null animations and 0.8 width scale come from the BaseDialog overrides.
 */
package com.zennero.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.welveto.constants.loadNative
import com.ixsalia.mappilot.app.R
import com.welveto.utils.SpanBuilder

/**
 * 撤回隐私政策的弹窗
 */
class PrivacyWithdrawDialog(context: Context) : BaseDialog(
    context
) {
    override fun getContentViewId(): Int {
        return R.layout.juwa_hgqecq_wtdszc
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

    var onClickListen: OnClickListen? = null
    interface OnClickListen {
        fun onClickSure()
    }

    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun init() {
        //加载原生广告
        loadNative(mcontext as Activity, findViewById<FrameLayout>(R.id.jcwck),1)
        findViewById<TextView>(R.id.ejhyv).setOnClickListener {
            // The callback runs before dismiss(); with no listener set, this button behaves like
            // the other one.
            if (onClickListen != null) onClickListen!!.onClickSure()
            dismiss()
        }

        findViewById<TextView>(R.id.fbqezcz).setOnClickListener{
            dismiss()
        }
        // The text is four fixed segments with the app_name string placed between them, three
        // times in all.
        SpanBuilder.with(findViewById<TextView>(R.id.lmdawe))
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(context.getString(com.qq.e.R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(context.getString(com.qq.e.R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(context.getString(com.qq.e.R.string.app_name))
            .append("的服务。确定撤销?")
            .create()
    }
}
