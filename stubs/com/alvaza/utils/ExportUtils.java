/* Replaces com.alvaza.utils.ExportUtils of the unserved media engine: reverse an audio file (written
 * by the output's name, as Pcm.save does: MP3 at 128 kbit/s, FLAC or WAVE). */
package com.alvaza.utils;

import android.os.Handler;
import android.os.Looper;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.Pcm;
import com.alvaza.listener.ExportListener;

public final class ExportUtils {
    public static void reverseAudio(String in, String out, ExportListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onExportStart);
        new Thread(() -> {
            int result;
            try {
                Pcm p = Pcm.read(in);
                for (float[] c : p.data) {
                    for (int i = 0, j = c.length - 1; i < j; i++, j--) { float t = c[i]; c[i] = c[j]; c[j] = t; }
                }
                Pcm.save(out, p, p.channels(), p.rate, 128);
                result = BaseVirtual.RESULT_SUCCESS + 1;
            } catch (Exception e) {
                result = BaseVirtual.RESULT_FAILED;
            }
            final int r = result;
            main.post(() -> listener.onExportEnd(r, r, out));
        }).start();
    }
}
