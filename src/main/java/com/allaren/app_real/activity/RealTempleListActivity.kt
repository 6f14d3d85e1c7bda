/*
 * Opens a title-bar screen whose title comes from the template_list_title string.
 */
package com.allaren.app_real.activity

import com.allaren.app_real.R
import com.allaren.common.ui.base.BaseActivity
import com.allaren.common.ui.base.TopTitleBar
import com.blankj.utilcode.util.ActivityUtils

/**
 * The template list: the common title bar.
 */
class RealTempleListActivity : BaseActivity() {

    override fun initViews() {
        // Uses the same layout as the AI painting result screen; only the title is set here, and
        // the content text is left as the layout defines it.
        setContentView(R.layout.activity_title_text)
        findViewById<TopTitleBar>(R.id.title_bar).setTitle(getString(R.string.template_list_title))
    }

    companion object {
        fun open() {
            ActivityUtils.startActivity(RealTempleListActivity::class.java)
        }
    }
}
