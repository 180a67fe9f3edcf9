/*
 * Shows a dialog that summarises which personal data the map app needs, with tappable links to the
 * privacy policy and user agreement, and passes the user's choice to an AgreementCallBack. Callers
 * go through showAgreementDialog, which sets the callback and owner activity before show().
 * onCreate then sizes the window and initView wires the text and buttons. Tapping either link logs
 * an analytics event, sets the "agreementDialogIsClick" flag in SpUtils and opens the matching web
 * page. The Back key closes the owner activity instead of the dialog.
 */
package com.ixsalia.mappilot.xhssdh.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.welveto.constants.AppConstants
import com.ixsalia.mappilot.xhssdh.R
import com.common.utils.SpUtils
import com.welveto.utils.SpanBuilder
import com.eltaza.settings.web.AgreementWebHelper
import com.umeng.analytics.MobclickAgent

class AgreementDialog : Dialog {
    /**
     * Stays null until setCallBack; both button handlers dereference it with !!, so it must be set
     * before either button is tapped.
     */
    private var mCallBack: AgreementCallBack? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {}

    fun setCallBack(callBack: AgreementCallBack?) {
        mCallBack = callBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before setContentView adds content, so
        // this order must hold.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.shjant_wgkb)
        setCanceledOnTouchOutside(false)
        // The transparent window background lets the layout's own background shape show instead of
        // the default dialog frame.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Width fills the screen while height wraps the content; this applies to the window after
        // the content view exists.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initView()
    }

    private fun initView() {
        // A transparent highlight keeps a tapped link span from flashing a coloured background
        // over the text.
        findViewById<TextView>(R.id.kxewyxi).highlightColor = Color.TRANSPARENT
        findViewById<TextView>(R.id.ahkpsc).text ="欢迎使用" + context.getString(R.string.app_name)
        SpanBuilder.with(findViewById(R.id.kxewyxi))
                .append("根据《常见类型移动互联网应用程序必要个人信息范围规定》，"
                        + context.getString(R.string.app_name) + "为地图导航类，基本功能服务为“定位和导航”，"
                        + "为实现基本功能所需要处理的必要信息为位置信息、出发地、到达地。")
                .append("\n\n在您使用我们产品前，请仔细阅读")
                .append("《隐私政策》").setForegroundColor((Color.parseColor("#3257FF"))).setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Each link logs its own event key ("privacy" or "user_agreement") before
                        // opening the page.
                        MobclickAgent.onEvent(context, "privacy")
                        Helper.showPrivacy(context)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#298EE7")
                        ds.isUnderlineText = true
                    }
                }).append("和").append("《用户服务协议》").setForegroundColor(Color.parseColor("#3257FF")).setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        MobclickAgent.onEvent(context, "user_agreement")
                        Helper.showAgreement(context)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#298EE7")
                        ds.isUnderlineText = true
                    }
                }).append("全部条款。您同意隐私政策仅代表您已了解应用提供的功能。无须个人信息，即可使用基本功能服务。").create()
        // The delay button only notifies the callback; the dialog stays shown.
        findViewById<TextView>(R.id.fbqezcz).setOnClickListener { mCallBack!!.onDelay() }
        // Agree notifies the callback first, then dismisses the dialog.
        findViewById<LottieAnimationView>(R.id.midj).setOnClickListener {
            mCallBack!!.onAgree()
            dismiss()
        }
    }

    /**
     * Returns true for every key, so no key reaches the default dialog handling. Back finishes the
     * owner activity, and does nothing if none was set.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }

    interface AgreementCallBack {
        fun onDelay()
        fun onAgree()
    }

    /**
     * Both methods set the same click flag before opening the web page, so opening either document
     * counts as a click.
     */
    object Helper {
        fun showAgreement(context: Context) {
            //隐私协议已点击标识为true
            SpUtils.set("agreementDialogIsClick", true)
            AgreementWebHelper.showWeb(context, AppConstants.AGREEMENT_USER, "用户协议", 1)
        }

        fun showPrivacy(context: Context) {
            //隐私协议已点击标识为true
            SpUtils.set("agreementDialogIsClick", true)
            AgreementWebHelper.showWeb(context, AppConstants.AGREEMENT_PRIVACY, "隐私协议", 1)
        }
    }

    companion object {
        /**
         * 弹窗
         */
        fun showAgreementDialog(activity: Activity?,
                                callBack: AgreementCallBack?) {
            // A null activity shows nothing and leaves the callback unused.
            val dialog = if (activity == null) null else AgreementDialog(activity)
            if (dialog != null) {
                dialog.setCallBack(callBack)
                // The owner activity is what onKeyDown finishes when Back is pressed.
                dialog.setOwnerActivity(activity!!)
                dialog.show()
            }
        }
    }
}
