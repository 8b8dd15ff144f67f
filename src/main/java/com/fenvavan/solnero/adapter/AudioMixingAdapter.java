/*
 * Lists AudioWrap tracks for mixing and refreshes each row's play or stop indicator through
 * RecyclerView payloads instead of full rebinds. updatePlayState turns a MixingPlayModel into a
 * STOP payload for the previous track and a PLAY payload for the current one. The payload-aware
 * bind applies these by calling updatePlayState on the holder. Every holder gets the same dragging
 * LiveData, which callers read through getDraggingObserver.
 */
package com.fenvavan.solnero.adapter;

import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DiffUtil;

import com.fenvavan.R;
import com.fenvavan.solnero.adapter.viewHolder.AudioMixingViewHolder;
import com.fenvavan.solnero.audio.model.AudioWrap;
import com.fenvavan.solnero.data.model.MixingPlayModel;

import java.util.List;

public class AudioMixingAdapter extends BaseAdapter<AudioWrap, AudioMixingViewHolder> {

    /**
     * Payload markers matched by string in the payload bind; any other payload is ignored there.
     */
    public static final String PAY_LOAD_PLAY = "pay_load_play";
    public static final String PAY_LOAD_STOP = "pay_load_stop";

    /**
     * Both checks return false, so DiffUtil treats every item as replaced and each submitList
     * rebinds all rows.
     */
    private static final DiffUtil.ItemCallback<AudioWrap> DIFF_CALLBACK = new DiffUtil.ItemCallback<AudioWrap>() {
        @Override
        public boolean areItemsTheSame(@NonNull AudioWrap oldItem, @NonNull AudioWrap newItem) {
            return false;
        }

        @Override
        public boolean areContentsTheSame(@NonNull AudioWrap oldItem, @NonNull AudioWrap newItem) {
            return false;
        }
    };
    /**
     * One instance is handed to every view holder, so drag events from any row arrive on this
     * single LiveData.
     */
    private final MutableLiveData<Pair<Boolean, AudioWrap>> mDraggingObserver = new MutableLiveData<>();

    public AudioMixingAdapter() {
        super(DIFF_CALLBACK);
        // Registers the delete and play views so BaseAdapter wires them to the child click
        // listener, provided that listener is set before holders are created.
        addChildClickViewIds(R.id.audio_mixing_item_iv_delete, R.id.audio_mixing_item_iv_play);
    }

    public MutableLiveData<Pair<Boolean, AudioWrap>> getDraggingObserver() {
        return mDraggingObserver;
    }

    public void removeItem(int position) {
        notifyItemRangeRemoved(position, 1);
    }

    private void play(AudioWrap audioWrap) {
        List<AudioWrap> preList = getCurrentList();
        // The position comes from an equals lookup in the displayed list, so the payload reaches
        // the row holding an equal item.
        int position = preList.indexOf(audioWrap);
        notifyItemChanged(position, PAY_LOAD_PLAY);
    }


    public void stop(AudioWrap audioWrap) {
        List<AudioWrap> preList = getCurrentList();
        int position = preList.indexOf(audioWrap);
        notifyItemChanged(position, PAY_LOAD_STOP);
    }

    /**
     * The STOP for the previous item is issued before the PLAY for the current one; when isPlaying
     * is false only the stop is sent.
     */
    public void updatePlayState(MixingPlayModel mixingPlayModel) {
        AudioWrap preAudioWrap = mixingPlayModel.getPreAudioWrap();
        if (preAudioWrap != null) {
            stop(preAudioWrap);
        }
        AudioWrap currentAudioWrap = mixingPlayModel.getCurrentAudioWrap();
        if (mixingPlayModel.isPlaying()) {
            play(currentAudioWrap);
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.item_audio_mixing_item_layout;
    }

    @Override
    AudioMixingViewHolder createViewHolder(View view) {
        return new AudioMixingViewHolder(view, mDraggingObserver);
    }

    @Override
    void bindViewHolder(@NonNull AudioMixingViewHolder holder, AudioWrap item) {
        holder.setAudioWrap(item);
        holder.setAudioInfo(item.getNativeAudio());
        holder.updateVolume(item.getVolume());
        holder.updateWave(item.getNativeAudio());
    }

    @Override
    protected void bindViewHolder(@NonNull AudioMixingViewHolder holder, AudioWrap item, @NonNull List<Object> payloads) {
        // Empty payloads mean a full rebind, as in BaseAdapter; otherwise only the play state
        // changes and the wave and volume views keep their content.
        if (payloads.isEmpty()) {
            bindViewHolder(holder, item);
        }else {
            for (Object o : payloads) {
                switch (o.toString()) {
                    case PAY_LOAD_PLAY:
                        holder.updatePlayState(true);
                        break;
                    case PAY_LOAD_STOP:
                        holder.updatePlayState(false);
                        break;
                }
            }
        }
    }
}
