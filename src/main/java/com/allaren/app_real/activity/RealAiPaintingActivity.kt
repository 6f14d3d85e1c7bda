/*
 * Builds a screen where the user types a painting prompt, picks one of nine styles and starts
 * generation. `initViews` inflates the layout and wires the input counter, the tip rotation and
 * the generate button. `initData` fills the style grid and records the tapped style in
 * `selectedStyle`, which the generate button reads later. Generating needs a non-empty prompt, a
 * chosen style and the `is_vip` flag. Without that flag it opens a payment page; with it, it saves
 * the prompt and style in `AppConfig` and opens the result screen.
 */
package com.allaren.app_real.activity

import adapter.AiPaintingStyleAdapter
import auth.AppConfig
import auth.ToastHelper
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.allaren.app_real.R
import com.allaren.app_real.model.AiPaintingStyleModel
import com.allaren.common.ui.base.BaseActivity
import report.AdReporter
import databinding.ActivityRealAiPaintingBinding

class RealAiPaintingActivity : BaseActivity() {

    /**
     * Inflated on first access, which happens in `setContentView` at the start of `initViews`.
     */
    private val binding by lazy { ActivityRealAiPaintingBinding.inflate(layoutInflater) }
    private val styleAdapter by lazy { AiPaintingStyleAdapter() }
    /**
     * Holds a style label, or null until a grid item is tapped.
     */
    private var selectedStyle: String? = null

    // 提示词示例列表
    private val promptExamples = listOf(
        "花花草草", "高清大自然美景", "梦幻的世界", 
        "夜晚的星空", "山林的冬天", "热闹的街景",
        "海边的日落", "江南乡水"
    )
    /**
     * Index into `promptExamples` that is shared by the tip text and the tip-fill click.
     */
    private var tipIndex = 0

    override fun initViews() {
        setContentView(binding.root)
        binding.toolbar.setTitle("创作")
        binding.toolbar.setStatusBarHeight(true)

        // Three columns, and every item takes one span, so the nine styles form a three-by-three
        // grid.
        val layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = 1
        }
        binding.rvStyles.layoutManager = layoutManager
        binding.rvStyles.adapter = styleAdapter
        // A cache of 32 is more than the nine items, so every style view stays cached.
        binding.rvStyles.setItemViewCacheSize(32)

        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only displays the length, for example "12/30"; this listener does not cap the
                // input.
                binding.tvCount.text = "${s?.length ?: 0}/30"
            }
        })
        binding.btnGenerate.setOnClickListener {
            val prompt = binding.etInput.text
            // Only an empty field is rejected; a prompt of spaces passes.
            if (prompt.isNullOrEmpty()) {
                ToastHelper.show("请输入作画主题")
                return@setOnClickListener
            }
            if (selectedStyle.isNullOrEmpty()) {
                ToastHelper.show("请选择作画风格")
                return@setOnClickListener
            }

            // Non-VIP users go to payment instead, and `isStrategyA` picks which configured URL is
            // opened.
            if (!AppConfig.get().getBoolean("is_vip")) {
                val payUrl = if (AppConfig.get().getBoolean("isStrategyA")) {
                    AppConfig.get().getString("isPayUrlA")
                } else {
                    AppConfig.get().getString("isPayUrlB")
                }
                PayWebViewActivity.launch(payUrl, "AI_PAINTING_ACTIVITY")
                return@setOnClickListener
            }

            // 保存选择
            AppConfig.get().putString("ai_painting_keyword", binding.etInput.text.toString())
            // The result screen is launched right after these two values are saved.
            AppConfig.get().putString("ai_painting_style", selectedStyle)

            // 跳转结果
            RealAiPaintingResultActivity.launch()
        }

        // 提示功能
        binding.tvTip.setOnClickListener {
            // After a next-tip press this fills in the tip on screen, which is one before
            // `tipIndex`; at 0 it uses the first tip.
            binding.etInput.setText(if (tipIndex != 0) promptExamples[tipIndex - 1] else promptExamples[0])
        }
        // Shows the first tip before any press.
        binding.tvTip.text = "提示: ${promptExamples[tipIndex]}"
        
        binding.btnNextTip.setOnClickListener {
            // After a next-tip press, tipIndex points one past the tip on screen (show 1 → index
            // 2). At 0 the first tip is on screen, so the press shows the second; one past the
            // last tip it wraps to the first.
            if (tipIndex == 0) tipIndex = 1
            // With 8 tips, a press at index 8 resets to 0, shows the first tip and leaves the
            // index at 1.
            if (tipIndex == promptExamples.size) {
                tipIndex = 0
            }
            binding.tvTip.text = "提示: ${promptExamples[tipIndex]}"
            tipIndex++
        }

        // Tapping the counter clears the input and resets the count.
        binding.tvCount.setOnClickListener {
            binding.etInput.text?.clear()
            binding.tvCount.text = "0/30"
        }
    }

    override fun initData() {
        AdReporter.reportPageView("AI创作模板列表页")
        val data = listOf(
            AiPaintingStyleModel(R.mipmap.ai_style_1, "古风"),
            AiPaintingStyleModel(R.mipmap.ai_style_2, "二次元"),
            AiPaintingStyleModel(R.mipmap.ai_style_3, "油画"),
            AiPaintingStyleModel(R.mipmap.ai_style_4, "卡通画"),
            AiPaintingStyleModel(R.mipmap.ai_style_5, "赛博朋克"),
            AiPaintingStyleModel(R.mipmap.ai_style_6, "写实风格"),
            AiPaintingStyleModel(R.mipmap.ai_style_7, "浮世绘"),
            AiPaintingStyleModel(R.mipmap.ai_style_8, "水彩画"),
            AiPaintingStyleModel(R.mipmap.ai_style_9, "蒸汽波艺术")
        )
        styleAdapter.setData(data)
        styleAdapter.setOnItemViewClickListener { view, position ->
            when (view.id) {
                R.id.cl_item_style -> {
                    // `data` is the same list given to the adapter, so `position` picks the tapped
                    // style's label.
                    selectedStyle = data[position].label
                }
            }
        }
    }

    companion object {
        fun launch() {
            ActivityUtils.startActivity(RealAiPaintingActivity::class.java)
        }
    }
}
