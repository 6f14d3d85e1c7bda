/*
 * Runs a three-page horizontal onboarding pager and leaves for a payment web page through
 * openPayPage, which closes this activity. Each page change sets the next-button label and reports
 * a page view. Skip, next on the last page, or a leftward drag on the last page all call
 * openPayPage. dispatchTouchEvent sets downX and swipeLeft before the pager handles the event, and
 * the scroll-state callback reads them. initViews also asks the mediation SDK to preload native
 * ads.
 */
package com.allaren.app_real.activity

import databinding.RealProcessBinding
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import auth.AppConfig
import com.blankj.utilcode.util.ActivityUtils
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMPreloadRequestInfo
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.allaren.app_real.R
import com.allaren.common.ui.base.BaseActivity
import adapter.ProcessPagerAdapter
import data.ProcessPageData
import report.AdReporter
import utils.DensityUtil

class RealProcessActivity : BaseActivity() {
    private val binding by lazy { RealProcessBinding.inflate(layoutInflater) }

    /**
     * X coordinate of the most recent ACTION_DOWN; each later ACTION_MOVE is compared against it.
     */
    private var downX = 0f
    /**
     * Cleared at the start of every dispatched event, so it is true only while a move event whose
     * x is at or left of downX is being dispatched.
     */
    private var swipeLeft = false

    /**
     * Wall-clock milliseconds captured when the instance is constructed.
     */
    var createTime:Long=System.currentTimeMillis()

    override fun onInitExtra() {

    }

    /**
     * Builds one native slot configuration and submits it as a single preload request for one ad
     * unit list.
     */
    private fun preloadNativeAd() {
        val adslotNative: GMAdSlotNative = GMAdSlotNative.Builder() //设置优量汇参数，这里设置logo居中
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setGMAdSlotGDTOption(
                GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dp2px(applicationContext, 13f),
                        Gravity.CENTER
                    )
                ).build()
            ).setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
            .setAdStyleType(1)
            .setImageAdSize(DensityUtil.getScreenWidth(applicationContext).toInt(), 340)
            .setAdCount(3)
            .setBidNotify(true)
            .build()

        val preloadRequestInfoNativeList: MutableList<GMPreloadRequestInfo> =
            ArrayList<GMPreloadRequestInfo>()
        val preloadRequestInfoNative =
            GMPreloadRequestInfo(adslotNative, mutableListOf("YOUR_AD_UNIT_ID"))
        preloadRequestInfoNativeList.add(preloadRequestInfoNative)

        GMMediationAdSdk.preload(this, preloadRequestInfoNativeList, 2, 2)
    }

    override fun initViews() {
        setContentView(binding.root)
        // The callbacks below treat index 2 as the final page, so the page list is expected to
        // have three entries.
        binding.viewPager.adapter = ProcessPagerAdapter(this, ProcessPageData.getPageList())
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.viewPager.setCurrentItem(0, false)
        binding.viewPager.offscreenPageLimit = 1

        // Reports the first page once at setup, in addition to the reports made from
        // onPageSelected.
        AdReporter.reportPageView(resources.getString(R.string.new_process_activity_first))

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions 0 and 1 show the next label; any other position, including beyond 2,
                // shows the done label and the third-page report.
                when (position) {
                    0 -> {
                        binding.nextText.text = resources.getString(R.string.process_next)
                        AdReporter.reportPageView(resources.getString(R.string.new_process_activity_first))
                    }
                    1 -> {
                        binding.nextText.text = resources.getString(R.string.process_next)
                        AdReporter.reportPageView(resources.getString(R.string.new_process_activity_second))
                    }
                    else -> {
                        binding.nextText.text = resources.getString(R.string.process_done)
                        AdReporter.reportPageView(resources.getString(R.string.new_process_activity_third))
                    }

                }

            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // A drag that starts on page 2 with the finger moving left or not moving, for
                // example from x=500 to x=420, opens the payment page because there is no later
                // page to scroll to.
                if (binding.viewPager.currentItem == 2 && swipeLeft && state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    openPayPage()
                }
            }
        })

        // Opens the payment page first, then reports the click for whichever page was current when
        // the button was tapped.
        binding.skipButton.setOnClickListener {
            openPayPage()
            val position = when (binding.viewPager.currentItem) {
                0 -> "新人引导页第一页"
                1 -> "新人引导页第二页"
                else -> "新人引导页第三页"
            }
            AdReporter.reportClick(position, "跳过")
        }

        // Advances one page with animation on pages 0 and 1; on any later page it opens the
        // payment page instead.
        binding.nextButton.setOnClickListener {
            when (binding.viewPager.currentItem) {
                0 -> {
                    AdReporter.reportClick("新人引导页第一页", "下一步")
                    binding.viewPager.setCurrentItem(1, true)
                }
                1 -> {
                    AdReporter.reportClick("新人引导页第二页", "下一步")
                    binding.viewPager.setCurrentItem(2, true)
                }
                else -> {
                    AdReporter.reportClick("新人引导页第三页", "下一步")
                    openPayPage()
                }
            }
        }



        preloadNativeAd()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Resetting on every event means up, cancel and down events always leave swipeLeft false.
        swipeLeft = false
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
            }
            MotionEvent.ACTION_MOVE -> {
                // Uses <= 0, so a move with no horizontal change also counts as leftward.
                swipeLeft = ev.x - downX <= 0
            }
        }
        // swipeLeft is set before the event reaches the pager, so a scroll-state change raised
        // while this event is dispatched sees the new value.
        return super.dispatchTouchEvent(ev)
    }

    private fun openPayPage() {
        // Chooses the URL by whether the config contains the key isStrategyA at all, not by its
        // value.
        PayWebViewActivity.start(if (AppConfig.get().contains("isStrategyA"))AppConfig.get().getString("isPayUrlA") else AppConfig.get().getString("isPayUrlB"))
        // Finishing removes the onboarding from the back stack, so back from the payment page does
        // not return here.
        finish()
    }


    companion object{
        /**
         * Starts the activity through ActivityUtils without extras.
         */
        fun launch(){
            ActivityUtils.startActivity(RealProcessActivity::class.java)
        }
    }
}
