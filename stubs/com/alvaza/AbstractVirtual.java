/* Part of the replacement of the unserved com.alvaza media engine: the track list, its mixdown and
 * the export of it, with progress and end reported on the main thread: with a VideoConfig (the
 * encoder settings that compression and a video's sound extraction give) to an .mp3 name, an MP3
 * at its audio bitrate, encoded by the LAME stand-in (jump3r); otherwise a 16-bit PCM WAVE file,
 * whatever the name's extension. */
package com.alvaza;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.Pcm;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.models.VideoConfig;
import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
        final int bitrate = config instanceof VideoConfig ? config.getAudioBitrate() : 0;
        post(listener == null ? null : listener::onExportStart);
        Thread t = new Thread(() -> {
            int result;
            try {
                if (snapshot.isEmpty()) throw new IllegalStateException("nothing to export");
                Pcm pcm = mix(rate, snapshot);
                if (!progress(listener, 50) || cancel) {
                    result = BaseVirtual.WHAT_EXPORT_CANCEL;
                } else {
                    if (bitrate > 0 && outPath.toLowerCase(java.util.Locale.ROOT).endsWith(".mp3")) writeMp3(outPath, pcm.convert(channels, rate), bitrate);
                    else write(outPath, pcm, channels, rate);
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
    protected void write(String outPath, Pcm pcm, int channels, int rate) throws java.io.IOException {
        Pcm.write(outPath, pcm, channels, rate);
    }

    /** Encodes to MP3 at the PCM's rate and the bitrate (bit/s; LAME takes the nearest MPEG one). */
    private static void writeMp3(String outPath, Pcm p, int bitrate) throws IOException {
        int ch = p.channels(), frames = p.frames(), chunk = 8192;
        AndroidLame lame = new LameBuilder().setInSampleRate(p.rate).setOutSampleRate(p.rate).setOutChannels(ch)
                .setOutBitrate(Math.round(bitrate / 1000f)).build();
        short[] pcm = new short[chunk * ch];
        byte[] mp3 = new byte[(int) (1.25 * chunk * ch) + 7200];
        File file = new File(outPath);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int f = 0; f < frames; f += chunk) {
                int n = Math.min(chunk, frames - f);
                for (int i = 0; i < n; i++) {
                    for (int c = 0; c < ch; c++) pcm[i * ch + c] = (short) Math.round(Math.max(-1f, Math.min(1f, p.data[c][f + i])) * 32767f);
                }
                out.write(mp3, 0, lame.encodeBufferInterLeaved(pcm, n, mp3));
            }
            out.write(mp3, 0, lame.flush(mp3));
        } finally {
            lame.close();
        }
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
