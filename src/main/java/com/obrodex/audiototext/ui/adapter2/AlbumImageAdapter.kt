package com.obrodex.audiototext.ui.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemImageAlbumBinding
import com.obrodex.audiototext.data.AlbumImageItem
import com.obrodex.audiototext.adapter.ImageAlbumViewHolder

/**
 * RecyclerView adapter that shows album images from its own list of AlbumImageItem, loading each
 * by file path and reporting taps through an optional lambda. Data arrives only through
 * replaceItems, which redraws the whole list.
 */
class AlbumImageAdapter : RecyclerView.Adapter<ImageAlbumViewHolder>() {

    private val items: MutableList<AlbumImageItem> = ArrayList()

    private var onItemClickListener: ((AlbumImageItem) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ImageAlbumViewHolder {
        return ImageAlbumViewHolder(
            ItemImageAlbumBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        )
    }

    fun setOnItemClickListener(listener: ((AlbumImageItem) -> Unit)?) {
        this.onItemClickListener = listener
    }

    override fun onBindViewHolder(
        holder: ImageAlbumViewHolder,
        position: Int,
    ) {
        val item = items[position]
        holder.loadImage(item.filePath)
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than taken from the bound position, so a
            // row that has moved reports the right item. While a layout is pending,
            // adapterPosition can be -1, and getOrNull then drops the click.
            items.getOrNull(holder.adapterPosition)?.let { onItemClickListener?.invoke(it) }
        }
    }

    fun replaceItems(items: List<AlbumImageItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
