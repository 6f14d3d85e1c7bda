package com.allaren.common.ui.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Base of the app's screens: onCreate runs onInitExtra, initViews, initData and reportPageView in
 * that order. Each screen sets its own content view.
 */
abstract class BaseActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onInitExtra()
        initViews()
        initData()
        reportPageView()
    }

    open fun onInitExtra() {}

    open fun initViews() {}

    open fun initData() {}

    open fun reportPageView() {}
}
