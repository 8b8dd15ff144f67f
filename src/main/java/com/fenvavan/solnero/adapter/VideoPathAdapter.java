/*
 * Lists Video entries as path rows (name, date, folder flag, checkbox) in a DiffUtil-backed
 * adapter, with the checked state taken from a separate selection list. The checkbox view id is
 * registered with the base adapter in the constructor. updateSelectedVideo swaps the selection and
 * posts its notifications to a Handler. Binds with a payload touch only the checkbox.
 */
package com.fenvavan.solnero.adapter;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.fenvavan.R;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.adapter.viewHolder.MediaPathViewHolder;
import com.fenvavan.solnero.sort.ISort;
import com.fenvavan.solnero.sort.MediaSortHelper;
import com.fenvavan.solnero.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoPathAdapter extends BaseAdapter<Video, MediaPathViewHolder> {

    private List<Video> mSelectedVideoList;
    private Handler handler;

    public VideoPathAdapter() {
        // Both callbacks return false, so each submitList treats all rows as new and rebinds them.
        super(new DiffUtil.ItemCallback<Video>() {
            @Override
            public boolean areItemsTheSame(@NonNull Video oldItem, @NonNull Video newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull Video oldItem, @NonNull Video newItem) {
                return false;
            }
        });

        mSelectedVideoList = new ArrayList<>();
        // Posts run on the Looper of the thread that built the adapter, so that thread must have
        // one.
        handler = new Handler(Looper.myLooper());

        addChildClickViewIds(
                R.id.file_path_cb
        );
    }

    @Override
    int getLayoutId() {
        return R.layout.layout_item_files_path;
    }

    /**
     * Sorts a copy of the shown list through the shared helper and submits the result.
     */
    public void sort(ISort.SortMethod method) {
        ArrayList<Video> originList = new ArrayList<>(getCurrentList());
        submitList(MediaSortHelper.getInstance().sortVideo(originList, method));
    }

    /**
     * Unlike the video grid there is no null branch; the index comes from indexOf either way,
     * before the post.
     */
    public void updateSelectedVideo(Pair<List<Video>, Video> pair) {
        mSelectedVideoList = pair.first;
        Video video = pair.second;
        int index = getCurrentList().indexOf(video);
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(index, "check");
                // For index 1 and a selection of 4, rows 1 to 3 are notified; the full rebind
                // after it redraws everything anyway.
                if (index != mSelectedVideoList.size())
                    notifyItemRangeChanged(index, mSelectedVideoList.size() - (index));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    MediaPathViewHolder createViewHolder(View view) {
        return new MediaPathViewHolder(view);
    }

    @Override
    void bindViewHolder(MediaPathViewHolder holder, Video video) {
        holder.setText(R.id.file_path_tv_name, video.getName());
        holder.setText(R.id.file_path_tv_date, DateFormatUtil.getDate(video.getDate()));
        // The row's folder display depends only on isDirectory, so files and folders share this
        // layout.
        holder.showFolder(video.isDirectory());
        holder.checked(mSelectedVideoList.contains(video));
    }

    @Override
    protected void bindViewHolder(MediaPathViewHolder holder, Video item, List<Object> payloads) {
        // A payload such as "check" refreshes just the checkbox; otherwise every field is bound
        // again.
        if (payloads.isEmpty()){
            bindViewHolder(holder, item);
        }else {
            holder.checked(mSelectedVideoList.contains(item));
        }
    }
}
