/*
 * Shows audio files as path rows with a checkbox whose state comes from a separately supplied
 * selection list, and can reorder the rows through MediaSortHelper. Sorting works on a copy of the
 * displayed list and submits the result. A selection change stores the new list and rebinds every
 * row.
 */
package com.fenvavan.solnero.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.adapter.viewHolder.MediaPathViewHolder;
import com.fenvavan.solnero.sort.ISort;
import com.fenvavan.solnero.sort.MediaSortHelper;

import java.util.ArrayList;
import java.util.List;

public class AudioPathAdapter extends BaseAdapter<Audio, MediaPathViewHolder> {

    /**
     * Held by reference, not copied; bindViewHolder passes it to each holder's showCheckBox.
     */
    private List<Audio> mSelectedList = new ArrayList<>();
    private static final DiffUtil.ItemCallback<Audio> DIFF_CALLBACK = new DiffUtil.ItemCallback<Audio>() {
        @Override
        public boolean areItemsTheSame(@NonNull Audio oldItem, @NonNull Audio newItem) {
            return false;
        }

        @Override
        public boolean areContentsTheSame(@NonNull Audio oldItem, @NonNull Audio newItem) {
            return false;
        }
    };

    public AudioPathAdapter() {
        super(DIFF_CALLBACK);
    }

    public void sort(ISort.SortMethod method) {
        // getCurrentList returns a read-only list, so the sort runs on a mutable copy.
        ArrayList<Audio> preAudioList = new ArrayList<>(getCurrentList());
        List<Audio> nowAudioList = MediaSortHelper.getInstance().sortAudio(preAudioList, method);
        submitList(nowAudioList);
    }

    public void updateSelectedAudios(List<Audio> selectedList) {
        // Selection is not part of the diffed items, so every row is redrawn to refresh its
        // checkbox.
        mSelectedList = selectedList;
        notifyDataSetChanged();
    }

    @Override
    int getLayoutId() {
        return R.layout.layout_item_files_path;
    }

    @Override
    MediaPathViewHolder createViewHolder(View view) {
        return new MediaPathViewHolder(view);
    }

    @Override
    void bindViewHolder(@NonNull MediaPathViewHolder holder, Audio item) {
        holder.setText(R.id.file_path_tv_name, item.getDisplay_name());
        holder.setImageRes(R.id.file_path_iv_icon, item.getImageRes());
        holder.showCheckBox(item,mSelectedList);
        holder.showAudioExtraInfo(item);
    }


}
