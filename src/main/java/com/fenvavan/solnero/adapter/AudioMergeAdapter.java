/*
 * Binds a list of Audio items for merging. Each row shows the name, the duration, a waveform and a
 * ScopeView whose left and right handles trim the clip. Handle moves store fractions on the Audio
 * and send times in seconds to an optional CropListener, and play and delete taps go to the item
 * event listener. mProgress, isPlaying and _CurrentPosition are shared by all rows. The public
 * mutators post their notify calls through a Handler on the constructing thread's looper.
 */
package com.fenvavan.solnero.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.recyclerview.BaseViewHolder;
import com.fenvavan.solnero.recyclerview.SimpleRecyclerViewAdapter;
import com.fenvavan.solnero.utils.DateFormatUtil;
import com.fenvavan.view.scopeview.ScopeView;
import com.fenvavan.view.scopeview.ScopeViewListener;
import com.fenvavan.view.soundview.AudioWaveDataUtils;
import com.fenvavan.view.soundview.MusicSpectrumBar;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@SuppressLint("NotifyDataSetChanged")
public class AudioMergeAdapter extends SimpleRecyclerViewAdapter<Audio> {

    /**
     * Shared by all rows: the left handle writes its start time in seconds here, setProgress writes
     * a play time, and binding reads it as seconds.
     */
    private float mProgress = 0f;
    /**
     * A single flag for the whole list; only the selected row shows the pause icon while it is
     * set.
     */
    private boolean isPlaying = false;
    /**
     * Row whose binding pushes mProgress to the listener; the -1 set by addItem matches no row.
     */
    private int _CurrentPosition = 0;
    private Handler handler;
    private CropListener mCropListener;

    public AudioMergeAdapter(Context context, List<Audio> datas) {
        super(context, datas, R.layout.item_audio_merge);
        // Looper.myLooper() ties the handler to the thread that builds the adapter, so that thread
        // must have a looper.
        this.handler = new Handler(Looper.myLooper());
    }


