/*
 * Turns long text into speech files. splitAndSynthesize cuts the text into pieces of at most 300
 * characters, asks the TTS request to write each piece to its own PCM file under filesDir/ttsPcm,
 * and emits the non-empty paths it returns. mergeAudioFiles joins such files into one and deletes
 * the pieces, and wavCachePath builds file paths under filesDir/ttsCache.
 */
package com.obrodex.audiototext.runc.tts;

import android.text.TextUtils;

import com.obrodex.audiototext.cache.prefs.AppContext;
import com.obrodex.audiototext.config.scene.catalog.AudioMerger;
import com.obrodex.audiototext.file.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * TTS 文件管理
 * <p>
 * 文本切块、逐块合成（PCM 缓存文件）、批量合并、缓存路径生成。
 */
public class TtsFileManager {

    private static final int SPLIT_CHUNK_SIZE = 300;

    private final com.obrodex.audiototext.tts.request.TextToSpeechRequest ttsEngine;

    public TtsFileManager() {
        ttsEngine = new com.obrodex.audiototext.tts.request.TextToSpeechRequest();
    }

    /**
     * 单块合成，输出到新的 PCM 缓存文件
     */
    private ObservableSource<String> synthesizeChunk(String voiceCode, String text) throws Exception {
        // The file name is the current time in milliseconds, moved past the last name given, so
        // pieces started in the same millisecond get distinct files whose names still sort in
        // piece order. pcmFilePath adds ".pcm" to it.
        String pcmPath = pcmFilePath(String.valueOf(nextPieceStamp()));
        return ttsEngine.requestVoice(text, voiceCode, pcmPath);
    }

    /**
     * Shared by all instances, and read and written only inside the synchronized nextPieceStamp.
     */
    private static long lastPieceStamp;

    private static synchronized long nextPieceStamp() {
        // Two calls within millisecond 1000 give 1000 and 1001; a later clock reading of 1005
        // gives 1005.
        lastPieceStamp = Math.max(System.currentTimeMillis(), lastPieceStamp + 1);
        return lastPieceStamp;
    }

    /**
     * 生成 PCM 文件缓存路径
     */
    private String pcmFilePath(String name) {
        if (!name.endsWith(".pcm")) {
            name += ".pcm";
        }
        File dir = new File(AppContext.INSTANCE.getContext().getFilesDir().getAbsolutePath()
                + File.separator + "ttsPcm");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir + File.separator + name;
    }

    /**
     * 将文本按 300 字符切块，逐块合成到 PCM 缓存文件
     *
     * @return 过滤掉空值后的合成结果流
     */
    public Observable<String> splitAndSynthesize(String text, String voiceCode) {
        List<String> chunks = new ArrayList<>();
        int start = 0;
        int end;
        // 至少切出一块（空文本时为空串）
        do {
            // A 650-character text gives the pieces 0–300, 300–600 and 600–650.
            end = Math.min(start + SPLIT_CHUNK_SIZE, text.length());
            chunks.add(text.substring(start, end));
            start = end;
        } while (end < text.length());

        return Observable.fromArray(chunks.toArray(new String[0]))
                .flatMap(chunk -> synthesizeChunk(voiceCode, chunk))
                .filter(p -> !TextUtils.isEmpty(p));
    }

    /**
     * 合并多个音频文件，并删除源文件
     */
    public Observable<Boolean> mergeAudioFiles(List<String> pcmPaths, String outputPcm) {
        return Observable.create(emitter -> {
            // The source files are deleted whether or not the merge succeeded, and the merge
            // result is emitted once per subscription.
            boolean merged = AudioMerger.merge(pcmPaths, outputPcm);
            for (String path : pcmPaths) {
                FileUtil.deleteFile(path);
            }
            emitter.onNext(merged);
            emitter.onComplete();
        });
    }

    /**
     * 生成 WAV 缓存路径
     */
    public String wavCachePath(String name) {
        // .wav is appended only when missing, so "a" and "a.wav" give the same path.
        if (!name.endsWith(".wav")) {
            name += ".wav";
        }
        File dir = new File(AppContext.INSTANCE.getContext().getFilesDir().getAbsolutePath()
                + File.separator + "ttsCache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir + File.separator + name;
    }

}
