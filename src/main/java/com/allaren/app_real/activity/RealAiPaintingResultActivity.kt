/*
 * Shows the AI painting keyword and style, read from the key-value store, as two lines under a
 * title bar.
 */
package com.allaren.app_real.activity

import android.widget.TextView
import auth.AppConfig
import com.allaren.app_real.R
import com.allaren.common.ui.base.BaseActivity
import com.allaren.common.ui.base.TopTitleBar
import com.blankj.utilcode.util.ActivityUtils

/**
 * Shows the saved AI painting keyword and style.
 */
class RealAiPaintingResultActivity : BaseActivity() {

    override fun initViews() {
        setContentView(R.layout.activity_title_text)
        findViewById<TopTitleBar>(R.id.title_bar).setTitle("创作")
        // Both values are read once, when the screen is built; by Kotlin's string templates, an
        // unset key prints as the text null.
        findViewById<TextView>(R.id.tv_content).text =
            "${AppConfig.get().getString("ai_painting_keyword")}\n${AppConfig.get().getString("ai_painting_style")}"
    }

    companion object {
        fun launch() {
            ActivityUtils.startActivity(RealAiPaintingResultActivity::class.java)
        }
    }
}
