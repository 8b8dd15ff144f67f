package com.fenvalix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** View holder of a section item: inflates its layout into the list and binds one item. */
public abstract class BaseViewHolder2<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder2(int layoutId, ViewGroup container) {
        super(LayoutInflater.from(container.getContext()).inflate(layoutId, container, false));
    }

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    public abstract void onBindData(T item, int position, int viewType);

    /** A bind with payloads; a full bind unless the holder handles the payloads itself. */
    public void onBindData(T item, int position, int viewType, List<Object> payloads) {
        onBindData(item, position, viewType);
    }

    public void onViewDetachedFromWindow() {
    }
}
