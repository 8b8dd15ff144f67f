/*
 * Base for the ListAdapter-backed lists: it inflates the subclass layout, builds the holder, and
 * turns item and child-view clicks into listener calls with the item and its adapter position.
 * Subclasses supply getLayoutId, createViewHolder and a full bind. Payload binds go to a separate
 * hook that does nothing unless overridden. Child click ids collected by addChildClickViewIds are
 * wired only when the child listener is already set at holder creation, so it must be registered
 * before the list is shown.
 */
package com.fenvavan.solnero.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedHashSet;
import java.util.List;

public abstract class BaseAdapter<M, H extends RecyclerView.ViewHolder> extends ListAdapter<M, H> {

    private OnItemClickListener<M> mOnItemClickListener;
    private OnItemChildClickListener<M> mOnItemChildClickListener;
    /**
     * Insertion-ordered set, so an id added twice is wired once.
     */
    private final LinkedHashSet<Integer> mChildClickViewIds = new LinkedHashSet<>();

    
    public BaseAdapter(@NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(diffCallback);
    }

    protected BaseAdapter(@NonNull AsyncDifferConfig<M> config) {
        super(config);
    }


    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            mChildClickViewIds.add(id);
        }
    }

    protected void setOnItemChildClick(View view, int position) {

    }

    abstract H createViewHolder(View view);

    abstract void bindViewHolder(@NonNull H holder, M item);

    /**
     * Called only with a non-empty payload list; this default leaves the row unchanged.
     */
    protected void bindViewHolder(@NonNull H holder, M item, @NonNull List<Object> payloads) {

    }


    @NonNull
    @Override
    public H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        H holder = createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
        // The item click handler checks for a listener at click time, so setOnItemClickListener
        // may be called after holders exist.
        holder.itemView.setOnClickListener(v -> handleItemClick(holder, v));
        // Holders created before a child listener is set never get child click handlers; holders
        // created later do.
        if (mOnItemChildClickListener != null) {
            for (int viewId : mChildClickViewIds) {
                View childView = holder.itemView.findViewById(viewId);
                if (childView != null) {
                    childView.setOnClickListener(v -> handleChildClick(holder, childView, v));
                }
            }
        }
        return holder;
    }

    @SensorsDataInstrumented
    private void handleChildClick(H holder, View childView, View v) {
        // NO_POSITION means the holder is being removed or its position is pending, so no item is
        // read; analytics tracking still runs on both paths.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        mOnItemChildClickListener.onItemChildClick(childView, getItem(position), position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void handleItemClick(H holder, View v) {
        if (mOnItemClickListener != null) {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The viewId argument is the item root's id, not the id of a clicked child.
            mOnItemClickListener.onItemClick(holder.itemView.getId(), getItem(position), position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    abstract int getLayoutId();

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        bindViewHolder(holder, getItem(position));
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<M> onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<M> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<M> {
        void onItemClick(int viewId, M data, int position);
    }

    public interface OnItemChildClickListener<M> {
        void onItemChildClick(View view, M data, int position);
    }


    @Override
    public void onBindViewHolder(@NonNull H holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full rebind; otherwise the subclass payload hook gets the current
        // item.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindViewHolder(holder, getItem(position), payloads);
        }
    }
}
