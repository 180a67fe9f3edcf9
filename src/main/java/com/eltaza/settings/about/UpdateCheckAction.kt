/*
 * Checks for a newer app version: it logs an analytics event, builds a config request for the
 * version key and, when online, fetches it in a coroutine on the main dispatcher, kept on the
 * fragment as updateCheckJob. The reply's configValue is parsed as JSON into VersionInfo and
 * compared with the installed version name, leading to a VersionDialog or a toast.
 */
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
import com.data.bean.ConfigData
import com.data.bean.ConfigRequest
import com.data.bean.VersionInfo
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateCheckAction(private val settings: SettingsFragment) : () -> Unit {
        override fun invoke() {
            MobclickAgent.onEvent(
                settings.requireActivity(),
                "jcgx"
            )
            val request = ConfigRequest()
            request.appSource = "xhssdh"
            request.channelName = ChannelUtils.getChannel(settings.requireActivity())
            request.configKey = "version_message_info"
            // When offline, no request is made and the failure toast is shown straight away.
            if (isInternetAvailable()) {
                settings.updateCheckJob = CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val response = ApiClient(1).service.getUpdate(request)
                        // Any reply that is not code 200 with data and a non-empty configValue
                        // falls through to the token check below.
                        if (response.code == 200 && response.data != null) {
                            val data: ConfigData = response.data!!
                            if (!data.configValue.isNullOrEmpty()) {
                                val res: VersionInfo? = Gson().fromJson(data.configValue, VersionInfo::class.java)
                                // A status other than 1 means no update is offered, and the user
                                // is told they already have the latest version.
                                if (data.status == 1) {
                                    // A missing VersionInfo or versionId ends the check silently,
                                    // with no toast.
                                    if (res == null || res.versionId == null) {
                                        return@launch
                                    }
                                    if (VersionChecker.isUpdata(AppInfo.getAppVersionName(), res.versionId!!)) {
                                        // The remaining fields are unwrapped with !!, so a null
                                        // one throws and is caught below as a connection failure.
                                        settings.versionDialog = VersionDialog(
                                            settings.requireActivity(),
                                            res.versionId!!,
                                            res.versionBody!!,
                                            res.downloadUrl!!,
                                            res.mustUpdate!!
                                        )
                                        settings.versionDialog!!.show()
                                    } else {
                                        showLongToast("您已是最新版本")
                                    }
                                } else {
                                    showLongToast("您已是最新版本")
                                }
                                return@launch
                            }
                        }
                        // The latest-version toast is shown only when tokenStatusInvalid returns
                        // false for this code and message.
                        if (!tokenStatusInvalid(response.code, response.message)) {
                            showLongToast("您已是最新版本")
                        }
                    } catch (_: Exception) {
                        // A failed check is reported as a failed connection, not as having no newer version
                        showLongToast("网络连接失败")
                    }
                }
            } else {
                showLongToast("网络连接失败")
            }
        }
    }
