/*
 * A NestedScrollView that reports the direction of each vertical scroll change to one optional
 * callback.
 */
package com.allaren.common.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView that tells its callback whether the content moved down or up.
 */
class SelfNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {

    interface ScrollCallback {
        fun onScrollDown()

        fun onScrollUp()
    }

    private var scrollCallback: ScrollCallback? = null

    fun setOnScrollCallBack(callback: ScrollCallback?) {
        scrollCallback = callback
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // t is the new scroll Y: oldt 120 and t 150 call onScrollDown, while an unchanged Y, as in
        // a horizontal-only change, calls nothing; every step of a scroll calls again.
        if (t > oldt) {
            scrollCallback?.onScrollDown()
        } else if (t < oldt) {
            scrollCallback?.onScrollUp()
        }
    }
}
