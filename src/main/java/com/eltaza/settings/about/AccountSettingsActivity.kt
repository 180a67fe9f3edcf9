/*
 * Builds the account and settings screen. Each row registers a DoubleClickHelper callback that
 * hands an action object, or an inline block, to loadInter, so the work behind most entries lives
 * in those action classes. A push checkbox mirrors the "isPush" preference, and the version row
 * shows the installed package's versionName. Account removal is a two-step chain: agreeing in the
 * first ConfirmDialog opens a second one, and agreeing there schedules mExitAppTask on mHandler
 * after 3000 ms. Dialogs are built on first use and then reused, and onDestroy cancels any
 * coroutine jobs still held.
 */
package com.eltaza.settings.about

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import com.androidx.basis.BasisTask
import com.androidx.utils.PlateInsideActivityUtil
import com.welveto.agreement.AgreementStore
import com.welveto.constants.loadInter
import com.welveto.constants.loadNative
import com.zennero.dialog.ConfirmDialog
import com.zennero.dialog.PrivacyWithdrawDialog
import com.zennero.dialog.VersionDialog
import com.common.utils.ChannelUtils
import com.common.utils.SpHelper
import com.common.utils.SpUtils
import com.common.utils.StatusBarHelper
import com.common.utils.DoubleClickHelper
import com.eltaza.app.base.BaseActivity2

import kotlinx.coroutines.Job

import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

/*
 * Description:账号与设置
 * */
class AccountSettingsActivity : BaseActivity2() {

    /**
     * Cancelled in onDestroy if non-null.
     */
    private var launch: Job? = null
    /**
     * Internal, so other code in the module can set it; onDestroy cancels it so its coroutine does
     * not outlive the screen.
     */
    internal var updateCheckJob: Job? = null

    /**
     * Cached first-step removal dialog, built lazily in the removal row's click block and reused
     * on later clicks.
     */
    internal var unRegistAccountDialog: ConfirmDialog? = null
    /**
     * Cached second-step removal dialog, built lazily by showUnRegistAccoutTwo.
     */
    private var unRegistAccountDialogTwo: ConfirmDialog? = null
    internal var versionDialog: VersionDialog? = null
    internal var privacyWithdrawDialog: PrivacyWithdrawDialog? = null

    /**
     * Runs on every pause, not only the first, so both flags are set back to true whenever the
     * user leaves this screen.
     */
    override fun onPause() {
        super.onPause()
        SpUtils.set("isFirst", true)
        SpUtils.set("is_map_native", true)
    }

