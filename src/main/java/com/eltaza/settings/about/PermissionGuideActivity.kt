package com.eltaza.settings.about

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.ixsalia.mappilot.xhssdh.R

/**
 * 使用帮助：如何开启定位和电话权限
 */
class PermissionGuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_guide)
        findViewById<ImageView>(R.id.permission_guide_back).setOnClickListener { finish() }
    }
}
