/*
 * Supplies a Spinner with plain strings, using one layout for the closed spinner and another for
 * its drop-down rows. Each path inflates a row once and keeps its TextView in a holder stored as
 * the view's tag. setItems swaps in a new list and triggers a refresh.
 */
package com.obrodex.audiototext.ui.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordatia.audiototext.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerStringAdapter extends BaseAdapter {

    /**
     * setItems keeps the caller's list itself rather than a copy, so edits the caller later makes
     * to that list are read on the next getView.
     */
    private List<String> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same string can get a different id after setItems.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view == null){
            viewHolder = new ViewHolder();
            view =  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.spinner_item,null);
            viewHolder.textView = view.findViewById(R.id.textView1);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.textView.setText(getItem(i));
        return view;
    }
    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        // Uses a separate layout and holder type from getView; each path reads back only the
        // holder it stored on its own views.
        DropDownViewHolder viewHolder;
        if(view == null){
            viewHolder = new DropDownViewHolder();
            view =  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.spinner_drop_down_item,null);
            viewHolder.textView = view.findViewById(R.id.textView1);
            view.setTag(viewHolder);
        }else {
            viewHolder = (DropDownViewHolder) view.getTag();
        }
        viewHolder.textView.setText(getItem(position));
        return view;
    }

    public void setItems(List<String> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }


    static  class DropDownViewHolder{
        public TextView textView;
    }
    static  class ViewHolder{
        public TextView textView;
    }
}
