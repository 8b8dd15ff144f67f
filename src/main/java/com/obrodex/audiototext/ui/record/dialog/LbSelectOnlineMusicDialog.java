/*
 * Lets the user pick a background track for text-to-speech output from a list, preview tracks
 * through one audio player, and save the choice to the shared text-to-voice config. The adapter
 * reports play-button taps to onClickPlayerBtn, which toggles each item's playing flag and starts
 * or stops the player. The player's completion and error callbacks clear that flag again. show()
 * hands the adapter the saved track name, Save writes the adapter's current selection back to the
 * config, and onStop halts any preview.
 */
package com.obrodex.audiototext.ui.record.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.audiototext.binding.SelectOnlineMusicDialogBinding;
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.items.BackgroundSetItem;
import com.obrodex.audiototext.data.items.OnlineMusicItem;
import com.obrodex.audiototext.data.usecase.BackgroundDialogUseCase;
import com.obrodex.audiototext.function.shence.HdSensorsExtUtilKt;
import com.obrodex.audiototext.runc.player.exo.HdAudioPlayer;
import com.obrodex.audiototext.util.player.exo.callback.MediaPlayerCallback;
import com.obrodex.audiototext.translate.adapter.OnlineMusicAdapter;
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.weight.toast.CustomToast;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LbSelectOnlineMusicDialog extends LbBaseDialog implements OnlineMusicAdapter.OnlinePlayerListener,
        MediaPlayerCallback {
    private final String tag = "SelectOnlineMusicDialog";
    private OnlineMusicAdapter mSelectOnlineMusicAdapter;

    /**
     * The single preview player takes this dialog as its callback, so its completion and error
     * events come back here to reset the item's playing state.
     */
    private final HdAudioPlayer mMediaPlayer = new HdAudioPlayer(this);
    /**
     * Last item started for preview. A tap on a different track, onStop, completion and error use
     * it to reset that item's playing flag.
     */
    private OnlineMusicItem mOnlineMusicItem;

    private SelectOnlineMusicDialogBinding binding;

    public LbSelectOnlineMusicDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
        mSelectOnlineMusicAdapter = new OnlineMusicAdapter();
        // Set in the constructor, before onCreate, so play taps reach this dialog as soon as the
        // list is bound.
        mSelectOnlineMusicAdapter.setPlayerListener(LbSelectOnlineMusicDialog.this);
    }

    @Override
    public void onClickPlayerBtn(int pos, OnlineMusicItem onlineMusicItem) {
        // Tapping a track other than the last one started first clears the old item's flag, so the
        // old row stops showing as playing. Items are matched by music name, not by reference.
        if (mOnlineMusicItem != null && !mOnlineMusicItem.getMusicName().equals(onlineMusicItem.getMusicName())) {
            mOnlineMusicItem.setPlaying(false);
            notifyAdapterDataSetChanged();
        }
        // Downloaded tracks play from their local save path. Others stream from a URL built from
        // the fixed base, the item's ext path and its name. In both branches a second tap on the
        // playing item stops it.
        if (onlineMusicItem.isDownloaded()) {
            //  播放本地音频
            if (onlineMusicItem.isPlaying()) {
                onlineMusicItem.setPlaying(false);
                mMediaPlayer.stop(true);
            } else {
                onlineMusicItem.setPlaying(true);
                mOnlineMusicItem = onlineMusicItem;
                mMediaPlayer.setUrl(onlineMusicItem.getSavePath());
                mMediaPlayer.start();
            }
        } else {
            if (onlineMusicItem.isPlaying()) {
                onlineMusicItem.setPlaying(false);
                mMediaPlayer.stop(true);
            } else {
                onlineMusicItem.setPlaying(true);
                mOnlineMusicItem = onlineMusicItem;
                String url = "http://voice.host.example/public/voice/music" + onlineMusicItem.getExtPath()
                        + onlineMusicItem.getMusicName();
                mMediaPlayer.setUrl(url);
                mMediaPlayer.start();
            }
        }
        // Refresh after toggling so the tapped row redraws with its new playing flag.
        notifyAdapterDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HdSensorsExtUtilKt.trackEventView("\u6587\u5b57\u8f6c\u8bed\u97f3\u8f6c\u5199\u9875\u9762-\u9009\u62e9\u80cc\u666f\u97f3\u4e50");

        binding = SelectOnlineMusicDialogBinding.inflate(getLayoutInflater());
        setFullWidthScreen();
        setDefaultDialogAnim();
        setContentView(binding.getRoot());
        setBottomDialog();

        initRecyclerView(binding.recyclerView);
        initDialogOkAndCancelListener();
    }

    private void initDialogOkAndCancelListener() {
        binding.tvDialogOk.setOnClickListener(this::onSaveClick);
        binding.tvDialogCancel.setOnClickListener(this::onCancelClick);
    }

    @SensorsDataInstrumented
    private void onSaveClick(View v) {
        // Works on a copy of the saved settings, so the stored item is replaced only when
        // validation passes.
        BackgroundSetItem backgroundSetItem = new BackgroundSetItem(TextToVoiceConfig.getInstance().getBackgroundSetItem());
        OnlineMusicItem onlineMusicItem = mSelectOnlineMusicAdapter.getMusicItems().get(mSelectOnlineMusicAdapter.getPlayingIndex());
        backgroundSetItem.backgroundMusicExtPath = onlineMusicItem.getExtPath();
        backgroundSetItem.backgroundMusicName = onlineMusicItem.getMusicName();
        // Position 0 turns both music flags off, and any other position turns both on.
        if (mSelectOnlineMusicAdapter.getPlayingIndex() == 0) {
            backgroundSetItem.enableBackgroundMusic = false;
            backgroundSetItem.enableAddExtBackgroundMusic = false;
        } else {
            backgroundSetItem.enableBackgroundMusic = true;
            backgroundSetItem.enableAddExtBackgroundMusic = true;
            // A selected entry with an empty name or ext path gets a toast and an early return,
            // before saving or dismissing, so the dialog stays open.
            if (TextUtils.isEmpty(backgroundSetItem.backgroundMusicName) || TextUtils.isEmpty(backgroundSetItem.backgroundMusicExtPath)) {
                CustomToast.instanceFor(mContext).showShortRes(R.string.please_select_background_music);
                // Click tracking is recorded on this early return as well as on the normal exit.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }

        TextToVoiceConfig.getInstance().setBackgroundSetItem(backgroundSetItem);

        // The use case is registered only after the new settings have been stored in the config.
        UseCaseBus.getInstance().register(new BackgroundDialogUseCase());

        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        AppLogger.d(tag, "dismiss");
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.divider_select_online_music);
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(mSelectOnlineMusicAdapter);
    }

    private void notifyAdapterDataSetChanged() {
        if (mSelectOnlineMusicAdapter != null) {
            mSelectOnlineMusicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show(), so onCreate has already bound the adapter to the list when
        // the saved name is passed in.
        String musicName = TextToVoiceConfig.getInstance().getBackgroundSetItem().backgroundMusicName;
        mSelectOnlineMusicAdapter.setPlayingMusicName(musicName);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the preview once the dialog leaves the screen and clears the item's flag, so the
        // row is not still marked as playing when the dialog is shown again.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop(true);
        }
        if (mOnlineMusicItem != null) {
            mOnlineMusicItem.setPlaying(false);
        }
        notifyAdapterDataSetChanged();
        AppLogger.d(tag, "onStop");
    }

    /**
     * Buffering, start and pause events need no UI change here. Only completion and error reset
     * state.
     */
    @Override
    public void onHdMediaPlayerLoadChanged(boolean bufferStatus) {

    }

    @Override
    public void onHdMediaPlayerAStart() {

    }

    @Override
    public void onHdMediaPlayerAPause() {

    }

    @Override
    public void onHdMediaPlayerACompletion() {
        // Playback ended on its own, so the row goes back to its idle state.
        if (mOnlineMusicItem != null) {
            mOnlineMusicItem.setPlaying(false);
        }
        notifyAdapterDataSetChanged();
    }

    @Override
    public void onHdMediaPlayerAError(String s) {
        // A failed load or playback is handled like completion: the row is reset and no message is
        // shown.
        if (mOnlineMusicItem != null) {
            mOnlineMusicItem.setPlaying(false);
        }
        notifyAdapterDataSetChanged();
    }

}