    override fun setLayoutId(): Int {
        return com.ixsalia.mappilot.xhssdh.R.layout.sdjgb_zhddj_eqgk
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setPaddingSmart(this, findViewById(com.ixsalia.mappilot.xhssdh.R.id.hrip))
        StatusBarHelper.darkMode(this, false)

        // The help row is shown only when BasisTask reports true for these arguments; otherwise it
        // is removed from the layout with GONE.
        if (BasisTask.exeTaskEventResultBoolen(null, 5)) {
            findViewById<View>(com.ixsalia.mappilot.xhssdh.R.id.zyji_mjzxic).visibility = View.VISIBLE
        } else {
            findViewById<View>(com.ixsalia.mappilot.xhssdh.R.id.zyji_mjzxic).visibility = View.GONE
        }

        DoubleClickHelper.doubleClick(
            findViewById(com.ixsalia.mappilot.xhssdh.R.id.zyji_mjzxic),
            object : DoubleClickHelper.OnEvent {
                override fun onEventClick() {
                    this@AccountSettingsActivity.loadInter(AccountHelpAction(this@AccountSettingsActivity))
                }
            }
        )
        // The back row is forced visible regardless of the layout default, and its callback only
        // finishes this activity.
        findViewById<View>(com.ixsalia.mappilot.xhssdh.R.id.aghr).visibility = View.VISIBLE
        DoubleClickHelper.doubleClick(findViewById(com.ixsalia.mappilot.xhssdh.R.id.aghr), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })
        DoubleClickHelper.doubleClick(findViewById(com.ixsalia.mappilot.xhssdh.R.id.ddqfnn), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                this@AccountSettingsActivity.loadInter(AccountBeianAction(this@AccountSettingsActivity))
            }
        })
    }

    override fun initData() {
        loadNative(findViewById<FrameLayout>(com.ixsalia.mappilot.xhssdh.R.id.cgpjkg))
        // Seeds the checkbox from the stored value, treating a missing key as false, before the
        // change listener is attached below.
        findViewById<CheckBox>(com.ixsalia.mappilot.xhssdh.R.id.jwjl_mouhq).isChecked = SpHelper.getInstance().getParam("isPush", false) as Boolean
        // Because the listener is attached after isChecked is set, seeding the initial state does
        // not trigger it; only user toggles reach the block that stores the new value.
        findViewById<CheckBox>(com.ixsalia.mappilot.xhssdh.R.id.jwjl_mouhq).onCheckedChange { _, isChecked ->
            this@AccountSettingsActivity.loadInter {
                SpHelper.getInstance().setParam("isPush", isChecked)
            }
        }
        // Flag 0 asks for no extra package details; only versionName is read, and it is shown with
        // a leading "V".
        packageManager.getPackageInfo(packageName, 0).also {
            findViewById<TextView>(com.ixsalia.mappilot.xhssdh.R.id.iygulbj).text = "V${it.versionName}"
        }
        DoubleClickHelper.doubleClick(findViewById(com.ixsalia.mappilot.xhssdh.R.id.fulk_jepd), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                this@AccountSettingsActivity.loadInter(AccountUpdateCheckAction(this@AccountSettingsActivity))
            }
        })
        DoubleClickHelper.doubleClick(findViewById(com.ixsalia.mappilot.xhssdh.R.id.tdlkruj_fjcfc), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                this@AccountSettingsActivity.loadInter(AccountFeedbackAction(this@AccountSettingsActivity))
            }
        })
        DoubleClickHelper.doubleClick(findViewById(com.ixsalia.mappilot.xhssdh.R.id.csdihd_npjfs), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                this@AccountSettingsActivity.loadInter(AccountAboutAction(this@AccountSettingsActivity))
            }
        })
        DoubleClickHelper.doubleClick(findViewById(com.ixsalia.mappilot.xhssdh.R.id.iisyd_rdsod), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                this@AccountSettingsActivity.loadInter(AccountUserAgreementAction(this@AccountSettingsActivity))
            }
        })
        DoubleClickHelper.doubleClick(findViewById(com.ixsalia.mappilot.xhssdh.R.id.mjcdnry), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                this@AccountSettingsActivity.loadInter(AccountPrivacyAction(this@AccountSettingsActivity))
            }
        })
        DoubleClickHelper.doubleClick(findViewById(com.ixsalia.mappilot.xhssdh.R.id.vwwbog_rlzacpr), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                this@AccountSettingsActivity.loadInter(AccountThirdPartySdkListAction(this@AccountSettingsActivity))
            }
        })
        DoubleClickHelper.doubleClick(findViewById(com.ixsalia.mappilot.xhssdh.R.id.djsqg), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                this@AccountSettingsActivity.loadInter(AccountPersonalInfoListAction(this@AccountSettingsActivity))
            }
        })
        DoubleClickHelper.doubleClick(findViewById(com.ixsalia.mappilot.xhssdh.R.id.tdqh), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                this@AccountSettingsActivity.loadInter(AccountPrivacyWithdrawAction(this@AccountSettingsActivity))
            }
        })

        // For channels whose name starts with "vivo", the account removal row is hidden. Its click
        // callback is still registered below, but a GONE view cannot be tapped.
        val channel = ChannelUtils.getChannel(this)
        if (channel.startsWith("vivo")){
            findViewById<View>(com.ixsalia.mappilot.xhssdh.R.id.lqjbj).visibility = View.GONE
        }

        DoubleClickHelper.doubleClick(findViewById(com.ixsalia.mappilot.xhssdh.R.id.lqjbj), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                this@AccountSettingsActivity.loadInter {
                    if (unRegistAccountDialog == null) {
                        // The 0 argument selects the first-step variant; showUnRegistAccoutTwo
                        // passes 1 for the second step.
                        unRegistAccountDialog =
                            ConfirmDialog(this@AccountSettingsActivity, 0)
                    }
                    // The listener is set again on every click, which is harmless because it
                    // always points to the same next step.
                    unRegistAccountDialog!!.setSurekListen(object : ConfirmDialog.OnClickListen {
                        override fun onClickAgree() {
                            showUnRegistAccoutTwo()
                        }
                    })
                    unRegistAccountDialog!!.show()
                }

            }
        })
    }


    /**
     * Second confirmation step, reached only from the first dialog's agree callback. Agreeing here
     * shows a toast and defers the exit by 3000 ms, which matches the three seconds announced in
     * the toast text.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = ConfirmDialog(this, 1)
        }
        unRegistAccountDialogTwo!!.setSurekListen(object : ConfirmDialog.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@AccountSettingsActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                mHandler.postDelayed(mExitAppTask, 3000)
            }

        })
        unRegistAccountDialogTwo!!.show()
    }


    /**
     * Bound to the main looper, so the delayed exit task runs on the UI thread, where activities
     * can be finished.
     */
    var mHandler = Handler(Looper.getMainLooper())

    // Resets push and agreement state, then closes all activities
    val mExitAppTask = Runnable {
        // Clears every pending post on this handler, so a second queued copy of this task is
        // dropped if the user confirmed twice within the delay.
        mHandler.removeCallbacksAndMessages(null)
        SpHelper.getInstance().setParam("isPush", false)
        AgreementStore.saveAgreement(false)
        PlateInsideActivityUtil.getInstance().popAllActivity()
    }


    /**
     * super.onDestroy runs first; each job is then cancelled only when it was actually assigned.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (updateCheckJob != null) {
            updateCheckJob!!.cancel()
        }

        if (launch != null) {
            launch!!.cancel()
        }
    }
}
