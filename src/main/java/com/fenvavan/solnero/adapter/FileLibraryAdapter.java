/*
 * Shows library audio files and expands only the row marked selected into a player with a seek
 * bar, elapsed and total time, and a play icon that follows the pause flag. Progress, its maximum
 * and the pause flag are single fields shared by all rows; setProgress and setPause update them
 * and rebind just the given position. Seek-bar movement is reported through OnListenerPlayTime as
 * progress divided by 1000. Taps on the more button and on the play icon both go to the inherited
 * item listener, and setSelect moves the selection flag stored on the Audio items.
 */
package com.fenvavan.solnero.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.libs.tools.ModuleUtils;
import com.fenvavan.solnero.recyclerview.BaseViewHolder;
import com.fenvavan.solnero.recyclerview.SimpleRecyclerViewAdapter;
import com.fenvavan.solnero.utils.DateFormatUtil;
import com.fenvavan.util.FileSizeUtil;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FileLibraryAdapter extends SimpleRecyclerViewAdapter<Audio> {

    /**
     * Last seek-bar progress divided by 1000, written in onProgressChanged and read when tracking
     * stops.
     */
    private int playTime;
    /**
     * A single progress and maximum serve the whole list; every row binds them, but the player
     * layout is visible only in the selected row.
     */
    private float mProgress = 0;
    private float mMaxProgress;
    private boolean isPause = false;
    private OnListenerPlayTime onListenerPlayTime;

    public FileLibraryAdapter(Context context, List<Audio> datas) {
        super(context, datas, R.layout.item_file_library);
    }

    public boolean isPause() {
        return isPause;
    }

    public void setOnListenerPlayTime(OnListenerPlayTime onListenerPlayTime) {
        this.onListenerPlayTime = onListenerPlayTime;
    }

    /**
     * Only the given row is rebound, although the flag applies to whichever row is bound next.
     */
    public void setPause(int position, boolean isPause) {
        this.isPause = isPause;
        notifyItemChanged(position);
    }

    /**
     * Values are stored as given and truncated to int when bound, so 1500.7 becomes 1500.
     */
    public void setProgress(int position, float now, float max) {
        this.mProgress = now;
        this.mMaxProgress = max;
        notifyItemChanged(position);

    }

    public interface OnListenerPlayTime {
        void onStartTrackingTouch(int progress);

        void onPlayTime(int progress);

        void onStopTracking(int progress);
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void bindViewHolder(BaseViewHolder holder, Audio data, int position, List<Object> payloads) {
        boolean selectFile;
        // A null entry leaves the recycled view as it was last bound.
        if (data == null) {
            return;
        }
        TextView tvAudioName = holder.getTextView(R.id.tv_audio_name);
        TextView tvAudioTime = holder.getTextView(R.id.tv_audio_time);
        TextView tvStartTime = holder.getTextView(R.id.tv_start_time);
        TextView tvEndTime = holder.getTextView(R.id.tv_end_time);
        ImageView moreBrn = holder.getImageView(R.id.ivMore);
        ImageView ivPlay = holder.getImageView(R.id.image_play);
        ConstraintLayout clPlay = (ConstraintLayout) holder.getView(R.id.layout_play);
        SeekBar seekBar = (SeekBar) holder.getView(R.id.seebarVolume);
        tvAudioName.setText(data.getDisplay_name());
        String fileSize = FileSizeUtil.getAutoFileOrFilesSize(data.getUrl());
        String durationText = ModuleUtils.AudioTime((int) data.getDurations());
        // SeekBar clamps progress to the max in effect at the time, so the max is set first.
        seekBar.setMax((int) mMaxProgress);
        seekBar.setProgress((int) mProgress);
        tvAudioTime.setText(String.format("%s  %s  %s", DateFormatUtil.getTime(data.getTimes(), ""), fileSize, durationText));
        // Selection is stored on the Audio object itself and set through setSelect.
        selectFile = data.getIsSelectFile();
        tvStartTime.setText(ModuleUtils.AudioTime((int) mProgress));
        tvEndTime.setText(ModuleUtils.AudioTime((int) data.getDurations()));

        if (selectFile) {
            clPlay.setVisibility(View.VISIBLE);
            tvAudioTime.setTextColor(mContext.getResources().getColor(R.color.color_primary));
            tvAudioName.setTextColor(mContext.getResources().getColor(R.color.color_primary));
            if (isPause) {
                // Progress is applied again in the paused branch with the same value set above.
                seekBar.setProgress((int) mProgress);
                Glide.with(mContext).load(R.drawable.icon_sdk_playing).into(ivPlay);
            } else {
                Glide.with(mContext).load(R.drawable.icon_sdk_pause).into(ivPlay);
            }
        } else {
            clPlay.setVisibility(View.GONE);
            // Only the unselected branch sets the time label colours; the selected branch leaves
            // the start and end colours as they were.
            tvAudioName.setTextColor(mContext.getResources().getColor(R.color.color_333333, null));
            tvAudioTime.setTextColor(mContext.getResources().getColor(R.color.color_999999, null));
            tvStartTime.setTextColor(mContext.getResources().getColor(R.color.color_808080, null));
            tvEndTime.setTextColor(mContext.getResources().getColor(R.color.color_808080, null));
            Glide.with(mContext).load(R.drawable.icon_sdk_playing).into(ivPlay);
        }

        // Listeners are replaced on every bind and capture the bind-time position.
        moreBrn.setOnClickListener(v -> {
            handleItemClick(position, v);
        });

        ivPlay.setOnClickListener(v -> {
            handleChildClick(position, v);
        });


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division: a progress of 2500 gives 2, and any progress under 1000 gives
                // 0.
                playTime = progress / 1000;
                // Runs for both user drags and programmatic setProgress calls, since fromUser is
                // not checked; while paused it only updates the start-time label.
                if (!isPause) {
                    if (onListenerPlayTime != null) {
                        onListenerPlayTime.onPlayTime(playTime);
                    }
                } else {
                    tvStartTime.setText(DateFormatUtil.formatAudioTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Reads the current progress directly rather than the playTime field, which may
                // still hold an earlier value.
                int playTimeTouch = seekBar.getProgress() / 1000;
                if (onListenerPlayTime != null) {
                    onListenerPlayTime.onStartTrackingTouch(playTimeTouch);
                }
            }

            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reports the playTime from the last onProgressChanged, not a fresh read of the
                // seek bar.
                if (onListenerPlayTime != null) {
                    onListenerPlayTime.onStopTracking(playTime);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

    }

    /**
     * Replaces the list by reference and rebinds every row.
     */
    public void setDatas(List<Audio> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Exactly the matching index is marked and all others are cleared; a position outside the list
     * clears every item.
     */
    public void setSelect(int position) {
        for (int j = 0; j < mDatas.size(); j++) {
            if (j == position) {
                mDatas.get(j).setIsSelectFile(true);
            } else {
                mDatas.get(j).setIsSelectFile(false);
            }
        }
        notifyDataSetChanged();
    }


    @SensorsDataInstrumented
    private void handleItemClick(int position, View v) {
        if (mOnItemEventListener != null) {
            mOnItemEventListener.onItemClick(v, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reports through onItemClick like the more button; the listener tells them apart by the view
     * passed.
     */
    @SensorsDataInstrumented
    private void handleChildClick(int position, View v) {
        if (mOnItemEventListener != null) {
            mOnItemEventListener.onItemClick(v, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
