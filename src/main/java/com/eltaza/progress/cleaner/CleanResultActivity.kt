package com.eltaza.progress.cleaner

import android.os.Bundle
import android.os.Handler
import com.welveto.constants.loadInter
import com.welveto.constants.loadNative
import com.common.utils.DoubleClickHelper
import com.common.utils.StatusBarHelper
import com.ixsalia.mappilot.app.R
import com.eltaza.app.base.BaseActivity2
import kotlinx.android.synthetic.main.activity_clean_result.*

// 完成页
class CleanResultActivity : BaseActivity2() {
    override fun setLayoutId(): Int {
        return  R.layout.activity_clean_result
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setPaddingSmart(this,rl_result_root)
        StatusBarHelper.darkMode(this,false)
        // The interstitial is requested one second after the page is set up, not immediately.
        handler.postDelayed({
            loadInter(this){

            }
        },1000)

        loadNative(this,fl_ad_container)
        tv_title.text = "清理垃圾完成"
        tv_result.text = "清理完成"
        tv_tip.text = "养成清理习惯，可以让手机使用更久！"

        DoubleClickHelper.doubleClick(iv_back,object : DoubleClickHelper.OnEvent{
            override fun onEventClick() {
                onBackPressed()
            }
        })
    }

    override fun initData() {

    }
    // Delayed work is posted through this handler so that onDestroy can cancel all of it at once.
    val handler = Handler()
    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending interstitial request if the page closes within that second.
        handler.removeCallbacksAndMessages(null)
    }

}
