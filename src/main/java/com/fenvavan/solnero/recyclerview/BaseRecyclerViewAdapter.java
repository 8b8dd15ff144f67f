/*
 * An abstract RecyclerView adapter that holds the item list and an item event listener for
 * subclasses. Both bind paths hand the item at the position to bindViewHolder. A full bind passes
 * an empty payload list, so subclasses only handle one case.
 */
package com.fenvavan.solnero.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over mDatas whose rows report clicks and long clicks to one listener. */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public interface OnItemEventListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }

    protected Context mContext;
    protected List<T> mDatas;
    protected OnItemEventListener mOnItemEventListener;

    public BaseRecyclerViewAdapter(Context context, List<T> datas) {
        mContext = context;
        // A null list becomes an empty one so later calls don't meet null. A given list is kept as
        // the same object, so outside changes to it reach the adapter without any notify.
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    public void setItemEventListener(OnItemEventListener listener) {
        mOnItemEventListener = listener;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /** Inserts the rows at the position and shows them. */
    public void addData(int position, List<T> data) {
        // position must lie between 0 and the current size, or addAll throws; inserting at size
        // appends.
        mDatas.addAll(position, data);
        notifyItemRangeInserted(position, data.size());
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindViewHolder(holder, mDatas.get(position), position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        bindViewHolder(holder, mDatas.get(position), position, payloads);
    }

    public abstract void bindViewHolder(BaseViewHolder holder, T data, int position, List<Object> payloads);
}
