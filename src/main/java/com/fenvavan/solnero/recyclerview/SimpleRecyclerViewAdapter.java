package com.fenvavan.solnero.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/** A BaseRecyclerViewAdapter whose rows all use one layout. */
public abstract class SimpleRecyclerViewAdapter<T> extends BaseRecyclerViewAdapter<T> {
    private final int layoutId;

    public SimpleRecyclerViewAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The rows ask for the listener set now, so one set after the rows were made is used too.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), new OnItemEventListener() {
            @Override
            public void onItemClick(android.view.View view, int position) {
                if (mOnItemEventListener != null) mOnItemEventListener.onItemClick(view, position);
            }

            @Override
            public boolean onItemLongClick(android.view.View view, int position) {
                return mOnItemEventListener != null && mOnItemEventListener.onItemLongClick(view, position);
            }
        });
    }
}
