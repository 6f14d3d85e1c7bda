/*
 * Turns each ad, page and click event into one info log line: the event name followed by its
 * values, separated by spaces. The per-screen page reports all log the same page_view event, and
 * only the change-background one adds a value.
 */
package report

import auth.Logger

/**
 * Analytics events for ads, pages and clicks, each logged with its values.
 */
object AdReporter {
    private fun report(event: String, vararg values: Any?) {
        // joinToString writes nulls as null: reportLoad("a", null, 3) logs ad_load a null 3.
        Logger.instance.logInfo("$event ${values.joinToString(" ")}")
    }

    @JvmStatic
    fun reportLoad(adId: String?, placement: String?, loadTime: Int) = report("ad_load", adId, placement, loadTime)

    @JvmStatic
    fun reportShow(adId: String?, placement: String?, readyDuration: Int) = report("ad_show", adId, placement, readyDuration)

    @JvmStatic
    fun reportShowEcpm(adId: String?, placement: String?, ecpm: Double) = report("ad_show_ecpm", adId, placement, ecpm)

    @JvmStatic
    fun reportPageView(page: String) = report("page_view", page)

    @JvmStatic
    fun reportClick(page: String, button: String) = report("click", page, button)

    @JvmStatic
    fun reportSketchPage(page: String) = reportPageView(page)

    @JvmStatic
    fun reportFilterPage(page: String) = reportPageView(page)

    @JvmStatic
    fun reportHuePage(page: String) = reportPageView(page)

    @JvmStatic
    fun reportRepairPage(page: String) = reportPageView(page)

    @JvmStatic
    fun reportChangeBackgroundPage(page: String, fileName: String?) = report("page_view", page, fileName)
}
