/*
 * Shows one album image in a grid cell, loading the given path through Glide into the bound image
 * view.
 */
package com.obrodex.audiototext.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obrodex.audiototext.binding.ItemImageAlbumBinding
import com.lordatia.audiototext.R

class ImageAlbumViewHolder(private val binding: ItemImageAlbumBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun loadImage(path: String) {
        // The placeholder stays visible until Glide finishes loading the path.
        val options = RequestOptions().centerCrop().placeholder(R.drawable.ic_ara_empty)
        Glide.with(itemView.context).load(path).centerCrop().apply(options).into(binding.image)
    }
}
