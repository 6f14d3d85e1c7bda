/*
 * Binds a list of AI painting style models to rows that each show the model's image resource and
 * label. setData replaces the whole list and redraws every row. The item-click listener, if one is
 * set, receives the tapped row's view and its current position.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allaren.app_real.R
import com.allaren.app_real.model.AiPaintingStyleModel

/**
 * The AI painting styles: image and label; a tap hands the item's root view and position on.
 */
class AiPaintingStyleAdapter : RecyclerView.Adapter<AiPaintingStyleAdapter.Holder>() {

    private var data: List<AiPaintingStyleModel> = emptyList()
    private var onItemViewClick: ((View, Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_style)
        val label: TextView = view.findViewById(R.id.tv_style)
    }

    /**
     * The list is kept as given, not copied; changes made to it later show only after another
     * setData call.
     */
    fun setData(list: List<AiPaintingStyleModel>) {
        data = list
        notifyDataSetChanged()
    }

    fun setOnItemViewClickListener(listener: (View, Int) -> Unit) {
        onItemViewClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_painting_style, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.image.setImageResource(data[position].imageRes)
        holder.label.text = data[position].label
        // Both the listener and the position are read at tap time, not at bind time, so the
        // position stays right after items move; it is RecyclerView.NO_POSITION (-1) for a row no
        // longer in the data, and with no listener set, taps do nothing.
        holder.itemView.setOnClickListener { view -> onItemViewClick?.invoke(view, holder.bindingAdapterPosition) }
    }
}
