package com.eltaza.progress.cleaner

import android.os.Handler
import android.os.Bundle
import com.welveto.constants.getRandom
import com.welveto.constants.loadReward
import com.common.utils.StatusBarHelper
import com.ixsalia.mappilot.app.R
import com.eltaza.app.base.BaseActivity2
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_scan.*
import org.jetbrains.anko.startActivity

// 扫描页
class ScanActivity : BaseActivity2() {
    var ifFromGuidePage = false // 是否来自引导页

    override fun setLayoutId(): Int {
        return  R.layout.activity_scan
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setPaddingSmart(this,rl_scan_root)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun initData() {
        // 来自引导页时上报统计事件
        if(ifFromGuidePage){
            MobclickAgent.onEvent(this,"bdcs_course")
        }
        // The count-up runs 3500 ms, the same delay used below, so the next step starts as the
        // number stops.
        tv_scan_size.setDuration(3500)
        // Counts from 0 to a random value between 400 and 600, shown with an "MB" suffix.
        tv_scan_size.setNumberString("0", "${getRandom(400, 600)}");
        tv_scan_size.setPostfixString("MB");
        handler.postDelayed({
            // The result page opens only from the reward callback; finish() removes the scan page
            // from the back stack.
            loadReward(this){
                startActivity<CleanResultActivity>()
                finish()
            }
        },3500)
    }
    val handler = Handler()
    override fun onDestroy() {
        super.onDestroy()
        // Leaving within 3.5 s cancels the pending reward and navigation.
        handler.removeCallbacksAndMessages(null)
    }

}
