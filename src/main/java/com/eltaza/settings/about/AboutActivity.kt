package com.eltaza.settings.about

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixsalia.mappilot.xhssdh.R

/**
 * 关于我们：应用图标、名称和版本号
 */
class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        findViewById<ImageView>(R.id.about_back).setOnClickListener { finish() }
        // The icon and label come from the installed package and follow the manifest.
        findViewById<ImageView>(R.id.about_icon).setImageDrawable(applicationInfo.loadIcon(packageManager))
        findViewById<TextView>(R.id.about_name).text = applicationInfo.loadLabel(packageManager)
        // versionName comes from the build and is prefixed with V, so 1.2.0 becomes V1.2.0.
        findViewById<TextView>(R.id.about_version).text = "V" + packageManager.getPackageInfo(packageName, 0).versionName
    }
}
