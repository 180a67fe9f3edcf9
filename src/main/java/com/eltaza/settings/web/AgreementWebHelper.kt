package com.eltaza.settings.web

import android.content.Context
import android.content.Intent
import com.common.utils.SpUtils

object AgreementWebHelper {

    // key: one of the agreement keys SplashActivityZs.getAgreementList stores the URLs under;
    // type: 1 from the pre-consent dialog, 0 from the settings screens (the page is the same)
    fun showWeb(context: Context, key: String, title: String, type: Int = 0) {
        showWeb1(context, SpUtils.getString(key) ?: "", title)
    }

    fun showWeb1(context: Context, url: String, title: String) {
        val intent = Intent(context, WebActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        context.startActivity(intent)
    }
}
