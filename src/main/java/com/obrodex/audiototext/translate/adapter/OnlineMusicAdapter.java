/*
 * Supplies a fixed list of background music entries to a RecyclerView and tracks which row is
 * marked as playing. The constructor fills the list, then works out each entry's local save path
 * and flags entries whose file already exists with a non-empty size. Tapping a row moves the
 * playing mark there and redraws every row. Tapping a row's play button, on any row but the first,
 * passes the position and item to the registered OnlinePlayerListener. setPlayingMusicName lets a
 * caller restore the mark by music name.
 */
package com.obrodex.audiototext.translate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.audiototext.adapter.OnlineMusicViewHolder;
import com.obrodex.audiototext.binding.ItemSelectOnlineMusicBinding;
import com.obrodex.audiototext.data.items.OnlineMusicItem;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线背景音乐适配器
 */
public class OnlineMusicAdapter extends RecyclerView.Adapter<OnlineMusicViewHolder> {

    /**
     * Order is fixed by loadBuiltInMusic, and the adapter position equals the index here. Index 0
     * is the entry that means no background music.
     */
    private final List<OnlineMusicItem> musicItems = new ArrayList<>();
    /**
     * Starts at 0, so the no-music row stays marked until a click or setPlayingMusicName moves the
     * mark.
     */
    private int playingIndex = 0;
    private OnlinePlayerListener playerListener;

    public OnlineMusicAdapter() {
        // Must run before resolveSavePaths, which walks this list; in the reverse order no item
        // would get a save path.
        loadBuiltInMusic();
        resolveSavePaths();
    }

    @SensorsDataInstrumented
    private void onItemClick(int index, View v) {
        setPlayingIndex(index);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    /**
     * Linear scan that returns the position of the first item whose name equals musicName. An
     * unknown or null name falls back to 0, the no-music row.
     */
    private int indexOfMusicName(String musicName) {
        for (OnlineMusicItem item : musicItems) {
            if (item.getMusicName().equals(musicName)) {
                return musicItems.indexOf(item);
            }
        }
        return 0;
    }

    private void setPlayingIndex(int index) {
        playingIndex = index;
        // Full refresh, because both the previously marked row and the newly marked row need
        // rebinding.
        notifyDataSetChanged();
    }

    @SensorsDataInstrumented
    private void onPlayButtonClick(int position, OnlineMusicItem item, View v) {
        if (playerListener != null) {
            playerListener.onClickPlayerBtn(position, item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void resolveSavePaths() {
        String baseDir = FilePaths.backgroundDir();
        for (OnlineMusicItem item : musicItems) {
            // Joins the base directory, the category folder and the file name, e.g. the background
            // directory followed by "/抒情唯美/" and then "温馨感人钢琴曲.mp3".
            String fullPath = baseDir + item.getExtPath() + item.getMusicName();
            item.setSavePath(fullPath);
            File file = new File(fullPath);
            // 本地已有文件时直接标记下载状态
            if (file.exists() && file.length() > 0) {
                // Status 4 is set only here. Items with no local file keep whatever status the
                // OnlineMusicItem constructor gave them.
                item.setDownloadStatus(4);
            }
        }
    }

    private void loadBuiltInMusic() {
        // The first entry has an empty folder and size and stands for choosing no music.
        // onBindViewHolder gives it no play-button listener.
        musicItems.add(new OnlineMusicItem("", "不使用背景音乐", ""));
        musicItems.add(new OnlineMusicItem("/抒情唯美/", "缓慢抒情纯音乐1.mp3", "1.1M"));
        musicItems.add(new OnlineMusicItem("/抒情唯美/", "经典抒情钢琴曲-纯音乐.mp3", "2.1M"));
        musicItems.add(new OnlineMusicItem("/抒情唯美/", "温馨感人钢琴曲.mp3", "2M"));

        musicItems.add(new OnlineMusicItem("/彩铃配音/", "梁祝-纯音乐.mp3", "2.9M"));
        musicItems.add(new OnlineMusicItem("/彩铃配音/", "轻快有节奏-钢琴曲.mp3", "1.8M"));
        musicItems.add(new OnlineMusicItem("/彩铃配音/", "童话 (钢琴版)-纯音乐.mp3", "2M"));

        musicItems.add(new OnlineMusicItem("/广告促销/", "动感DJ舞曲配乐.mp3", "2.2M"));
        musicItems.add(new OnlineMusicItem("/广告促销/", "卡路里.mp3", "2.1M"));
        musicItems.add(new OnlineMusicItem("/广告促销/", "甩葱歌.mp3", "2M"));

        musicItems.add(new OnlineMusicItem("/节目祝福/", "春节序曲-纯音乐.mp3", "4.7M"));
        musicItems.add(new OnlineMusicItem("/节目祝福/", "金蛇狂舞-纯音乐.mp3", "1.6M"));
        musicItems.add(new OnlineMusicItem("/节目祝福/", "经典萨克斯配乐.mp3", "2M"));

        musicItems.add(new OnlineMusicItem("/专题宣传/", "动感大气纯音乐.mp3", "2.3M"));
        musicItems.add(new OnlineMusicItem("/专题宣传/", "经典交响曲配乐.mp3", "3.5M"));
        musicItems.add(new OnlineMusicItem("/专题宣传/", "气势磅礴大气纯乐.mp3", "1.8M"));
    }

    @Override
    public OnlineMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSelectOnlineMusicBinding binding = ItemSelectOnlineMusicBinding.inflate(
            LayoutInflater.from(parent.getContext()), parent, false);
        return new OnlineMusicViewHolder(binding);
    }

    /**
     * Returns the live backing list rather than a copy, so a caller that changes it changes what
     * the adapter shows.
     */
    public List<OnlineMusicItem> getMusicItems() {
        return musicItems;
    }

    public void setPlayerListener(OnlinePlayerListener listener) {
        this.playerListener = listener;
    }

    @Override
    public int getItemCount() {
        return musicItems.size();
    }

    public void setPlayingMusicName(String musicName) {
        setPlayingIndex(indexOfMusicName(musicName));
    }

    @Override
    public void onBindViewHolder(OnlineMusicViewHolder holder, int position) {
        OnlineMusicItem item = musicItems.get(position);
        holder.setClickListeners();
        holder.bind(item, position);
        // The holder draws the playing state by comparing the shared playingIndex with this
        // position.
        holder.updateState(item, playingIndex == position, position);

        // Row 0 has nothing to play. The listener is cleared explicitly because a recycled holder
        // may still carry one set for another row.
        if (position != 0) {
            holder.getBinding().playButton.setOnClickListener(v -> onPlayButtonClick(position, item, v));
        } else {
            holder.getBinding().playButton.setOnClickListener(null);
        }

        // The lambda captures position at bind time. It stays correct because setPlayingIndex
        // rebinds every row through notifyDataSetChanged.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    /**
     * Callback for the per-row play button; it receives the adapter position and the item so the
     * caller can act on that entry.
     */
    public interface OnlinePlayerListener {
        void onClickPlayerBtn(int position, OnlineMusicItem item);
    }
}
