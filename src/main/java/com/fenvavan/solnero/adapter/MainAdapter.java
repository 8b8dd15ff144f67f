/*
 * Binds menu rows from MainItemBean: a Glide-loaded icon, a title and a background colour, with
 * setDatas swapping the whole list and rebinding all rows.
 */
package com.fenvavan.solnero.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvavan.R;
import com.fenvavan.solnero.bean.MainItemBean;
import com.fenvavan.solnero.recyclerview.BaseViewHolder;
import com.fenvavan.solnero.recyclerview.SimpleRecyclerViewAdapter;
import com.bumptech.glide.Glide;

import java.util.List;

public class MainAdapter extends SimpleRecyclerViewAdapter<MainItemBean> {

    public MainAdapter(Context context, List<MainItemBean> datas) {
        super(context, datas, R.layout.item_main);
    }

    public void setDatas(List<MainItemBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, MainItemBean data, int position, List<Object> payloads) {
        // A null entry is skipped, so its holder keeps the icon, title and colour of its previous
        // use.
        if (data == null) {
            return;
        }
        ImageView imageType = holder.getImageView(R.id.image_type);
        Glide.with(mContext).load(data.getIconId()).into(imageType);
        TextView title = holder.getTextView(R.id.main_item_tv_title);
        title.setText(data.getItemTitle());
        LinearLayout layout = (LinearLayout) holder.getView(R.id.main_item_layout);
        // getBackgroundColor is passed to getColor, so it must be a colour resource id and not an
        // ARGB value.
        layout.setBackgroundColor(mContext.getResources().getColor(data.getBackgroundColor()));
    }


}
