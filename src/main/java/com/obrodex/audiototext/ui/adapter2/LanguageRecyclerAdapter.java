/*
 * Shows language entries in a RecyclerView, one row per entry with a localized name and a flag,
 * and reports taps to an optional listener. setItems replaces the owned list and refreshes the
 * view. onBindViewHolder fetches each entry through getItem, which returns null past the end, so
 * binding stops early for those positions. Each bind installs a click handler that captures that
 * entry, so a tap passes the entry to the listener and then records the click with the SensorsData
 * tracker.
 */
package com.obrodex.audiototext.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.audiototext.binding.LanguageCountryItemBinding;
import com.obrodex.audiototext.cache.prefs.LanguageManager;
import com.obrodex.audiototext.data.items.LanguageBean;
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil;
import com.obrodex.audiototext.permission.ResourceIdUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LanguageRecyclerAdapter extends RecyclerView.Adapter<LanguageRecyclerAdapter.ItemViewHolder> {
    /**
     * Owned list, changed only through setItems, which copies the caller's entries into it.
     */
    private final ArrayList<LanguageBean> items;
    private final Context context;
    /**
     * Null until setOnItemClickListener is called; taps before that are still tracked but reach no
     * listener.
     */
    private OnLanguageSelectListener listener;
    private final LanguageManager nameFormatter;

    public LanguageRecyclerAdapter(Context context) {
        this.context = context;
        items = new ArrayList<LanguageBean>();
        nameFormatter = new LanguageManager();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the RecyclerView adds the row
        // itself.
        LanguageCountryItemBinding binding = LanguageCountryItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder,int position) {
        LanguageBean item = getItem(position);
        if(item == null){
            return;
        }
        String countryName = nameFormatter.getLanguageName(context,item);
        holder.binding.tvCountryName.setText(countryName);
        holder.binding.ivFlag.setImageResource(ResourceIdUtil.getDrawableId(item.getFlagId()));
        // Set again on every bind because a recycled holder may now show a different entry; the
        // lambda captures this position's entry.
        holder.itemView.setOnClickListener(v -> onItemClicked(item,v));
    }

    /**
     * Positions at or past the end give null instead of throwing; a negative position still goes
     * straight to ArrayList.get.
     */
    public LanguageBean getItem(int position) {
        if(position >= items.size()){
            return null;
        }
        return items.get(position);
    }

    @SensorsDataInstrumented
    private void onItemClicked(LanguageBean item,View v){
        if(listener != null){
            listener.onGoogleLanguageCountrySelectAdapterItem(item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnLanguageSelectListener {
        public void onGoogleLanguageCountrySelectAdapterItem(LanguageBean item);
    }

    public void setOnItemClickListener(OnLanguageSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<LanguageBean> items) {
        // Clears first, so a null or empty list leaves the adapter empty. That path calls
        // notifyDataSetChanged before it returns.
        this.items.clear();
        if(CollectionUtil.isEmpty(items)){
            this.notifyDataSetChanged();
            return;
        }
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * Keeps the binding so onBindViewHolder reaches the row's views without lookups.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        LanguageCountryItemBinding binding;
        ItemViewHolder(LanguageCountryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
