/*
 * Shows a mixed list of Audio and Video items in one row layout, choosing the binding path per
 * item with instanceof checks. Playback state (progress, maximum, paused flag) lives once in the
 * adapter, not per item, and only the selected audio row shows it, because the play area is
 * visible only when an item's select flag is set. The host pushes state in through setProgress and
 * setPause, which rebind one position. Seek bar drags go back out through OnListenerPlayTime in
 * whole seconds. Taps on the more and play icons go to the inherited item listener with the row
 * position.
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
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.libs.tools.ModuleUtils;
import com.fenvavan.solnero.recyclerview.BaseViewHolder;
import com.fenvavan.solnero.recyclerview.SimpleRecyclerViewAdapter;
import com.fenvavan.solnero.utils.DateFormatUtil;
import com.fenvavan.util.FileSizeUtil;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 文件库添加
 */
public class FilesLibraryAdapter extends SimpleRecyclerViewAdapter<Object> {
    /**
     * Shared by every audio row bound after setProgress; the bar's value divided by 1000 gives
     * whole seconds.
     */
    private float mProgress = 0;
    /**
     * Upper bound for the seek bar, also set through setProgress; it stays 0 until the first call.
     */
    private float mMaxProgress;  //最大时长
    private OnListenerPlayTime onListenerPlayTime;

    /**
     * Last dragged value in seconds, written in onProgressChanged and read later in
     * onStopTrackingTouch.
     */
    private int playTime;
    /**
     * Adapter-wide flag; setPause only rebinds one row, so other rows pick up a change the next
     * time they bind.
     */
    private boolean isPause = false;


    public FilesLibraryAdapter(Context context, List<Object> datas) {
        super(context, datas, R.layout.item_file_library);
    }

