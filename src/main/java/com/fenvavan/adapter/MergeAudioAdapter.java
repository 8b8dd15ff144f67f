/*
 * Binds a list of MergeMusic items into expandable RecyclerView rows, each with crop handles, play
 * progress, volume, speed and fade controls, and passes every edit to OnItemClickListener and
 * OnSeekBerClickListener. Both listeners must be set through setOnItemClickListener before any row
 * control is used, since the handlers call them directly. Row handlers change holder fields and
 * then request notifyItemChanged with a payload, which takes the partial bind path that updates
 * the checkbox, the play progress and, for the row in currentPosition, the crop labels. The host
 * pushes playback progress through setPlayTime and forces a row to show unchecked through
 * setCancal. Adapter-wide fields such as currentPosition, playPosition, currentPlay and playtimes
 * are shared by all rows and decide which row each rebind touches.
 */
package com.fenvavan.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.model.MergeMusic;
import com.fenvavan.popupWindow.FadeInPopupWindow;
import com.fenvavan.popupWindow.FadeOutPopupWindow;
import com.fenvavan.util.AnimationUtil;
import com.fenvavan.view.ClipsFrameLayout;
import com.fenvavan.view.ClipsMarkerTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MergeAudioAdapter extends RecyclerView.Adapter<MergeAudioAdapter.ViewHolder>
        implements AnimationUtil.AnimationComplete {
    private String TAG = "MergeAudioAdapter";
    private Context mContext;
    /**
     * Replaced in the constructor by the caller's list itself, so items the caller adds or removes
     * show up at the next bind and count.
     */
    private List<MergeMusic> mMergeMusics = new ArrayList<>();
    /**
     * Selected positions in tap order; a position appears at most once, because a tap adds it only
     * when absent and removes it otherwise.
     */
    private ArrayList<Integer> cuurentSelectionPositions = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnSeekBerClickListener mOnSeekBerClickListener;
    /**
     * Row last touched by a control, or -1 for none. Payload binds rebuild the crop labels of this
     * row only, and the full bind uses it with playPosition to choose which row shows the stop
     * icon.
     */
    private int currentPosition = -1;
    /**
     * Row whose play icon was last turned to stop. Starting at -2 makes it differ from every
     * position and from the -1 of currentPosition, so the first play tap can never look like a
     * second one.
     */
    private int currentP = -2;
    private boolean isOpenBtn = false;
    /**
     * Every control except play and replay clears this before its rebind, so a full bind shows
     * play icons only right after a play tap.
     */
    private boolean playPosition = false;
    /**
     * Row named by the last setPlayTime call; on payload binds every other row resets to zero
     * progress.
     */
    private int currentPlay = -1;
    private boolean isPlay;
    /**
     * Last play time from setPlayTime, rounded to whole seconds, so 12.6 becomes 13. The start and
     * end cards copy it into the crop range.
     */
    private int playtimes;
    /**
     * -1 when no row is forced to show unchecked.
     */
    private int cancalPosition = -1;
    private int OPEN = 600;
    /**
     * Runs on the Looper of the thread that builds the adapter. A message whose what equals OPEN
     * clears isOpenBtn, and returning false lets the Handler go on to its own handleMessage.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == OPEN) {
                isOpenBtn = false;
            }
            return false;
        }
    });

    /**
     * mContext is kept for building each holder's fade popups.
     */
    public MergeAudioAdapter(Context mContext, List<MergeMusic> mergeMusics) {
        this.mContext = mContext;
        this.mMergeMusics = mergeMusics;
    }

    /**
     * Each holder's AnimationUtil reports here, so the end of any panel animation clears the
     * shared isOpenBtn and lets setPlayTime rebind rows again.
     */
    @Override
    public void animationComplete() {
        isOpenBtn = false;
    }

    /**
     * The play button calls this with 1, the row and 0; replay calls it with 2, the row and the
     * row's cropStartTime.
     */
    public interface OnItemClickListener {
        void onItemClick(int Position, int favour, int startTime);
    }

    /**
     * Receives each row edit keyed by adapter position. Times are whole seconds on the
     * speed-scaled timeline, volume is a percentage from the volume bar and speed ranges from 0.5
     * to 2.0.
     */
    public interface OnSeekBerClickListener {
        /**
         * isOnProgressChanged is false for each step of a drag and true once on release.
         */
        void onSeekBerPlayTime(int position, int playTime, boolean isOnProgressChanged);

        void onSeekbarSpeed(int position, float speed);

        void onSeebarVolume(int position, int volume);

        void cropTime(int position, int cropStartTime, int cropEndTime);

        /**
         * Receives the adapter's own selection list object together with the row just toggled.
         */
        void addMusition(List<Integer> positions, int position);

        /**
         * Fade values are seconds, and a side whose switch is off is sent as 0.
         */
        void onFadeInListener(int position, int fadeIn, int fadeOut);

        void onFadeOutListener(int position, int fadeIn, int fadeOut);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but the view is not attached, because RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_merge_audio_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // playPosition is set only by the play and replay buttons. The play button follows it with
        // notifyDataSetChanged, so every row comes here and only its play icon is touched. The
        // name and times are set up on a holder's first bind only, as it serves that one row. A
        // second tap on the same row shows the play icon and clears currentPosition to -1, so the
        // icon alternates between taps.
        if (playPosition) {
            if (currentPosition == position) {
                holder.ivPlay.setImageResource(R.drawable.btn_stop_red);
                if (currentP == currentPosition) {
                    holder.ivPlay.setImageResource(R.drawable.btn_play_red);
                    currentPosition = -1;
                }
                // Recording the row here is what lets the next tap on it match the check above;
                // after the clearing branch both fields hold -1.
                currentP = currentPosition;
            } else {
                holder.ivPlay.setImageResource(R.drawable.btn_play_red);
            }
        }
        if (holder.boundPosition != position) {
            holder.boundPosition = position;
            MergeMusic mergeMusic = mMergeMusics.get(position);
            // second keeps the source duration and endTime starts equal to it, so a new holder
            // crops the whole track; speedEndTime truncates it, so 95.5 gives 95.
            holder.second = holder.endTime = mergeMusic.getEndTime();
            holder.speedEndTime = (int) holder.endTime;

            // speed is 1.0 on a new holder, so speedSecond starts as the whole-second duration.
            holder.speedSecond = (int) (holder.second / holder.speed);
            holder.tvPlayTime.setText(time(holder.playTime));
            holder.tvTotalTime.setText(time(holder.endTime));
            holder.tvStartTime.setText(time(holder.startTime));
            holder.tvSelectTime.setText(time(holder.endTime));
            holder.tvEndTime.setText(time((int) holder.endTime));

            holder.tvAudioName.setText(mergeMusic.getName());

            holder.clipsFrameLayout.setMaxProgress((int) holder.second);

            holder.startM = holder.startB = holder.startS = 0;
            // For an endTime of 95.5 this gives endB 1, endS 35 and endM 500, while the end label
            // beside them is set to 0.
            holder.endB = (int) (holder.endTime / 60);
            holder.endS = (int) (holder.endTime * 1.0 % 60);
            holder.endM = (int) (holder.endTime * 1000 % 1000);

            holder.tvstartB.setText(holder.startB + "");
            holder.tvstartS.setText(holder.startS + "");
            holder.tvstartM.setText(holder.startM + "");
            holder.tvEndB.setText(holder.endB + "");
            holder.tvEndS.setText(holder.endS + "");
            holder.tvEndM.setText("0");
        }
    }

    /**
     * Formats seconds as m:ss with whole minutes: 75.4 gives "1:15".
     */
    private String time(float time) {
        // Truncation drops the fraction, so 59.9 gives "0:59" and 600 gives "10:00".
        long seconds = (long) (time * 1000) / 1000;
        return seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60;
    }

    @Override
    public int getItemCount() {
        return mMergeMusics.size();
    }

    /**
     * Each row is its own view type, so a holder, which keeps its row's crop, speed, volume and
     * fades, is used again only for that row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Only changes what the row shows on its next payload bind; the position stays in the
     * selection list. Payload 0 sends the rebind down the partial path.
     */
    public void setCancal(int cancalPosition) {
        this.cancalPosition = cancalPosition;
        notifyItemChanged(cancalPosition, 0);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener, OnSeekBerClickListener onSeekBerClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        this.mOnSeekBerClickListener = onSeekBerClickListener;
    }

    /**
     * Stores the state flag and the rounded time, so 7.5 becomes 8, and rebinds only the playing
     * row. While isOpenBtn is true no rebind is requested, and the stored values show at that
     * row's next payload bind.
     */
    public void setPlayTime(int select, float time, boolean bo) {
        this.isPlay = bo;
        this.playtimes = Math.round(time);
        currentPlay = select;
        if (!isOpenBtn) {
            notifyItemChanged(select, 0);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // notifyDataSetChanged and first binds arrive with no payload and take the full path;
        // every notifyItemChanged here passes a payload and takes the partial one.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The last entry visited wins. For the list [3, 5] and row 5, entry 3 sets unchecked,
            // then 5 sets checked and breaks; for row 4 both entries leave it unchecked.
            if (cuurentSelectionPositions.size() != 0) {
                for (int i = 0; i < cuurentSelectionPositions.size(); i++) {
                    if (cuurentSelectionPositions.get(i) == position) {
                        holder.checkbox.setChecked(true);
                        holder.ivDelete.setBackgroundResource(R.drawable.icon_x_red);
                        break;
                    } else {
                        holder.checkbox.setChecked(false);
                        holder.ivDelete.setBackgroundResource(R.drawable.ic_selected);
                    }
                }
            } else {
                holder.ivDelete.setBackgroundResource(R.drawable.ic_selected);
                holder.checkbox.setChecked(false);
            }

            // A row passed to setCancal is always shown unchecked, whatever the selection list
            // holds. This stays in effect until setCancal is called with another position or the
            // row is selected again.
            if (cancalPosition != -1) {
                if (cancalPosition == position) {
                    holder.checkbox.setChecked(false);
                    holder.ivDelete.setBackgroundResource(R.drawable.ic_selected);
                }
            }

            if (currentPlay == position) {
                // If the reported time exceeds this row's sped-up length, it is reduced by that
                // length once and written back to the shared field, which the start and end cards
                // also read. With length 90, a time of 100 becomes 10.
                if (playtimes > holder.speedSecond) {
                    playtimes = playtimes - holder.speedSecond;
                }
                holder.tvPlayTime.setText(time(playtimes));
                // Scales to a 0 to 10000 progress: 45 seconds of a 90-second length gives 5000.
                // The clip view below takes plain seconds.
                holder.seekbarPlayTime.setProgress((int) (playtimes * 1.0f / holder.speedSecond * 10000));
                holder.clipsFrameLayout.setProgress(playtimes);
            } else {
                holder.seekbarPlayTime.setProgress(0);
                holder.clipsFrameLayout.setProgress(0);
                holder.tvPlayTime.setText(time(0));
            }

            // Only the row last touched by a control has its crop labels rebuilt from the
            // speed-scaled times.
            if (currentPosition == position) {
                refresh(holder, currentPosition);
            }
        }

        // Handlers are attached again on every bind, full or partial, so each closure holds the
        // position of the latest bind.
        onItem(holder, position);
        onTimeBtn(holder, position);
    }

    /**
     * Wires the row's selection, panel, crop-handle, playback, volume, speed, fade and crop-card
     * controls. Most handlers update holder fields, report to a listener, set currentPosition to
     * this row, clear playPosition and request a payload rebind of the row.
     */
    private void onItem(final ViewHolder holder, final int position) {
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles membership: add when absent and lift any setCancal override on this row,
                // remove otherwise. remove(int) removes by index, not by value, which is why
                // indexOf comes first.
                if (!cuurentSelectionPositions.contains(position)) {
                    cuurentSelectionPositions.add(position);
                    if (cancalPosition == position) {
                        cancalPosition = -1;
                    }
                } else {
                    int index = cuurentSelectionPositions.indexOf(position);
                    cuurentSelectionPositions.remove(index);
                }
                mOnSeekBerClickListener.addMusition(cuurentSelectionPositions, position);
                currentPosition = position;
                playPosition = false;

                notifyItemChanged(position, 0);
            }
        });
        // Same toggle as ivDelete, so both controls edit one selection.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cuurentSelectionPositions.contains(position)) {
                    cuurentSelectionPositions.add(position);
                    if (cancalPosition == position) {
                        cancalPosition = -1;
                    }
                } else {
                    int index = cuurentSelectionPositions.indexOf(position);
                    cuurentSelectionPositions.remove(index);
                }
                mOnSeekBerClickListener.addMusition(cuurentSelectionPositions, position);
                currentPosition = position;
                playPosition = false;

                notifyItemChanged(position, 0);
            }
        });

        // Toggles the control panel. isOpenBtn is set first so setPlayTime holds off until
        // animationComplete, and show or dismiss runs only while AnimationUtil's isAnimator allows
        // it, using the height measured in initView.
        holder.clipsFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOpenBtn = true;
                currentPosition = position;
                playPosition = false;

                if (holder.llModulation.getVisibility() == View.GONE) {
                    if (holder.mAnimationUtil.isAnimator) {
                        holder.mAnimationUtil.show(holder.llModulation, holder.height);
                    }
                } else {
                    if (holder.mAnimationUtil.isAnimator) {
                        holder.mAnimationUtil.dismiss(holder.llModulation, holder.height);
                    }
                }
                notifyItemChanged(position, 0);
            }
        });
        // Closes the panel without checking its visibility or isAnimator.
        holder.ivModulation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOpenBtn = true;
                holder.mAnimationUtil.dismiss(holder.llModulation, holder.height);
                currentPosition = position;
                playPosition = false;

                notifyItemChanged(position, 0);
            }
        });

        // On each move the start marker's second becomes the crop start, the play position jumps
        // to the start clip and the listener receives the range. Returning false leaves the touch
        // unconsumed for the layout's own handling.
        holder.clipsFrameLayout.setStartClipsTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        holder.speedStartTime = holder.cmtvStart.getSecond();
                        // Span of the selection, so an end of 90 and a start of 30 give 60.
                        holder.speedSelectTime = holder.speedEndTime - holder.speedStartTime;
                        holder.clipsFrameLayout.setProgress(holder.clipsFrameLayout.getStartClips());
                        holder.tvStartTime.setText(time(holder.speedStartTime));
                        holder.tvSelectTime.setText(time(holder.speedSelectTime));
                        refresh(holder, currentPosition);

                        // Plain, crop and speed fields all take the scaled values; the speed bar's
                        // onStartTrackingTouch later scales startTime and endTime back by speed.
                        holder.startTime = holder.cropStartTime = holder.speedStartTime;
                        holder.endTime = holder.cropEndTime = holder.speedEndTime;
                        mOnSeekBerClickListener.cropTime(position, holder.cropStartTime, holder.cropEndTime);
                        break;
                    // Release reports the range left by the last move, marks this row and rebinds
                    // it.
                    case MotionEvent.ACTION_UP:
                        holder.clipsFrameLayout.setProgress(holder.clipsFrameLayout.getStartClips());
                        currentPosition = position;
                        playPosition = false;

                        holder.startTime = holder.cropStartTime = holder.speedStartTime;
                        holder.endTime = holder.cropEndTime = holder.speedEndTime;
                        mOnSeekBerClickListener.cropTime(position, holder.cropStartTime, holder.cropEndTime);

                        notifyItemChanged(position, 0);
                        break;
                }
                return false;
            }
        });
        // Mirrors the start handle with cmtvEnd, though the play position still jumps to the start
        // clip.
        holder.clipsFrameLayout.setEndClipsTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        holder.speedEndTime = holder.cmtvEnd.getSecond();
                        holder.speedSelectTime = holder.speedEndTime - holder.speedStartTime;
                        holder.tvEndTime.setText(time(holder.speedEndTime));
                        holder.tvSelectTime.setText(time(holder.speedSelectTime));
                        holder.clipsFrameLayout.setProgress(holder.clipsFrameLayout.getStartClips());
                        refresh(holder, currentPosition);

                        holder.startTime = holder.cropStartTime = holder.speedStartTime;
                        holder.endTime = holder.cropEndTime = holder.speedEndTime;
                        mOnSeekBerClickListener.cropTime(position, holder.cropStartTime, holder.cropEndTime);
                        break;
                    case MotionEvent.ACTION_UP:
                        currentPosition = position;
                        playPosition = false;
                        refresh(holder, currentPosition);

                        holder.startTime = holder.cropStartTime = holder.speedStartTime;
                        holder.endTime = holder.cropEndTime = holder.speedEndTime;
                        mOnSeekBerClickListener.cropTime(position, holder.cropStartTime, holder.cropEndTime);

                        notifyItemChanged(position, 0);
                        break;
                }
                return false;
            }
        });

        // Rebinding every row fully lets each row reset its own play icon while this row's icon
        // toggles.
        holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playPosition = true;
                currentPosition = position;
                mOnItemClickListener.onItemClick(1, position, 0);
                notifyDataSetChanged();
            }
        });
        // Reports a replay from the crop start but requests no rebind, so the icons change only at
        // the next full bind.
        holder.ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(2, position, holder.cropStartTime);
                playPosition = true;
                currentPosition = position;
            }
        });

        holder.seekbarPlayTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser skips the setProgress calls made by payload binds, which would
                // otherwise echo back to the listener. Progress 5000 with speedSecond 90 maps back
                // to 45 seconds.
                if (fromUser) {
                    holder.playTime = (int) (progress * 1.0f / 10000 * holder.speedSecond);
                    mOnSeekBerClickListener.onSeekBerPlayTime(position, holder.playTime, false);
                    holder.clipsFrameLayout.setProgress(holder.playTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Release shows stop and sets currentP to this row, so the next play tap on it counts
            // as a second tap and shows the play icon.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                holder.tvPlayTime.setText(time(holder.playTime));
                holder.ivPlay.setImageResource(R.drawable.btn_stop_red);
                currentPosition = position;
                currentP = currentPosition;
                playPosition = false;
                mOnSeekBerClickListener.onSeekBerPlayTime(position, holder.playTime, true);
                notifyItemChanged(position, 0);
            }
        });

        // Maps the bar around a midpoint of 50 to a percentage: 0 gives 0, 25 gives 50, 50 gives
        // 100, 75 gives 150 and 100 gives 200.
        holder.seebarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                holder.volume = 100;
                if (progress == 50) {
                    holder.volume = 100;
                }
                if (progress < 50) {
                    holder.volume = (int) (100 - (50 - progress) * 1.0 / 50 * 100);
                }
                if (progress > 50) {
                    holder.volume = (int) (100 + (progress - 50) * 1.0 / 50 * 100);
                }
                holder.tvVolume.setText(holder.volume + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                currentPosition = position;
                playPosition = false;
                mOnSeekBerClickListener.onSeebarVolume(position, holder.volume);
                notifyItemChanged(position, 0);
            }
        });

        // Below 50 the speed falls 0.01 per step, above 50 it rises 0.02 per step: 0 gives 0.5, 25
        // gives 0.75, 75 gives 1.5 and 100 gives 2.0.
        holder.seekbarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                holder.speed = 1.0f;
                if (progress == 50) {
                    holder.speed = 1.0f;
                }
                if (progress < 50) {
                    holder.speed = (float) (1.0f - (50.0 - progress) * 1.0 / 100);
                }
                if (progress > 50) {
                    holder.speed = (float) (1.0f + (progress - 50.0) * 1.0 / 50);
                }
                holder.tvSpeed.setText("x" + holder.speed);

                // Every time is divided by speed: a 120-second track at 1.5 lasts 80, and a crop
                // from 30 to 90 becomes 20 to 60.
                holder.speedSecond = (int) (holder.second * 1.0 / holder.speed);
                holder.tvTotalTime.setText(time(holder.speedSecond));

                // Scaling from startTime and endTime, which onStartTrackingTouch set to source
                // seconds, keeps repeated moves in one drag from compounding.
                holder.speedStartTime = (int) (holder.startTime * 1.0 / holder.speed);
                holder.speedEndTime = (int) (holder.endTime * 1.0 / holder.speed);
                holder.speedSelectTime = holder.speedEndTime - holder.speedStartTime;

                holder.tvStartTime.setText(time(holder.speedStartTime));
                holder.tvSelectTime.setText(time(holder.speedSelectTime));
                holder.tvEndTime.setText(time(holder.speedEndTime));
                mOnSeekBerClickListener.onSeekbarSpeed(position, holder.speed);

                // The crop fields still hold the range from before this drag; the scaled range is
                // stored only on release.
                mOnSeekBerClickListener.cropTime(position, holder.cropStartTime, holder.cropEndTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The drag scales from the source times of the range shown at the current speed.
                holder.startTime = (int) (holder.speedStartTime * holder.speed);
                // At speed 1.5 a shown range of 20 to 60 gives back 30 and 90; startTime is
                // truncated to int, while endTime keeps a float.
                holder.endTime = holder.speedEndTime * holder.speed;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stores the scaled range as the crop, and resizes the clip view to the sped-up
                // length before placing its markers.
                holder.cropStartTime = holder.speedStartTime;
                holder.cropEndTime = holder.speedEndTime;

                holder.clipsFrameLayout.setMaxProgress(holder.speedSecond);
                holder.clipsFrameLayout.setStartX(holder.cropStartTime);
                holder.clipsFrameLayout.setEndX(holder.cropEndTime);

                holder.tvTotalTime.setText(time(holder.speedSecond));
                holder.speedSecond = (int) (holder.second * 1.0 / holder.speed);
                currentPosition = position;
                playPosition = false;
                mOnSeekBerClickListener.onSeekbarSpeed(position, holder.speed);
                mOnSeekBerClickListener.cropTime(position, holder.cropStartTime, holder.cropEndTime);
                holder.ivPlay.setImageResource(R.drawable.btn_stop_red);
                notifyItemChanged(position, 0);
            }
        });

        holder.switchFadeIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCoun) {
                // Turning on opens the duration popup at fadeInView and reports the current
                // fadein, 3 until a popup choice, right away; a later popup choice reports again.
                if (isCoun) {
                    holder.mFadeInPopupWindow.showPopupWindow(holder.fadeInView);
                    // Reports against this row's position; a fade is applied only while its switch
                    // is on.
                    mOnSeekBerClickListener.onFadeInListener(position, holder.fadein, holder.isCheckedOut ? holder.fadeOut : 0);
                    holder.isCheckedIn = true;
                } else {
                    holder.isCheckedIn = false;
                    // Drops the fade-in from the track; the fade-out stays only while its switch is on.
                    mOnSeekBerClickListener.onFadeInListener(position, 0, holder.isCheckedOut ? holder.fadeOut : 0);
                }
                currentPosition = position;
                playPosition = false;
                notifyItemChanged(position, 0);
            }
        });

        holder.switchFadeOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCount) {
                // Mirrors the fade-in switch; the fade-in value is sent only while its switch is
                // on.
                if (isCount) {
                    holder.isCheckedOut = true;
                    holder.mFadeOutPopupWindow.showPopupWindow(holder.fadeOutView);
                    mOnSeekBerClickListener.onFadeOutListener(position, holder.isCheckedIn ? holder.fadein : 0, holder.fadeOut);
                } else {
                    holder.isCheckedOut = false;
                    mOnSeekBerClickListener.onFadeOutListener(position, holder.isCheckedIn ? holder.fadein : 0, 0);
                }
                currentPosition = position;
                playPosition = false;
                notifyItemChanged(position, 0);
            }
        });

        // Reopens the popup only while its switch is on, and sets currentPosition so the popup's
        // choice is reported for this row, without a rebind.
        holder.tvFadeIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.isCheckedIn) {
                    currentPosition = position;
                    holder.mFadeInPopupWindow.showPopupWindow(holder.fadeInView);
                }
            }
        });

        holder.tvFadeOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.isCheckedOut) {
                    currentPosition = position;
                    holder.mFadeOutPopupWindow.showPopupWindow(holder.fadeOutView);
                }
            }
        });

        // Sets the crop start to the last reported play time. If that is not before the end, the
        // end moves to the full sped-up length, so a start of 100 with an end of 90 and a length
        // of 120 gives 100 to 120.
        holder.cvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.speedStartTime = playtimes;
                if (holder.speedStartTime >= holder.speedEndTime) {
                    holder.speedEndTime = holder.speedSecond;
                    holder.clipsFrameLayout.setEndX(holder.speedEndTime);
                }
                holder.clipsFrameLayout.setStartX(holder.speedStartTime);

                holder.startTime = holder.cropStartTime = holder.speedStartTime;
                holder.endTime = holder.cropEndTime = holder.speedEndTime;
                mOnSeekBerClickListener.cropTime(position, holder.cropStartTime, holder.cropEndTime);

                notifyItemChanged(position, 0);
            }
        });
        // Sets the crop end to the last play time. If the start is not before it, the start drops
        // to 0, so a play time of 20 with a start of 30 gives 0 to 20.
        holder.cvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.speedEndTime = playtimes;
                if (holder.speedStartTime >= holder.speedEndTime) {
                    holder.speedStartTime = 0;
                    holder.clipsFrameLayout.setStartX(holder.speedStartTime);
                }
                holder.clipsFrameLayout.setEndX(holder.speedEndTime);

                holder.startTime = holder.cropStartTime = holder.speedStartTime;
                holder.endTime = holder.cropEndTime = holder.speedEndTime;
                mOnSeekBerClickListener.cropTime(position, holder.cropStartTime, holder.cropEndTime);

                notifyItemChanged(position, 0);
            }
        });
    }

    /**
     * Wires the step buttons that move the crop start or end by 60 or by 1 second on the sped-up
     * timeline. Each button reports the new range and rebinds the row.
     */
    private void onTimeBtn(final ViewHolder holder, final int position) {
        holder.ivstartBAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves only if the start stays strictly before the end: a start of 30 with an end
                // of 100 becomes 90, while a start of 50 stays.
                if (holder.speedStartTime < holder.speedEndTime - 60) {
                    holder.speedStartTime = holder.speedStartTime + 60;
                }
                currentPosition = position;

                holder.clipsFrameLayout.setStartX(holder.speedStartTime);

                holder.startTime = holder.cropStartTime = holder.speedStartTime;
                holder.endTime = holder.cropEndTime = holder.speedEndTime;
                mOnSeekBerClickListener.cropTime(position, holder.cropStartTime, holder.cropEndTime);

                notifyItemChanged(position, 0);
            }
        });
        holder.ivstartBReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves only when more than 60 remains, so a start of 60 stays at 60 rather than
                // reaching 0.
                if (60 < holder.speedStartTime) {
                    holder.speedStartTime = holder.speedStartTime - 60;
                }
                currentPosition = position;

                holder.startTime = holder.cropStartTime = holder.speedStartTime;
                holder.endTime = holder.cropEndTime = holder.speedEndTime;
                mOnSeekBerClickListener.cropTime(position, holder.cropStartTime, holder.cropEndTime);

                holder.clipsFrameLayout.setStartX(holder.speedStartTime);
                notifyItemChanged(position, 0);
            }
        });

        holder.ivstartSAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.speedStartTime < holder.speedEndTime - 1) {
                    holder.speedStartTime = holder.speedStartTime + 1;
                }
                holder.clipsFrameLayout.setStartX(holder.speedStartTime);
                currentPosition = position;

                holder.startTime = holder.cropStartTime = holder.speedStartTime;
                holder.endTime = holder.cropEndTime = holder.speedEndTime;
                mOnSeekBerClickListener.cropTime(position, holder.cropStartTime, holder.cropEndTime);

                notifyItemChanged(position, 0);
            }
        });
        holder.ivstartSReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule with a step of 1, so a start of 1 cannot reach 0.
                if (1 < holder.speedStartTime) {
                    holder.speedStartTime = holder.speedStartTime - 1;
                }
                holder.clipsFrameLayout.setStartX(holder.speedStartTime);
                currentPosition = position;

                holder.startTime = holder.cropStartTime = holder.speedStartTime;
                holder.endTime = holder.cropEndTime = holder.speedEndTime;
                mOnSeekBerClickListener.cropTime(position, holder.cropStartTime, holder.cropEndTime);

                notifyItemChanged(position, 0);
            }
        });

        holder.ivEndBAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end stays strictly below the sped-up length: with a length of 120 an end of
                // 50 becomes 110, and an end of 70 stays.
                if (holder.speedEndTime < holder.speedSecond - 60) {
                    holder.speedEndTime = holder.speedEndTime + 60;
                }
                holder.clipsFrameLayout.setEndX(holder.speedEndTime);
                currentPosition = position;

                holder.startTime = holder.cropStartTime = holder.speedStartTime;
                holder.endTime = holder.cropEndTime = holder.speedEndTime;
                mOnSeekBerClickListener.cropTime(position, holder.cropStartTime, holder.cropEndTime);

                notifyItemChanged(position, 0);
            }
        });
        holder.ivEndBReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shrinks the end by 60 only if it stays after the start.
                if (holder.speedStartTime < holder.speedEndTime - 60) {
                    holder.speedEndTime = holder.speedEndTime - 60;
                }

                holder.startTime = holder.cropStartTime = holder.speedStartTime;
                holder.endTime = holder.cropEndTime = holder.speedEndTime;
                mOnSeekBerClickListener.cropTime(position, holder.cropStartTime, holder.cropEndTime);

                holder.clipsFrameLayout.setEndX(holder.speedEndTime);
                currentPosition = position;

                notifyItemChanged(position, 0);
            }
        });

        holder.ivEndSAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.speedEndTime < holder.speedSecond - 1) {
                    holder.speedEndTime = holder.speedEndTime + 1;
                }
                holder.startTime = holder.cropStartTime = holder.speedStartTime;
                holder.endTime = holder.cropEndTime = holder.speedEndTime;

                mOnSeekBerClickListener.cropTime(position, holder.cropStartTime, holder.cropEndTime);

                holder.clipsFrameLayout.setEndX(holder.speedEndTime);
                currentPosition = position;
                notifyItemChanged(position, 0);
            }
        });
        holder.ivEndSReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This guard compares against cropStartTime, while the other end buttons compare
                // against speedStartTime.
                if (holder.cropStartTime < holder.speedEndTime - 1) {
                    holder.speedEndTime = holder.speedEndTime - 1;
                }
                holder.startTime = holder.cropStartTime = holder.speedStartTime;
                holder.endTime = holder.cropEndTime = holder.speedEndTime;
                mOnSeekBerClickListener.cropTime(position, holder.cropStartTime, holder.cropEndTime);

                holder.clipsFrameLayout.setEndX(holder.speedEndTime);
                currentPosition = position;

                notifyItemChanged(position, 0);
            }
        });
    }

    /**
     * Crop, speed, volume and fade state live on the holder, not on MergeMusic. A holder serves one
     * row, and its first full bind sets only the duration-derived fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivstartBAdd, ivstartBReduce, ivstartSAdd, ivstartSReduce, ivstartMAdd, ivstartMReduce; //开始位置时间控制按钮（加，减）
        private TextView tvstartB, tvstartS, tvstartM; //开始位置时间控制（分，秒，毫秒）
        private ImageView ivEndBAdd, ivEndBReduce, ivEndSAdd, ivEndSReduce, ivEndMAdd, ivEndMReduce; //结束位置时间控制按钮（加，减）
        private TextView tvEndB, tvEndS, tvEndM; //结束位置时间控制（分，秒，毫秒）
        private TextView tvAudioName; //音频名称
        private TextView tvStartTime, tvSelectTime, tvEndTime; //开始位置时间，选择时间，结束位置时间
        private ImageView ivDelete; //选中/取消选中
        private ClipsFrameLayout clipsFrameLayout; //裁剪控件
        private ClipsMarkerTextView cmtvStart, cmtvEnd;//窗体时间
        private ImageView ivModulation; //关闭框
        private RelativeLayout llModulation; //调控界面
        private AppCompatCheckBox checkbox; //选中

        private AnimationUtil mAnimationUtil; //动画
        /**
         * Stays -1 until the first layout measures llModulation, then serves as the height for
         * show and dismiss.
         */
        private int height = -1; //初始高度
        private ImageView ivPlay; //播放
        private TextView tvPlayTime; //播放时间
        private TextView tvTotalTime; //总时长
        private SeekBar seekbarPlayTime; //调节播放的进度条
        private SeekBar seebarVolume; //调节音量的进度条
        private SeekBar seekbarSpeed; //调节速率的进度条
        private TextView tvVolume, tvSpeed; //显示音量百分比和速率
        private TextView tvFadeIn, tvFadeOut; //淡入淡出
        private Switch switchFadeIn, switchFadeOut;//开关

        private ImageView ivReplay; //回到起点
        private CardView cvStartTime, cvEndTime; //控制开始，结束时间

        private boolean isCheckedIn;//淡入是否打开
        private boolean isCheckedOut;//淡出是否打开
        private View fadeInView, fadeOutView;//淡入淡出控制框架
        private FadeInPopupWindow mFadeInPopupWindow;//淡入控制框
        private FadeOutPopupWindow mFadeOutPopupWindow;//淡出控制框

        /**
         * Seconds on the sped-up timeline set by dragging seekbarPlayTime.
         */
        private int playTime;
        private float second; //素材真实时长
        private int startTime; //裁剪的开始时间
        private float endTime; //裁剪的结束时间
        /**
         * Range last sent to cropTime, in sped-up seconds.
         */
        private int cropStartTime, cropEndTime;
        private int speedStartTime, speedEndTime, speedSelectTime, speedSecond; //按速率换算后的时间
        private int volume; //音量
        private float speed = 1.0f; //调节速率
        /**
         * A switch turned on before any popup choice reports these defaults.
         */
        private int fadein = 3, fadeOut = 3; //淡入淡出时长（秒）
        private int startB, startS, startM; //开始的分、秒、毫秒
        private int endB, endS, endM; //结束的分、秒、毫秒
        private int selectTime; //选择的时间
        private int boundPosition = -1; //row whose name and times are set up

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Looks up every view, leaves measuring the panel to the first layout pass, and creates
         * this holder's animator and fade popups.
         */
        private void initView(View itemView) {
            ivstartBAdd = (ImageView) itemView.findViewById(R.id.ivstartBAdd);
            ivstartBReduce = (ImageView) itemView.findViewById(R.id.ivstartBReduce);
            ivstartSAdd = (ImageView) itemView.findViewById(R.id.ivstartSAdd);
            ivstartSReduce = (ImageView) itemView.findViewById(R.id.ivstartSReduce);
            ivstartMAdd = (ImageView) itemView.findViewById(R.id.ivstartMAdd);
            ivstartMReduce = (ImageView) itemView.findViewById(R.id.ivstartMReduce);
            tvstartB = (TextView) itemView.findViewById(R.id.tvstartB);
            tvstartS = (TextView) itemView.findViewById(R.id.tvstartS);
            tvstartM = (TextView) itemView.findViewById(R.id.tvstartM);
            ivEndBAdd = (ImageView) itemView.findViewById(R.id.ivEndBAdd);
            ivEndBReduce = (ImageView) itemView.findViewById(R.id.ivEndBReduce);
            ivEndSAdd = (ImageView) itemView.findViewById(R.id.ivEndSAdd);
            ivEndSReduce = (ImageView) itemView.findViewById(R.id.ivEndSReduce);
            ivEndMAdd = (ImageView) itemView.findViewById(R.id.ivEndMAdd);
            ivEndMReduce = (ImageView) itemView.findViewById(R.id.ivEndMReduce);
            tvEndB = (TextView) itemView.findViewById(R.id.tvEndB);
            tvEndS = (TextView) itemView.findViewById(R.id.tvEndS);
            tvEndM = (TextView) itemView.findViewById(R.id.tvEndM);
            tvAudioName = (TextView) itemView.findViewById(R.id.tvAudioName);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);

            tvStartTime = (TextView) itemView.findViewById(R.id.tvStartTime);
            tvSelectTime = (TextView) itemView.findViewById(R.id.tvSelectTime);
            tvEndTime = (TextView) itemView.findViewById(R.id.tvEndTime);
            clipsFrameLayout = (ClipsFrameLayout) itemView.findViewById(R.id.clipsFrameLayout);
            cmtvStart = (ClipsMarkerTextView) itemView.findViewById(R.id.cmtvStart);
            cmtvEnd = (ClipsMarkerTextView) itemView.findViewById(R.id.cmtvEnd);
            ivModulation = (ImageView) itemView.findViewById(R.id.ivModulation);

            ivPlay = (ImageView) itemView.findViewById(R.id.ivPlay);
            tvPlayTime = (TextView) itemView.findViewById(R.id.tvPlayTime);
            tvTotalTime = (TextView) itemView.findViewById(R.id.tvTotalTime);
            seekbarPlayTime = (SeekBar) itemView.findViewById(R.id.seekbarPlayTime);
            seebarVolume = (SeekBar) itemView.findViewById(R.id.seebarVolume);
            seekbarSpeed = (SeekBar) itemView.findViewById(R.id.seekbarSpeed);
            tvVolume = (TextView) itemView.findViewById(R.id.tvVolume);

            tvFadeIn = (TextView) itemView.findViewById(R.id.tvFadeIn);
            tvSpeed = (TextView) itemView.findViewById(R.id.tvSpeed);
            tvFadeOut = (TextView) itemView.findViewById(R.id.tvFadeOut);
            switchFadeIn = (Switch) itemView.findViewById(R.id.switchFadeIn);
            switchFadeOut = (Switch) itemView.findViewById(R.id.switchFadeOut);
            ivReplay = (ImageView) itemView.findViewById(R.id.ivReplay);
            cvStartTime = (CardView) itemView.findViewById(R.id.cvStartTime);
            cvEndTime = (CardView) itemView.findViewById(R.id.cvEndTime);

            checkbox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);
            llModulation = (RelativeLayout) itemView.findViewById(R.id.llModulations);

            // Measures the panel at full size on its first layout, stores the height, then hides
            // it. The listener removes itself, and the height check keeps a second call from
            // overwriting the value.
            ViewTreeObserver observer = llModulation.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llModulation.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (height == -1) {
                        height = llModulation.getMeasuredHeight();
                        llModulation.setVisibility(View.GONE);
                    }
                }
            });

            mAnimationUtil = new AnimationUtil();
            // Animation ends report to the adapter, which clears the shared isOpenBtn.
            mAnimationUtil.setAnimationComplete(MergeAudioAdapter.this);
            fadeInView = itemView.findViewById(R.id.vFadeIn);
            fadeOutView = itemView.findViewById(R.id.vFadeOut);

            if (mFadeInPopupWindow == null) {
                mFadeInPopupWindow = new FadeInPopupWindow(mContext, itemsInOnClick);
            }
            if (mFadeOutPopupWindow == null) {
                mFadeOutPopupWindow = new FadeOutPopupWindow(mContext, itemsOutOnClick);
            }
        }

        /**
         * Rows one to five set fadein to that many seconds and mark the choice in the popup; an
         * unmatched id leaves fadein unchanged but still reports.
         */
        private View.OnClickListener itemsInOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFadeInPopupWindow.dismiss();
                int i = view.getId();
                if (i == R.id.llFade1s) {
                    fadein = 1;
                    mFadeInPopupWindow.setIvFade1s();
                } else if (i == R.id.llFade2s) {
                    fadein = 2;
                    mFadeInPopupWindow.setIvFade2s();
                } else if (i == R.id.llFade3s) {
                    fadein = 3;
                    mFadeInPopupWindow.setIvFade3s();
                } else if (i == R.id.llFade4s) {
                    fadein = 4;
                    mFadeInPopupWindow.setIvFade4s();
                } else if (i == R.id.llFade5s) {
                    fadein = 5;
                    mFadeInPopupWindow.setIvFade5s();

                }
                // Reports against currentPosition, which the fade switch and label handlers set to
                // this row when the popup is opened.
                mOnSeekBerClickListener.onFadeInListener(currentPosition, fadein, isCheckedOut ? fadeOut : 0);
            }
        };

        /**
         * Reports against currentPosition like the fade-in popup; the fade-in side is sent only
         * while its switch is on.
         */
        private View.OnClickListener itemsOutOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFadeOutPopupWindow.dismiss();
                int i = view.getId();
                if (i == R.id.llFade1s) {
                    fadeOut = 1;
                    mFadeOutPopupWindow.setIvFade1s();
                } else if (i == R.id.llFade2s) {
                    fadeOut = 2;
                    mFadeOutPopupWindow.setIvFade2s();
                } else if (i == R.id.llFade3s) {
                    fadeOut = 3;
                    mFadeOutPopupWindow.setIvFade3s();
                } else if (i == R.id.llFade4s) {
                    fadeOut = 4;
                    mFadeOutPopupWindow.setIvFade4s();
                } else if (i == R.id.llFade5s) {
                    fadeOut = 5;
                    mFadeOutPopupWindow.setIvFade5s();
                }
                mOnSeekBerClickListener.onFadeOutListener(currentPosition, isCheckedIn ? fadein : 0, fadeOut);
            }
        };
    }

    /**
     * Rebuilds the step labels and the start, span and end labels from the speed-scaled times. A
     * start of 75 and an end of 200 show 1 and 15, 3 and 20, and a span of 2:05.
     */
    private void refresh(ViewHolder holder, int position) {
        holder.startB = holder.speedStartTime / 60;
        holder.startS = holder.speedStartTime % 60;

        holder.endB = holder.speedEndTime / 60;
        holder.endS = (int) (holder.speedEndTime * 1.0 % 60);

        holder.tvstartB.setText(holder.startB + "");
        holder.tvstartS.setText(holder.startS + "");

        holder.tvEndB.setText(holder.endB + "");
        holder.tvEndS.setText(holder.endS + "");

        holder.selectTime = holder.speedEndTime - holder.speedStartTime;
        holder.tvStartTime.setText(time(holder.speedStartTime));
        holder.tvSelectTime.setText(time(holder.selectTime));
        holder.tvEndTime.setText(time(holder.speedEndTime));

    }

}
