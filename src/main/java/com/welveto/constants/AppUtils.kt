/*
 * Kotlin helpers for an Android app. They cover resource and view shortcuts, a per-view click
 * debounce kept in view tags, phone-number checks, ad loading gated by BasisTask switches,
 * runtime-permission flows, a foreground service, home-screen widget pinning, and storage and
 * memory readings. Each of the three full-screen ad loaders owns one main-thread Handler and posts
 * a 10 s fallback on it. The ad's show and close callbacks clear that fallback, and once() lets
 * the continuation run at most one time. For type 1 on Android 11+, the permission flows send the
 * user to the all-files access screen under manageExternalStorageRequestCode, and
 * checkManagePermisssionOnActivitResult checks the grant again once that screen returns.
 */
package com.welveto.constants

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.androidx.basis.BasisTask
import com.androidx.provider.callback.ResourceCallback
import com.androidx.provider.luck.LuckWork
import com.androidx.utils.PlateMmkvUtils
import com.androidx.utils.PlateStringUtils
import com.welveto.widget.showApWidget
import com.ixsalia.mappilot.xhssdh.R
import com.zennero.dialog.PermissionGuideDialog
import com.zennero.dialog.PermissionExplainDialog
import com.zennero.dialog.PermissionGuideDialog2
import com.ieuir.dkjkegsg.AppApplication
import com.common.utils.ToastUtils
import com.iuijfsfs.dksjkgr.UiThreadRunner
import com.noduaisfr.akdjskg.NotifyService
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.BufferedReader
import java.io.FileReader
import java.util.Random
import java.util.regex.Pattern

/**
 * Resolves the color through ContextCompat, so it works on every API level and applies the
 * context's theme where the platform supports it.
 */
fun Context.color(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

fun View.color(@ColorRes colorRes: Int): Int = context.color(colorRes)


fun Context.text(@StringRes textRes: Int): String {
    return resources.getString(textRes)
}

fun View.text(@StringRes textRes: Int): String = context.text(textRes)

/**
 * Resolve a theme attribute and return its resource id
 */
fun TypedValue.resourceId(@AttrRes resId: Int, theme: Resources.Theme): Int {
    // With resolveRefs true, chains of attribute references are followed so resourceId holds the
    // final resource; the Boolean result of resolveAttribute is ignored.
    theme.resolveAttribute(resId, this, true)
    return resourceId
}

/**
 * Inflate a new view and optionally attach it.
 */
fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = true): View {
    // A layoutId of -1 returns the parent itself and inflates nothing.
    if (layoutId == -1) return this
    // With attachToRoot true, LayoutInflater returns the parent (this), not the new child; pass
    // false to get the inflated view back.
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

/**
 * The unchecked cast holds because the listener only ever receives the view it was set on.
 */
fun <T : View> T.click(block: (T) -> Unit) = setOnClickListener {
    block(it as T)
}

/**
 * The default of -601 makes the first check pass: now - (-601) is always at least the default 600
 * ms delay.
 */
private fun <T : View> T.getTriggerLastTime(): Long {
    return if (getTag(1123460103) != null)
        (getTag(1123460103) as Long)
    else
        -601L
}

private fun <T : View> T.setTriggerLastTime(triggerLastTime: Long) {
    setTag(1123460103, triggerLastTime)
}

/**
 * Debounce window in milliseconds, stored under its own tag key; it is 600 unless setTriggerDelay
 * stored another value.
 */
private fun <T : View> T.getTriggerDelay(): Long {
    return if (getTag(1123461123) != null)
        (getTag(1123461123) as Long)
    else
        600L
}

private fun <T : View> T.setTriggerDelay(triggerDelay: Long) {
    setTag(1123461123, triggerDelay)
}

/**
 * The time is stored even when the click is rejected, so steady tapping keeps the view blocked.
 * For example, with a 600 ms delay, taps at 0, 500 and 1000 ms give true, false, false, because
 * each gap of 500 ms is measured from the previous tap.
 */
private fun <T : View> T.clickEnable(): Boolean {
    val currentClickTime = System.currentTimeMillis()
    val isEnable = currentClickTime - getTriggerLastTime() >= getTriggerDelay()
    setTriggerLastTime(currentClickTime)
    return isEnable
}

// err 501 msg 请先登录
fun tokenStatusInvalid(code: Int, msg: String): Boolean {
    // True only for code 501 together with that exact message text; any other text with 501 counts
    // as valid.
    return code == 501 && !msg.isEmpty() && msg == "请先登录"
}

fun View.showSoftInput() {
    // Focus is requested first because the input method attaches to the focused view.
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
        this,
        InputMethodManager.SHOW_IMPLICIT
    )
}

