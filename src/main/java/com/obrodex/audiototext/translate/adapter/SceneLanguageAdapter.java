/*
 * Shows a list of language scene options in which at most one is selected, with one of two row
 * layouts chosen by build type. updateList replaces the contents. A tap on either row kind goes
 * through selectItem, and so does setHistoryItem, which restores an earlier choice by text id.
 * selectItem clears the previous selection, marks the new item, redraws and records the choice in
 * selectedList. The SceneLanguageAdapterListener is told only when the chosen item was not already
 * the selected one. Its refresh and force flags tell a user tap apart from a restored choice.
 */
package com.obrodex.audiototext.translate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.obrodex.audiototext.cache.prefs.AppContext;
import com.obrodex.audiototext.network.beans.local.AliLanguageBean;
import com.obrodex.audiototext.binding.ItemGoogleSceneLanguageBinding;
import com.obrodex.audiototext.binding.ItemSceneLanguageBinding;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.util.ResourceStrings;
import com.obrodex.audiototext.runc.channel.GoogleBuildCheck;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景语言适配器
 */
public class SceneLanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Items shown, in the order given to updateList; adapter positions index this list.
     */
    private final List<AliLanguageBean> sceneList = new ArrayList<>();
    /**
     * Records the current selection; selectItem keeps it to at most one item.
     */
    private final List<AliLanguageBean> selectedList = new ArrayList<>();
    private final SceneLanguageAdapterListener listener;
    /**
     * Application context from AppContext, used only to resolve the accent colour when binding.
     */
    private final Context context;

    public SceneLanguageAdapter(SceneLanguageAdapterListener listener) {
        this.listener = listener;
        this.context = AppContext.getContext();
    }

    /**
     * Binds the layout used when getItemViewType returns 1. The selected row gets the accent
     * colour and a visible image; the other rows get #333333 text and a hidden image.
     */
    private void bindSceneItem(SceneLanguageItemHolder holder, int position) {
        AliLanguageBean item = sceneList.get(position);
        AppLogger.i("SceneLanguageAdapter", "onBindViewHolder google " + item);
        ResourceStrings.setTextById(holder.binding.textView, item.getTextId());
        // Item and position are captured at bind time. selectItem's full refresh rebinds every
        // row, so the captured values stay current.
        holder.itemView.setOnClickListener(v -> onSceneItemClick(item, position, v));

        AppLogger.i("SceneLanguageAdapter", item + "");
        if (item.isSelected()) {
            holder.binding.textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            holder.binding.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.binding.textView.setTextColor(Color.parseColor("#333333"));
            holder.binding.imageView.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    private void onSceneItemClick(AliLanguageBean item, int position, View v) {
        // Passing refresh true and force false marks this as a user tap, unlike the restore path
        // in setHistoryItem.
        selectItem(item, position, true, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same drawing rules as bindSceneItem, applied to the layout used when the view type is 0.
     */
    private void bindDefaultItem(SceneLanguageDefaultItemHolder holder, int position) {
        AliLanguageBean item = sceneList.get(position);
        AppLogger.i("SceneLanguageAdapter", "onBindViewHolder default " + item);
        ResourceStrings.setTextById(holder.binding.textView, item.getTextId());
        holder.itemView.setOnClickListener(v -> onDefaultItemClick(item, position, v));

        if (item.isSelected()) {
            holder.binding.textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            holder.binding.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.binding.textView.setTextColor(Color.parseColor("#333333"));
            holder.binding.imageView.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    private void onDefaultItemClick(AliLanguageBean item, int position, View v) {
        selectItem(item, position, true, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Single-selection switch shared by both click handlers and setHistoryItem. Position, refresh
     * and force are only passed on to the listener.
     */
    private void selectItem(AliLanguageBean item, int position, boolean refresh, boolean force) {
        // Read before the list is cleared. If the item was already selected, oldIndex is 0 or more
        // and the listener is skipped, so tapping the selected row again only redraws. Example:
        // choosing A and then A again calls onSceneLanguageAdapterAdd once; choosing A and then B
        // calls it twice.
        int oldIndex = selectedList.indexOf(item);
        // Clearing the flag on the old item is what unmarks its row on the next bind. selectedList
        // is the only record of which item that is.
        for (AliLanguageBean selected : selectedList) {
            selected.setSelected(false);
        }
        selectedList.clear();
        item.setSelected(true);
        AppLogger.i("SceneLanguageAdapter", "onClickItemView");
        notifyDataSetChanged();
        selectedList.add(item);
        // A null listener is tolerated; the selection still changes.
        if (oldIndex < 0 && listener != null) {
            listener.onSceneLanguageAdapterAdd(item, position, refresh, force);
        }
    }

    /**
     * Matches by text id rather than by object, so a bean from saved history selects the matching
     * entry in the current list. The first match wins; with no match, the only effect is a redraw.
     * It searches sceneList, so it only works after updateList, and it passes position 0, refresh
     * false and force true on to the listener.
     */
    public void setHistoryItem(AliLanguageBean historyItem) {
        AppLogger.i("SceneLanguageAdapter", "setHistoryItem");
        for (AliLanguageBean item : sceneList) {
            if (historyItem.getTextId().equals(item.getTextId())) {
                selectItem(item, 0, false, true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sceneList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: 1 on a domestic build and 0 otherwise. The list
        // therefore never mixes the two layouts.
        return GoogleBuildCheck.ChannelHelper.isDomesticBuild() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ignores any position beyond the current list.
        if (position >= sceneList.size()) return;

        // The casts rely on onCreateViewHolder having built the holder for the same type value.
        if (getItemViewType(position) == 0) {
            bindDefaultItem((SceneLanguageDefaultItemHolder) holder, position);
        } else {
            bindSceneItem((SceneLanguageItemHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the Google layout into SceneLanguageItemHolder; any other type gets the
        // default layout.
        if (viewType == 1) {
            return new SceneLanguageItemHolder(
                ItemGoogleSceneLanguageBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }
        return new SceneLanguageDefaultItemHolder(
            ItemSceneLanguageBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen. selectedList is left as it was.
     */
    public void updateList(List<AliLanguageBean> list) {
        AppLogger.i("SceneLanguageAdapter", "update");
        sceneList.clear();
        sceneList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Receives the newly selected item together with the position and flags given to selectItem.
     */
    public interface SceneLanguageAdapterListener {
        void onSceneLanguageAdapterAdd(AliLanguageBean item, int position, boolean refresh, boolean force);
    }

    private static class SceneLanguageItemHolder extends RecyclerView.ViewHolder {
        private final ItemGoogleSceneLanguageBinding binding;

        SceneLanguageItemHolder(ItemGoogleSceneLanguageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class SceneLanguageDefaultItemHolder extends RecyclerView.ViewHolder {
        private final ItemSceneLanguageBinding binding;

        SceneLanguageDefaultItemHolder(ItemSceneLanguageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
