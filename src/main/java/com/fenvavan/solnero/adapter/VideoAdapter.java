/*
 * Lists Video items in a DiffUtil-backed adapter and marks those in a separate selection list,
 * which is matched by Video equality. sort submits a sorted copy of the shown list.
 * updateSelectedVideo takes a new selection plus the toggled video and posts its refresh to a
 * Handler. The payload overload updates only the checkbox when a payload is present and does a
 * full bind otherwise.
 */
package com.fenvavan.solnero.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.fenvavan.R;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.adapter.viewHolder.MediaFileViewHolder;
import com.fenvavan.solnero.libs.tools.FilesUtils;
import com.fenvavan.solnero.libs.tools.TextsUtils;
import com.fenvavan.solnero.sort.ISort;
import com.fenvavan.solnero.sort.MediaSortHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends BaseAdapter<Video, MediaFileViewHolder> {

    /**
     * Replaced, not copied, by updateSelectedVideo; binds read it through contains.
     */
    private List<Video> mSelectedVideoList;
    private Handler handler;

    public VideoAdapter() {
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
        // Bound to the constructing thread's Looper, so the adapter must be built on a thread that
        // has one; posted refreshes run there.
        handler = new Handler(Looper.myLooper());
    }

    @Override
    int getLayoutId() {
        return R.layout.layout_item_media_list;
    }

    public void sort(ISort.SortMethod method) {
        ArrayList<Video> originList = new ArrayList<>(getCurrentList());
        submitList(MediaSortHelper.getInstance().sortVideo(originList, method));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateSelectedVideo(Pair<List<Video>, Video> pair) {
        mSelectedVideoList = pair.first;
        Video video = pair.second;
        if (video != null) {
            // indexOf uses equals and gives -1 when the video is not in the shown list.
            int index = getCurrentList().indexOf(video);
            // The refresh is posted, so it runs after the current call returns, on the Handler's
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(index, "check");
                    if (index != mSelectedVideoList.size())
                        notifyItemRangeChanged(index, mSelectedVideoList.size() - (index));
                    // A full rebind follows the targeted notifications, so every row ends up
                    // redrawn.
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    MediaFileViewHolder createViewHolder(View view) {
        return new MediaFileViewHolder(view);
    }

    @Override
    void bindViewHolder(MediaFileViewHolder holder, Video item) {
        holder.setChecked(mSelectedVideoList.contains(item));
        String fileName = FilesUtils.FileName(item.getUrl().split("\\.")[0]);
        String format = FilesUtils.FileFormat(item.getUrl());
        holder.setText(R.id.media_tv_file_name, TextsUtils.TextEllipsize(fileName, format, 18));
        holder.setImageRes(R.id.media_iv_icon, R.drawable.icon_media_list_video);
        holder.showVideoExtraInfo(item);
    }

    @Override
    protected void bindViewHolder(MediaFileViewHolder holder, Video video, List<Object> payloads) {
        // An empty payload means a full bind; any payload, such as "check", only refreshes the
        // checkbox.
        if (payloads.isEmpty()) {
            bindViewHolder(holder, video);
        } else {
            holder.setChecked(mSelectedVideoList.contains(video));
        }
    }
}
