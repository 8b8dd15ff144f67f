/*
 * A section with at most one Integer item whose row is an empty PlaceholderViewHolder; it keeps a
 * reference to the section it was wrapped around and returns it from getWrapViewModule.
 */
package com.fenvalix.adapter;

import android.view.ViewGroup;

import com.fenvalix.adapter.viewholder.PlaceholderViewHolder;

/** A one-row loading placeholder put before a section whose enable state is on. */
class LoadingStateSection extends AbstractItemAdapter<Integer> {
    private AbstractItemAdapter<?> wrapped;

    LoadingStateSection(boolean firstStateLoading) {
        // With firstStateLoading the single item 0 is there from the start; without it the section
        // starts empty and shows no row.
        if (firstStateLoading) {
            getDataList().add(0);
        }
    }

    void wrap(AbstractItemAdapter<?> vm) {
        this.wrapped = vm;
    }

    @Override
    public AbstractItemAdapter<?> getWrapViewModule() {
        return wrapped;
    }

    @Override
    public BaseViewHolder2<Integer> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaceholderViewHolder(parent);
    }
}
