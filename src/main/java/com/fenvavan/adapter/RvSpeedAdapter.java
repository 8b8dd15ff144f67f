/*
 * Draws a row of playback-speed choices in a RecyclerView, with separate layouts for the first,
 * middle and last items and a highlight on the item marked as the current speed. getItemViewType
 * picks the layout by position, and onCreateViewHolder inflates it. The holder then finds that
 * layout's connecting lines, and onBindViewHolder styles the label from the item's speed and flag.
 * A tap passes the position to ItemClickListener; marking a new current item and redrawing is up
 * to the caller.
 */
package com.fenvavan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.solnero.bean.RvSpeedItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RvSpeedAdapter extends RecyclerView.Adapter<RvSpeedAdapter.MyViewHolder> {

    /**
     * The caller's own list; its size and the current-speed flags decide each row's layout type
     * and styling.
     */
    List<RvSpeedItem> datas;
    Context mContext;
    ItemClickListener itemClickListener;

    public RvSpeedAdapter(List<RvSpeedItem> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so a one-item list uses the start layout, and a two-item
        // list uses start and end with no middle.
        if (position == 0){
            return 0;
        }else if (position == datas.size() -1){
            return 2;
        }else{
            return 1;
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Exactly one of the two markers shows, chosen by the current-speed flag.
        holder.ivCurrent.setVisibility(datas.get(position).isCurrentSpeed() ? View.VISIBLE : View.GONE);
        holder.ivNormal.setVisibility(datas.get(position).isCurrentSpeed() ? View.GONE : View.VISIBLE);

        // Speeds of exactly 1 and 2 get the fixed labels "1x" and "2x"; any other speed is shown
        // as its value joined to "x".
        if (datas.get(position).getSpeed() == 1){
            holder.tvSpeed.setText("1x");
        }else if(datas.get(position).getSpeed() == 2){
            holder.tvSpeed.setText("2x");
        }else{
            holder.tvSpeed.setText(datas.get(position).getSpeed() + "x");
        }
        // Each branch sets gravity, background and colour, because a holder of one type is reused
        // at other positions and could still carry the current-speed look.
        if (datas.get(position).isCurrentSpeed()){
            holder.tvSpeed.setGravity(Gravity.CENTER);
            holder.tvSpeed.setBackgroundResource(R.drawable.bg_selected_speed);
            holder.tvSpeed.setTextColor(mContext.getResources().getColor(R.color.color_primary));
        }else{
            // An unselected end item aligns to its outer edge, left for the first and right for
            // the last, with the unselected background. A middle item is centred, and resource 0
            // removes its background.
            if (position == 0){
                holder.tvSpeed.setGravity(Gravity.LEFT);
                holder.tvSpeed.setBackgroundResource(R.drawable.bg_unselected_speed);
            }else if(position == datas.size()-1){
                holder.tvSpeed.setGravity(Gravity.RIGHT);
                holder.tvSpeed.setBackgroundResource(R.drawable.bg_unselected_speed);
            }else{
                holder.tvSpeed.setGravity(Gravity.CENTER);
                holder.tvSpeed.setBackgroundResource(0);
            }
            holder.tvSpeed.setTextColor(mContext.getResources().getColor(R.color.color_9DA9B9));
        }


        // The reported position is the one given at bind time; setItemClickListener must be called
        // before any tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                itemClickListener.onClick(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public interface ItemClickListener{
        void onClick(int position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only 0, 1 or 2, so each call reaches a case and assigns holder.
        MyViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType){
            case 0:
                View startView = inflater.inflate(R.layout.item_rvspeed_start, parent, false);
                holder = new MyViewHolder(startView, 0);
                break;
            case 1:
                View middleView = inflater.inflate(R.layout.item_rvspeed, parent, false);
                holder = new MyViewHolder(middleView, 1);
                break;
            case 2:
                View endView = inflater.inflate(R.layout.item_rvspeed_end, parent, false);
                holder = new MyViewHolder(endView, 2);
                break;
        }
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvSpeed;
        ImageView ivNormal;
        ImageView ivCurrent;
        View line_right,line_left;

        /**
         * viewType tells which line views exist: the start layout has only a right line, the end
         * layout only a left one, and the middle both. The line not present stays null.
         */
        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            tvSpeed = (TextView) itemView.findViewById(R.id.tvSpeed);
            ivNormal = (ImageView) itemView.findViewById(R.id.ivNormal);
            ivCurrent = (ImageView) itemView.findViewById(R.id.ivCurrent);
            switch (viewType){
                case 0:
                    line_right = itemView.findViewById(R.id.line_right);
                    break;
                case 1:
                    line_left = itemView.findViewById(R.id.line_left);
                    line_right = itemView.findViewById(R.id.line_right);
                    break;
                case 2:
                    line_left = itemView.findViewById(R.id.line_left);
                    break;
            }
        }
    }
}
