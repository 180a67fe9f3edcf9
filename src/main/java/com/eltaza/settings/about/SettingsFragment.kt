/*
 * Drives a settings screen: initView and initData find rows in the inflated layout, set their
 * visibility and starting state, and attach a DoubleClickHelper listener to each. Every tap is
 * handed to loadInter with the activity and either an action object built from this fragment or a
 * lambda, so a row's work happens only inside that call. A stored flag links initView and onResume
 * so that loadNative runs once per initView. Account removal is a chain of two confirm dialogs
 * that ends in a delayed task on the main-thread handler, which resets stored settings and closes
 * all activities.
 */
package com.eltaza.settings.about

import android.annotation.SuppressLint
import android.content.pm.PackageInfo
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.androidx.basis.BasisTask
import com.androidx.utils.PlateInsideActivityUtil
import com.androidx.utils.PlateMmkvUtils
import com.welveto.agreement.AgreementStore
import com.welveto.constants.loadInter
import com.welveto.constants.loadNative
import com.ixsalia.mappilot.app.R
import com.zennero.dialog.ConfirmDialog
import com.zennero.dialog.PrivacyWithdrawDialog
import com.zennero.dialog.VersionDialog
import com.common.utils.ChannelUtils
import com.common.utils.DoubleClickHelper
import com.common.utils.SpHelper
import com.common.utils.StatusBarHelper
import com.eltaza.app.base.BaseFragment

import kotlinx.coroutines.Job

import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

