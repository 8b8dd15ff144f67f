/*
 * Static helpers that attach an adapter to a RecyclerView and push a new list into it. submitList
 * assumes the attached adapter is a ListAdapter and does nothing when no adapter is set.
 */
package com.fenvavan.solnero.recyclerview;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewDataBingAdapter {

    public static void setAdapter(RecyclerView view, RecyclerView.Adapter adapter) {
        view.setAdapter(adapter);
    }

    public static void submitList(RecyclerView view, List list) {
        if (view.getAdapter() != null) {
            ((ListAdapter) view.getAdapter()).submitList(list);
        }
    }
}
