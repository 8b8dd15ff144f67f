/*
 * Cancels any running vibration, then vibrates once: wait 100 ms, buzz 200 ms, with no repeat
 * (index -1). A null context or any exception is silently ignored.
 */
package com.obrodex.audiototext.runc.vibrate;

import android.content.Context;
import android.os.Vibrator;

public class VibrateHelper {
    public static void vibrate(Context context) {
        if (context == null) return;
        try {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                v.cancel();
                v.vibrate(new long[]{100, 200}, -1);
            }
        } catch (Exception ignore) {
        }
    }
}