/**
 * Uses the view's window token, so any view in the same window can close the keyboard.
 */
fun View.hideSoftInput() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        windowToken, 0
    )
}

/**
 * 判断电话号码的格式是否正确
 *
 * @return 正确为true，错误为false
 */
fun isMobileNO(mobiles: String?): Boolean {
    try {
        // Accepts exactly 11 digits that start with 1 and have 3–9 as the second digit. For
        // example, "13812345678" matches and "12812345678" does not. The pattern is compiled again
        // on every call.
        val p = Pattern.compile("^1[3-9]\\d{9}\$")
        val m = p.matcher(mobiles)
        return m.matches()
    } catch (e: Exception) {
        return false
    }

}

fun showLongToast(message: String = "") {
    // Posted to the UI thread so it can be called from any thread; it uses the application
    // context, so no activity is needed.
    UiThreadRunner.runOnUiThread {
        Toast.makeText(
            AppApplication.CONTEXT,
            message, Toast.LENGTH_LONG
        ).show()
    }
}

/**
 * One handler per ad kind, so removeCallbacksAndMessages(null) on one kind never cancels another
 * kind's pending timeout.
 */
private val newHandlerInter = Handler(Looper.getMainLooper())
private val newHandlerFull = Handler(Looper.getMainLooper())
private val newHandlerReward = Handler(Looper.getMainLooper())

fun Activity.loadNative(
    viewGroup: ViewGroup,
    type: Int = 0
) {
    // When either switch is off, nothing is loaded and nothing is called back.
    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
        LuckWork.loadN(
            this,
            BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_THREE)),
            viewGroup,
            true,
            type
        )
    }
}


// The continuation of an ad wait, run once: by the ad's close or by the 10 s timeout, whichever comes first
private fun (() -> Unit)?.once(): () -> Unit {
    // The closure captures done, so when the timeout and onClose both fire, only the first runs
    // the continuation. A null receiver still marks done.
    var done = false
    return {
        if (!done) this?.invoke()
        done = true
    }
}

fun Activity.loadInter(then: (() -> Unit)? = null) {
    // Only the interstitial path needs exeTaskEventResultBoolen(null, 5) on top of the two
    // switches.
    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff() && BasisTask.exeTaskEventResultBoolen(
            null,
            5
        )
    ) {

        val continueOnce = then.once()
        LuckWork.loadV(
            this,
            BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_ONE)),
            true,
            object : ResourceCallback {
                override fun onShow() {
                    // Once the ad is showing, the 10 s fallback is dropped, so the continuation
                    // waits for onClose. For example, an ad shown at 3 s and closed at 20 s runs
                    // then at 20 s. An ad that never shows runs it at 10 s.
                    newHandlerInter.removeCallbacksAndMessages(null)
                }

                override fun onClose() {
                    newHandlerInter.removeCallbacksAndMessages(null)
                    continueOnce()
                }

            })
        // The timeout is posted after loadV returns. If loadV fires onShow or onClose
        // synchronously, this timeout survives, and once() stops it from running then a second
        // time.
        newHandlerInter.postDelayed({ continueOnce() }, 10000L)
    } else {
        // Clears any fallback still pending on this handler, then runs the continuation
        // synchronously.
        newHandlerInter.removeCallbacksAndMessages(null)
        then?.invoke()
    }
}


