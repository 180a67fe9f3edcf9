package com.eltaza.settings.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.eltaza.app.base.BaseActivity2

abstract class BaseActivity<VM : ViewModel> : BaseActivity2() {

    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    // BaseActivity2.onCreate: super.onCreate -> setContentView -> initView -> initData;
    // the view model is made right after the layout is set, before initView
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        mViewModel = initVM()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startObserve()
    }
}
