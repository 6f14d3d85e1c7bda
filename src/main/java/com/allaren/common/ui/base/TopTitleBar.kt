/*
 * A custom title bar view that inflates its own layout into itself and offers setters for the back
 * button, title, status bar strip and an optional save action. The child views are looked up once
 * in init and only read by the setters afterwards. Each setter uses safe calls, so a layout
 * missing one of the ids makes that setter do nothing. setHeadBackgroundMode picks the back icon
 * through setBackModel, so a later setBackModel call overrides that icon.
 */
package com.allaren.common.ui.base

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.allaren.common.R

class TopTitleBar : FrameLayout {

    var llRoot: LinearLayout? = null
    var ivBack: ImageView? = null
    var tvTitle: TextView? = null
    var tvStatusBar: TextView? = null
    var tvSave: TextView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr)

    /**
     * Runs after whichever constructor is used, so every instance inflates the layout with this
     * view as parent. The back click casts context to Activity, so the view must be created with
     * an Activity context.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_top_bar, this)
        llRoot = findViewById(R.id.ll_root)
        ivBack = findViewById(R.id.iv_back)
        tvTitle = findViewById(R.id.tv_title)
        tvStatusBar = findViewById(R.id.status_bar)
        tvSave = findViewById(R.id.tv_save)
        ivBack?.setOnClickListener {
            (context as Activity).finish()
        }
    }

    fun setStatusBarHeight(visible: Boolean) {
        tvStatusBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTitle(title: String) {
        tvTitle?.text = title
    }

    /**
     * Shows the save view and replaces any earlier click listener. A null or empty text keeps
     * whatever label the layout already has.
     */
    fun setSaveButton(text: String?, click: () -> Unit) {
        tvSave?.visibility = View.VISIBLE
        if (!text.isNullOrEmpty()) {
            tvSave?.text = text
        }
        tvSave?.setOnClickListener {
            click.invoke()
        }
    }

    fun setSaveVisibility(isHide: Boolean?) {
        // Only an explicit true makes the save view visible; false and null both remove it from
        // layout with GONE.
        tvSave?.visibility = if (isHide == true) View.VISIBLE else View.GONE
    }

    fun setBackVisible(isShow: Boolean?) {
        // As with the save view, null counts as false and hides the back button.
        ivBack?.visibility = if (isShow == true) View.VISIBLE else View.GONE
    }

    // 0: black back icon, anything else: white back icon
    fun setBackModel(model: Int?) {
        // Null falls back to 0, which selects the black icon.
        val finalModel = model ?: 0
        ivBack?.setImageResource(
            if (finalModel == 0)
                R.mipmap.ic_common_black_back
            else
                R.mipmap.ic_whtie_back
        )
    }

    // 3: white header with dark title, anything else: dark header with white title
    fun setHeadBackgroundMode(model: Int?) {
        // Null falls back to 3. For example, mode 5 gives a dark background, a white title and,
        // through setBackModel(1), the white back icon.
        val finalModel = model ?: 3
        llRoot?.setBackgroundColor(context.resources.getColor(
            if (finalModel == 3)
                R.color.white
            else
                R.color.color_FF212121
        ))
        tvTitle?.setTextColor(context.resources.getColor(
            if (finalModel == 3)
                R.color.color_FF212121
            else
                R.color.white
        ))
        setBackModel(
            if (finalModel == 3)
                0
            else
                1
        )
    }

    companion object
}
