/*
 * Lists Audio items in a DiffUtil-backed adapter and marks the selected ones from a separate
 * selection list. A row is checked when that list contains its audio, so selection depends on
 * Audio equality. sort reorders a copy of the shown list and submits it, and updateSelectedAudios
 * swaps in a new selection and rebinds every row.
 */
package com.fenvavan.solnero.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.adapter.viewHolder.MediaFileViewHolder;
import com.fenvavan.solnero.libs.tools.FilesUtils;
import com.fenvavan.solnero.libs.tools.TextsUtils;
import com.fenvavan.solnero.sort.ISort;
import com.fenvavan.solnero.sort.MediaSortHelper;

import java.util.ArrayList;
import java.util.List;

public class MediaListAdapter extends BaseAdapter<Audio, MediaFileViewHolder> {

    private static final String CHECK_PAYLOAD = "checked";

    private List<Audio> mSelectedList;

    public MediaListAdapter(List<Audio> audios) {
        // Both callbacks return false, so DiffUtil treats every item as removed and reinserted on
        // each submitList, and sorting redraws every row.
        super(new DiffUtil.ItemCallback<Audio>() {
            @Override
            public boolean areItemsTheSame(@NonNull Audio oldItem, @NonNull Audio newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull Audio oldItem, @NonNull Audio newItem) {
                return false;
            }
        });
        // When a list is passed it becomes the selection by reference, so later changes to that
        // list show up at the next bind.
        mSelectedList = new ArrayList<>();
        if (audios != null) {
            mSelectedList.clear();
            mSelectedList = audios;
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.layout_item_media_list;
    }

    public void sort(ISort.SortMethod method) {
        // Sorting a copy leaves the list currently shown unchanged until the sorted one is
        // submitted.
        ArrayList<Audio> originList = new ArrayList<>(getCurrentList());
        submitList(MediaSortHelper.getInstance().sortAudio(originList, method));
    }

    /**
     * update the selected audios and refresh ui
     *
     * @param audios selected audios
     */
    public void updateSelectedAudios(List<Audio> audios) {
        // Any row's check may change, so every row is rebound.
        mSelectedList = audios;
        notifyDataSetChanged();
    }

    @Override
    MediaFileViewHolder createViewHolder(View view) {
        return new MediaFileViewHolder(view);
    }

    @Override
    void bindViewHolder(MediaFileViewHolder holder, Audio audio) {
        holder.setChecked(mSelectedList.contains(audio));
        // The name is taken from the text before the first dot of the whole URL, e.g.
        // "/music/song.mp3" gives "/music/song" before FileName is applied.
        String name = FilesUtils.FileName(audio.getUrl().split("\\.")[0]);
        String format = FilesUtils.FileFormat(audio.getUrl());
        // The ellipsized name uses a limit of 20 here; the video list passes 18.
        holder.setText(R.id.media_tv_file_name, TextsUtils.TextEllipsize(name, format, 20));
        holder.setImageRes(R.id.media_iv_icon, audio.getImageRes());
        holder.showAudioExtraInfo(audio);
    }

    @Override
    protected void bindViewHolder(MediaFileViewHolder holder, Audio audio, List<Object> payloads) {
    }
}
