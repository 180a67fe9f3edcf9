/*
 * Hosts RoutePlanFragment: it reads start, end, start POI id and city from the launching intent,
 * copies them into the fragment's arguments, and places the fragment in the container view. It
 * also writes two flags, "is_map_native" when the view is built and "isFirst" on every pause.
 */
package com.eltaza.aldjkf.map

import android.os.Bundle
import com.androidx.utils.PlateMmkvUtils
import com.ixsalia.mappilot.xhssdh.R
import com.common.utils.SpUtils
import com.eltaza.app.base.BaseActivity2

class RoutePlanActivity : BaseActivity2() {
    override fun setLayoutId(): Int {
        return R.layout.cxeuynq_etgu
    }

    override fun onPause() {
        super.onPause()
        PlateMmkvUtils.set("isFirst",true)
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        SpUtils.set("is_map_native",true)
        // 获取传递的起点和终点信息
        val startLat = intent.getDoubleExtra("startLat", 0.0)
        val startLon = intent.getDoubleExtra("startLon", 0.0)
        // Missing names fall back to fixed text: the start to a "my location" label, the end to an
        // empty string, and the city to a default city name.
        val startName = intent.getStringExtra("startName") ?: "我的位置"
        val endLat = intent.getDoubleExtra("endLat", 0.0)
        val endLon = intent.getDoubleExtra("endLon", 0.0)
        val endName = intent.getStringExtra("endName") ?: ""
        // The value is read from and written back under the key "mStarPoi", so callers must use
        // that exact spelling.
        val startPoi = intent.getStringExtra("mStarPoi") ?: ""
        val city = intent.getStringExtra("city") ?: "北京"

        // 创建路线规划 Fragment
        val routePlanFragment = RoutePlanFragment()

        // 将数据传递给 Fragment
        val bundle = Bundle().apply {
            putDouble("startLat", startLat)
            putDouble("startLon", startLon)
            putString("startName", startName)
            putDouble("endLat", endLat)
            putDouble("endLon", endLon)
            putString("endName", endName)
            putString("mStarPoi",startPoi)
            putString("city",city)
        }
        routePlanFragment.arguments = bundle

        // 添加 Fragment 到 Activity
        supportFragmentManager.beginTransaction()
            .replace(R.id.mxhln_gcxqeqq, routePlanFragment)
            .commit()
    }

}
