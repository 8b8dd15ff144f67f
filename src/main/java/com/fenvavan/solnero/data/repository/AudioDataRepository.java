/*
 * Scans the MediaStore external audio table and turns each row into an Audio entity after
 * filtering by duration, extension, path and size. Three RxJava Single pipelines run the scan on
 * the io scheduler and deliver the result on the Android main thread. requestAllAudio merges the
 * scan with recordings from LocalSoundRecordingData; requestSoundRecordingData also fills two
 * static caches; requestEditAudioData keeps only the app's own files. Each pipeline sorts last,
 * with MediaSortHelper and the given ModeItem.
 */
package com.fenvavan.solnero.data.repository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.data.model.FileSortModel;
import com.fenvavan.solnero.domain.SearchAudioUseCase;
import com.fenvavan.solnero.sort.MediaSortHelper;
import com.fenvavan.solnero.utils.DateFormatUtil;
import com.fenvavan.solnero.utils.SharedFileUtils;
import com.fenvavan.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class AudioDataRepository {

    /**
     * Shared by all instances, written only by cacheRecordingAudio, and null until a recording
     * request has passed through it.
     */
    private static List<Audio> _AllAudio;
    private static List<Audio> _RecordingAudio;
    private final String[] _Filter = {
        "ape", "awb", "amr", "m4r"
    };
    /**
     * getSortModeItem reads this, so a request must assign it before cacheRecordingAudio runs.
     */
    private Context _Context;

    /**
     * Keeps, in order, only the entries whose url starts with FileUtils.getAudioPath(); entries
     * with a null or empty url are skipped.
     */
    private List<Audio> filterAudio(List<Audio> list) {
        List<Audio> result = new ArrayList<>();
        // 只留下该应用自己产生的音频
        String audioPath = FileUtils.getAudioPath();
        for (Audio entity : list) {
            if (!TextUtils.isEmpty(entity.getUrl()) && entity.getUrl().startsWith(audioPath)) {
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * Returns null for any row that should be skipped, so callers must check for null. Duration is
     * checked first, before the other columns are read.
     */
    private Audio createAudio(Cursor cursor) {
        long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
        // Keeps 10 s to 30 min inclusive, that is 10000 to 1800000 ms; a 9999 ms clip returns
        // null.
        if (duration <= 0 || duration < (10 * DateUtils.SECOND_IN_MILLIS) || duration > (30 * 60 * DateUtils.SECOND_IN_MILLIS)) {
            // 只保留10秒到30分钟之间的音频
            return null;
        }

        String fileName =
            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
        // The suffix is the text after the last dot, lower-cased. A name without a dot is never
        // rejected here because dotIndex is -1. For example, "memo.AMR" gives "amr", which is in
        // _Filter, so the row is dropped.
        for (String filter : _Filter) {
            int dotIndex = fileName.lastIndexOf(".");
            String suffix = fileName.substring(dotIndex + 1).toLowerCase(Locale.ROOT);
            if (dotIndex != -1 && suffix.equals(filter)) {
                return null;
            }
        }

        int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
        Uri contentUri =
            ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
        String title =
            cursor.getString(
                cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
        String album =
            cursor.getString(
                cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
        String artist =
            cursor.getString(
                cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
        String url =
            cursor.getString(
                cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        // The path is needed to build the File below and for the existence check in
        // taskRequestAllAudio.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String year =
            cursor.getString(
                cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR));
        long length = duration;
        // Formats the duration as mm:ss in UTC so no zone offset is added; for example, 125000 ms
        // becomes "02:05", and the 30-minute cap keeps minutes from wrapping.
        Date date = new Date(Math.round(duration));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dur = simpleDateFormat.format(date);
        long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
        // Keeps sizes from 307 bytes to 31457280 bytes (30 MiB) inclusive.
        if (size < 307 || size > 1024 * 1024 * 30) {
            // 文件太大或太小
            return null;
        }

        // Takes the file's own last-modified time in milliseconds, which is 0 if the file cannot
        // be read.
        File file = new File(url);
        long modified = file.lastModified();
        String[] dateByCalendar = DateFormatUtil.getDateByCalendar(modified);
        Audio audioEntity =
            new Audio(
                id,
                title,
                album,
                artist,
                url,
                fileName,
                year,
                dur,
                size,
                dateByCalendar,
                length,
                false,
                modified);
        int imageRes = getImageRes(fileName);
        audioEntity.setImageRes(imageRes);
        return audioEntity.setUri(contentUri);
    }

    /**
     * Empty names and the listed audio extensions get the playing icon; any other extension gets
     * the video icon. For example, "song.FLAC" gives "flac" and the audio icon, while "clip.mp4"
     * gives the video icon.
     */
    private int getImageRes(String url) {
        if (TextUtils.isEmpty(url)) {
            return R.drawable.icon_sdk_playing;
        }
        int begin = url.lastIndexOf(".");
        String result = url.substring(begin + 1).toLowerCase();
        if (result.equals("mp3")
            || result.equals("aac")
            || result.equals("m4a")
            || result.equals("flac")
            || result.equals("wav")
            || result.equals("m4r")
            || result.equals("ogg")
            || result.equals("amr")
            || result.equals("wma")) {
            return R.drawable.icon_sdk_playing;
        } else {
            return R.drawable.icon_media_list_video;
        }
    }

    /**
     * Returns the cached list itself, not a copy.
     */
    public static List<Audio> getAllAudio() {
        return _AllAudio;
    }

    public static List<Audio> getRecordingAudio() {
        return _RecordingAudio;
    }

    /**
     * Runs the blocking scan on the subscribing thread and emits the list; an exception thrown
     * here reaches subscribers as an error.
     */
    private void emitAllAudio(Context context, SingleEmitter emitter) throws Throwable {
        List<Audio> audioList = taskRequestAllAudio(context);
        emitter.onSuccess(audioList);
    }

    /**
     * The recordings lookup runs inside map, so it stays on the io scheduler. The HashSet drops
     * duplicates as Audio.equals and hashCode define them and loses the scan order, which is why
     * sorting comes afterwards.
     */
    public Single<List<Audio>> requestAllAudio(Context context, FileSortModel.ModeItem modeItem) {
        this._Context = context;
        return Single.<List<Audio>>create(emitter -> emitAllAudio(context, emitter))
                    .map(audioList -> {
                        List<Audio> recordings = new LocalSoundRecordingData().requestSoundRecording(context);
                        Set<Audio> audios = new HashSet<>(audioList);
                        audios.addAll(recordings);
                        return new ArrayList<>(audios);
                    })
                    .map(audios -> MediaSortHelper.getInstance().sortAudio(audios, modeItem))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<Audio>> requestSoundRecordingData(Context context, FileSortModel.ModeItem modeItem) {
        // Must be set before subscribing, because cacheRecordingAudio needs it through
        // getSortModeItem.
        this._Context = context;
        return Single.<List<Audio>>create(emitter -> emitRecordingAudio(context, emitter))
                    .map(audios -> cacheRecordingAudio(audios))
                    .<List<Audio>>map(audios -> MediaSortHelper.getInstance().sortAudio(audios, modeItem))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
    }
    public Single<List<Audio>> requestEditAudioData(Context context, FileSortModel.ModeItem modeItem){
        this._Context = context;
        return Single.<List<Audio>>create(emitter -> emitEditAudio(context, emitter))
                .<List<Audio>>map(audios -> filterAndSortAudio(modeItem, audios))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void emitEditAudio(Context context, SingleEmitter emitter) throws Throwable {
        List<Audio> audioList = taskRequestAllAudio(context);
        emitter.onSuccess(audioList);
    }

    private List filterAndSortAudio(FileSortModel.ModeItem modeItem, List audios) throws Throwable {
        List<Audio> filteredAudios = filterAudio(audios);
        return MediaSortHelper.getInstance().sortAudio(filteredAudios, modeItem);
    }

    private void emitRecordingAudio(Context context, SingleEmitter emitter) throws Throwable {
        List<Audio> audioList = taskRequestAllAudio(context);
        emitter.onSuccess(audioList);
    }

    /**
     * Stores the full scan in _AllAudio, then runs SearchAudioUseCase with a fixed keyword and the
     * saved sort mode, and keeps the hits in _RecordingAudio. The caller receives a new ArrayList,
     * so the later sort leaves the cached list untouched.
     */
    private List cacheRecordingAudio(List<Audio> audios) throws Throwable {
        List<Audio> audioList = audios;
        _AllAudio = audioList;
        SearchAudioUseCase sauc = new SearchAudioUseCase();
        sauc.audioSearch(audios, "录", "", getSortModeItem(), null);
        List<Audio> searchList = sauc.getSearchAudio();
        _RecordingAudio = new LinkedList<Audio>(searchList);
        return new ArrayList<>(_RecordingAudio);
    }

    /**
     * Reads every column of every row, ordered by title key, and keeps the rows that createAudio
     * accepts and whose file still exists. A null cursor yields an empty list, and finally closes
     * the cursor even if createAudio throws.
     */
    private List<Audio> taskRequestAllAudio(Context context) {
        _Context = context;
        List<Audio> result = new ArrayList<>();
        Cursor cursor =
            context
                .getContentResolver()
                .query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    null,
                    null,
                    MediaStore.Audio.Media.TITLE_KEY);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Audio audioEntity = createAudio(cursor);
                    if (audioEntity != null && FileUtils.checkFileExists(audioEntity.getUrl())) {
                        result.add(audioEntity);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    private FileSortModel.ModeItem getSortModeItem() {
        // Throws NullPointerException if no request has set _Context yet.
        return SharedFileUtils.getInstance(_Context.getApplicationContext()).getFileSortModeItem();
    }
}
