/*
 * Shows the steps of one bus route. The BusPath passed as the "myRouteDetail" parcelable extra
 * feeds a RouteStepAdapter for the step list, and the back icon finishes the activity.
 */
package com.eltaza.aldjkf.map

import android.os.Bundle
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.amap.api.services.route.BusPath
import com.ixsalia.mappilot.xhssdh.R
import com.common.utils.StatusBarHelper
import com.eltaza.app.base.BaseActivity2

class RouteDetailActivity : BaseActivity2() {
    private var stepAdapter: RouteStepAdapter? = null
    override fun setLayoutId(): Int {
      return R.layout.eqkg_eayes
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.nadrmg).text = "路线详情"
        findViewById<ImageView>(R.id.cwki).setOnClickListener {
            finish()
        }

        StatusBarHelper.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.hrip))
        val routeDetail: BusPath? = intent.getParcelableExtra("myRouteDetail")
        // Without that extra, no adapter is set and the list stays empty.
        routeDetail?.let {
            stepAdapter = RouteStepAdapter(this,it.steps)
            findViewById<ListView>(R.id.sapsxuy_xbfhyv).adapter = stepAdapter
        }

    }
}
