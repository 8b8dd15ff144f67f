/*
 * Holds the picker's selection and runs its batch jobs. The constructor sets the select limits
 * from the function code and posts the first selection, and each audio selection change
 * republishes a copy of the list with the Next button's state. Conversion and extraction work
 * through a copy of the selection one item at a time, each item's finish callback starting the
 * next. Progress is scaled to 1000 units per item, and the shared mCancelled flag ends either
 * chain. onCleared stops whatever job runs.
 */
package com.fenvavan.solnero.vm;

import android.app.Application;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.data.result.EditorResult;
import com.fenvavan.solnero.fragment.FilesPathFragment;
import com.fenvavan.solnero.fragment.MediaListFragment;
import com.fenvavan.solnero.libs.manager.MediaBondManager;
import com.fenvavan.solnero.libs.tools.FilesUtils;
import com.fenvavan.solnero.libs.tools.MediaUtils;
import com.fenvavan.solnero.vm.model.NextButtonUiModel;
import com.fenvavan.solnero.vm.model.TabViewUiModel;
import com.fenvavan.util.AudioUtils;
import com.fenvavan.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The picker's shared state (activity-scoped, read by its fragments and the format dialog): the
 * function it was opened for, the selected audios and videos within the select limits, search
 * keyword, browsed folder, and the batch jobs run on the selection in place (format conversion,
 * audio extraction from videos).
 */
public class PickingFileViewModel extends BaseViewModel {
    /** Callbacks of a conversion run outside the picker's own progress UI (transformation(false)). */
    public interface ViewModeCallback {
        void onStart();

        /**
         * process and max use the 1000-units-per-audio scale, so three audios give a max of 3000.
         */
        void onProcess(int process, int max);

        /**
         * outputAudio is the last written output turned into an Audio, or null when nothing was
         * written; errorMessage is empty on success.
         */
        void onFinish(Audio outputAudio, boolean success, String errorMessage);
    }

    /**
     * Fixed at construction; it names output files and selects the pay strategy for both jobs.
     */
    private final int mFunction;
    /**
     * Set from updateSelectedData's tag or seTmFunction, and only stored and returned here.
     */
    private int mTmpFunction;
    /**
     * The limits that updateSelected and updateSelectedVideo enforce and that postNext checks.
     */
    private int mMaxSelectCount;
    private int mMinSelectCount;
    private final ArrayList<Audio> mSelectedAudios = new ArrayList<>();
    private final ArrayList<Video> mSelectedVideos = new ArrayList<>();
    private String mCurrentPath;
    /**
     * The target extension without its dot; transformation does nothing while it is null.
     */
    private String mConvertFormat;
    private ViewModeCallback mCallback;
    /**
     * Exporter of the audio being converted now, kept so cancelConvertFormat reaches the running
     * one.
     */
    private VirtualAudio mExporter;
    /**
     * Extractor of the current video; replaced for each video and released on cancel.
     */
    private MediaBondManager mBondManager;
    /**
     * Shared by both jobs: checked between items and, during conversion, on each progress tick.
     */
    private boolean mCancelled;

    private final MutableLiveData<List<TabViewUiModel>> mTabLayoutObserver = new MutableLiveData<>();
    private final MutableLiveData<DataResult> mExtractionResult = new MutableLiveData<>();
    private final MutableLiveData<DataResult> mConvertResult = new MutableLiveData<>();
    private final MutableLiveData<List> mAudioConvertFailedObserver = new MutableLiveData<>();
    /**
     * Names of the failed items, as plain strings.
     */
    private final MutableLiveData<List> mAudioExtractionFailedObserver = new MutableLiveData<>();
    private final MutableLiveData<NextButtonUiModel> mEnableNextObserver = new MutableLiveData<>();
    private final MutableLiveData<String> mCurrentPathObserver = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mFinishActivityObserver = new MutableLiveData<>();
    private final MutableLiveData<String> mBackPressedObserver = new MutableLiveData<>();
    private final MutableLiveData<String> mSearchObserver = new MutableLiveData<>();
    private final MutableLiveData<List<Audio>> mSelectedAudiosObserver = new MutableLiveData<>();
    /**
     * The list in each pair is the field itself, not a copy, paired with the one video just added,
     * removed or swapped out.
     */
    private final MutableLiveData<Pair<List<Video>, Video>> mSelectedVideoObserver = new MutableLiveData<>();

