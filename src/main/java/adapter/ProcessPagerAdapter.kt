/*
 * Supplies the new-user guide pages to a RecyclerView-based pager, with one ImageView per page
 * showing that page's image resource. The page list is fixed when the adapter is built.
 */
package adapter

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.allaren.app_real.R
import data.ProcessPageData

/**
 * The new-user guide's pages, one image each.
 */
class ProcessPagerAdapter(
    private val activity: Activity,
    private val pages: List<ProcessPageData>
) : RecyclerView.Adapter<ProcessPagerAdapter.Holder>() {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * The layout's root must itself be an ImageView, because it is cast directly and the holder
     * keeps it as its image.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(activity.layoutInflater.inflate(R.layout.item_process_page, parent, false) as ImageView)

    override fun getItemCount(): Int = pages.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.image.setImageResource(pages[position].imageRes)
    }
}