    /**
     * Binds one audio row from the item and the shared progress fields, then attaches fresh
     * listeners that capture this bind's views and position.
     */
    private void AudioManage(BaseViewHolder holder, final Object data, final int position, List<Object> payloads) {
        Audio audio = (Audio) data;
        TextView tv_audio_name = holder.getTextView(R.id.tv_audio_name);
        TextView tv_audio_time = holder.getTextView(R.id.tv_audio_time);
        TextView tv_start_time = holder.getTextView(R.id.tv_start_time);
        TextView tv_end_time = holder.getTextView(R.id.tv_end_time);
        ImageView iv_more = holder.getImageView(R.id.ivMore);
        ImageView iv_play = holder.getImageView(R.id.image_play);
        ConstraintLayout layout_play = (ConstraintLayout) holder.getView(R.id.layout_play);
        SeekBar mSeekBar = (SeekBar) holder.getView(R.id.seebarVolume);
        tv_audio_name.setText(audio.getDisplay_name());
        String Unit = FileSizeUtil.getAutoFileOrFilesSize(audio.getUrl());
        String time_aduio = ModuleUtils.AudioTime((int) audio.getDurations());
        // The maximum is set before the progress because SeekBar clamps progress to its current
        // max, so a new value above an old, smaller max would be cut short.
        mSeekBar.setMax((int) mMaxProgress);
        mSeekBar.setProgress((int) mProgress);
        // Joins date, file size and duration with two spaces, e.g. "date  3.2MB  03:15".
        tv_audio_time.setText(String.format("%s  %s  %s", DateFormatUtil.getTime(audio.getTimes(), ""), Unit, time_aduio));
        tv_start_time.setText(ModuleUtils.AudioTime((int) mProgress));
        tv_end_time.setText(ModuleUtils.AudioTime((int) audio.getDurations()));
        // A selected row shows the play controls and primary colours; an unselected one hides
        // them.
        if (audio.getIsSelectFile()) {
            layout_play.setVisibility(View.VISIBLE);
            tv_audio_time.setTextColor(mContext.getResources().getColor(R.color.color_primary));
            tv_audio_name.setTextColor(mContext.getResources().getColor(R.color.color_primary));
            // Paused shows the playing drawable and playing shows the pause drawable; unselected
            // rows always get the playing drawable.
            if (isPause) {  //当前暂停的是那个条目，模拟开始播放
                mSeekBar.setProgress((int) mProgress);
                Glide.with(mContext).load(R.drawable.icon_sdk_playing).into(iv_play);
            } else {
                Glide.with(mContext).load(R.drawable.icon_sdk_pause).into(iv_play);
            }
        } else {  //显示未选中
            // Colours are reset explicitly because a recycled holder can still carry the primary
            // colours of a previously selected row.
            layout_play.setVisibility(View.GONE);
            tv_audio_name.setTextColor(mContext.getResources().getColor(R.color.color_333333, null));
            tv_audio_time.setTextColor(mContext.getResources().getColor(R.color.color_999999, null));
            tv_start_time.setTextColor(mContext.getResources().getColor(R.color.color_808080, null));
            tv_end_time.setTextColor(mContext.getResources().getColor(R.color.color_808080, null));
            Glide.with(mContext).load(R.drawable.icon_sdk_playing).into(iv_play);
        }

        // Listeners are set again on every bind so the lambdas capture this row's current
        // position, not one from an earlier use of the holder.
        iv_more.setOnClickListener(v -> onAudioMoreClick(position, v));
        iv_play.setOnClickListener(v -> onAudioPlayClick(position, v));
        // A new listener replaces the one left on a recycled holder; it writes playTime, which the
        // whole adapter shares.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division drops the remainder, e.g. 65432 becomes 65.
                playTime = progress / 1000;
                // fromUser is not checked, so any change made while playing is reported; while
                // paused only the start label moves.
                if (!isPause) {  //根据暂停与 播放，更新UI
                    if (onListenerPlayTime != null)
                        onListenerPlayTime.onPlayTime(playTime);
                } else {
                    // Formats the raw bar value, not the divided seconds used for the callback.
                    tv_start_time.setText(DateFormatUtil.formatAudioTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Reports the position at the moment the drag starts, also divided by 1000.
                int ProgressPlayTime = seekBar.getProgress() / 1000;
                if (onListenerPlayTime != null)
                    onListenerPlayTime.onStartTrackingTouch(ProgressPlayTime);
            }

            // Reports the playTime left by the last onProgressChanged, then logs the seek bar
            // interaction through the tracking helper.
            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //更能拖动播放时间
                if (onListenerPlayTime != null)
                    onListenerPlayTime.onStopTracking(playTime);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /**
     * Sends the same onItemClick as the more button, so the listener must tell the two apart by
     * the view it receives.
     */
    @SensorsDataInstrumented
    private void onAudioPlayClick(int position, View v) {
        if (mOnItemEventListener != null) {
            mOnItemEventListener.onItemClick(v, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same row layout as audio but with no seek bar or times; the icon is the same in both states,
     * so only visibility and colours change.
     */
    private void VideoManage(BaseViewHolder holder, Object data, int position, List<Object> payloads) {
        Video video = (Video) data;
        TextView tv_audio_name = holder.getTextView(R.id.tv_audio_name);
        TextView tv_audio_time = holder.getTextView(R.id.tv_audio_time);
        ImageView iv_more = holder.getImageView(R.id.ivMore);
        ImageView iv_play = holder.getImageView(R.id.image_play);
        ConstraintLayout layout_play = (ConstraintLayout) holder.getView(R.id.layout_play);
        tv_audio_name.setText(video.getDisplay_name());
        String Unit = FileSizeUtil.getAutoFileOrFilesSize(video.getUrl());
        String time_aduio = ModuleUtils.AudioTime((int) video.getDuration());
        tv_audio_time.setText(String.format("%s  %s  %s", DateFormatUtil.getTime(video.getDate(), ""), Unit, time_aduio));
        if (video.getIsSelectFile()) {
            layout_play.setVisibility(View.VISIBLE);
            tv_audio_name.setTextColor(mContext.getResources().getColor(R.color.color_primary, null));
            tv_audio_time.setTextColor(mContext.getResources().getColor(R.color.color_primary, null));
            Glide.with(mContext).load(R.drawable.icon_media_list_video).into(iv_play);
        } else {
            layout_play.setVisibility(View.GONE);
            tv_audio_name.setTextColor(mContext.getResources().getColor(R.color.color_333333, null));
            tv_audio_time.setTextColor(mContext.getResources().getColor(R.color.color_999999, null));
            Glide.with(mContext).load(R.drawable.icon_media_list_video).into(iv_play);
        }

        iv_more.setOnClickListener(v -> onVideoMoreClick(position, v));
        iv_play.setOnClickListener(v -> onVideoPlayClick(position, v));
    }

    @SensorsDataInstrumented
    private void onVideoMoreClick(int position, View v) {
        if (mOnItemEventListener != null) {
            mOnItemEventListener.onItemClick(v, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAudioMoreClick(int position, View v) {
        if (mOnItemEventListener != null) {
            mOnItemEventListener.onItemClick(v, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onVideoPlayClick(int position, View v) {
        if (mOnItemEventListener != null) {
            mOnItemEventListener.onItemClick(v, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Items that are neither Audio nor Video match no branch and are left with whatever the holder
     * showed before.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void bindViewHolder(BaseViewHolder holder, Object dataBean, int position, List<Object> payloads) {
        if (dataBean instanceof Audio) { //音频item
            AudioManage(holder, dataBean, position, payloads);
        }
        if (dataBean instanceof Video) {
            VideoManage(holder, dataBean, position, payloads);
        }

    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * Replaces the list reference without copying and rebinds everything.
     */
    public void setDatas(List<Object> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setOnListenerPlayTime(OnListenerPlayTime onListenerPlayTime) {
        this.onListenerPlayTime = onListenerPlayTime;
    }

    /**
     * Every value passed here has already been divided by 1000 from the seek bar value.
     */
    public interface OnListenerPlayTime {
        void onPlayTime(int time);

        void onStartTrackingTouch(int time);//点击交互（开始滑动）

        void onStopTracking(int time);//滑动结束

    }

    /**
     * Rebinds only itemPosition, which should be the selected audio row for the icon change to be
     * seen.
     */
    public void setPause(int itemPosition, boolean pause) {
        isPause = pause;
        notifyItemChanged(itemPosition);
    }

    /**
     * Both values are shared by all audio rows; the position given decides which row is redrawn
     * now.
     */
    public void setProgress(int itemPosition, float mProgress, float MaxProgress) {
        this.mProgress = mProgress;
        this.mMaxProgress = MaxProgress;
        notifyItemChanged(itemPosition);
    }

    /**
     * Only Audio items are touched, so Video select flags stay as they were; a position matching
     * no audio clears every audio selection. The full rebind covers both the old and the new
     * selected row.
     */
    public void setSelect(int itemPosition) {
        for (int i = 0; i < mDatas.size(); i++) {
            Object mData = mDatas.get(i);
            if (mData instanceof Audio) {
                if (i == itemPosition) {
                    ((Audio) mData).setIsSelectFile(true);
                } else {
                    ((Audio) mData).setIsSelectFile(false);
                }
            }
        }
        notifyDataSetChanged();
    }


}