    public PickingFileViewModel(@NonNull Application application, int function, List<Audio> audios) {
        super(application);
        mFunction = function;
        // The progress sub-model has to exist before either job posts its start, progress and end
        // through it.
        setProgressUiViewModel(new ProgressUiViewModel());
        switch (function) {
            case 20006: // mixing: two or three tracks
                mMinSelectCount = 2;
                mMaxSelectCount = 3;
                break;
            case 20010: // merge
                mMinSelectCount = 2;
                mMaxSelectCount = 8;
                break;
            case 20012: // stereo merge of two mono files
                mMinSelectCount = 2;
                mMaxSelectCount = 2;
                break;
            case 20007: case 20008: case 20013: case 20016: case 20021: // batch jobs
                mMinSelectCount = 1;
                mMaxSelectCount = 9;
                break;
            // Every other function is single choice, which makes updateSelected swap the audio
            // instead of adding it.
            default:
                mMinSelectCount = 1;
                mMaxSelectCount = 1;
        }
        // Audios passed in count as selected without being checked against the max.
        if (audios != null) mSelectedAudios.addAll(audios);
        postSelection();
    }

    /**
     * Builds the three tabs each time onCreate runs and publishes them together.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        Application app = getApplication();
        List<TabViewUiModel> tabs = new ArrayList<>();
        tabs.add(new TabViewUiModel(app.getString(R.string.picking_tab_audio), R.drawable.icon_picking_tab_audio, MediaListFragment.newInstance(0)));
        tabs.add(new TabViewUiModel(app.getString(R.string.picking_tab_video), R.drawable.icon_picking_tab_video, MediaListFragment.newInstance(3)));
        tabs.add(new TabViewUiModel(app.getString(R.string.picking_tab_folder), R.drawable.icon_picking_tab_folder, FilesPathFragment.newInstance()));
        mTabLayoutObserver.setValue(tabs);
    }

    // ---- selection ----

    public void setMaxSelectCount(int count) {
        // A new limit republishes the Next state at once; audios already selected beyond a lowered
        // max stay selected.
        mMaxSelectCount = count;
        postSelection();
    }

    public void setMinSelectCount(int count) {
        mMinSelectCount = count;
        postSelection();
    }

    /** Toggles an audio; a single-choice picker swaps it, a full one refuses with a toast. */
    public void updateSelected(Audio audio) {
        // remove relies on Audio.equals, so a second tap on the same audio deselects it.
        if (mSelectedAudios.remove(audio)) {
            postSelection();
            return;
        }
        // Single choice drops the old audio first, so picking B after A leaves only B.
        if (mMaxSelectCount == 1) {
            mSelectedAudios.clear();
        } else if (mSelectedAudios.size() >= mMaxSelectCount) {
            getToastObserver().setValue(String.format(Locale.ROOT, "最多选择%d个文件", mMaxSelectCount));
            return;
        }
        mSelectedAudios.add(audio);
        postSelection();
    }

    public void updateSelectedVideo(Video video) {
        if (!mSelectedVideos.remove(video)) {
            if (mMaxSelectCount == 1) {
                // In single choice the previous video is removed and posted on its own before the
                // new one is posted below.
                Video old = mSelectedVideos.isEmpty() ? null : mSelectedVideos.remove(0);
                if (old != null) mSelectedVideoObserver.setValue(new Pair<>(mSelectedVideos, old));
            } else if (mSelectedVideos.size() >= mMaxSelectCount) {
                getToastObserver().setValue(String.format(Locale.ROOT, "最多选择%d个文件", mMaxSelectCount));
                return;
            }
            mSelectedVideos.add(video);
        }
        // Posted for removals as well as additions; postNext counts videos here, so the Next state
        // follows whichever list changed last.
        mSelectedVideoObserver.setValue(new Pair<>(mSelectedVideos, video));
        postNext(mSelectedVideos.size());
    }

    /** Replaces the selection with the given audios; the tag becomes the temporary function. */
    public void updateSelectedData(List audios, int tag) {
        mTmpFunction = tag;
        updateSelectedData(audios);
    }

    public void updateSelectedData(List audios) {
        mSelectedAudios.clear();
        if (audios != null) {
            // Elements that are not Audio are skipped, and the max is not checked here.
            for (Object o : audios) if (o instanceof Audio) mSelectedAudios.add((Audio) o);
        }
        postSelection();
    }

    public void resetSelectedFile() {
        mSelectedAudios.clear();
        List<Video> videos = new ArrayList<>(mSelectedVideos);
        mSelectedVideos.clear();
        // Each removed video is posted one at a time with the now empty list, so every previously
        // selected video is reported.
        for (Video v : videos) mSelectedVideoObserver.setValue(new Pair<>(mSelectedVideos, v));
        postSelection();
    }