class SettingsFragment: BaseFragment() {
    /**
     * Public, so code holding this fragment, such as the action objects created below, can reach
     * these dialogs.
     */
    var versionDialog :VersionDialog? = null
    var privacyWithdrawDialog :PrivacyWithdrawDialog? = null
    /**
     * Both jobs are only cancelled, in onDestroy; updateCheckJob is public so code holding this
     * fragment can store the job it starts.
     */
    private var launch:Job?=null
    var updateCheckJob:Job?=null
    var unRegistAccountDialog: ConfirmDialog? = null
    /**
     * The second-step dialog, created on first use in showUnRegistAccoutTwo and reused after that.
     */
    private var unRegistAccountDialogTwo: ConfirmDialog? = null
    /**
     * Bound to the main looper, so mExitAppTask runs on the UI thread once its delay ends.
     */
    var mHandler: Handler = Handler(Looper.getMainLooper())
    override fun onResume() {
        super.onResume()

        //信息流
        if (PlateMmkvUtils.getBoolean("is_mine_natice")){
            // initView sets this flag to true, and clearing it before loading means only the first
            // resume after initView calls loadNative; later resumes skip it until initView runs
            // again.
            PlateMmkvUtils.set("is_mine_natice",false)
            loadNative(requireActivity(),requireView().findViewById<FrameLayout>(R.id.cgpjkg))
        }
    }
    override fun setLayoutResId(): Int {
        return R.layout.sdjgb_zhddj_eqgk
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {

        // Armed here so that the next onResume loads into the cgpjkg container.
        PlateMmkvUtils.set("is_mine_natice",true)
        StatusBarHelper.setPaddingSmart(requireActivity(),requireView().findViewById<ConstraintLayout>(R.id.hrip))
        StatusBarHelper.darkMode(requireActivity(),false)
        // The row is shown only when exeTaskEventResultBoolen with argument 5 returns true;
        // otherwise GONE removes it from the layout.
        if (BasisTask.exeTaskEventResultBoolen(null, 5)){
            requireView().findViewById<ConstraintLayout>(R.id.zyji_mjzxic).visibility = View.VISIBLE
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.zyji_mjzxic).visibility = View.GONE
        }

        DoubleClickHelper.doubleClick(requireView().findViewById<ConstraintLayout>(R.id.zyji_mjzxic), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity(),HelpAction(this@SettingsFragment))
            }
        })

        DoubleClickHelper.doubleClick(requireView().findViewById<TextView>(R.id.ddqfnn), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity(),BeianAction(this@SettingsFragment))
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        //是否打开推送
        requireView().findViewById<CheckBox>(R.id.jwjl_mouhq).isChecked = SpHelper.getInstance().getParam("isPush",false) as Boolean
        // The box toggles at once, but the new value is written to SpHelper only when loadInter
        // runs the lambda, so the shown and stored states can differ until then.
        requireView().findViewById<CheckBox>(R.id.jwjl_mouhq).onCheckedChange { buttonView, isChecked ->
            loadInter(requireActivity(),{
                SpHelper.getInstance().setParam("isPush",isChecked)
            })
        }
        //获取APK版本号
        val packageInfo: PackageInfo = requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
        // A versionName of 1.2.0 is shown as V1.2.0.
        requireView().findViewById<TextView>(R.id.iygulbj).text = "V"+packageInfo.versionName

        //检查更新
        DoubleClickHelper.doubleClick(requireView().findViewById<ConstraintLayout>(R.id.fulk_jepd), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity(),UpdateCheckAction(this@SettingsFragment))
            }
        })

        //反馈与建议
        DoubleClickHelper.doubleClick(requireView().findViewById<ConstraintLayout>(R.id.tdlkruj_fjcfc), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity(),FeedbackAction(this@SettingsFragment))
            }
        })

        //关于我们
        DoubleClickHelper.doubleClick(requireView().findViewById<ConstraintLayout>(R.id.csdihd_npjfs), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity(),AboutAction(this@SettingsFragment))
            }
        })

        //用户协议
        DoubleClickHelper.doubleClick(requireView().findViewById<ConstraintLayout>(R.id.iisyd_rdsod), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity(),UserAgreementAction(this@SettingsFragment))
            }
        })

        //隐私政策
        DoubleClickHelper.doubleClick(requireView().findViewById<ConstraintLayout>(R.id.mjcdnry), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity(),PrivacyAction(this@SettingsFragment))
            }
        })

        //第三方SDK信息列表
        DoubleClickHelper.doubleClick(requireView().findViewById<RelativeLayout>(R.id.vwwbog_rlzacpr), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity(),ThirdPartySdkListAction(this@SettingsFragment))
            }
        })

        //个人信息收集清单
        DoubleClickHelper.doubleClick(requireView().findViewById<RelativeLayout>(R.id.djsqg), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity(),PersonalInfoListAction(this@SettingsFragment))
            }
        })

        //撤回隐私授权
        DoubleClickHelper.doubleClick(requireView().findViewById<RelativeLayout>(R.id.tdqh), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity(),PrivacyWithdrawAction(this@SettingsFragment))
            }
        })
        // A channel such as vivo_store hides the account-removal row, though the listener below is
        // still attached to it.
        var channel = ChannelUtils.getChannel(requireActivity())
        if(channel.startsWith("vivo")){
            requireView().findViewById<RelativeLayout>(R.id.lqjbj).visibility = View.GONE
        }
        //注销账号：先弹出第一步确认，确认后再弹出第二步
        DoubleClickHelper.doubleClick(requireView().findViewById<RelativeLayout>(R.id.lqjbj), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity(),{
                    // The first dialog is built once with type 0 and then reused, while its agree
                    // listener is set again on every tap.
                    if (unRegistAccountDialog == null) {
                        unRegistAccountDialog = ConfirmDialog(requireActivity(),0)
                    }
                    unRegistAccountDialog!!.setSurekListen(object : ConfirmDialog.OnClickListen {
                        override fun onClickAgree() {
                            showUnRegistAccoutTwo()
                        }
                    })
                    unRegistAccountDialog!!.show()
                })
            }
        })
    }

    fun showUnRegistAccoutTwo() {
        // Same pattern with type 1; this method is reached only through the first dialog's agree
        // callback.
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = ConfirmDialog(requireActivity(),1)
        }
        unRegistAccountDialogTwo!!.setSurekListen(object : ConfirmDialog.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(requireActivity(), "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // The 3000 ms delay matches the 3 s promised in the toast before mExitAppTask
                // runs.
                mHandler.postDelayed(mExitAppTask, 3000L)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    val mExitAppTask = Runnable {
        // Clears everything still queued on mHandler, including extra exit posts from repeated
        // agree taps, so the task runs only once.
        mHandler.removeCallbacksAndMessages(null)
        // Push is turned off and the agreement saved as false before the activity stack is popped,
        // so both values are stored before the app closes.
        SpHelper.getInstance().setParam("isPush",false)
        AgreementStore.saveAgreement(false)
        PlateInsideActivityUtil.getInstance().popAllActivity()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Cancels whichever jobs were set so that their work stops when the fragment is destroyed;
        // either one may still be null.
        updateCheckJob?.cancel()
        launch?.cancel()
    }
}
