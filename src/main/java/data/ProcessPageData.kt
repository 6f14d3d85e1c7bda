/*
 * Gives the guide's three page images in display order, as a fresh list on each call of
 * getPageList.
 */
package data

import com.allaren.app_real.R

/** One page of the new-user guide. */
data class ProcessPageData(val imageRes: Int) {
    companion object {
        fun getPageList(): List<ProcessPageData> = listOf(
            ProcessPageData(R.mipmap.process_page_1),
            ProcessPageData(R.mipmap.process_page_2),
            ProcessPageData(R.mipmap.process_page_3)
        )
    }
}