    private void postSelection() {
        // A copy is posted so that later edits to the field do not change what observers hold.
        mSelectedAudiosObserver.setValue(new ArrayList<>(mSelectedAudios));
        postNext(mSelectedAudios.size());
    }

    private void postNext(int count) {
        // For 20006 (two to three), one selected gives false and three gives true.
        mEnableNextObserver.setValue(new NextButtonUiModel(count, count > 0 && count >= mMinSelectCount && count <= mMaxSelectCount));
    }

    public List<Audio> getSelectedAudios() {
        // The live list, not a copy: changes made through it alter the selection without posting.
        return mSelectedAudios;
    }

    /** The selection with each length (ms) read from its file where it is not known yet. */
    public ArrayList<Audio> getSelectedAudiosWithDuration() {
        for (Audio audio : mSelectedAudios) {
            // A length of zero or less counts as unknown and is read from the file on the caller's
            // thread, changing the Audio objects themselves.
            if (audio.getDurations() <= 0) audio.setDurations(AudioUtils.getMusicItemDuration(audio.getUrl()));
        }
        return new ArrayList<>(mSelectedAudios);
    }

    public List<Video> getSelectedVideos() {
        return mSelectedVideos;
    }

    public int getFunction() {
        return mFunction;
    }

    public int getTmpFunction() {
        return mTmpFunction;
    }

    public void seTmFunction(int function) {
        mTmpFunction = function;
    }

    // ---- search, folders, back ----

    public void doSearchAudioWithKeyWord(String keyword) {
        mSearchObserver.setValue(keyword);
    }

    public void updateCurrentPath(String path) {
        mCurrentPath = path;
        mCurrentPathObserver.setValue(path);
    }

    public void showCurrentPath() {
        // Before any folder is set, the storage root is shown.
        mCurrentPathObserver.setValue(mCurrentPath == null ? FileUtils.getStorageDirectory() : mCurrentPath);
    }

    /** Goes up one folder in the folder page; at the storage root the picker closes. */
    public void onBackPressed(String hint) {
        File root = new File(FileUtils.getStorageDirectory());
        // Closes the picker when no folder was set, at the storage root, or at the filesystem top;
        // otherwise the parent path is posted, and mCurrentPath changes only once
        // updateCurrentPath is called.
        if (mCurrentPath == null || new File(mCurrentPath).equals(root) || new File(mCurrentPath).getParentFile() == null) {
            mFinishActivityObserver.setValue(true);
        } else {
            mBackPressedObserver.setValue(new File(mCurrentPath).getParent());
        }
    }

    // ---- format conversion ----

    public void addCallback(ViewModeCallback callback) {
        // Only one callback is kept; a new one replaces the old.
        mCallback = callback;
    }

    public void setConvertFormat(String format) {
        mConvertFormat = format;
    }

    public void transformation() {
        transformation(true);
    }

    /**
     * Re-encodes each selected audio into the chosen format (44.1 kHz stereo), one after another.
     * With postUi the picker's progress, result and failure observers hear it; else the callback.
     */
    public void transformation(boolean postUi) {
        // the paid editor's check first (FeePayAudioEditor): a non-member goes to the pay page
        if (mConvertFormat == null || mSelectedAudios.isEmpty() || !getStrategy(mFunction).payStrategy(mFunction)) return;
        // Reset so that a cancel of an earlier run does not end this one at once.
        mCancelled = false;
        // The run works on a copy, so selection changes during it leave the batch as it was.
        List<Audio> audios = new ArrayList<>(mSelectedAudios);
        // "MP3" becomes ".mp3".
        String ext = "." + mConvertFormat.toLowerCase(Locale.ROOT);
        int max = audios.size() * 1000;
        if (postUi) getProgressUiViewModel().getProgressStartObserver().setValue(max);
        else if (mCallback != null) mCallback.onStart();
        // The chain starts at index 0 with empty output and failure lists and no error.
        convertNext(audios, 0, ext, postUi, new ArrayList<>(), new ArrayList<>(), null);
    }