fun Activity.loadFull(then: (() -> Unit)? = null) {
    // Same flow as loadInter, but on its own handler and without the event gate.
    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
        val continueOnce = then.once()
        LuckWork.loadV(
            this,
            BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_TWO)),
            true,
            object : ResourceCallback {
                override fun onShow() {
                    newHandlerFull.removeCallbacksAndMessages(null)
                }

                override fun onClose() {
                    newHandlerFull.removeCallbacksAndMessages(null)
                    continueOnce()
                }

            })
        // Fallback for when the ad neither shows nor closes within 10 s.
        newHandlerFull.postDelayed({ continueOnce() }, 10000L)
    } else {
        newHandlerFull.removeCallbacksAndMessages(null)
        then?.invoke()
    }
}

fun Activity.loadReward(then: (() -> Unit)? = null) {
    // Same flow as loadFull, on the reward handler with the BASIS_FOUR entry.
    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
        val continueOnce = then.once()
        LuckWork.loadV(
            this,
            BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_FOUR)),
            true,
            object : ResourceCallback {
                override fun onShow() {
                    newHandlerReward.removeCallbacksAndMessages(null)
                }

                override fun onClose() {
                    newHandlerReward.removeCallbacksAndMessages(null)
                    continueOnce()
                }

            })
        // As in the other loaders, once() stops this timeout and onClose from both running then.
        newHandlerReward.postDelayed({ continueOnce() }, 10000L)
    } else {
        newHandlerReward.removeCallbacksAndMessages(null)
        then?.invoke()
    }
}

/**
 * Request code for the all-files access screen; the activity's onActivityResult receives it back.
 */
val manageExternalStorageRequestCode: Int = 1111
val permissionExternal =
    arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
val permisssionLocation = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
)

/**
 *  type: 1 文件存储
 */
fun FragmentActivity.checkPermisssion(
    permissions: Array<String>,
    type: Int = 1,
    then: (() -> Unit)? = null
) {
    // For type 1 on API 30+, the permissions array is ignored and only all-files access is
    // checked.
    if (type == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // android 11，路由到存储管理界面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            val guideDialog = PermissionGuideDialog(this, type)
            guideDialog.onSelectButtonListener =
                object : PermissionGuideDialog.OnSelectQuitListener {
                    // Only confirming is handled. then is not called here; the outcome comes back
                    // through onActivityResult.
                    override fun sure() {
                        val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                        this@checkPermisssion.startActivityForResult(
                            intent,
                            manageExternalStorageRequestCode
                        )
                    }

                }
            guideDialog.show()
        } else {
            then?.invoke()
        }
    } else if (isGranted(*permissions)) {
        then?.invoke()
    } else {
        // The explanation dialog comes first, and the system request starts only after the user
        // confirms it.
        val guideDialog = PermissionGuideDialog(this, type)
        guideDialog.onSelectButtonListener =
            object : PermissionGuideDialog.OnSelectQuitListener {
                override fun sure() {
                    val rxPermissions = RxPermissions(this@checkPermisssion)
                    // requestEachCombined emits one combined result, which is granted only when
                    // every permission is granted.
                    rxPermissions.requestEachCombined(*permissions)
                        .subscribe { permission ->
                            if (permission.granted) {
                                then?.invoke()
                            } else {
                                // A denial offers the app's details screen in system settings.
                                // then is not called on returning from there.
                                val deniedDialog = PermissionGuideDialog2(this@checkPermisssion, type)
                                deniedDialog.setOnSelectButtonListener(
                                    object : PermissionGuideDialog2.OnSelectQuitListener {
                                        override fun cancel() {
                                        }

                                        override fun sure() {
                                            val intent =
                                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            intent.data =
                                                Uri.fromParts(
                                                    "package",
                                                    this@checkPermisssion.packageName,
                                                    null
                                                )
                                            this@checkPermisssion.startActivity(intent)
                                        }
                                    })
                                deniedDialog.show()
                            }
                        }
                }
            }
        guideDialog.show()
    }

}


