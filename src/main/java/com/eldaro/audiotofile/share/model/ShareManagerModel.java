/*
 * Prepares files for sharing and reports the outcome through ShareCallback. shareFile hands a path
 * straight to ShareIntentHelper. shareMergedVideo reads the text of two files, joins it and writes
 * it to an output file on an IO thread, then reports on the main thread and shows a toast on
 * failure. shareSrt rewrites a recording's subtitle file into the share cache with line breaks
 * removed, using a thread from ThreadUtils.
 */
package com.eldaro.audiotofile.share.model;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.eldaro.audiotofile.util.FileTextIo;
import com.eldaro.audiotofile.util.FileUtils2;
import com.eldaro.audiotofile.util.ShareIntentHelper;
import com.eldaro.audiotofile.util.SrtParser;
import com.eldaro.audiotofile.util.SrtWriter;
import com.eldaro.audiotofile.media.StoragePaths;
import com.eldaro.audiotofile.network.beans.RecordAudioInfo;
import com.eldaro.audiotofile.network.request.Subtitle;
import com.eldaro.audiotofile.network.request.text.FileTextLoader;
import com.eldaro.audiotofile.share.ShareCallback;
import com.eldaro.audiotofile.thread.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 分享管理类
 */
public class ShareManagerModel {

    private FileTextLoader textLoader;

    public ShareManagerModel() {
        this.textLoader = new FileTextLoader();
    }

    /**
     * 分享文件
     *
     * @param targetActivity
     * @param srtPath
     * @param mimeType
     */
    public void shareFile(Activity targetActivity, String srtPath, String mimeType) {
        ShareIntentHelper.send(targetActivity, srtPath, mimeType);
    }

    /**
     * 合并两个文件的文本内容并写入输出文件，完成后回调结果
     *
     * @param activity
     * @param wavAudioFile
     * @param srtFile
     * @param outputFile
     * @param mimeType
     * @param callback
     */
    public void shareMergedVideo(Activity activity, File wavAudioFile, File srtFile, File outputFile, String mimeType, ShareCallback callback) {
        //读取文本文件内容
        Observable<String> mergedText = Observable.zip(textLoader.loadText(wavAudioFile), textLoader.loadText(srtFile), (first, second) -> (first + second));
        // zip pairs the emissions of the two loads and joins first then second, so "ab" and "cd"
        // give "abcd"; if either load completes without a value, nothing is written and no
        // callback runs.
        mergedText.map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String content) throws Exception {
                        // The write happens inside map, so it runs on the IO scheduler set below,
                        // and its boolean becomes the share result.
                        return FileTextIo.writeTextFile(content, outputFile.getAbsolutePath());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onShareResult(callback, outputFile, activity, result),
                        throwable -> onShareError(callback, outputFile, activity, throwable));

    }

    /**
     * Runs on the main thread because of observeOn, which the Toast needs; the callback gets the
     * output path whether the write succeeded or not, and only a false result shows the toast.
     */
    private void onShareResult(ShareCallback callback, final File outputFile, Activity targetActivity, Boolean result) throws Throwable {
        Log.d("ShareManagerModel", "文件内容读取完成--------");
        if (result) {
            if (null != callback) callback.toDoFinish(true, outputFile.getAbsolutePath());
        } else {
            if (null != callback) callback.toDoFinish(false, outputFile.getAbsolutePath());
            Log.d("ShareManagerModel", "分享失败--------");
            Toast.makeText(targetActivity, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any error from loading or writing lands here; the callback still gets the output path, even
     * though the file may not have been written.
     */
    private void onShareError(ShareCallback callback, final File outputFile, Activity targetActivity, Throwable throwable) throws Throwable {
        Log.d("ShareManagerModel", "分享失败--------00");
        if (null != callback) callback.toDoFinish(false, outputFile.getAbsolutePath());
        Toast.makeText(targetActivity, "分享失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 分享文件，需要在一个线程中进行
     *
     * @param targetActivity 调用这个功能的Activity
     * @param audioInfo      分享audio信息
     * @param callback       完成回调
     */
    public void shareSrt(Activity targetActivity, RecordAudioInfo audioInfo, ShareCallback callback) {
        try {
            // All file work and the callback run inside this Runnable, so the callback runs on
            // whatever thread ThreadUtils uses, not necessarily the main thread.
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                    String fileNameNoExtension = FileUtils2.removeExtension(audioInfo.getName());

                    // The source file and the share copy use the same base name from
                    // removeExtension, one in the srt directory and one in the share cache.
                    String srtFilePath = StoragePaths.getSrtDirectory() + File.separator + fileNameNoExtension + ".srt";
                    File srtFile = new File(srtFilePath);
                    String shareFilePath = StoragePaths.getShareCacheDirectory() + File.separator + fileNameNoExtension + ".srt";
                    File targetFile = new File(shareFilePath);

                    //去掉字幕文本中的换行符
                    ArrayList<Subtitle> subs = SrtParser.parseSubtitleFile(srtFile.getAbsolutePath(), false);
                    // Only "\n" is removed, so a text of "Hello\nworld" becomes "Helloworld", and
                    // a "\r" is left as it is.
                    for (Subtitle subtitle : subs) {
                        subtitle.setText(subtitle.getText().replace("\n", ""));
                    }

                    SrtWriter.writeSubtitles(subs, 1L, targetFile);
                    // Success reports the share cache copy, not the original srt path.
                    if (null != callback)
                        callback.toDoFinish(true, targetFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("ShareManagerModel", "shareSrtFile----------ERROR--->" + e);
                        // Any failure while parsing or writing reports false with an empty path.
                        if (null != callback) callback.toDoFinish(false, "");
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while handing the task to ThreadUtils and reports them the
            // same way, on the calling thread.
            e.printStackTrace();
            Log.d("ShareManagerModel", "shareSrtFile----------ERROR--->" + e);
            if (null != callback) callback.toDoFinish(false, "");
        }
    }

}
