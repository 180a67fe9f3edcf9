/*
 * Collects a feedback text, a contact phone number and a feedback category, checks them, and sends
 * them as a FeedbackRequest through the view model. initView wires every listener. The radio group
 * keeps feedbackNewType and the colours of the four options in step. The submit click reads both
 * EditTexts, runs its checks in order and hands the built request to mViewModel.getFeedback.
 * startObserve shows each value posted to mViewModel.feedback as a toast and closes the screen. A
 * separate click opens a reused dialog with a copy-to-clipboard button.
 */
package com.eltaza.settings.about

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.androidx.utils.PlateMmkvUtils
import com.welveto.constants.isMobileNO
import com.ixsalia.mappilot.xhssdh.R
import com.utils.app.AppInfo
import com.toolkit.utils.DeviceUtils
import com.common.utils.SpUtils
import com.common.utils.StatusBarHelper
import com.toolkit.utils.StringUtils
import com.common.utils.ToastUtils
import com.eltaza.settings.base.BaseActivity
import com.remote.request.FeedbackRequest
import com.presentation.viewmodel.FeedbackViewModel

import org.jetbrains.anko.textColor
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FeedbackActivity : BaseActivity<FeedbackViewModel>() {


    /**
     * Category sent as feedbackType; it stays 1 until a radio option is picked, and the radio
     * handler then sets 1, 2, 3 or 99.
     */
    var feedbackNewType: Int = 1

    /**
     * Created on the first showContact call and reused after that.
     */
    private var mDialog: Dialog? = null

    override fun onPause() {
        super.onPause()
        // Runs on every pause, not only the first one, so the flag is rewritten each time the
        // screen leaves the foreground.
        SpUtils.set("isFirst", true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Written on every initView call.
        PlateMmkvUtils.set("is_mine_natice", true)
        // Pads the top container so its content clears the status bar.
        StatusBarHelper.setPaddingSmart(this, findViewById<ConstraintLayout>(R.id.hrip))
        StatusBarHelper.darkMode(this, true)


        findViewById<ImageView>(R.id.cwki).setOnClickListener { finish() }
        findViewById<EditText>(R.id.hnxih_xbou).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Only warns and does not stop typing, so once the text reaches 200 characters
                // every further change shows the toast again.
                if (findViewById<EditText>(R.id.hnxih_xbou).text.length >= 200) {
                    ToastUtils.showShort("已达到最大输入限制")
                }
            }

        })
        findViewById<EditText>(R.id.vmuicm_kejh).addTextChangedListener(FeedbackTextWatcher())
        // Each branch sets the type and colours the chosen button ftdnuk and the other three
        // pcdid_cyeetz, so a new option needs a new branch and a matching line in every existing
        // branch.
        findViewById<RadioGroup>(R.id.qcsoiz_sstx).setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.gcoq -> {
                    feedbackNewType = 1
                    findViewById<RadioButton>(R.id.gcoq).textColor =
                        resources.getColor(R.color.ftdnuk)
                    findViewById<RadioButton>(R.id.dajj_lecrbed).textColor =
                        resources.getColor(R.color.pcdid_cyeetz)
                    findViewById<RadioButton>(R.id.avaip_xrlol).textColor =
                        resources.getColor(R.color.pcdid_cyeetz)
                    findViewById<RadioButton>(R.id.awrx).textColor =
                        resources.getColor(R.color.pcdid_cyeetz)
                }
                R.id.dajj_lecrbed -> {
                    feedbackNewType = 2
                    findViewById<RadioButton>(R.id.gcoq).textColor =
                        resources.getColor(R.color.pcdid_cyeetz)
                    findViewById<RadioButton>(R.id.dajj_lecrbed).textColor =
                        resources.getColor(R.color.ftdnuk)
                    findViewById<RadioButton>(R.id.avaip_xrlol).textColor =
                        resources.getColor(R.color.pcdid_cyeetz)
                    findViewById<RadioButton>(R.id.awrx).textColor =
                        resources.getColor(R.color.pcdid_cyeetz)
                }
                R.id.avaip_xrlol -> {
                    feedbackNewType = 3
                    findViewById<RadioButton>(R.id.gcoq).textColor =
                        resources.getColor(R.color.pcdid_cyeetz)
                    findViewById<RadioButton>(R.id.dajj_lecrbed).textColor =
                        resources.getColor(R.color.pcdid_cyeetz)
                    findViewById<RadioButton>(R.id.avaip_xrlol).textColor =
                        resources.getColor(R.color.ftdnuk)
                    findViewById<RadioButton>(R.id.awrx).textColor =
                        resources.getColor(R.color.pcdid_cyeetz)
                }
                R.id.awrx -> {
                    // The last option maps to 99 rather than 4.
                    feedbackNewType = 99
                    findViewById<RadioButton>(R.id.gcoq).textColor =
                        resources.getColor(R.color.pcdid_cyeetz)
                    findViewById<RadioButton>(R.id.dajj_lecrbed).textColor =
                        resources.getColor(R.color.pcdid_cyeetz)
                    findViewById<RadioButton>(R.id.avaip_xrlol).textColor =
                        resources.getColor(R.color.pcdid_cyeetz)
                    findViewById<RadioButton>(R.id.awrx).textColor =
                        resources.getColor(R.color.ftdnuk)
                }
            }
        }
        findViewById<ImageView>(R.id.cwki).setOnClickListener { finish() }
        findViewById<TextView>(R.id.ndactge).setOnClickListener {
            // The phone check runs first and uses the untrimmed text, which must be exactly 11
            // characters and pass isMobileNO; for example, a 10-digit entry is rejected here
            // before any empty check.
            if (findViewById<EditText>(R.id.vmuicm_kejh).text.toString().length != 11 || !isMobileNO(
                    findViewById<EditText>(R.id.vmuicm_kejh).text.toString()
                )
            ) {
                ToastUtils.showShort("请输入正确的手机号码")
                return@setOnClickListener
            }
            // Trimming drops every character up to and including the space, so content made only
            // of whitespace counts as empty.
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.hnxih_xbou).text.toString().trim { it <= ' ' }) ||
                StringUtils.isEmpty(findViewById<EditText>(R.id.vmuicm_kejh).text.toString().trim { it <= ' ' })
            ) {
                ToastUtils.showShort("反馈内容或者联系人不能为空")
                return@setOnClickListener
            }


            if (findViewById<EditText>(R.id.vmuicm_kejh).text.toString().length != 11) {
                ToastUtils.showShort("反馈内容或者联系人不能为空")
                return@setOnClickListener
            }


            // Built from the trimmed field values together with app version and device id.
            val data = FeedbackRequest()
            data.appSource = "xhssdh"
            data.appVersion = AppInfo.getAppVersionName()
            data.deviceId = DeviceUtils.getUniqueDeviceId()
            data.content = findViewById<EditText>(R.id.hnxih_xbou).text.toString().trim { it <= ' ' }
            data.contactInformation = findViewById<EditText>(R.id.vmuicm_kejh).text.toString().trim { it <= ' ' }
            data.feedbackType = feedbackNewType
            // The outcome comes back through the feedback LiveData observed in startObserve.
            mViewModel.getFeedback(data)
        }

        findViewById<TextView>(R.id.hwjvw).setOnClickListener {
            showContact()
        }
    }


    override fun initVM(): FeedbackViewModel = getViewModel()

    override fun initData() {
    }

    override fun startObserve() {
        // Any emitted value, success or not, is shown and then closes the activity.
        mViewModel.feedback.observe(this) {
            ToastUtils.showShort(it)
            finish()
        }
    }

    override fun setLayoutId(): Int = R.layout.luifq_unssli_dhilv

    /**
     * 关于客服
     */
    private fun showContact() {
        // Only the Dialog object is reused; its content view and click listeners are set again on
        // each call.
        if (mDialog == null) {
            mDialog = Dialog(this, R.style.uxrlaz_gawoenx)
        }
        mDialog!!.setContentView(R.layout.vulu_xdxa_zzxq)
        mDialog!!.findViewById<View>(R.id.hzwlui_xlgdc).setOnClickListener {
            mDialog!!.dismiss()
        }
        mDialog!!.findViewById<View>(R.id.fzkd).setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies a fixed text under the clip label "Label".
            val clip = ClipData.newPlainText("Label", "123456789")
            clipboard.setPrimaryClip(clip)
            Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
        }
        // Touching outside the dialog dismisses it.
        mDialog!!.setCanceledOnTouchOutside(true)
        mDialog!!.show()
    }

}