/**
 *  type: 1 文件存储
 */
fun FragmentActivity.checkNewPermisssion(
    permissions: Array<String>,
    type: Int = 1,
    then: (() -> Unit)? = null
) {
    // Same routing as checkPermisssion for type 1 on API 30+.
    if (type == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // android 11，路由到存储管理界面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            val guideDialog = PermissionGuideDialog(this, type)
            guideDialog.onSelectButtonListener =
                object : PermissionGuideDialog.OnSelectQuitListener {
                    override fun sure() {
                        val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                        this@checkNewPermisssion.startActivityForResult(
                            intent,
                            manageExternalStorageRequestCode
                        )
                    }

                }
            guideDialog.show()
        } else {
            then?.invoke()
        }
    } else if (isGranted(*permissions)) {
        then?.invoke()
    } else {
        // Unlike checkPermisssion, this flow shows the explanation dialog and requests permissions
        // at the same moment. The dialog stays up over the system prompt until a grant or a choice
        // in the denial dialog closes it.
        val topPermissionDialog = PermissionExplainDialog(this, type)
        topPermissionDialog.show()
        RxPermissions(this).requestEachCombined(*permissions)
            .subscribe { permission ->
                if (permission.granted) {
                    topPermissionDialog.dismiss()
                    then?.invoke()
                } else {
                    val deniedDialog = PermissionGuideDialog2(this@checkNewPermisssion, type)
                    deniedDialog.show()
                    deniedDialog.setOnSelectButtonListener(
                        object : PermissionGuideDialog2.OnSelectQuitListener {
                            override fun cancel() {
                                topPermissionDialog.dismiss()
                            }

                            override fun sure() {
                                topPermissionDialog.dismiss()
                                val intent =
                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.data =
                                    Uri.fromParts(
                                        "package",
                                        this@checkNewPermisssion.packageName,
                                        null
                                    )
                                this@checkNewPermisssion.startActivity(intent)
                            }
                        })
                }
            }
    }
}

/**
 * An empty list gives true. A null element throws through the !! operator.
 */
fun isGranted(vararg permissions: String?): Boolean {
    for (permission in permissions) {
        if (!isGranted(permission!!)) {
            return false
        }
    }
    return true
}

private fun isGranted(permission: String): Boolean {
    // Below API 23, permissions are granted at install time, so every check passes there.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            || ContextCompat.checkSelfPermission(
        AppApplication.CONTEXT,
        permission
    ) == PackageManager.PERMISSION_GRANTED
}

fun checkManagePermisssionOnActivitResult(then: (() -> Unit)? = null) {
    // Below API 30 this always runs then; on 30+ it shows a toast instead while all-files access
    // is still missing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
        ToastUtils.showLong("无法使用文件权限")
    } else {
        then?.invoke()
    }
}

/**
 * 显示前置服务
 */
fun showNotify(context: Context) {
    val intent = Intent(context, NotifyService::class.java)
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        // A service started this way must call startForeground shortly after it starts, or the
        // system stops it.
        context.startForegroundService(intent)
    } else {
        context.startService(intent)
    }
}

/**
 * 判断服务是否正在运行
 */
fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // The lookup compares class names. Since API 26, getRunningServices lists only the caller's
    // own services, which still covers this app's services.
    for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
        if (serviceClass.name == service.service.className) {
            return true
        }
    }
    return false
}

fun createAppWidget(context: Context?) {

    // Returns early unless pinning is allowed, the event gate passes, and the API is at least 26.
    if (!isCreateAppWidget(context) || !BasisTask.exeTaskEventResultBoolen(null, 5) || android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return
    } else {
        // The timestamp is saved before the attempt, so it is stored even when showApWidget fails.
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.mvzhz), System.currentTimeMillis())
        // Exceptions from showApWidget are swallowed, so a launcher refusal never reaches the
        // caller.
        try {
            context?.let {
                showApWidget(it)
            }
        } catch (exp: Exception) {
        }
    }
}

