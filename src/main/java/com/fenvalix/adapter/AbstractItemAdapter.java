/*
 * Keeps one section's items in a list, binds them through BaseViewHolder2 holders and tells each
 * registered ItemChangeListener about inserts, removals and changes. Positions in and out are
 * local to the section; startPosition, set from outside, turns them into adapter positions only
 * for range changes. typeViewFlag offsets the local view types so that several sections can share
 * one RecyclerView. Subclasses supply onCreateViewHolder and may override the span, view-type and
 * state hooks, which by default give one row per item and no loading state.
 */
package com.fenvalix.adapter;

import android.view.ViewGroup;

import com.fenvalix.adapter.callback.ModuleClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One section (module) of an AdapterHost: holds its items, makes and binds its view holders and
 * reports its changes, in local positions, to the SectionAdapter that places it.
 */
public abstract class AbstractItemAdapter<T> {
    /**
     * getDataList hands out this list itself, so a caller that changes it must send the matching
     * notify; clear is the only method here that both changes and notifies.
     */
    private final List<T> dataList = new ArrayList<>();
    private final List<ItemChangeListener> listeners = new ArrayList<>();
    private ModuleClickListener<T> moduleClickListener;
    /**
     * Adapter position of the section's first item; notifyItemRangeChanged adds it to a local
     * position to get the global one.
     */
    private int startPosition;
    /**
     * Offset added to a local view type, so a flag of 1000 and a local type 3 give 1003.
     */
    private int typeViewFlag;
    /**
     * Span count of the whole grid; the default of 1 makes getSpanSize return 1.
     */
    private int maxSpanSize = 1;

    public abstract BaseViewHolder2<T> onCreateViewHolder(ViewGroup parent, int viewType);

    public List<T> getDataList() {
        return dataList;
    }

    /** Null for a position outside the list (the callers' selections test for null). */
    public T getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public int size() {
        return dataList.size();
    }

    public int getSize() {
        return size();
    }

    /** Items in one row of a grid; 1 fills the row. */
    public int getSpanCount() {
        return 1;
    }

    public void setMaxSpanSize(int maxSpanSize) {
        this.maxSpanSize = maxSpanSize;
    }

    public int getSpanSize(int globalPosition) {
        // Worked example: maxSpanSize 4 and span count 2 give 2. The inner max stops a zero count
        // from dividing by zero, and the outer max keeps at least one span when 1 / 3 rounds down
        // to 0. globalPosition does not affect the result.
        return Math.max(1, maxSpanSize / Math.max(1, getSpanCount()));
    }

    /** Local view type of the item at a local position (below 1000). */
    public int getItemViewType(int position) {
        return 0;
    }

    public int handlerStateAndEmptyViewType(int localPosition) {
        return getItemViewType(localPosition);
    }

    /**
     * A vm item type 3 with a flag of 2000 becomes adapter view type 2003.
     */
    public int getAdapterItemViewTypeByVmItemType(int vmItemType) {
        return typeViewFlag + vmItemType;
    }

    public void setTypeViewFlag(int typeViewFlag) {
        this.typeViewFlag = typeViewFlag;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public AbstractItemAdapter<?> getWrapViewModule() {
        return null;
    }

    public boolean getEnableState() {
        return false;
    }

    public boolean getFirstStateLoading() {
        return false;
    }

    public List<Integer> getStickyLayoutPosition() {
        return Collections.emptyList();
    }

    public void addDataChangeListener(ItemChangeListener listener) {
        // The contains check registers a listener only once, so it is never told of the same
        // change twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setOnModuleItemClickListener(ModuleClickListener<T> listener) {
        this.moduleClickListener = listener;
    }

    /** Binds the holder at a local position; a click reports the item, its position and view type. */
    public void onBindViewHolder(BaseViewHolder2<T> holder, int position, List<Object> payloads) {
        // Unlike getItem, this expects a valid local position; list.get throws outside 0 to size
        // minus 1.
        T item = dataList.get(position);
        int viewType = getItemViewType(position);
        if (payloads == null || payloads.isEmpty()) {
            holder.onBindData(item, position, viewType);
        } else {
            holder.onBindData(item, position, viewType, payloads);
        }
        if (moduleClickListener != null) {
            // The lambda captures this bind's item, position and view type, so a click reports the
            // values of the most recent bind that set a listener.
            holder.itemView.setOnClickListener(v -> moduleClickListener.onModuleItemClick(item, position, viewType));
        }
    }

    public void clear() {
        int oldSize = dataList.size();
        dataList.clear();
        // Clearing an empty list sends no removal notice.
        if (oldSize > 0) {
            notifyItemRemove(0, oldSize);
        }
    }

    public void notifyItemInserted(int position, int count) {
        // Iterates over a copy, so a listener that registers another listener during the callback
        // does not cause a ConcurrentModificationException.
        for (ItemChangeListener listener : new ArrayList<>(listeners)) {
            listener.onItemInserted(this, position, count);
        }
    }

    public void notifyItemRemove(int position, int count) {
        for (ItemChangeListener listener : new ArrayList<>(listeners)) {
            listener.onItemRemoved(this, position, count);
        }
    }

    public void notifyItemRangeChanged(int position, int count) {
        notifyItemRangeChanged(position, count, null);
    }

    public void notifyItemRangeChanged(int position, int count, Object payload) {
        // A count of zero or less sends nothing.
        if (count <= 0) {
            return;
        }
        for (ItemChangeListener listener : new ArrayList<>(listeners)) {
            // Each listener gets both the local position and the adapter position; for example,
            // startPosition 5 and position 2 give 7.
            listener.onItemChangedWithPayload(this, position, count, startPosition + position, payload);
        }
    }

    public void notifyItemChanged(int position) {
        notifyItemRangeChanged(position, 1, null);
    }

    public void notifyItemChanged(int position, Object payload) {
        notifyItemRangeChanged(position, 1, payload);
    }

    public void notifyDataSetChanged() {
        for (ItemChangeListener listener : new ArrayList<>(listeners)) {
            listener.onDataSetChanged(this);
        }
    }
}
