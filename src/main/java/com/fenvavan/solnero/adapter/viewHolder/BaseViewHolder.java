/*
 * RecyclerView holder base that looks up child views by id once and caches them, with helpers that
 * set text, images and visibility on those cached views. Subclasses call getView in their
 * constructors to bind their fields.
 */
package com.fenvavan.solnero.adapter.viewHolder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps view id to the view found under itemView, and is kept for as long as the holder is
     * reused.
     */
    private final SparseArray<View> mViews;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    /**
     * The first call for an id searches itemView and later calls read the cache. A missing id
     * stores null, so the search repeats on every call and the method returns null.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast to V is unchecked, so a wrong target type fails with ClassCastException at the
        // caller, not here.
        return (V) view;
    }

    /**
     * Behaves exactly like setText; the content is shown as given, with no formatting applied.
     */
    public void setFormat(int viewId, String content) {
        ((TextView) getView(viewId)).setText(content);
    }

    public void setImageRes(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }

    public void setText(int viewId, String content) {
        ((TextView) getView(viewId)).setText(content);
    }

    /**
     * GONE removes the view from layout, while setViewInvisible keeps its space.
     */
    protected void setViewGone(int viewId, boolean gone) {
        View view = getView(viewId);
        if (gone) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void setViewInvisible(int viewId, boolean invisible) {
        View view = getView(viewId);
        if (invisible) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