    public void setDatas(List<Audio> datas) {
        // The given list is assigned directly, and every row is refreshed on the handler's thread.
        mDatas = datas;
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public void addItem(List<Audio> data) {
        // Resets the shared progress and clears _CurrentPosition so no row reapplies an old play
        // time, then appends after the last item.
        mProgress = 0f;
        _CurrentPosition = -1;
        addData(mDatas.size(), data);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, Audio data, int position, List<Object> payloads) {
        holder.getTextView(R.id.tv_audio_name).setText(data.getDisplay_name());
        TextView tv_start_time = holder.getTextView(R.id.tv_start_time);
        TextView tv_end_time = holder.getTextView(R.id.tv_end_time);
        ImageView iv_play = holder.getImageView(R.id.iv_merge_play);
        ImageView iv_del = holder.getImageView(R.id.iv_merge_del);
        ScopeView scopeView = (ScopeView) holder.getView(R.id.scopeView);
        MusicSpectrumBar soundView = (MusicSpectrumBar) holder.getView(R.id.soundView);

        String _after_time = DateFormatUtil.formatAudioTime(data.getDurations());

        // Only the selected row can show pause, and only while isPlaying is set; every other row
        // shows play.
        if (!data.getIsSelectFile()) {
            Glide.with(mContext).load(R.drawable.icon_sdk_merge_play).into(iv_play);
        } else {
            if (isPlaying) {
                Glide.with(mContext).load(R.drawable.icon_sdk_merge_pause).into(iv_play);
            } else {
                Glide.with(mContext).load(R.drawable.icon_sdk_merge_play).into(iv_play);
            }
        }
        // Both taps report this bind's position to the same item listener, which can tell them
        // apart only by the view passed.
        iv_play.setOnClickListener(v -> onPlayClick(position, v));

        iv_del.setOnClickListener(v -> onDeleteClick(position, v));


        // Clip length in seconds, used to turn handle fractions into times; for example, a 90 s
        // clip with the left handle at 0.25 gives 22.5 s.
        float currTime = DateFormatUtil.getSecondTime(data.getDurations());
        tv_end_time.setText(_after_time);

        // Waveform loading is posted to the view, and the callback fills it once the samples are
        // ready.
        soundView.post(new Runnable() {
            @Override
            public void run() {
                AudioWaveDataUtils.getWave(data.getUrl(), data.getDurations(), new AudioWaveDataUtils.GetWavePointCallBack() {
                    @Override
                    public void callBack(int[] datas) {
                        soundView.setDatas(datas);
                    }
                });
            }
        });


        scopeView.setPlayLineEnabled(true);
        // Keeps the handles at least one second apart as a fraction of the clip; a 50 s clip gives
        // 0.02.
        scopeView.setMinProgressDiff(1 / currTime);
        scopeView.setListener(new ScopeViewListener() {
            @Override
            public void onLeftProgressChanged(float progress) {
                // The fraction is stored on the item so that a rebind restores the handle; the
                // time in seconds also overwrites the shared mProgress.
                data.setLeftMin(progress);
                float time2 = currTime * progress;
                mProgress = time2;
                // Formatted from milliseconds: 0.25 of 90 s gives 22500 ms.
                String _start_time = DateFormatUtil.formatAudioTime((long) (currTime * progress * 1000));
                tv_start_time.setText(_start_time);
                if (mCropListener != null) {
                    mCropListener.startTime(time2, position, progress);
                }
            }

            @Override
            public void onRightProgressChanged(float progress) {
                data.setRightMax(progress);
                float time1 = currTime * progress;

                // At the end of the clip the original duration text is shown rather than a
                // computed one.
                if (progress == 1f) {
                    tv_end_time.setText(_after_time);
                } else {
                    String _end_time = DateFormatUtil.formatAudioTime((long) (currTime * progress * 1000));
                    tv_end_time.setText(_end_time);
                }

                if (mCropListener != null) {
                    mCropListener.endTime(time1, position, progress);
                }
            }


            @Override
            public void onDraggingStateChanged(boolean isDragging) {

            }

            @Override
            public void onPlayProgressChanged(float progress) {
            }

            @Override
            public void onDurationChanged(long duration) {

            }
        });

        // A newly inserted item starts with full-range handles and zero shared progress, and the
        // return skips the play-time push below.
        if (data.getNewInserted()) {   //初次显示到当前条目
            mProgress = 0f;
            scopeView.setProgressLeft(0f);
            scopeView.setProgressRight(1f);
            tv_start_time.setText(DateFormatUtil.formatAudioTime((long) (data.getProgress() * 1000)));
            data.setNewInserted(false);
            return;
        } else if (!data.getNewInserted()) {
            //拉动进度条后，下拉recycleview，重新绑定此条目
            scopeView.setProgressLeft(data.getLeftMin());
            scopeView.setProgressRight(data.getRightMax());
            // The start text shows the item's stored play progress, not its left handle.
            tv_start_time.setText(DateFormatUtil.formatAudioTime((long) (data.getProgress() * 1000)));
            if (data.getRightMax() == 1f) {
                tv_end_time.setText(_after_time);
            } else {
                tv_end_time.setText(DateFormatUtil.formatAudioTime((long) (currTime * data.getRightMax() * 1000)));
            }
        }

        // Only the row named by setProgress copies mProgress into its item and reports it as whole
        // seconds, so 12.7 becomes 12.
        if (mCropListener != null && _CurrentPosition == position) {
            tv_start_time.setText(DateFormatUtil.formatAudioTime((long) (mProgress * 1000)));
            data.setProgress(mProgress);
            mCropListener.onPlayTime((int) mProgress);
        }

    }


    /**
     * Records a play time for one row and rebinds it, which triggers the listener push in
     * bindViewHolder.
     */
    public void setProgress(int position, float progress) {
        mProgress = progress;
        _CurrentPosition = position;
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(position);
            }
        });
    }


    @SensorsDataInstrumented
    private void onPlayClick(int position, View v) {
        if (mOnItemEventListener != null) {
            mOnItemEventListener.onItemClick(v, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDeleteClick(int position, View v) {
        if (mOnItemEventListener != null) {
            mOnItemEventListener.onItemClick(v, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Every flag is cleared, and the previous and new positions are notified; -1 leaves nothing selected.
     */
    public void setSelect(int position, int isOpenSinglePlay) {
        // found ends as the last selected index, and that is the row refreshed as the previous
        // one.
        int found = -1;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getIsSelectFile()) found = i;
        }
        final int previous = found;
        for (Audio audio : mDatas) {
            audio.setIsSelectFile(false);
        }
        // position must be a valid index, or -1 to leave nothing selected.
        if (position > -1)
            mDatas.get(position).setIsSelectFile(true);

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (previous > -1 && previous != position) {
                    notifyItemChanged(previous);
                }
                notifyItemChanged(position);
            }
        });
    }

    public void setPlaying(int position, boolean playing) {
        // The flag is global, but only the given row is refreshed.
        isPlaying = playing;
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(position);
            }
        });
    }


    public boolean isPlaying() {
        return isPlaying;
    }

    public void delItem(int position) {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setIsSelectFile(false);
        }
        mDatas.remove(position);
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyItemRemoved(position);
                // Rows after the removed one are rebound so that their captured positions shift
                // down; removing index 1 of 4 leaves 3 items and rebinds indices 1 to 2.
                if (position != mDatas.size()) {
                    notifyItemRangeChanged(position, mDatas.size() - position);
                }
                notifyDataSetChanged();
            }
        });
    }

    public int getCounts() {
        return mDatas.size();
    }

    public void setCropListener(CropListener cropListener) {
        mCropListener = cropListener;
    }

    /**
     * Receives handle times in seconds together with the row and the raw fraction, plus the
     * current play time.
     */
    public interface CropListener {
        void startTime(float time, int position, float value);

        void endTime(float time, int position, float value);

        void onPlayTime(float value);
    }


}
