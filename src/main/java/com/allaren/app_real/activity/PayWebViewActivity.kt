/*
 * Shows the page at the intent's url extra in a WebView created in code. The companion's launch
 * and start build that intent from the application context and start it.
 */
package com.allaren.app_real.activity

import android.content.Intent
import android.webkit.WebView
import com.allaren.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

/**
 * The remote pay page in a WebView.
 */
class PayWebViewActivity : BaseActivity() {

    override fun initViews() {
        val webView = WebView(this)
        setContentView(webView)
        // With no url extra the WebView loads nothing.
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_FROM = "from"

        @JvmOverloads
        fun launch(url: String?, from: String? = null) {
            val intent = Intent(Utils.getApp(), PayWebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_FROM, from)
            ActivityUtils.startActivity(intent)
        }

        /**
         * Same as launch, with no from value.
         */
        fun start(url: String?) = launch(url)
    }
}
