/*
 * Builds one Music per chosen Audio and a matching MergeMusic row for MergeAudioAdapter. The
 * chosen files are the positions in "MERGES", or every entry in order when the screen is opened by
 * the picker. Row callbacks change the Music at the same index in place, and onItemClick previews
 * one row on the shared VirtualAudio. merge resets that same VirtualAudio, places the kept Musics
 * end to end and exports an mp3, and a successful export is moved, registered and opened. Because
 * a file that fails to load is left out of both lists together, musics and mergeMusics stay
 * index-aligned with the adapter's rows.
 */
package com.fenvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.fenvavan.R;
import com.fenvavan.adapter.MergeAudioAdapter;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.entity.Audio;
import com.fenvavan.model.MergeMusic;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.vm.ApplicationViewModel;
import com.fenvavan.util.AudioUtils;
import com.fenvavan.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Merges the picked files one after another ("MERGE": the list, "MERGES": the picked positions in
 * it, in order). Each row (MergeAudioAdapter) sets its file's kept range, speed, volume and fades;
 * the merge is saved to the audio folder and opened in MyAudioActivity.
 */
public class MergeActivity extends BaseActivity implements MergeAudioAdapter.OnItemClickListener,
        MergeAudioAdapter.OnSeekBerClickListener {
    private static final String TAG = "MergeActivity";
    /**
     * Index i is row i of the adapter; every row callback uses its position argument as an index
     * into this list.
     */
    private final List<Music> musics = new ArrayList<>();
    private final List<MergeMusic> mergeMusics = new ArrayList<>();
    /**
     * While null every row is merged; after the first check change, only the indexes listed here
     * are merged.
     */
    private List<Integer> checkedRows;
    private VirtualAudio mVirtualAudio;
    private String mOutFilePath;
    /**
     * Set only on the picker path, and the pay check in merge applies only when it is set.
     */
    private boolean picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge);
        Intent intent = getIntent();
        ArrayList<Audio> list = intent.getParcelableArrayListExtra("MERGE");
        ArrayList<Integer> positions = intent.getIntegerArrayListExtra("MERGES");
        if (list == null) { // opened by the picker (function 20010): its whole list, in order
            picked = true;
            list = intent.getParcelableArrayListExtra(com.fenvavan.solnero.base.BaseActivity.EXTRA_AUDIO_LIST);
            positions = new ArrayList<>();
            // If the picker sent no list, the loop adds nothing and the null check below finishes
            // the screen.
            for (int i = 0; list != null && i < list.size(); i++) positions.add(i);
        }
        mVirtualAudio = new VirtualAudio(this);
        if (list == null || positions == null) {
            finish();
            return;
        }
        for (int p : positions) {
            // Each position must be a valid index into list, or get throws; a repeated position
            // adds the same file twice.
            Audio audio = list.get(p);
            Music music = BaseVirtual.createMusic(audio.getUrl());
            // A file that createMusic cannot open is skipped in both lists, which keeps their
            // indexes aligned.
            if (music == null) {
                continue;
            }
            musics.add(music);
            mergeMusics.add(new MergeMusic(audio.getDisplay_name(), audio.getUrl(), music.getIntrinsicDuration()));
        }
        RecyclerView rv = findViewById(R.id.rvMerge);
        rv.setLayoutManager(new LinearLayoutManager(this));
        MergeAudioAdapter adapter = new MergeAudioAdapter(this, mergeMusics);
        adapter.setOnItemClickListener(this, this);
        rv.setAdapter(adapter);
        findViewById(R.id.tvMerge).setOnClickListener(v -> merge());
    }

    /** Lays the files (the checked rows, once any row was checked or unchecked) end to end and exports them to one file. */
    void merge() {
        // the picker's merge is the paid tool 20010 (MergeManager's strategy): a non-member goes to the pay page
        if (picked && !new ViewModelProvider((SDKApplication) getApplication())
                .get(ApplicationViewModel.class).getStrategy(20010).payStrategy(20010)) {
            // The pay check is refused: no export starts.
            return;
        }
        // Clears whatever a row preview loaded before the merge timeline is built.
        mVirtualAudio.stop();
        mVirtualAudio.reset();
        float at = 0;
        for (int i = 0; i < musics.size(); i++) {
            if (checkedRows != null && !checkedRows.contains(i)) {
                continue;
            }
            Music m = musics.get(i);
            float length = m.getDuration();
            // Each kept file starts where the previous one ended; durations of 3 and 5 give the
            // ranges 0 to 3 and 3 to 8.
            m.setTimelineRange(at, at + length);
            at += length;
            try {
                mVirtualAudio.addMusic(m);
            } catch (InvalidArgumentException e) {
                Log.d(TAG, "addMusic " + e.getMessage());
                onToast(getString(R.string.failed));
                // A single failed add stops the whole merge with a toast; files added before it
                // stay loaded until the next reset.
                return;
            }
        }
        mOutFilePath = FileUtils.getTempFileNameForSdcard("audio_merge", "mp3");
        AudioConfig config = new AudioConfig();
        config.setAudioEncodingParameters(2, 44100, 128000);
        mVirtualAudio.export(this, mOutFilePath, config, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int progress, int max) {
                return true;
            }

            @Override
            public void onExportEnd(int resultCode, int errorType, String outFilePath) {
                // Success needs both a result code of at least RESULT_SUCCESS and a completed
                // move; if either fails, the else branch shows a toast and deletes the temporary
                // path.
                if (resultCode >= BaseVirtual.RESULT_SUCCESS && FileUtils.moveFile(mOutFilePath, FileUtils.getAudioPath())) {
                    // The final path is built from the audio folder and the temporary file's name.
                    String filePath = FileUtils.getAudioPath() + File.separator + new File(mOutFilePath).getName();
                    // When storing the file's info fails, the screen stays open and no toast is
                    // shown.
                    if (AudioUtils.storeMusicInfo(MergeActivity.this, filePath, null)) {
                        startActivity(new Intent(MergeActivity.this, MyAudioActivity.class).putExtra("path", filePath));
                        finish();
                    }
                } else {
                    onToast(getString(R.string.failed));
                    com.fenvavan.util.FileUtils.deleteAll(mOutFilePath);
                }
            }
        });
    }

    /** favour 1 plays the row from its start, 2 from startTime. */
    @Override
    public void onItemClick(int favour, int position, int startTime) {
        // A preview replaces whatever is loaded, including a timeline built by merge, so the only
        // track is a copy of this row's Music.
        mVirtualAudio.stop();
        mVirtualAudio.reset();
        try {
            mVirtualAudio.addMusic(musics.get(position).copy());
        } catch (InvalidArgumentException e) {
            return;
        }
        mVirtualAudio.build();
        // Any favour other than 2 starts playback at 0.
        mVirtualAudio.seekTo(favour == 2 ? startTime : 0);
        mVirtualAudio.start();
    }

    @Override
    public void onSeekBerPlayTime(int position, int playTime, boolean isOnProgressChanged) {
        if (isOnProgressChanged) {
            mVirtualAudio.seekTo(playTime);
        }
    }

    @Override
    public void onSeekbarSpeed(int position, float speed) {
        musics.get(position).setSpeed(speed);
    }

    @Override
    public void onSeebarVolume(int position, int volume) {
        musics.get(position).setMixFactor(volume);
    }

    @Override
    public void cropTime(int position, int cropStartTime, int cropEndTime) {
        musics.get(position).setTimeRange(cropStartTime, cropEndTime);
    }

    @Override
    public void addMusition(List<Integer> positions, int position) {
        // Replaces the set of checked rows; merge then takes only these indexes, so an empty list
        // adds no file.
        checkedRows = positions;
    }

    @Override
    public void onFadeInListener(int position, int fadeIn, int fadeOut) {
        // Both fade callbacks pass the fade-in and fade-out values together, so either one sets
        // the pair.
        musics.get(position).setFadeInOut(fadeIn, fadeOut);
    }

    @Override
    public void onFadeOutListener(int position, int fadeIn, int fadeOut) {
        musics.get(position).setFadeInOut(fadeIn, fadeOut);
    }

    @Override
    protected void onDestroy() {
        if (mVirtualAudio != null) {
            mVirtualAudio.cleanUp();
        }
        super.onDestroy();
    }
}
