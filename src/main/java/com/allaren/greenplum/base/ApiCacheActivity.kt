package com.allaren.greenplum.base

import com.allaren.common.ui.base.BaseActivity

/**
 * Remembers the image made for each filter index, so it is generated only once.
 */
abstract class ApiCacheActivity : BaseActivity() {

    private val itemPaths = HashMap<Int, String>()

    fun getItemPath(index: Int): String? = itemPaths[index]

    fun updateItemPath(index: Int, path: String) {
        itemPaths[index] = path
    }
}
