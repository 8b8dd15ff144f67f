/*
 * Binds a list of PopFileLibraryBean to rows of item_pop_file_library, filling each row with its
 * bean's left image and item name.
 */
package com.fenvavan.solnero.adapter;

import android.content.Context;

import com.fenvavan.R;
import com.fenvavan.solnero.bean.PopFileLibraryBean;
import com.fenvavan.solnero.recyclerview.BaseViewHolder;
import com.fenvavan.solnero.recyclerview.SimpleRecyclerViewAdapter;

import java.util.List;

/** The rows of the file library's share and more menus: icon and name. */
public class PopFileLibraryAdapter extends SimpleRecyclerViewAdapter<PopFileLibraryBean> {
    public PopFileLibraryAdapter(Context context, List<PopFileLibraryBean> datas) {
        super(context, datas, R.layout.item_pop_file_library);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, PopFileLibraryBean data, int position, List<Object> payloads) {
        // Each row is filled from its bean alone; position and payloads are not used, so any
        // rebind redraws both the icon and the name.
        holder.getImageView(R.id.pop_item_icon).setImageResource(data.getLeftImageId());
        holder.getTextView(R.id.pop_item_name).setText(data.getPopItemName());
    }
}
