/*
 * A scanner reports through the two interface methods: scanNewFileNum only stores the count, and
 * scanFilePath shows the last stored count with the path, so the count should come before each
 * path. The buttons forward to the listener set by setonScanMusicClickInterface; with no listener
 * they just close the dialog.
 */
package com.fenvavan.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenvavan.model.OnShowScanFileInterface;

/** The dialog shown while folders are scanned for audio: files found and the current path; cancel stops. */
public class ExtScanMediaDialog implements OnShowScanFileInterface {
    public interface onScanMusicClickInterface {
        void accomplish();

        void cancel();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final AlertDialog dialog;
    private onScanMusicClickInterface listener;
    private int count;

    public ExtScanMediaDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("正在扫描")
                .setMessage("")
                .setPositiveButton("完成", (d, w) -> { if (listener != null) listener.accomplish(); })
                .setNegativeButton("取消", (d, w) -> { if (listener != null) listener.cancel(); })
                .create();
    }

    public void setonScanMusicClickInterface(onScanMusicClickInterface listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void scanNewFileNum(int num) {
        count = num;
    }

    @Override
    public void scanFilePath(String path) {
        // The update is posted to the main thread because a scanner may call from a worker thread;
        // the count is read when the post runs, not when it is queued.
        main.post(() -> dialog.setMessage("已找到 " + count + " 个\n" + path));
    }
}
