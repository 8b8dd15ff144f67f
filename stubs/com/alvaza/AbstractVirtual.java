/* Part of the replacement of the unserved com.alvaza media engine: the track list, its mixdown and
 * the export of it, with progress and end reported on the main thread, written by the output's name
 * (Pcm.save): .mp3 as MP3 at the config's audio bitrate (128 kbit/s without a config), encoded by the
 * LAME stand-in (jump3r), .flac as FLAC, other names (.wav, .aac, .m4a) as 16-bit PCM WAVE. */
package com.alvaza;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.Pcm;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

abstract class AbstractVirtual {
    protected final List<Music> musics = new java.util.concurrent.CopyOnWriteArrayList<>();
    protected final Handler main = new Handler(Looper.getMainLooper());
    protected float musicPitch = 1f;
    private volatile boolean cancel;

    public void addMusic(Music music) throws InvalidArgumentException {
        if (music == null) throw new InvalidArgumentException("music is null");
        musics.add(music);
    }

    public Music addMusic(String path) throws InvalidArgumentException {
        Music m = BaseVirtual.createMusic(path);
        musics.add(m);
        return m;
    }

    public void clearMusic() { musics.clear(); }

    /** Mixdown at `rate`: tracks with a timeline start sit there, the others follow each other. */
    protected Pcm mix(int rate) {
        return mix(rate, musics);
    }

    private Pcm mix(int rate, List<Music> musics) {
        List<float[][]> parts = new ArrayList<>();
        List<Integer> at = new ArrayList<>();
        int cursor = 0, len = 0;
        for (Music m : musics) {
            float[][] r = m.render(rate, musicPitch);
            int pos = m.getLineStart() >= 0 ? Math.round(m.getLineStart() * rate) : cursor;
            parts.add(r);
            at.add(pos);
            cursor = pos + r[0].length;
            len = Math.max(len, cursor);
        }
        float[][] out = new float[2][len];
        for (int i = 0; i < parts.size(); i++) {
            float[][] r = parts.get(i);
            int pos = at.get(i);
            for (int c = 0; c < 2; c++) for (int k = 0; k < r[c].length; k++) out[c][pos + k] += r[c][k];
        }
        return new Pcm(out, rate);
    }

    public float getDuration() {
        float line = 0, end = 0;
        for (Music m : musics) {
            float s = m.getLineStart() >= 0 ? m.getLineStart() : line;
            line = s + m.getDuration();
            end = Math.max(end, line);
        }
        return end;
    }

    public void export(Context context, String outPath, AudioConfig config, ExportListener listener) {
        cancel = false;
        final List<Music> snapshot = tracks();
        final int channels = config == null ? 2 : config.getAudioNumChannels();
        final int rate = config == null ? 44100 : config.getAudioSampleRate();
        final int kbps = config == null || config.getAudioBitrate() <= 0 ? 128 : Math.round(config.getAudioBitrate() / 1000f);
        post(listener == null ? null : listener::onExportStart);
        Thread t = new Thread(() -> {
            int result;
            try {
                if (snapshot.isEmpty()) throw new IllegalStateException("nothing to export");
                Pcm pcm = mix(rate, snapshot);
                if (!progress(listener, 50) || cancel) {
                    result = BaseVirtual.WHAT_EXPORT_CANCEL;
                } else {
                    write(outPath, pcm, channels, rate, kbps);
                    result = progress(listener, 100) && !cancel ? BaseVirtual.RESULT_SUCCESS + 1 : BaseVirtual.WHAT_EXPORT_CANCEL;
                    if (result == BaseVirtual.WHAT_EXPORT_CANCEL) new File(outPath).delete();
                }
            } catch (Exception e) {
                android.util.Log.e("alvaza", "export failed: " + e);
                result = BaseVirtual.RESULT_FAILED;
            }
            final int r = result;
            post(listener == null ? null : () -> listener.onExportEnd(r, r, outPath));
        }, "alvaza-export");
        t.start();
    }

    private boolean progress(ExportListener l, int p) {
        if (l == null) return true;
        final boolean[] go = {true};
        final Object lock = new Object();
        final boolean[] done = {false};
        if (Looper.myLooper() == Looper.getMainLooper()) return l.onExporting(p, 100);
        main.post(() -> {
            go[0] = l.onExporting(p, 100);
            synchronized (lock) { done[0] = true; lock.notifyAll(); }
        });
        synchronized (lock) {
            long until = System.currentTimeMillis() + 200;
            while (!done[0] && System.currentTimeMillis() < until) {
                try { lock.wait(20); } catch (InterruptedException e) { return false; }
            }
        }
        return go[0];
    }

    /** Writes the export's mixdown to the output file. */
    protected void write(String outPath, Pcm pcm, int channels, int rate, int kbps) throws java.io.IOException {
        Pcm.save(outPath, pcm, channels, rate, kbps);
    }

    protected void post(Runnable r) {
        if (r != null) main.post(r);
    }

    public void cancelExport() { cancel = true; }

    /** The tracks an export mixes (a copy, taken when it starts). */
    protected List<Music> tracks() {
        return new ArrayList<>(musics);
    }
}
