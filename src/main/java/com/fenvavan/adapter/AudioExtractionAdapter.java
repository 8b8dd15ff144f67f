/*
 * Shows a list of videos as rows with a thumbnail, name, duration and size, and lets the user pick
 * at most one row. Callers fill the list through addAllShowFileNames, may preselect a row with
 * setPosition, and must register an OnItemClickListener before the first tap. A tap stores the row
 * index in cuurentSelectionPosition and reports it, or reports -1 when the already selected row is
 * tapped again. onBindViewHolder then repaints every row, marking the selected one with the
 * checkbox and red text, and records it in previousPosition so that a later tap on it counts as a
 * deselect.
 */
package com.fenvavan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.icu.text.DecimalFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.entity.Video;
import com.fenvavan.util.FileSizeUtil;
import com.fenvavan.view.CircularImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AudioExtractionAdapter extends RecyclerView.Adapter<AudioExtractionAdapter.ViewHolder> {
    private String TAG = "AudioExtractionAdapter";
    /**
     * Index of the selected row, or -1 for none; set by taps and setPosition, and reset to -1
     * during binding or a deselecting tap.
     */
    private int cuurentSelectionPosition = -1;
    /**
     * Selection seen when the selected row was last bound; starts at -2 so it can match neither -1
     * nor any real index before the first pick, and a tap equal to it means deselect.
     */
    private int previousPosition = -2;
    private Context mContext;
    private List<Video> videos = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Set by a tap and cleared when the selected row is next bound, so the deselect check in
     * onBindViewHolder runs only for a refresh that a tap started.
     */
    private boolean isBtn = false;

    public AudioExtractionAdapter(Context context) {
        videos.clear();
        this.mContext = context;
    }

    /**
     * Picks the largest unit the size reaches in 1024-based steps (1024, 1048576, 1073741824) and
     * formats it with two decimals; 1536 bytes is below 1048576, so it becomes 1536 / 1024 = 1.5,
     * shown as "1.50KB". Zero returns "0B" at once.
     */
    private static String FormetFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileSize == 0) {
            return "0B";
        } else if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's list, so
     * later changes to showFileNames don't show up; null or empty input leaves the list empty.
     * With isNotify false the caller must notify the adapter itself before the rows change.
     */
    public void addAllShowFileNames(List<Video> showFileNames, boolean isNotify) {
        videos.clear();
        if (null != showFileNames && showFileNames.size() > 0) {
            videos.addAll(showFileNames);
        }
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Preselects a row without notifying the adapter, so the change appears only on the next bind;
     * previousPosition keeps its value.
     */
    public void setPosition(int position) {
        this.cuurentSelectionPosition = position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        if (videos.size() > 0) {
            Video videos1 = videos.get(position);
            holder.ivVideo.setImageBitmap(videos1.getBitmap());
            holder.tvName.setText(videos1.getName());
            holder.tvDuration.setText(videos1.getTime());
            holder.tvSize.setText(FileSizeUtil.getAutoFileOrFilesSize(videos1.getPath()));

            // The view with id view is shown only on the last row, and only when there are more
            // than 6 items; every other case hides it, since a recycled holder keeps the
            // visibility of its last bind.
            if (videos.size() > 6) {
                if (position == videos.size() - 1) {
                    holder.view.setVisibility(View.VISIBLE);
                } else {
                    holder.view.setVisibility(View.GONE);
                }
            } else {
                holder.view.setVisibility(View.GONE);
            }
            holder.rlVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // position is the index captured when this row was bound. Example: a first tap
                    // on row 3 finds previousPosition -2 and reports 3; a second tap finds
                    // previousPosition 3 (set by the refresh), resets both fields to -1 and
                    // reports -1, so no row matches during the next refresh and all turn grey. The
                    // listener is called without a null check, so it must be set first.
                    cuurentSelectionPosition = position;
                    if (previousPosition == cuurentSelectionPosition) {
                        cuurentSelectionPosition = -1;
                        previousPosition = -1;
                        mOnItemClickListener.onItemPosition(cuurentSelectionPosition);
                    } else {
                        mOnItemClickListener.onItemPosition(cuurentSelectionPosition);
                    }
                    isBtn = true;
                    // Rebinds all rows because the previously selected row also has to lose its
                    // highlight.
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        // Each branch sets the checkbox and all three text colours, since a recycled holder
        // otherwise keeps the look of the row it last showed.
        if (cuurentSelectionPosition == position) {
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.tvDuration.setTextColor(mContext.getResources().getColor(R.color.md_red_a200_color_code));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.md_red_a200_color_code));
            holder.tvSize.setTextColor(mContext.getResources().getColor(R.color.md_red_a200_color_code));
            if (isBtn) {
                isBtn = false;
                if (previousPosition == cuurentSelectionPosition) {
                    holder.checkbox.setVisibility(View.GONE);
                    cuurentSelectionPosition = -1;
                    holder.tvDuration.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                    holder.tvSize.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                }
            }
            // Remembers the selection so a later tap on the same row is treated as a deselect;
            // this only happens when the selected row is bound.
            previousPosition = cuurentSelectionPosition;
        } else {
            holder.tvDuration.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
            holder.tvSize.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
            holder.checkbox.setVisibility(View.GONE);
        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.layout_audio_extraction_item, parent, false));
    }

    /**
     * Looks up the row's views once per inflated layout so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircularImageView ivVideo;
        private TextView tvName, tvDuration, tvSize;
        private ImageView checkbox;
        private RelativeLayout rlVideo;
        View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivVideo = itemView.findViewById(R.id.ivVideo);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvSize = itemView.findViewById(R.id.tvSize);
            checkbox = itemView.findViewById(R.id.checkbox);
            rlVideo = itemView.findViewById(R.id.rlVideo);
            view = itemView.findViewById(R.id.view);
        }
    }

    /**
     * Receives the tapped row index, or -1 when the tap cleared the selection.
     */
    public interface OnItemClickListener {
        void onItemPosition(int position);
    }
}
