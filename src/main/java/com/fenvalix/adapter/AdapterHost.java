/*
 * Passes RecyclerView's count, type, create and bind calls to a SectionProvider, a
 * MultiTypeAdapter built over the given sections. The provider maps each adapter position and
 * global view type to a section and its local values. The host holds no item state of its own.
 */
package com.fenvalix.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/** The RecyclerView adapter that lays its sections one after another (MultiTypeAdapter). */
public class AdapterHost extends RecyclerView.Adapter<BaseViewHolder2> {
    private final SectionProvider provider;

    public AdapterHost(AbstractItemAdapter... sections) {
        provider = new MultiTypeAdapter(this, sections);
    }

    @Override
    public int getItemCount() {
        return provider.getSize();
    }

    @Override
    public int getItemViewType(int position) {
        return provider.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The global view type chooses the section, and only the local type reaches that section's
        // onCreateViewHolder.
        return provider.getSectionByViewType(viewType).onCreateViewHolder(parent, provider.getLocalViewType(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        // A plain bind goes through the payload path with an empty list, which leads to a full
        // onBindData in the section.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position, @NonNull List<Object> payloads) {
        AbstractItemAdapter section = provider.getSectionForPosition(position);
        // The section binds at its local position, never at the adapter position.
        section.onBindViewHolder(holder, provider.toLocalPosition(section, position), payloads);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The provider receives whichever layout manager the RecyclerView has at the moment this
        // adapter is attached.
        provider.attachLayoutManager(recyclerView.getLayoutManager());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder2 holder) {
        holder.onViewDetachedFromWindow();
    }
}
