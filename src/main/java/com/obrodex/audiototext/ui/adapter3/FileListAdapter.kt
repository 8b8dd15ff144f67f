/*
 * Fills list rows from FileItemKt items, showing each item's name in a text view and its image
 * resource in an image view. A ViewHolder kept in each row's tag caches both child views, so
 * recycled rows skip the findViewById lookups.
 */
package com.obrodex.audiototext.ui.adapter3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.obrodex.audiototext.network.beans.FileItemKt
import com.lordatia.audiototext.R

class FileListAdapter(context: Context, private val layoutId: Int, stringList: List<FileItemKt>) :
    ArrayAdapter<FileItemKt?>(context, layoutId, stringList) {
    inner class ViewHolder {
        var iconView: ImageView? = null
        var nameView: TextView? = null
    }

    @Override
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val fileItem: FileItemKt? = getItem(position)
        val viewHolder: ViewHolder
        var view: View
        if (convertView == null) {
            // Passing false leaves attaching the row to the list itself, while parent still
            // supplies the layout params.
            view = LayoutInflater.from(getContext()).inflate(layoutId, parent,false)
            viewHolder = ViewHolder()
            viewHolder.iconView = view.findViewById<View>(R.id.item_image) as ImageView
            viewHolder.nameView = view.findViewById<View>(R.id.item_text) as TextView
            view.tag = viewHolder
        } else {
            view = convertView
            // Relies on the recycled row having been built above, which set its tag to a
            // ViewHolder.
            viewHolder = view.tag as ViewHolder
        }
        viewHolder.nameView!!.setText(fileItem!!.name)
        viewHolder.iconView!!.setImageResource(fileItem.image)
        return view
    }

}
