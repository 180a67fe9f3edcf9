package com.eltaza.settings.about

import com.welveto.constants.showLongToast
import com.welveto.constants.tokenStatusInvalid
import com.google.gson.Gson
import com.zennero.dialog.VersionDialog
import com.network.api.ApiClient
import com.utils.app.AppInfo
import com.common.utils.ChannelUtils
import com.utils.app.VersionChecker
import com.utils.app.isInternetAvailable
import com.data.bean.ConfigRequest
import com.data.bean.VersionInfo
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AccountUpdateCheckAction(private val activity: AccountSettingsActivity) : () -> Unit {

    override fun invoke() {
        MobclickAgent.onEvent(activity, "jcgx")
        val request = ConfigRequest()
        request.appSource = "xhssdh"
        request.channelName = ChannelUtils.getChannel(activity)
        request.configKey = "version_message_info"
        if (isInternetAvailable()) {
            // Ask the server for the version config and offer an update if a newer version exists
            activity.updateCheckJob = CoroutineScope(Dispatchers.Main).launch {
                var versionInfo: VersionInfo?
                try {
                    // Any exception in this block is caught below and shown as the network-failure
                    // toast. That covers the request, the Gson parsing and the !! unwraps of
                    // VersionInfo fields when building the dialog.
                    val data = ApiClient(1).service.getUpdate(request)
                    // Both conditions are required. A 200 response with an empty configValue also
                    // falls to the else branch, where tokenStatusInvalid decides whether the toast
                    // is shown.
                    if (data.code == 200 && !data.data?.configValue.isNullOrEmpty()) {
                        versionInfo = Gson().fromJson(data.data!!.configValue, VersionInfo::class.java)

                        // Any status other than 1 is reported as already up to date.
                        if (data.data!!.status == 1) {
                            // A config without versionId stops the coroutine silently, with no
                            // dialog and no toast.
                            if (versionInfo?.versionId == null) {
                                return@launch
                            }
                            // VersionChecker.isUpdata compares the installed version name against
                            // versionId. A false result shows the up-to-date toast.
                            if (VersionChecker.isUpdata(AppInfo.getAppVersionName(), versionInfo.versionId!!)) {
                                activity.versionDialog = VersionDialog(
                                    activity,
                                    versionInfo.versionId!!,
                                    versionInfo.versionBody!!,
                                    versionInfo.downloadUrl!!,
                                    versionInfo.mustUpdate!!
                                )
                                activity.versionDialog!!.show()
                            } else
                                showLongToast("您已是最新版本")
                        } else
                            showLongToast("您已是最新版本")
                    } else {
                        // When tokenStatusInvalid reports an expired login, no toast is shown.
                        val isLoginExpire = tokenStatusInvalid(data.code, data.message)
                        if (!isLoginExpire)
                            showLongToast("您已是最新版本")
                    }
                } catch (e: Exception) {
                    showLongToast("网络连接失败")
                }
            }
        } else {
            // With no connection, no request is made and no coroutine is started.
            showLongToast("网络连接失败")
        }
    }
}