/**
 * 是否可以在桌面创建Widget
 */

fun isCreateAppWidget(context: Context?): Boolean {
    // A stored true under "isCreateWg" turns off widget pinning no matter what the launcher
    // supports.
    if (PlateMmkvUtils.getBoolean(
            "isCreateWg",
            false
        )
    ) return false
    //android 8.0 以下不用显示
    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return false
    } else {

        val mAppWidgetManager = AppWidgetManager.getInstance(context)
        // True only when the current launcher accepts pin requests for app widgets.
        if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
            //若桌面不支持 则不需要弹框
            return true
        }
    }
    return false
}

fun getAvailableInternalMemorySize(): Long {
    // Reads the primary external storage directory, not the data partition, and returns its free
    // space in bytes.
    val path = Environment.getExternalStorageDirectory()
    val stat = StatFs(path.path)
    val blockSize = stat.blockSize.toLong()
    val availableBlocks = stat.availableBlocks.toLong()
    return availableBlocks * blockSize
}

fun getToalAvailableInternalMemorySize(): String {
    val path = Environment.getDataDirectory()
    val stat = StatFs(path.path)
    val blockSize = stat.blockSizeLong
    val totalBlocks = stat.blockCountLong

    // Size steps in bytes, from 2 GiB doubling up to 2048 GiB, paired index by index with the
    // labels in kbs.
    val nums = longArrayOf(
        2L * 1024 * 1024 * 1024,
        4L * 1024 * 1024 * 1024,
        8L * 1024 * 1024 * 1024,
        16L * 1024 * 1024 * 1024,
        32L * 1024 * 1024 * 1024,
        64L * 1024 * 1024 * 1024,
        128L * 1024 * 1024 * 1024,
        256L * 1024 * 1024 * 1024,
        512L * 1024 * 1024 * 1024,
        1024L * 1024 * 1024 * 1024,
        2048L * 1024 * 1024 * 1024
    )
    val kbs = arrayOf("2GB", "4GB", "8GB", "16GB", "32GB", "64GB", "128GB", "256GB", "512GB", "1024GB", "2048GB")

    var totalSize = blockSize * totalBlocks
    var index = 0
    // Moves to the first step at or above the total size. For example, a total of 119 GiB passes
    // 64 GiB but not 128 GiB, so the label is "128GB".
    while (index < nums.size && totalSize > nums[index]) {
        if (index == nums.size) {
            index--
        }
        index++
    }
    return kbs[index]
}

fun getTotalRam(): String {
    var path = "/proc/meminfo"
    var firstLine: String? = null
    var totalRam = 0
    try {
        val fileReader = FileReader(path)
        val br = BufferedReader(fileReader, 4096)
        // The first line of /proc/meminfo is "MemTotal: <n> kB", and token 1 after splitting on
        // whitespace is n in kilobytes.
        firstLine = br.readLine().split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
        br.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    if (firstLine != null) {
        // Kilobytes divided by 1024² gives gigabytes, rounded up. For example, 5,800,000 kB
        // becomes about 5.53 and then "6GB". If the read fails, the result is "0GB".
        totalRam = Math.ceil((firstLine.toFloat() / (1024f * 1024)).toDouble()).toInt()
    }
    return "" + totalRam + "GB"
}

fun getSystemAvaialbeMemorySize(context: Context): Long {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    val mi = ActivityManager.MemoryInfo()
    am!!.getMemoryInfo(mi)
    // Memory the system reports as available, in bytes.
    return mi.availMem
}

// min 最小值
// max 最大值
fun getRandom(min: Int, max: Int): Int {
    // Both ends are inclusive. For example, min 1 and max 6 gives nextInt(6) + 1, so 1 to 6. When
    // min equals max the result is min, and max below min throws IllegalArgumentException.
    return Random().nextInt(max - min + 1) + min
}
