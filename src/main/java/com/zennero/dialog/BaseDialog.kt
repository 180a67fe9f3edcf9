package com.zennero.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

/**
 * 弹窗基类：内容布局由子类给出，宽度比例(默认 0.8)和进出动画(默认无)可由子类改写，init() 在布局设置之后调用
 */
abstract class BaseDialog(protected val mcontext: Context) : Dialog(mcontext) {

    abstract fun getContentViewId(): Int

    open fun setEnterAnim(): AnimatorSet? = null

    open fun setExitAnim(): AnimatorSet? = null

    open fun setWidthScale(): Float = 0.8f

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getContentViewId())
        val width = (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
        window!!.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        init()
    }

    override fun show() {
        super.show()
        setEnterAnim()?.let {
            it.setTarget(window!!.decorView)
            it.start()
        }
    }

    override fun dismiss() {
        val exitAnim = setExitAnim()
        if (exitAnim == null || !isShowing) {
            super.dismiss()
            return
        }
        exitAnim.setTarget(window!!.decorView)
        exitAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super@BaseDialog.dismiss()
            }
        })
        exitAnim.start()
    }
}