    private void convertNext(List<Audio> audios, int index, String ext, boolean postUi,
                             List<String> outputs, List<String> failed, String lastError) {
        int max = audios.size() * 1000;
        // Reached after the last audio, or at the next item once a cancel is seen.
        if (index >= audios.size() || mCancelled) {
            // Success means not cancelled and at least one audio converted: three audios with two
            // failures succeed, three with three fail.
            boolean success = !mCancelled && failed.size() < audios.size();
            ResultStatus status = new ResultStatus(success ? BaseVirtual.RESULT_SUCCESS : BaseVirtual.RESULT_FAILED,
                    success, success ? "" : (mCancelled ? "cancelled" : lastError));
            if (postUi) {
                // Progress ends before the result is posted.
                getProgressUiViewModel().getProgressEndObserver().setValue(true);
                mConvertResult.setValue(new DataResult<>(new EditorResult(outputs, mFunction), status));
                // After a cancel the failure list is not posted.
                if (!mCancelled) mAudioConvertFailedObserver.setValue(failed);
            } else if (mCallback != null) {
                // Output paths become Audio objects, and only the last one is handed on.
                List<Audio> out = MediaUtils.getAudioExample(outputs);
                mCallback.onFinish(out.isEmpty() ? null : out.get(out.size() - 1), success, status.getMessage());
            }
            return;
        }
        Audio audio = audios.get(index);
        // A new output path for each audio, named from the extension and the function code.
        String outPath = FilesUtils.CreateOutputFile(FilesUtils.DefaultFileName(ext, mFunction)).getAbsolutePath();
        AudioConfig config = new AudioConfig();
        config.setAudioEncodingParameters(2, 44100, 128000);
        // A new exporter for each audio, and mExporter always points at the running one.
        mExporter = new VirtualAudio(getApplication());
        try {
            mExporter.addMusic(audio.getUrl());
        } catch (InvalidArgumentException e) {
            // An audio the exporter refuses is marked failed, the chain moves on at once, and its
            // message becomes the last error.
            failed.add(audio.getDisplay_name());
            convertNext(audios, index + 1, ext, postUi, outputs, failed, String.valueOf(e.getMessage()));
            return;
        }
        mExporter.export(getApplication(), outPath, config, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int progress, int total) {
                // The second audio (index 1) at 50 of 200 gives 1000 + 250 = 1250 of 3000;
                // Math.max keeps a zero total from dividing by zero.
                int done = index * 1000 + progress * 1000 / Math.max(1, total);
                if (postUi) getProgressUiViewModel().getProgressingObserver().setValue(new Pair<>(done, max));
                else if (mCallback != null) mCallback.onProcess(done, max);
                // Returns false once mCancelled is set.
                return !mCancelled;
            }

            @Override
            public void onExportEnd(int result, int extra, String path) {
                String error = null;
                // An export counts only if its result is at least RESULT_SUCCESS and the file
                // exists.
                if (result >= BaseVirtual.RESULT_SUCCESS && new File(path).isFile()) {
                    outputs.add(path);
                } else {
                    failed.add(audio.getDisplay_name());
                    error = "export failed: " + result;
                }
                // A new error replaces lastError while a success keeps the earlier one, so the
                // final message names the latest failure.
                convertNext(audios, index + 1, ext, postUi, outputs, failed, error != null ? error : lastError);
            }
        });
    }

    public void cancelConvertFormat() {
        // The flag ends either chain at its next check, and cancelExport stops the export running
        // now.
        mCancelled = true;
        if (mExporter != null) mExporter.cancelExport();
    }

    /** Stops whichever batch job runs (conversion or extraction). */
    public void cancelExportTask() {
        cancelConvertFormat();
        // After clearing and releasing, the manager is dropped so that a later extraction builds a
        // new one.
        if (mBondManager != null) {
            mBondManager.clear();
            mBondManager.release();
            mBondManager = null;
        }
    }

    // ---- audio extraction from videos ----

    /** Takes the sound track out of each selected video (mp3 output names), one after another. */
    public void audioExtraction() {
        // Uses the same pay check as conversion, and nothing starts without videos.
        if (mSelectedVideos.isEmpty() || !getStrategy(mFunction).payStrategy(mFunction)) return;
        mCancelled = false;
        List<Video> videos = new ArrayList<>(mSelectedVideos);
        // 1000 progress units for each video.
        getProgressUiViewModel().getProgressStartObserver().setValue(videos.size() * 1000);
        extractNext(videos, 0, new ArrayList<>(), new ArrayList<>());
    }

    private void extractNext(List<Video> videos, int index, List<String> outputs, List<String> failed) {
        if (index >= videos.size() || mCancelled) {
            // Unlike conversion, success only means at least one audio came out, even after a
            // cancel.
            boolean success = !outputs.isEmpty();
            getProgressUiViewModel().getProgressEndObserver().setValue(true);
            mExtractionResult.setValue(new DataResult<>(new EditorResult(outputs, mFunction),
                    new ResultStatus(success ? BaseVirtual.RESULT_SUCCESS : BaseVirtual.RESULT_FAILED, success, success ? "" : "no audio extracted")));
            // Failures are posted only when the run was not cancelled.
            if (!mCancelled) mAudioExtractionFailedObserver.setValue(failed);
            return;
        }
        Video video = videos.get(index);
        int max = videos.size() * 1000;
        // release only: clear() would delete the previous video's finished output
        if (mBondManager != null) mBondManager.release();
        // One manager for each video, configured and given its callbacks before start.
        mBondManager = new MediaBondManager(getApplication());
        mBondManager.setMode(MediaBondManager.MODE_EXTRACT_AUDIO);
        mBondManager.setDataSource(video.getPath());
        // Each callback hops to the main looper before touching the lists or calling setValue,
        // which LiveData allows only on the main thread.
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        mBondManager.addCallback(new MediaBondManager.VideoManagerCallback() {
            @Override
            public void onError(MediaBondManager manager, int code, String source) {
                main.post(() -> {
                    // The failure is named by the file name of the source the manager reports.
                    failed.add(FilesUtils.FileName(source));
                    extractNext(videos, index + 1, outputs, failed);
                });
            }

            @Override
            public void onFinish(MediaBondManager manager, String output) {
                main.post(() -> {
                    outputs.add(output);
                    extractNext(videos, index + 1, outputs, failed);
                });
            }

            @Override
            public void onStart(MediaBondManager manager, int duration) {
            }

            @Override
            public void onProcess(MediaBondManager manager, int progress) {
                // progress is multiplied by 10 into the item's units: 40 on the third video (index
                // 2) gives 2000 + 400 = 2400.
                main.post(() -> getProgressUiViewModel().getProgressingObserver().setValue(new Pair<>(index * 1000 + progress * 10, max)));
            }
        });
        // A new .mp3 path named by the function; start comes after the callback is added.
        mBondManager.start(FilesUtils.CreateOutputFile(FilesUtils.DefaultFileName(".mp3", mFunction)).getAbsolutePath());
    }

    // ---- observers ----

    public MutableLiveData<List<TabViewUiModel>> getTabLayoutObserver() {
        return mTabLayoutObserver;
    }

    public MutableLiveData<DataResult> getExtractionResult() {
        return mExtractionResult;
    }

    public MutableLiveData<DataResult> getConvertResult() {
        return mConvertResult;
    }

    /**
     * These failure lists are posted after the matching result.
     */
    public MutableLiveData<List> getAudioConvertFailedObserver() {
        return mAudioConvertFailedObserver;
    }

    public MutableLiveData<List> getAudioExtractionFailedObserver() {
        return mAudioExtractionFailedObserver;
    }

    public MutableLiveData<NextButtonUiModel> getEnableNextObserver() {
        return mEnableNextObserver;
    }

    public MutableLiveData<String> getCurrentPathObserver() {
        return mCurrentPathObserver;
    }

    public MutableLiveData<Boolean> getFinishActivityObserver() {
        return mFinishActivityObserver;
    }

    public MutableLiveData<String> getBackPressedObserver() {
        return mBackPressedObserver;
    }

    public MutableLiveData<String> getSearchObserver() {
        return mSearchObserver;
    }

    public MutableLiveData<List<Audio>> getSelectedAudiosObserver() {
        return mSelectedAudiosObserver;
    }

    public MutableLiveData<Pair<List<Video>, Video>> getSelectedVideoObserver() {
        return mSelectedVideoObserver;
    }

    @Override
    protected void onCleared() {
        // Stops any running conversion or extraction when the model is cleared.
        cancelExportTask();
    }

    public static class PickingViewModelFactory implements ViewModelProvider.Factory {
        private final Application mApplication;
        private final int mFunction;
        /**
         * The list is handed as it is to each model built, which copies its elements into its own
         * selection.
         */
        private final List<Audio> mAudios;

        public PickingViewModelFactory(Application application, int function, List<Audio> audios) {
            mApplication = application;
            mFunction = function;
            mAudios = audios;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is not checked: whatever class is asked for, a PickingFileViewModel is
            // built from the stored application, function and audios.
            return (T) new PickingFileViewModel(mApplication, mFunction, mAudios);
        }
    }
}
