package com.fenvavan.solnero.libs.manager;

import android.content.Context;

import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

/**
 * Makes a blank (silent) audio of the chosen length from a short silent template: the template is
 * laid end to end on the timeline, the last piece trimmed, and the whole exported.
 */
public class AudioMake {
    public interface AudioMakeCallback {
        /** @param second the length to make, in seconds */
        void onMakeStart(AudioMake make, int second);

        /** @param second seconds made so far */
        void onMakeProgress(AudioMake make, int second);

        /** @param errorIndex BaseVirtual result code (>= RESULT_SUCCESS when made) */
        void onMakeEnd(AudioMake make, int errorIndex, String saveFile);
    }

    private final VirtualAudio virtualAudio;
    private AudioMakeCallback callback;
    private String initAudio;
    private int makeDuration;
    private boolean cancelled;

    public AudioMake(Context context) {
        virtualAudio = new VirtualAudio(context);
        this.context = context;
    }

    private final Context context;

    public AudioMake addCallback(AudioMakeCallback callback) {
        this.callback = callback;
        return this;
    }

    /** The silent template the audio is made of. */
    public AudioMake setInitAudio(String path) {
        this.initAudio = path;
        return this;
    }

    /** The length to make, in milliseconds (AudioNull passes the sum of its time wheels). */
    public void setMakeDuration(int millis) {
        this.makeDuration = Math.max(0, millis);
    }

    /** The length to make, in milliseconds. */
    public int getMakeDuration() {
        return makeDuration;
    }

    public void start(String outPath) {
        cancelled = false;
        final int seconds = makeDuration / 1000;
        virtualAudio.reset();
        try {
            float piece = VirtualAudio.getMediaInfo(initAudio, null);
            if (piece <= 0) throw new InvalidArgumentException("template can't be read: " + initAudio);
            float total = makeDuration / 1000f;
            for (float at = 0; at < total; at += piece) {
                Music m = virtualAudio.createMusic(initAudio);
                float len = Math.min(piece, total - at);
                m.setTimeRange(0, len);
                m.setTimelineRange(at, at + len);
                virtualAudio.addMusic(m);
            }
        } catch (InvalidArgumentException e) {
            if (callback != null) callback.onMakeEnd(this, BaseVirtual.RESULT_FAILED, outPath);
            return;
        }
        AudioConfig config = new AudioConfig();
        virtualAudio.export(context, outPath, config, new ExportListener() {
            @Override
            public void onExportStart() {
                if (callback != null) callback.onMakeStart(AudioMake.this, seconds);
            }

            @Override
            public boolean onExporting(int progress, int max) {
                if (callback != null) callback.onMakeProgress(AudioMake.this, seconds * progress / Math.max(1, max));
                return !cancelled;
            }

            @Override
            public void onExportEnd(int result, int what, String path) {
                if (callback != null && !cancelled) callback.onMakeEnd(AudioMake.this, result, path);
            }
        });
    }

    public void cancel() {
        cancelled = true;
        virtualAudio.cancelExport();
    }
}
