/*
 * Shows each filter's name in a TextView row. The model's show flag marks the row selected and
 * gives it the accent background with white text; otherwise it gets the list background with dark
 * text.
 */
package photofilter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allaren.common.R
import com.allaren.greenplum.model.PhotoFilterModel
import listadapter.BaseItemDelegateAdapter

/**
 * The filter list: each filter's name, the shown one marked.
 */
class FilterItemDelegate(items: List<PhotoFilterModel>) :
    BaseItemDelegateAdapter<PhotoFilterModel, FilterItemDelegate.Holder>(items) {

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    /**
     * The item_filter layout's root must be a TextView, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false) as TextView)

    override fun onBind(holder: Holder, item: PhotoFilterModel) {
        holder.name.text = item.name
        /**
         * isSelected also drives any state-based drawables on the view.
         */
        holder.name.isSelected = item.show
        holder.name.setBackgroundResource(if (item.show) R.color.accent else R.color.filter_item)
        holder.name.setTextColor(holder.name.context.getColor(if (item.show) R.color.white else R.color.color_FF212121))
    }
}
