/*
 * Generic RecyclerView holder that caches child-view lookups by id and forwards clicks and long
 * clicks on the whole item to an optional listener, together with the item's layout position. The
 * constructor registers the holder itself as the item view's click and long-click listener. Every
 * typed getter goes through one cached lookup. A free-form tag lets callers attach their own data
 * to the holder.
 */
package com.fenvavan.solnero.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 通用ViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    protected View mItemView;

    protected SparseArray<View> views;

    protected BaseRecyclerViewAdapter.OnItemEventListener mOnItemEventListener;
    private Object tag;

    public BaseViewHolder(View itemView, BaseRecyclerViewAdapter.OnItemEventListener onItemEventListener) {
        super(itemView);
        this.mOnItemEventListener = onItemEventListener;
        views = new SparseArray<>();
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        mItemView = itemView;
    }

    /**
     * The first lookup for an id searches the item's view tree and stores the result, and later
     * calls reuse it. A missing id stores null, which reads as a miss, so it is searched again
     * each time. Because the cast is unchecked, asking for the wrong widget type throws
     * ClassCastException at the caller.
     */
    private <V extends View> V findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }

        return (V) view;
    }

    public Button getButton(int id) {
        return findView(id);
    }

    public CheckBox getCheckBox(int id) {
        return findView(id);
    }

    public ImageView getImageView(int id) {
        return findView(id);
    }

    public View getItemView() {
        return mItemView;
    }

    public RadioButton getRadioButton(int id) {
        return findView(id);
    }

    public Switch getSwitch(int id) {
        return findView(id);
    }

    public Object getTag() {
        return tag;
    }

    public TextView getTextView(int id) {
        return findView(id);
    }

    public View getView(int id) {
        return findView(id);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (mOnItemEventListener != null) {
            // The listener runs before the analytics tracking call, and tracking still runs when
            // no listener is set.
            mOnItemEventListener.onItemClick(v, getLayoutPosition());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != mOnItemEventListener) {
            mOnItemEventListener.onItemLongClick(v, getLayoutPosition());
        }
        // Returning false leaves the long press unconsumed, so the item may still receive a click
        // when the touch ends.
        return false;
    }

    /**
     * 设置背景颜色
     */
    public void setBackgroundColor(int color) {
        mItemView.setBackgroundColor(color);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
