package listadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list of items, with a click listener that gets the adapter, the
 * item view and the position.
 */
abstract class BaseItemDelegateAdapter<T, VH : RecyclerView.ViewHolder>(items: List<T>) : RecyclerView.Adapter<VH>() {

    private var items: List<T> = items
    private var onItemClick: ((BaseItemDelegateAdapter<T, *>, View, Int) -> Unit)? = null

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    fun submitList(list: List<T>) {
        items = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (BaseItemDelegateAdapter<T, *>, View, Int) -> Unit) {
        onItemClick = listener
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBind(holder, getItem(position))
        holder.itemView.setOnClickListener { view ->
            onItemClick?.invoke(this, view, holder.bindingAdapterPosition)
        }
    }

    abstract fun onBind(holder: VH, item: T)
}
