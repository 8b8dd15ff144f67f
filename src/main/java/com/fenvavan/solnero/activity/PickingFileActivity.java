/*
 * Lets the user pick audio or video files on tabbed pages and then acts on the function code in
 * the "extra_fun" Intent extra: it opens a follow-up editor, hands the selection back through a
 * callback, the cache or finish, or runs a processing job on this screen. PickingFileViewModel
 * holds selection, search, sorting and its own extraction and conversion tasks, and pushes state
 * back through the LiveData observers registered in initViewModel. Jobs that run here include
 * per-video audio extraction, batch channel conversion, accompaniment extraction, voice
 * separation, stereo separation and playback processing. They keep their progress in activity
 * fields: counters, output path lists and StateTipsBox or ProgressDialog references that are reset
 * between runs. Several completion callbacks call clickNext again to handle the next file, so
 * clickNext also drives the per-file loops.
 */
package com.fenvavan.solnero.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvavan.R;
import com.fenvavan.activity.MergeActivity;
import com.fenvavan.data.ActivityArgs;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.IListener.IExportListener;
import com.fenvavan.solnero.IListener.IPickingFileCallback;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.activity.AudioCover.AudioCover;
import com.fenvavan.solnero.adapter.CommonViewPagerAdapter;
import com.fenvavan.solnero.alert.ProgressDialog;
import com.fenvavan.solnero.audio.FeePayAudioEditor;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.audio.AlvaZaAudioEditorFactory;
import com.fenvavan.solnero.base.BaseTitleActivity;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.data.model.FileSortModel;
import com.fenvavan.solnero.data.result.EditorResult;
import com.fenvavan.solnero.db.BrowsingHistoryManager;
import com.fenvavan.solnero.dialog.ConvertFormatDialog;
import com.fenvavan.solnero.dialog.FailedListDialog;
import com.fenvavan.solnero.dialog.FileSortDialogFragment;
import com.fenvavan.solnero.libs.manager.MediaBondManager;
import com.fenvavan.solnero.libs.module.StateTipsBox;
import com.fenvavan.solnero.libs.system.FFmpeg.FFmpegCmds;
import com.fenvavan.solnero.libs.tools.CacheUtils;
import com.fenvavan.solnero.libs.tools.FilesUtils;
import com.fenvavan.solnero.libs.tools.MediaUtils;
import com.fenvavan.solnero.manager.StereoManager;
import com.fenvavan.solnero.manager.accompaniment.AccompanimentDoCallBack;
import com.fenvavan.solnero.manager.accompaniment.AccompanimentManager;
import com.fenvavan.solnero.utils.DisplayUtils;
import com.fenvavan.solnero.utils.NetStatusUtil;
import com.fenvavan.solnero.utils.SharedFileUtils;
import com.fenvavan.solnero.utils.StatusBarUtils;
import com.fenvavan.solnero.utils.ToastUtil;
import com.fenvavan.solnero.vm.ApplicationViewModel;
import com.fenvavan.solnero.vm.PickingFileViewModel;
import com.fenvavan.solnero.vm.model.NextButtonUiModel;
import com.fenvavan.solnero.vm.model.TabViewUiModel;
import com.fenvavan.solnero.widget.CommonSearchView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 文件选取界面(文件转换\音频剪辑\以及第三方调用的文件选择界面)
 * 同带有搜索功能和排序功能,音视频处理功能,音频处理功能
 */
public class PickingFileActivity extends BaseTitleActivity {
    private Button mNextButton;
    private TextView mTextHint;
    private TabLayout mTabLayout;
    private ViewPager2 mViewPager;
    private CommonSearchView mSearchView;
    private CommonViewPagerAdapter mViewPagerAdapter;

    private PickingFileViewModel mViewModel;
    private ProgressDialog mProgressDialog;
    private ApplicationViewModel mApplicationViewModel;
    /**
     * Set only when the activity was launched through the callback overload of start; otherwise it
     * stays null, and the third-party branch of clickNext does nothing before falling through to
     * clickNextAdd.
     */
    private IPickingFileCallback mPickingFileCallback = null;
    /**
     * Static, so it outlives any single instance. start(Context, int, int, IPickingFileCallback)
     * pushes the flag, callback and select limits into it before the activity exists, and
     * initCustomSelectFileArgs pops them during onCreate. The callback object travels this way
     * rather than inside the Intent.
     */
    private final static ActivityArgs mArgs = new ActivityArgs();
    /**
     * Tab fragments in tab order, filled by setupViewPager. The last one is the path-browsing
     * page, which the code recognises throughout by comparing the pager position with
     * getItemCount() - 1.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_picking_file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        StatusBarUtils.setTextDark(this, true);
        setTitle(getString(R.string.picking_file_title));
        enableBack(true);
        enableActionButton(true);
        setActionButtonText(getString(R.string.picking_file_sort));//设置排序按钮布局等
        setActionButtonTextSize(10f);
        configActionButton(R.drawable.icon_picking_file_sort, Gravity.TOP);

        // Order matters here. initView must bind the views before initViewModel registers
        // observers that update them, and initCustomSelectFileArgs must run after the view model
        // exists because it writes the select limits into it.
        initView();
        initViewModel();
        initCustomSelectFileArgs();
        SDKApplication.getSdkApplication().addActivity(this);
    }

    private void initView() {
        mSearchView = findViewById(R.id.picking_file_search_view);
        mTabLayout = findViewById(R.id.picking_file_tab_layout);
        mViewPager = findViewById(R.id.picking_file_vp);
        mNextButton = findViewById(R.id.picking_btn_next);
        mTextHint = findViewById(R.id.picking_file_tv_hint);

        setActionButtonClick(this::onSortClick);
        setSingleClickListener(mNextButton, this::onNextClick);
        // Every text emission from the search view is forwarded to the view model as a keyword
        // search.
        mSearchView.getTextChangeObserver().observe(this, this::onSearchTextChanged);
    }

    private void initViewModel() {
        Intent intent = getIntent();
        ArrayList<Audio> audios = null;
        int function = 0;

        // When there is no Intent, function code 0 and a null audio list are passed to the
        // factory.
        if (intent != null) {
            audios = getIntent().getParcelableArrayListExtra("extra_audio_list");
            function = getIntent().getIntExtra("extra_fun", 0);
        }
        // The factory hands the function code and the incoming audio list to the view model.
        // ViewModelProvider returns the existing instance on a configuration change instead of
        // building a new one.
        mViewModel = new ViewModelProvider(this, new PickingFileViewModel.PickingViewModelFactory(
                getApplication(), function, audios
        )).get(PickingFileViewModel.class);
        // Registering the view model as a lifecycle observer lets it react to this activity's
        // lifecycle events itself.
        getLifecycle().addObserver(mViewModel);
        mApplicationViewModel = getApplicationScopeViewModel(ApplicationViewModel.class);
        // Each observer maps one view model LiveData onto a UI reaction and is bound to this
        // activity's lifecycle. The pager is only built when the tab list arrives through this
        // first observer.
        mViewModel.getTabLayoutObserver().observe(this, this::setupTabLayout);
        mViewModel.getExtractionResult().observe(this, this::dispatchExtractionResult);
        mViewModel.getConvertResult().observe(this, this::dispatchConvertResult);
        mViewModel.getAudioConvertFailedObserver().observe(this, this::handleConvertFailed);
        mViewModel.getAudioExtractionFailedObserver().observe(this, this::showExtractionFailed);
        mViewModel.getEnableNextObserver().observe(this, this::updateNextButton);
        mViewModel.getCurrentPathObserver().observe(this, this::updateCurrentPath);
        mViewModel.getFinishActivityObserver().observe(this, this::onFinishActivity);
        mViewModel.getProgressUiViewModel().getProgressStartObserver().observe(this, this::onProgressStart);
        mViewModel.getProgressUiViewModel().getProgressingObserver().observe(this, this::onProgressUpdating);
        mViewModel.getProgressUiViewModel().getProgressEndObserver().observe(this, this::onProgressEnd);
        mViewModel.getToastObserver().observe(this, this::toastCenter);
        // onResume reads the extras again with almost the same switch, so the preselection below
        // is applied here and again on every resume.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int action = extras.getInt("extra_fun", -1);
            // The default label is written first, but Java still tries every case label before it.
            // Default runs only when the code is none of 20007, 200061 or 20022, including the -1
            // returned when no code is present.
            switch (action) {
                default:
                    ArrayList audioMerge = (ArrayList) extras.get("AUDIO_MERGE");
                    // A merge list limits the selection to between 1 and 8 items. The preselection
                    // is posted to the main-thread handler, so it runs in a later message, after
                    // onCreate has returned.
                    if (audioMerge != null) {
                        System.out.println("123: " + Arrays.toString(audioMerge.toArray()));
                        mViewModel.setMaxSelectCount(8);
                        mViewModel.setMinSelectCount(1);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mViewModel.updateSelectedData(audioMerge, 200101);
                            }
                        });
                    }
                    break;
                case 20007:
                    // The list is looked up under the code 200242 turned into a string key. It is
                    // applied only when it is non-empty, and the same code is then stored in the
                    // cache under "Cache_Mode".
                    ArrayList _TowLoadAudio = (ArrayList) extras.get(String.valueOf(200242));
                    if (_TowLoadAudio != null && _TowLoadAudio.size() > 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mViewModel.updateSelectedData(_TowLoadAudio, 200242);
                            }
                        });
                        CacheUtils.setCache("Cache_Mode", 200242);
                    }
                    break;
                case 200061:
                    // Mixing preselection allows between 2 and 3 items, and the list is posted
                    // with code 200061.
                    ArrayList _arrayList = (ArrayList) extras.get("MIXING_ADD");
                    mViewModel.setMaxSelectCount(3);
                    mViewModel.setMinSelectCount(2);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mViewModel.updateSelectedData(_arrayList, 200061);
                        }
                    });
                    break;
                case 20022:
                    // Code 20022 never shows the picker: it opens AudioNull and closes this
                    // screen.
                    start(AudioNull.class);
                    finish();
                    break;
            }
        } else {
            // With no extras at all, the temporary function becomes 200152. This makes
            // clickNextAdd call finish with the first selected audio under the key
            // TAG_SDK_AUDIO_VIDEO_BOND_AUDIO.
            mViewModel.seTmFunction(200152);
        }
    }

    /**
     * Builds the pager before attaching TabLayoutMediator, because attach needs the pager's
     * adapter to be set already. The mediator then configures each position's tab with the custom
     * item layout plus the title and icon of the matching TabViewUiModel.
     */
    private void setupTabLayout(List<TabViewUiModel> tabs) {
        setupViewPager(tabs);
        new TabLayoutMediator(mTabLayout, mViewPager, (tab, position) -> {
            tab.setCustomView(R.layout.layout_tab_item);
            tab.setText(tabs.get(position).getTitle());
            tab.setIcon(tabs.get(position).getIcon());
        }).attach();
    }

    /**
     * 视图滑动监听
     *
     * @param tabs
     */
    private void setupViewPager(List<TabViewUiModel> tabs) {
        // A new adapter is built per call. Fragments are appended in the order of the tab models,
        // which fixes page positions such as 1, the page clickNext treats as the video page.
        mViewPagerAdapter = new CommonViewPagerAdapter(this);
        for (TabViewUiModel model : tabs) {
            fragments.add(model.getFragment());
        }
        mViewPager.setAdapter(mViewPagerAdapter);
        // Because the limit equals the page count, no page fragment is dropped while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());//设置缓存页数
        mViewPagerAdapter.setFragments(fragments);
        // Registered before the initial setCurrentItem below, so that jump also triggers
        // onPageSelected.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // On every page change, the hint switches between path and help text, any search
                // text is cleared and the selection is reset, so a selection made on one tab never
                // reaches clickNext from another. With three tabs, only position 2 shows the path.
                super.onPageSelected(position);
                Log.e("yccs", "onPageSelected>>> ");
                if (position == mViewPagerAdapter.getItemCount() - 1) {
                    showCurrentPath();
                } else {
                    showHintTextView();
                }
                if (!mSearchView.getText().isEmpty()) {
                    mSearchView.clearText();
                }
                mViewModel.resetSelectedFile();
            }
        });
        // Codes 20008 and 200151 open directly on page 1 without animation. These are the same
        // codes for which showHintTextView shows the video hint and clickNext skips per-video
        // extraction.
        int function = getIntent().getIntExtra("extra_fun", 0);
        if (function == 20008 || function == 200151) {
            //默认展示视频界面
            mViewPager.setCurrentItem(1, false);
        }

    }

    /**
     * The path layout uses 26 dp horizontal padding and start alignment. The text itself is
     * written later by updateCurrentPath when the view model publishes a path.
     */
    private void showCurrentPath() {
        int paddingH = DisplayUtils.dp2px(this, 26);
        int paddingV = DisplayUtils.dp2px(this, 5);
        mTextHint.setPadding(paddingH, paddingV, paddingH, paddingV);
        mTextHint.setGravity(Gravity.START);
        mViewModel.showCurrentPath();
    }

    /**
     * The help layout uses a wider 40 dp horizontal padding and centred text. The hint depends on
     * mViewModel.getFunction rather than the Intent, and picks the video text for the same two
     * codes that start on page 1.
     */
    private void showHintTextView() {
        int paddingH = DisplayUtils.dp2px(this, 40);
        int paddingV = DisplayUtils.dp2px(this, 5);
        mTextHint.setPadding(paddingH, paddingV, paddingH, paddingV);
        mTextHint.setGravity(Gravity.CENTER);
        int function = mViewModel.getFunction();
        if (function == 20008
                || function == 200151) {
            mTextHint.setText(getString(R.string.picking_video_file_hint));
        } else {
            mTextHint.setText(getString(R.string.picking_audio_file_hint));
        }
    }

    /**
     * Sends extraction results to the editor-result listener held by the application-scope view
     * model. When no listener is registered, the result is dropped.
     */
    private void dispatchExtractionResult(DataResult result) {
        EditorResult.EditorResultListener resultListener = mApplicationViewModel.getEditorResultListener();

        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    /**
     * Same forwarding as dispatchExtractionResult, used for conversion results.
     */
    private void dispatchConvertResult(DataResult result) {
        EditorResult.EditorResultListener resultListener = mApplicationViewModel.getEditorResultListener();

        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    /**
     * An empty failure list means every file succeeded, which leads straight to the file library.
     * A failure count equal to the number of selected videos shows a toast, while a partial
     * failure shows nothing here; with three videos, three failures toast and two do not.
     */
    private void handleConvertFailed(List failed) {
        if (failed.isEmpty()) {
            gotoFileLibrary();
            return;
        }
        if (failed.size() == mViewModel.getSelectedVideos().size()) {
            toastCenter("全部处理失败");
        }
    }

    /**
     * Unlike handleConvertFailed, any failure at all shows the failure dialog listing the entries.
     * The static yes-click flag is cleared before the dialog is shown.
     */
    private void showExtractionFailed(List failed) {
        if (failed.isEmpty()) {
            gotoFileLibrary();
            return;
        }
        FailedListDialog.setYesClick(false);
        FailedListDialog.show(getSupportFragmentManager(), failed);
    }

    private void showSortDialog() {
        FileSortDialogFragment dialog = FileSortDialogFragment.newInstance(1048578);
        dialog.show(getSupportFragmentManager(), "");
        // Choosing a mode in the dialog is handled by applySortMode.
        dialog.setFileSortListener(this::applySortMode);
    }

    /**
     * The chosen sort method is pushed into the view model's sort LiveData with setValue, which
     * must be called on the main thread. The whole item is also stored through SharedFileUtils.
     */
    private void applySortMode(FileSortModel.ModeItem item) {
        mViewModel.getFilesSortObserver().setValue(item.getMethod());
        SharedFileUtils.getInstance(this).putFileSortModeItem(item);
    }

    private void gotoFileLibrary() {
        FileLibraryActivity.newInstance(this);
    }

    /**
     * Only a true value closes the screen; false is ignored.
     */
    private void onFinishActivity(Boolean finished) {
        if (finished) {
            finish();
        }
    }

    /**
     * Path updates are ignored unless the last page is showing, so they never overwrite the help
     * text on the other pages.
     */
    private void updateCurrentPath(String path) {
        if (mViewPager.getCurrentItem() == mViewPagerAdapter.getItemCount() - 1) {
            mTextHint.setText(getString(R.string.picking_file_path, path));
        }
    }

    /**
     * The enabled state and the count in the label both come from one NextButtonUiModel, which
     * keeps them in step.
     */
    private void updateNextButton(NextButtonUiModel model) {
        mNextButton.setEnabled(model.isEnable());
        mNextButton.setText(getString(R.string.picking_file_next_button, model.getSelectedCount()));
    }

    private void onSearchTextChanged(String text) {
        mViewModel.doSearchAudioWithKeyWord(text);
    }

    /**
     * Extraction progress uses 100 units per video. _Max is the box maximum, _Min the units of the
     * videos already done, _ExtractSize the number of selected videos and _ExtractMun the 1-based
     * number of the video in progress. With three videos the box maximum is 300, and the second
     * video's 40 shows as 140.
     */
    private int _Max = 100, _Min, _ExtractSize, _ExtractMun;
    private VirtualAudio _VirtualAudio;
    private MediaBondManager _MediaBondManager; /* 文件提取管理器 */
    /**
     * Progress box of batch mono/stereo conversion and of voice separation; it is closed with a
     * ResultStatus tag when a run ends.
     */
    private StateTipsBox _Box;
    /**
     * Progress box of per-video audio extraction. It is built once per run in clickNext and set
     * back to null by every reset.
     */
    private StateTipsBox _ExtractBox;
    /**
     * Voice-separation manager created in HumanExtract; tipsCallback cancels it when the box is
     * cancelled.
     */
    private AccompanimentManager _AccompanimentManager;
    /**
     * Selection captured by audioPlayback; mStereoListener reads its size for the item counter.
     */
    private List<Audio> _AudioLists;

    /**
     * Runs the next step first, then reports the click to the Sensors analytics helper.
     */
    @SensorsDataInstrumented
    private void onNextClick(View view) {
        clickNext();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSortClick(View view) {
        showSortDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Fee-based editor that runs accompaniment extraction. It is held so that TaskCancel can
     * cancel its export.
     */
    private FeePayAudioEditor audioEditor;
    /**
     * Input list for accompaniment extraction; ExtractStart reads its first entry.
     */
    private List<Audio> audioList;
    /**
     * Progress dialog shared by stereo separation and playback processing. The dialog's onCancel
     * and onFinish null this field, after which mStereoListener stops updating it.
     */
    private ProgressDialog mSeparateDialog = null;
    private PlaybackManager playbackManager = null;

    private StereoManager stereoManager = null;
    /**
     * Progress dialog of accompaniment extraction and of the format conversion that may precede
     * it; it is replaced on each run.
     */
    private ProgressDialog mAccompanimentDialog = null;
    boolean _EndExtract = false;//提取结束标志,用于防重提取
    /**
     * Parallel lists for the media scan: each successful extraction adds its output path, and the
     * MIME type "audio/mp3", at the same index.
     */
    private final List<String> _ExtractPath = new LinkedList<>();
    /**
     * File names of videos that had no audio source in this run. A non-empty list switches the end
     * of the run to the error-list box.
     */
    private final List<String> _ExtractError = new LinkedList<>();
    private final List<String> _ExtractType = new LinkedList<>();


    /**
     * Full reset after a run ends or is cancelled. It drops the collected paths and errors,
     * releases the extraction manager and zeros the counters, so the next click on Next starts a
     * new run from the first video.
     */
    private void ResetExtract() {
        _ExtractPath.clear();
        _ExtractError.clear();
        _ExtractBox = null;
        if (_MediaBondManager != null) {
            _MediaBondManager.release();
            _MediaBondManager = null;
        }
        _ExtractMun = 0;
        _EndExtract = false;
        _Min = 0;
    }

    /**
     * Like ResetExtract, but keeps the collected paths and error names that the error box still
     * displays. It releases the manager passed in and clears the field.
     */
    private void Clear(MediaBondManager manager) {
        _ExtractMun = 0;
        _EndExtract = false;
        _Min = 0;
        if (manager != null) {
            manager.release();
            _MediaBondManager = null;
        }
        _ExtractBox = null;
    }

    /**
     * Callbacks of the extraction box. Cancel discards the whole run. Confirm continues only when
     * errors were collected, and completion continues only when there were none, so these two
     * split the run's outcomes before EnterFunction.
     */
    private final StateTipsBox.ProgressBoxCallback _ExtractCallback = new StateTipsBox.ProgressBoxCallback() {
        @Override
        public void onCancel(StateTipsBox stateTipsBox) {
            ResetExtract();
            Log.e("yccs", "  _MediaBondManageronCancel: ");
            if (_MediaBondManager != null) {
                _MediaBondManager.clear();
            }
            Log.e("yccs", "onCancel>> " + _ExtractPath.toString());
        }

        @Override
        public void onConfirm(StateTipsBox stateTipsBox) {
            if (_ExtractError.size() > 0) {
                EnterFunction();
            }
        }

        @Override
        public void onComplete(StateTipsBox stateTipsBox) {
            if (_ExtractError.size() < 1) {
                EnterFunction();
            }
        }
    };

    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * work posted from worker callbacks runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.myLooper());

    /**
     * Turns the extracted files into Audio items and makes them the selection, then sets
     * _EndExtract so the nested clickNext skips the video branch and dispatches by function code
     * on the extracted audio. ResetExtract must come after that call, because it sets _EndExtract
     * back to false for the next run.
     */
    private void EnterFunction() {
        List<Audio> exampleX = MediaUtils.getAudioExample(_ExtractPath);
        mViewModel.updateSelectedData(exampleX, -1);
        _EndExtract = true;
        Log.e("yccs", "EnterFunction> 222222 > ");
        clickNext();
        ResetExtract();
    }

    /**
     * Callbacks of one per-video extraction. Each finished or failed video either advances the
     * offset by 100, releases the manager and re-enters clickNext for the next video, or ends the
     * run after the last one.
     */
    private final MediaBondManager.VideoManagerCallback _ManagerCallback = new MediaBondManager.VideoManagerCallback() {
        @Override
        public void onError(MediaBondManager mediaBondManager, int code, String source) {
            // Only error code 654, the missing-audio case, is handled; other codes are ignored by
            // this callback.
            if (code == 654) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (_ExtractBox != null) {
                            // When the box is not yet showing, the failure is reported as a single
                            // tip and the run is cleared; otherwise the file name is recorded and
                            // the run goes on. With three videos, a failure on video 2 sets _Min
                            // to 200 and moves on to video 3, while a failure on video 3 fills the
                            // bar to 300 and shows the error list.
                            if (!_ExtractBox.isShowing()) {
                                ErrorTips(_ExtractBox, "当前视频没有音频源", null);
                                Clear(mediaBondManager);
                            } else {
                                _ExtractError.add(FilesUtils.FileName(source));
                                if (_ExtractSize > _ExtractMun) {
                                    _Min += 100;
                                    _MediaBondManager.release();
                                    _MediaBondManager = null;
                                    Log.e("yccs", "onError> 222222 > ");
                                    clickNext();
                                } else {
                                    _ExtractBox.setCurrentProgress(_Min + 100);
                                    ErrorTips(_ExtractBox, "", _ExtractError);
                                    Clear(mediaBondManager);
                                }
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onFinish(MediaBondManager mediaBondManager, String output) {
            // A missing output file is skipped silently, so it appears in neither the paths nor
            // the errors.
            if (FilesUtils.isExist(output)) {
                _ExtractPath.add(output);
                _ExtractType.add("audio/mp3");
            }
            Log.e("yccs", "onFinish> 222222 > " + output);
            // While videos remain, the offset advances and clickNext starts the next one. The
            // return limits the end-of-run handling below to the last video.
            if (_ExtractSize > _ExtractMun) {
                _Min += 100;
                _MediaBondManager.release();
                _MediaBondManager = null;
                clickNext();
                return;
            }
            if (_ExtractBox != null) {
                if (_ExtractError.size() < 1) {//没有错误的时候进行跳转
                    // 设置数据 扫描文件
                    MediaScannerConnection.scanFile(getBaseContext(), _ExtractPath.toArray(new String[_ExtractSize]), _ExtractType.toArray(new String[_ExtractSize]), null);
                    _EndExtract = true;
                    runOnUiThread(() -> {
                        _ExtractBox.close();
                    });
                } else {
                    // The box is copied to a local first, so the UI-thread task still has it even
                    // if the field is reset in between.
                    StateTipsBox box = _ExtractBox;
                    runOnUiThread(() -> ErrorTips(box, "", _ExtractError));
                }
            }


        }

        @Override
        public void onStart(MediaBondManager manager, int duration) {
            // The box is shown only on the first start of a run, posted to the main thread because
            // the extraction was started from a worker thread. The counter text is updated on
            // every start. The maximum is set only while it is still below 1; three videos give
            // 300.
            if (_ExtractBox != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!_ExtractBox.isShowing()) {
                            _ExtractBox.start(mNextButton);
                        }
                    }
                });
                _ExtractBox.setProgressText("正在处理第" + _ExtractMun + "个，共" + _ExtractSize + "个...");
                if (_ExtractBox.getMaxProgress() < 1) {
                    _Max = (_ExtractSize * 100);
                    _ExtractBox.setMaxProgress(_Max);
                }
            }
        }

        @Override
        public void onProcess(MediaBondManager mediaBondManager, int progress) {
            // Adds the current video's progress to the offset of the videos already finished.
            if (_ExtractBox != null) {
                _ExtractBox.setCurrentProgress(_Min + progress);
            }
        }
    };

    /**
     * Extensions that accompanimentAudio first converts to mp3 before extracting the
     * accompaniment. Matching uses getFormat, which lowercases the extension.
     */
    private final List<String> _format = new LinkedList<String>() {{
        add("wav");
        add("ac3");
        add("ogg");
        add("flac");
        add("m4r");
        add("amr");
    }};

    /**
     * Drives a batch conversion, one file per call. The first call of a run (_IsStop false) checks
     * channels, opens the box at 1000 units per file and stores the file count in len. Every call
     * then exports the file at index size, which onExportStart increments, and exportListener
     * calls back here until size equals len. A size of -1 after a cancel stops further exports.
     */
    private void TrackConvert(int audioType, List<Audio> selectedAudios) {
        if (!_IsStop) {
            // For 20016, a selection whose first readable file has two or more channels is
            // rejected. For 20021, one whose first readable file has fewer than two, or that has
            // no readable file, is rejected. In both cases no box is started.
            if (isAudioNumChannels(selectedAudios) && audioType == 20016) {
                new StateTipsBox(mNextButton, -323042).setTipsText("请选择单声道文件").start();
                return;
            } else if (!isAudioNumChannels(selectedAudios) && audioType == 20021) {
                new StateTipsBox(mNextButton, -323042).setTipsText("请选择立体声文件").start();
                return;
            }
            _Box = null;
            _Box = new StateTipsBox(mNextButton, -654613).addCallback(tipsCallback).setMaxProgress(
                    (len = selectedAudios.size()) * 1000).setRightKey(false).start();
            _IsStop = true;
        }

        if (size > -1) {
            // Each file gets its own output path, recorded before the export starts, so a cancel
            // also deletes partial output.
            String convertPath = CreateOutPath(audioType);
            _OutPath.add(convertPath);
            try {
                AudioConfig audioConfig;
                // 20021 exports with a default AudioConfig; the other types ask for 2 channels,
                // 44100 Hz and 128000 bits per second.
                if (audioType == 20021) {
                    audioConfig = new AudioConfig();
                } else {
                    audioConfig = getAudioConfig(2, 44100, 128000);
                }
                _VirtualAudio = null;
                // A new VirtualAudio is built per file, holding one music track and exporting to
                // the new path with exportListener; start() begins the export.
                _VirtualAudio = new VirtualAudio(this);
                _VirtualAudio.addMusic(selectedAudios.get(size).getUrl());
                _VirtualAudio.export(this, convertPath, audioConfig, exportListener);
                _VirtualAudio.start();
            } catch (InvalidArgumentException ex) {
                ex.printStackTrace();
                if (_Box != null) {
                    _Box.close();
                }
                new StateTipsBox(mNextButton, -323042).setTipsText("转换失败").start();
            }
        }

    }

    /**
     * Code of the in-place job now running. exportListener re-enters TrackConvert with it, and
     * output file names and ReturnLink also use it.
     */
    private int _CurrType = 0;
    /**
     * Output paths of the current run; the convert-result handlers replace the list with a new one
     * when they start a fresh run.
     */
    private List<String> _OutPath = new LinkedList<>();
    /**
     * Number of files in the current conversion run, set when the box is created.
     */
    int len;

    private final ExportListener exportListener = new ExportListener() {
        @Override
        public void onExportEnd(int result, int what, String outputPath) {
            // On success with files left, the offset grows by 1000 and the next file is exported;
            // after the last file, all outputs go to the media scanner. With two files, size is 1
            // after the first, so min becomes 1000 and index 1 is exported.
            if (result >= BaseVirtual.RESULT_SUCCESS) {
                if (size != len) {
                    min += 1000;
                    TrackConvert(_CurrType, mViewModel.getSelectedAudiosWithDuration());
                } else {
                    MediaScannerConnection.scanFile(getBaseContext(), _OutPath.toArray(new String[size]), null, null);
                }
            }
            // The box is closed after the last file or a failed one, carrying the export result as
            // its tag for tipsCallback.onComplete.
            if (size == len || result < BaseVirtual.RESULT_SUCCESS) {
                _Box.setTag(new ResultStatus(result, true, outputPath)).close();
            }
        }

        // Incremented for each started export, so while a file runs, size is its 1-based number;
        // after the last start it equals len.
        @Override
        public void onExportStart() {
            size++;
        }

        // Progress is shown at 1000 units per file, whatever max says. For example, the second of
        // two files at 400 shows 1400 of 2000. The return value is _IsStop, which
        // tipsCallback.onCancel sets to false.
        @Override
        public boolean onExporting(int progress, int max) {
            _Box.setProgressText("正在处理第" + size + "个，共" + len + "个...");
            _Box.setCurrentProgress(min + progress);
            return _IsStop;
        }
    };
    /**
     * True from the box creation of a conversion run until a cancel, or a reset in
     * handleStereoConvertResult or handleMonoConvertResult. While it is true, TrackConvert skips
     * validation and box setup.
     */
    private boolean _IsStop = false;

    /**
     * Callbacks of the _Box progress box, which batch conversion and voice separation share.
     */
    private final StateTipsBox.ProgressBoxCallback tipsCallback = new StateTipsBox.ProgressBoxCallback() {
        @Override
        public void onCancel(StateTipsBox stateTipsBox) {
            // 删除已转换成功文件
            for (String _OutPathPath : _OutPath) {
                FilesUtils.DeleteFile(_OutPathPath);
            }
            // Setting size to -1 first makes any later TrackConvert call skip its export. The
            // engine is then stopped, its export cancelled and reset, and the run flags are
            // cleared.
            if (_VirtualAudio != null) {
                size = -1;
                _VirtualAudio.stop();
                _VirtualAudio.cancelExport();
                _VirtualAudio.reset();
                _OutPath.clear();
                _IsStop = false;
                _VirtualAudio = null;
            }
            // The voice-separation manager is cancelled as well, since the same box serves that
            // job.
            if (_AccompanimentManager != null) {
                _AccompanimentManager.canCelAccompaniment();
                _AccompanimentManager = null;
            }
        }

        @Override
        public void onConfirm(StateTipsBox stateTipsBox) {
        }

        @Override
        public void onComplete(StateTipsBox stateTipsBox) {
            // A close without a ResultStatus tag has nothing to report, so it does nothing here.
            if (stateTipsBox.getTag() == null || _OutPath == null) {
                return;
            }
            //结束转换
            FilesUtils.ReturnLink(PickingFileActivity.this, _OutPath, _CurrType, (ResultStatus) stateTipsBox.getTag());
        }
    };

    /**
     * Decides what the Next button does. On the video page, unless the function itself works on
     * videos, each call extracts the audio of one selected video and returns; extraction callbacks
     * call it again for every following video, and EnterFunction calls it once more with
     * _EndExtract set. Otherwise it dispatches on the Intent function code: it opens an editor,
     * runs a job in place, or falls through to clickNextAdd.
     */
    private void clickNext() {
        // The Intent extra is read on each call rather than the view model's function, so dispatch
        // follows the launch code.
        int function = getIntent().getIntExtra("extra_fun", 0);//当前操作类型
        Log.e("yccs", "function: " + function);
        List<Video> _VideoList = mViewModel.getSelectedVideos();//获取选取的视频
        // Refreshed on every call, so the extraction callbacks compare against the current
        // selection size.
        _ExtractSize = _VideoList.size();
        if (mViewPager.getCurrentItem() == 1 && !_EndExtract &&//处在视频界面
                function != 20008 &&
                function != 200151) {
            // 逐个提取所选视频的音频
            _ExtractMun++;
            // The box is built only for the first video of a run and kept for the rest;
            // _ManagerCallback.onStart shows it. Its progress text is set twice in a row, and the
            // counter text is set last.
            if (_ExtractBox == null)
                _ExtractBox = new StateTipsBox(getBaseContext(), -654613).addCallback(_ExtractCallback).setTitle(
                        "提取音频").setProgressText("正在提取音中,请稍后...").setProgressText("正在处理第" + _ExtractSize + "个，共"
                        + _ExtractMun + "个...").setRightKey(false);
            Log.e("yccs", "_ExtractMun: " + _ExtractMun + " " + _VideoList.size());
            // With no videos selected, nothing is started.
            if (_VideoList.size() <= 0) return;
            // Each call starts one worker thread for the video at index _ExtractMun - 1.
            new Thread(() -> {
                extractVideoAudio(_VideoList);
            }).start();

            return;
        }
        BasePlayActivity.mFunction = function;
        // Cases that return skip clickNextAdd; only -1 and codes not listed here reach it.
        switch (function) {
            case -1://第三方调用
                if (mPickingFileCallback != null) {
                    // finish is posted to the button's message queue, so it runs after the
                    // callback below has received the selection.
                    postFinish();
                    mPickingFileCallback.onPickingFileCallback(this, mViewModel.getSelectedAudiosWithDuration());
                }
                break;
            case 20023:
                // These editor cases pass only the first selected item to the next screen.
                start(AudioInfo.class, "AUDIO_INFO", mViewModel.getSelectedAudios().get(0));
                return;
            case 200151:
                start(AudioVideoBond.class, "AUDIO_VIDEO_BOND_VIDEO", mViewModel.getSelectedVideos().get(0));
                return;
            case 200241: //封面
                start(AudioCover.class, "AUDIO_COVER", mViewModel.getSelectedAudios().get(0));
                return;
            case 20001://剪切音频
                start(AudioClipActivity.class, mViewModel.getSelectedAudiosWithDuration().get(0));
                return;
            case 20002: //变调
                start(PitchShiftActivity.class, mViewModel.getSelectedAudiosWithDuration().get(0));
                return;
            case 20003:
                start(FadeInOutActivity.class, mViewModel.getSelectedAudiosWithDuration().get(0));
                return;
            case 20004: //语音变声
                start(AudioChangerActivity.class, mViewModel.getSelectedAudiosWithDuration().get(0));
                return;
            case 20005:
                Audio audio1 = mViewModel.getSelectedAudiosWithDuration().get(0);
                // 20971520 bytes is 20 × 1024 × 1024; larger files get a tip instead of the
                // compression screen.
                if (audio1.getSize() <= 20971520L) {
                    AudioCompressionActivity.start(this, audio1);
                } else {
                    new StateTipsBox(getBaseContext(), -323042).setTipsText("目前暂不支持大于20M的文件").start(mNextButton);
                }
                return;
            case 20006:
                // Mixing and merging are opened for a result with their own codes, and receive the
                // whole selection.
                startForResult(AudioMixingActivity.class, 20006, mViewModel.getSelectedAudiosWithDuration());
                return;
            case 20007:
                // Format conversion only opens the conversion dialog here; nothing else happens in
                // this branch.
                ConvertFormatDialog.newInstance().show(getSupportFragmentManager(), "");
                return;
            case 20008:
                // Extraction for 20008 runs inside the view model, whose progress and extraction
                // LiveData are observed in initViewModel.
                mViewModel.audioExtraction();
                return;
            case 20009:
                // Accompaniment extraction needs a network connection, so it is refused with a
                // toast when none is available.
                if (NetStatusUtil.isNetworkAvailable(this)) {
                    accompanimentAudio();
                } else {
                    ToastUtil.onToast(this, "请检查网络是否链接", mTabLayout);
                }
                return;
            case 20010:
                startForResult(MergeActivity.class, 20010, mViewModel.getSelectedAudiosWithDuration());
                return;
            case 20011:
                stereoAudio();
                return;
            case 20012:
                AudioStereoMergeActivity.start(this, mViewModel.getSelectedAudiosWithDuration());
                return;
            case 20013:
                _CurrType = 20013;
                audioPlayback();
                return;
            case 20014: //降噪
                start(AudioDropNoise.class, "AUDIO_DROP_NOISE", mViewModel.getSelectedAudios().get(0));
                return;
            case 20016: {//单声道转换
                // The button is stored in a static field of AccompanimentManager before the job
                // starts.
                AccompanimentManager._View = mNextButton;
                PayStrategy strategy = new ViewModelProvider((SDKApplication) getApplication())
                        .get(ApplicationViewModel.class).getStrategy(20018);
                // The strategy check runs on an IO thread, and its (has, throwable) pair is
                // delivered on the main thread. Only a TRUE has starts the conversion; the
                // handlers act on has alone.
                Single.create(new BasePlayActivity.DefaultSubscribe(strategy, 20018))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe((has, throwable) -> handleMonoConvertResult(has, throwable));
                return;
            }
            case 20017: //音效
                start(AudioEqualizer.class, "AUDIO_EQUALIZER", mViewModel.getSelectedAudiosWithDuration().get(0));
                return;
            case 20018: {
                PayStrategy strategy = new ViewModelProvider((SDKApplication) getApplication())
                        .get(ApplicationViewModel.class).getStrategy(20018);
                Single.create(new BasePlayActivity.DefaultSubscribe(strategy, 20018))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe((has, throwable) -> handleHumanExtractResult(has, throwable));
                return;
            }
            case 20019: //回音
                start(AudioEchoEffect.class, "AUDIO_ECHO_EFFECT", mViewModel.getSelectedAudios().get(0));
                return;
            case 20020: //齐唱
                start(AudioChorusEffect.class, "AUDIO_CHORUS_EFFECT", mViewModel.getSelectedAudios().get(0));
                return;
            case 20021: {//立体声转换
                PayStrategy strategy = new ViewModelProvider((SDKApplication) getApplication())
                        .get(ApplicationViewModel.class).getStrategy(20021);
                // 20021 follows the same pattern with its own strategy code.
                Single.create(new BasePlayActivity.DefaultSubscribe(strategy, 20021))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe((has, throwable) -> handleStereoConvertResult(has, throwable));
                return;
            }
            default:
                break;
        }
        // Reached for the third-party code, for 0 and for unlisted codes; the temporary function
        // then decides what happens.
        clickNextAdd();
    }

    /**
     * Uses the temporary function set from the launch extras. 200061 and 200101 store the
     * selection in the cache under their own keys before finishing, and 200152 finishes with the
     * first selected audio. Any other value leaves the screen open.
     */
    private void clickNextAdd() {
        int tmFunction = mViewModel.getTmpFunction();
        switch (tmFunction) {
            case 200061://音频混合
                CacheUtils.setCache("TAG_SDK_AUDIO_MIXING_ADD", mViewModel.getSelectedAudiosWithDuration());
                finish();
                break;
            case 200101://音频合并
                CacheUtils.setCache("TAG_SDK_AUDIO_MERGE_ADD", mViewModel.getSelectedAudiosWithDuration());
                finish();
                break;
            case 200152://音轨关联音频跳转
                finish("TAG_SDK_AUDIO_VIDEO_BOND_AUDIO", mViewModel.getSelectedAudiosWithDuration().get(0));
                break;
        }
    }

    /**
     * Playback processing shares mStereoListener and the separation dialog with stereo separation.
     * The dialog is created only if none exists, and _CurrType must already be 20013 so the
     * listener shows the item counter.
     */
    private void audioPlayback() {
        _AudioLists = mViewModel.getSelectedAudiosWithDuration();
        playbackManager = new PlaybackManager(this, "mp3", mStereoListener);
        if (mSeparateDialog == null) {
            initSeparateDialog();
        }
        playbackManager.reverseAudio(_AudioLists);
    }


    /**
     * Counter shared by TrackConvert and exportListener. It is the index of the next file to
     * export, the 1-based number of the running file once its export starts, and -1 after a
     * cancel.
     */
    int size = 0;
    /**
     * Listener of the voice separation started in HumanExtract. Its start closes the waiting tip
     * and opens the _Box progress box with tipsCallback. Its end moves the first output to a named
     * mp3 file, records it for ReturnLink and closes the box with the status as its tag.
     */
    private final IExportListener listener = new IExportListener() {
        @Override
        public void onExporting(int current, int max) {
            _Box.setMaxProgress(max);
            _Box.setCurrentProgress(current, 1);
        }

        @Override
        public void onExportEnd(boolean success, List<String> paths, ResultStatus status) {
            if (success) {
                File file = FilesUtils.CreateOutputFile(FilesUtils.DefaultFileName(".mp3", _CurrType));
                // The source is deleted, and the new path recorded, only after a successful move;
                // a failed move leaves _OutPath without that path.
                if (FilesUtils.MoveFile(paths.get(0), file.getAbsolutePath())) {
                    FilesUtils.DeleteFile(paths.get(0));
                    _OutPath.add(file.getAbsolutePath());
                }
            }

            _Box.setTag(status).close();
        }

        @Override
        public void onExportStart(int total) {
            if (_BoxTips != null) {
                _BoxTips.close();
                _BoxTips = null;
            }
            _Box = null;
            _Box = new StateTipsBox(mNextButton, -654613).addCallback(tipsCallback).setRightKey(false).start();
        }

    };
    private StateTipsBox _BoxTips = null;
    /**
     * Listener of accompaniment extraction. Success marks the dialog finished and records a
     * history entry for 20009; failure shows a toast and closes the dialog. In both cases the
     * paths and status are forwarded as an EditorResult to the application listener, if one is
     * registered.
     */
    private final IExportListener mAccompanimentListener = new IExportListener() {
        @Override
        public void onExporting(int process, int max) {
            mAccompanimentDialog.setMaxCount(max);
            mAccompanimentDialog.setProgress(process);
        }

        @Override
        public void onExportStart(int duration) {
            mAccompanimentDialog.show();

        }

        @Override
        public void onExportEnd(boolean success, List<String> paths, ResultStatus status) {
            if (success) {
                mAccompanimentDialog.setFinish();
                BrowsingHistoryManager.insertAll("", 20009, 1);
            } else {
                toastCenter("提取失败");
                mAccompanimentDialog.dismiss();
            }
            EditorResult mResult = new EditorResult(paths, 20009);
            ApplicationViewModel viewModel = getApplicationScopeViewModel(ApplicationViewModel.class);
            EditorResult.EditorResultListener resultListener = viewModel.getEditorResultListener();
            if (resultListener != null) {
                resultListener.onResult(new DataResult<EditorResult>(mResult, status));
            }

        }
    };
    /**
     * Callback of the format conversion that extractModel runs before accompaniment extraction. It
     * owns its own progress dialog, which ExtractStart replaces once the conversion succeeds.
     */
    private final PickingFileViewModel.ViewModeCallback viewModeCallback = new PickingFileViewModel.ViewModeCallback() {
        @Override
        public void onStart() {
            // Cancelling this dialog cancels every running job through TaskCancel; finishing goes
            // to TaskFinish.
            mAccompanimentDialog = new ProgressDialog(PickingFileActivity.this, new ProgressDialog.OnProgressListener() {
                @Override
                public void onCancel() {
                    TaskCancel("已取消");
                }

                @Override
                public void onFinish() {
                    TaskFinish();
                }
            });
            mAccompanimentDialog.setProgressTitle("开始转换");
            mAccompanimentDialog.show();
        }

        @Override
        public void onProcess(int process, int max) {
            if (mAccompanimentDialog != null) {
                mAccompanimentDialog.setMaxCount(max);
                mAccompanimentDialog.setProgress(process);
            }
        }

        @Override
        public void onFinish(Audio outputAudio, boolean success, String errorMessage) {
            if (success) {
                try {
                    Log.e("yccs", "onFinish>>>   》》" + errorMessage);
                    // ExtractStart separates the first entry: the converted file.
                    audioList = Collections.singletonList(outputAudio);
                    mAccompanimentDialog.dismiss();
                    // ExtractStart runs only after a 2000 ms pause, which blocks the thread that
                    // delivers onFinish; an interrupt skips it.
                    Thread.sleep(2000);
                    ExtractStart(mAccompanimentListener);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // Failure shows a tip and closes the dialog without starting extraction.
                new StateTipsBox(mNextButton).setMode(-323042).setTipsText("转换失败").start();
                mAccompanimentDialog.dismiss();
            }

        }
    };


    /**
     * 获取音频文件后缀
     *
     * @param url
     * @return
     */
    private String getFormat(String url) {
        // Returns the lowercase text after the last dot, for example "wav" for "song.WAV", or an
        // empty string when there is no dot.
        int dotPosition = url.lastIndexOf(".");
        if (dotPosition != -1) {
            return url.substring(dotPosition + 1).toLowerCase(Locale.ROOT);
        }
        return "";
    }

    /**
     * 单人提取
     */
    private void HumanExtract(Audio audio) {
        // Voice separation on one audio. FFmpegCmds first processes the file into a new mp3 path.
        // On result code 1, the audio's URL is replaced by that output and AccompanimentManager
        // runs the separation with listener; any other code ends with a failure tip. Next is
        // disabled when the job starts, and endHumanExtractTips re-enables it on failure.
        String audioPath = FilesUtils.CreateOutputFile(FilesUtils.DefaultFileName(".mp3", -1, false)).getAbsolutePath();
        _BoxTips = null;
        _BoxTips = new StateTipsBox(getBaseContext()).setMode(-323042).setTipsText("文件正在处理中……").start(mNextButton, true);
        mNextButton.setEnabled(false);
        FFmpegCmds cmds = new FFmpegCmds(this);
        cmds.setCommand(audio.getUrl(), null);
        cmds.addCallback(new FFmpegCmds.FFmpegCmdsCallback() {
            @Override
            public void onTaskStart(FFmpegCmds cmds, int Duration) {

            }

            @Override
            public void onTaskProgress(FFmpegCmds cmds, int process) {

            }

            @Override
            public void onTaskError(FFmpegCmds cmds, int errorCode, String errorMessage) {
            }

            @Override
            public void onTaskEnd(FFmpegCmds cmds, int resultCode, String output) {
                if (resultCode == 1) {
                    // The separation is posted to the main thread; setUrl changes the Audio
                    // instance passed into HumanExtract.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            audio.setUrl(output);
                            _AccompanimentManager = new AccompanimentManager(getBaseContext(), listener);
                            _AccompanimentManager.doVoiceSeparate(audio);
                        }
                    });
                } else {
                    endHumanExtractTips();
                }
            }
        });
        // The command writes to the output path created at the start of HumanExtract.
        cmds.start(audioPath);
    }

    private void endHumanExtractTips() {
        // Runs on the main thread through handler: it closes the waiting tip, re-enables Next and
        // shows a failure tip.
        handler.post(() -> {
            if (_BoxTips != null) {
                _BoxTips.close();
                _BoxTips = null;
            }
            mNextButton.setEnabled(true);
            new StateTipsBox(mNextButton).setMode(-323042).setTipsText("提取失败").start();
        });
    }

    /**
     * Creates the output file, named from the job type with an .mp3 suffix, and returns its
     * absolute path.
     */
    private String CreateOutPath(int audioType) {
        File file = FilesUtils.CreateOutputFile(FilesUtils.DefaultFileName(".mp3", audioType));
        return file.getAbsolutePath();
    }

    /**
     * Starts accompaniment extraction on audioList's first entry, with the fee-based editor and
     * the pay strategy for 20009. The dialog field is cleared first, so a fresh dialog is built on
     * every call, and its cancel stops all jobs through TaskCancel. The manager handed back
     * through AccompanimentDoCallBack is kept, with a limit size of 50, so that TaskCancel can
     * cancel it.
     */
    private void ExtractStart(IExportListener mAccompanimentListener) {
        Log.e("yccs", "accompanimentAudio>>>  伴奏提取初始化 》》");
        mAccompanimentDialog = null;
        audioEditor = new AlvaZaAudioEditorFactory(this).getFeeAudioEditor();
        if (mAccompanimentDialog == null) {
            mAccompanimentDialog = new ProgressDialog(this, new ProgressDialog.OnProgressListener() {
                @Override
                public void onCancel() {
                    Log.e("yccs", "accompanimentAudio>>>  点击取消 》》");
                    TaskCancel(getString(R.string.error_text));
                }

                @Override
                public void onFinish() {
                    TaskFinish();
                }
            });
        }
        // Uses the first entry of audioList, which is either the selection or, after a format
        // conversion, the converted file.
        audioEditor.audioAccompaniment(audioList.get(0), getPayStrategy(20009), mAccompanimentListener, new AccompanimentDoCallBack() {
            @Override
            public void resultManager(AccompanimentManager manager) {
                accompanimentManager = manager;
                accompanimentManager.setLimitSize(50);
            }
        });

    }

    private AccompanimentManager accompanimentManager = null;
    /**
     * Builds an AudioConfig from a channel count, sample rate and bit rate, such as 2, 44100 and
     * 128000 in TrackConvert.
     */
    private AudioConfig getAudioConfig(int numChannels, int sampleRate, int bitRate) {
        AudioConfig config = new AudioConfig();
        config.setAudioEncodingParameters(numChannels, sampleRate, bitRate);
        return config;
    }

    /**
     * Stereo separation of the first selected audio into mp3. The field is cleared so that a new
     * separation dialog is created each time.
     */
    private void stereoAudio() {
        mSeparateDialog = null;
        Audio audio = mViewModel.getSelectedAudiosWithDuration().get(0);
        stereoManager = new StereoManager(this, this, "mp3", mStereoListener);
        if (mSeparateDialog == null) {
            initSeparateDialog();
        }
        stereoManager.stereoSeparation(audio);
    }

    /**
     * Progress listener shared by stereo separation and playback processing. For 20013, the dialog
     * maximum comes from the start value, and max is used as a zero-based item index in the tip,
     * so max 0 reads as item 1. For other types the maximum follows max. A null dialog, after a
     * cancel or finish, turns the updates into no-ops.
     */
    private final IExportListener mStereoListener = new IExportListener() {
        @Override
        public void onExportStart(int duration) {
            if (mSeparateDialog != null) {
                mSeparateDialog.show();
                if (_CurrType == 20013)
                    mSeparateDialog.setMaxCount(duration);
            }
        }

        @Override
        public void onExporting(int process, int max) {
            if (mSeparateDialog == null) return;
            if (_CurrType == 20013)
                mSeparateDialog.setDialogTips("正在处理第" + (max + 1) + "个，共" + _AudioLists.size() + "个...");
            else
                mSeparateDialog.setMaxCount(max);
            mSeparateDialog.setProgress(process);
        }

        @Override
        public void onExportEnd(boolean request, List<String> paths, ResultStatus status) {
            if (mSeparateDialog == null) return;
            if (request) {
                mSeparateDialog.setFinish();
            } else {
                mSeparateDialog.dismiss();
            }
        }
    };

    /**
     * Progress dialog of stereo separation and playback processing. Cancel clears the field,
     * cancels whichever manager exists and shows a message chosen by the Intent code; finish
     * clears the field and opens the file library.
     */
    private void initSeparateDialog() {
        mSeparateDialog = new ProgressDialog(this, new ProgressDialog.OnProgressListener() {
            @Override
            public void onCancel() {
                mSeparateDialog = null;
                if (stereoManager != null) stereoManager.cancelExport();
                if (playbackManager != null) playbackManager.cancelExport();
                int action = getIntent().getIntExtra("extra_fun", 0);
                String message = getString(R.string.error_text);
                if (action == 20011)
                    message = "已取消分离";
                else if (action == 20013)
                    message = "已取消处理";
                toastCenter(message);
            }

            @Override
            public void onFinish() {
                mSeparateDialog = null;
                gotoFileLibrary();
            }
        });

    }


    private void handleStereoConvertResult(Boolean has, Throwable throwable) throws Throwable {
        if (Boolean.TRUE.equals(has)) {
            // When no conversion box is showing, the counters and box are reset so TrackConvert
            // starts a fresh run from the first file.
            if ((_Box == null || !_Box.isShowing()) && mViewModel.getSelectedAudios().size() > 0) {
                size = 0;
                _Box = null;
                min = 0;
                _IsStop = false;
                _OutPath = new LinkedList<>();
            }
            // Set before TrackConvert, so exportListener continues the run with the same type.
            _CurrType = 20021;
            TrackConvert(20021, mViewModel.getSelectedAudios());
        }
    }

    /**
     * Same flow as handleStereoConvertResult, for 20016: reset the run when no box is showing,
     * then convert the selection.
     */
    private void handleMonoConvertResult(Boolean has, Throwable throwable) throws Throwable {
        if (Boolean.TRUE.equals(has)) {
            if ((_Box == null || !_Box.isShowing()) && mViewModel.getSelectedAudios().size() > 0) {
                size = 0;
                _Box = null;
                min = 0;
                _IsStop = false;
                _OutPath = new LinkedList<>();
            }
            _CurrType = 20016;
            TrackConvert(20016, mViewModel.getSelectedAudios());
        }
    }

    private void handleHumanExtractResult(Boolean has, Throwable throwable) throws Throwable {
        if (Boolean.TRUE.equals(has)) {
            _CurrType = 20018;
            // Voice separation works on the first selected audio only.
            HumanExtract(mViewModel.getSelectedAudios().get(0));
        }
    }

    /**
     * Cancels whichever of the format conversion, accompaniment export and accompaniment manager
     * exist, shows the message as a tip and drops the three references so a later run starts
     * fresh. accompanimentAudio also uses it to report the size limit.
     */
    private void TaskCancel(String message) {
        if (extractModel != null) {
            Log.e("yccs", "extractModel>>>  取消 》》");
            extractModel.cancelConvertFormat();
        }
        if (audioEditor != null) {
            Log.e("yccs", "audioEditor>>>  取消 》》");
            audioEditor.cancelExport();
        }
        if (accompanimentManager != null) {
            Log.e("yccs", "accompanimentManager>>>  取消 》》");
            accompanimentManager.canCelAccompaniment();
        }
        new StateTipsBox(mNextButton).setMode(-323042).setTipsText(message).start();
        accompanimentManager = null;
        extractModel = null;
        audioEditor = null;
    }

    /**
     * On success, the manager and conversion references are dropped and the file library opens;
     * audioEditor is kept.
     */
    private void TaskFinish() {
        accompanimentManager = null;
        extractModel = null;
        gotoFileLibrary();
    }


    /**
     * A separate view model instance, built directly in accompanimentAudio rather than through
     * ViewModelProvider and used only for the format conversion before accompaniment extraction.
     */
    private PickingFileViewModel extractModel;
    /**
     * Progress offset of batch conversion, growing by 1000 per finished file.
     */
    private int min = 0;

    /**
     * Accompaniment extraction of the first selected audio. Files whose extension is in _format
     * are first converted to mp3 through extractModel, whose callback then starts extraction; such
     * files of 20971520 bytes or more are refused. Other extensions go straight to ExtractStart.
     */
    private void accompanimentAudio() {
        Log.e("yccs", "accompanimentAudio>>>  伴奏提取1》》");
        mAccompanimentDialog = null;
        audioList = mViewModel.getSelectedAudiosWithDuration();
        Audio audio = audioList.get(0);
        Log.e("yccs", "accompanimentAudio>>>  audio 》》" + audio.toString());
        if (_format.contains(getFormat(audio.getUrl()))) {
            if (audio.getSize() >= 20971520) {//不小于20M的文件不处理
                TaskCancel(getString(R.string.limit_file_size));
                return;
            }
            Log.e("yccs", "accompanimentAudio>>>  伴奏提取22 》》" + audioList.toString());
            extractModel = new PickingFileViewModel(getApplication(), 20009, audioList);
            extractModel.addCallback(viewModeCallback);
            extractModel.setConvertFormat("mp3");
            extractModel.transformation(false);
        } else {
            ExtractStart(mAccompanimentListener);
        }

    }

    /**
     * Runs on the worker thread started by clickNext; index _ExtractMun - 1 relies on clickNext
     * having advanced the counter first. The manager is kept in the field so the callbacks can
     * release it, and the output file is named with type 20008.
     */
    private void extractVideoAudio(List<Video> videoList) {
        Video selectedVideo = videoList.get(_ExtractMun - 1);
        String TAG = selectedVideo.getUrl();
        _MediaBondManager = new MediaBondManager(this.getBaseContext());
        _MediaBondManager.setMode(456);
        _MediaBondManager.addCallback(this._ManagerCallback);
        _MediaBondManager.setDataSource(TAG);
        _MediaBondManager.start(FilesUtils.CreateOutputFile(FilesUtils.DefaultFileName(".mp3", 20008)).getAbsolutePath());

    }

    @Override
    public void onBackPressed() {
        // On the last page, back navigation goes to the view model together with the displayed
        // hint text; on other pages it closes the screen as usual.
        if (mViewPager.getCurrentItem() == mViewPagerAdapter.getItemCount() - 1) {
            mViewModel.onBackPressed(mTextHint.getText().toString());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the picker for a function code, with an empty tag.
     */
    public static void start(Activity activity, int function) {
        start(activity, function, "");
    }

    /**
     * Caches the tag with the function code as a string key, then launches with that code in
     * "extra_fun".
     */
    public static void start(Activity activity, int function, String tag) {
        CacheUtils.setCache(String.valueOf(function), tag);
        Intent intent = new Intent(activity, PickingFileActivity.class);
        intent.putExtra("extra_fun", function);
        activity.startActivity(intent);
    }

    /**
     * Third-party launch: the Intent carries code -1, while the callback and select limits go
     * through the static mArgs, which initCustomSelectFileArgs reads in onCreate.
     */
    public static void start(Context context, int minSelectCount, int maxSelectCount, IPickingFileCallback callback) {
        Intent intent = new Intent(context, PickingFileActivity.class);
        intent.putExtra("extra_fun", -1);
        ActivityArgs args = PickingFileActivity.mArgs;
        args.push("IsCustomFun", Boolean.TRUE);
        args.push("PickingFileCallback", callback);
        args.push("MaxSelectCount", maxSelectCount);
        args.push("MinSelectCount", minSelectCount);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResultSuccess(Intent data) {
        // A returned audio list replaces the selection through the one-argument
        // updateSelectedData.
        if (data != null) {
            ArrayList<Audio> audios = data.getParcelableArrayListExtra("extra_audio_list");
            mViewModel.updateSelectedData(audios);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears the keep-screen-on flag that onProgressStart set, and closes the dialog if it exists.
     */
    private void onProgressEnd(boolean finished) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Keeps the screen on while the job runs, and reuses one dialog across jobs, only resetting
     * its maximum.
     */
    private void onProgressStart(int maxCount) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mProgressDialog == null) {
            mProgressDialog = createProgressDialog();
        }
        mProgressDialog.setMaxCount(maxCount);
        mProgressDialog.show();
    }

    private void onProgressUpdating(Pair<Integer, Integer> progress) {
        // The tip is updated only for 20008, 20009, 20013 and 20007; the count comes from the
        // selected videos for extraction and from the selected audios otherwise. The bar always
        // follows progress.first.
        if (mProgressDialog != null) {
            int function = mViewModel.getFunction();
            switch (function) {
                case 20008:
                    updateProgressHint(progress, mViewModel.getSelectedVideos().size(),
                            R.string.audio_extraction_hint);
                    break;
                case 20009:
                    updateProgressHint(progress, mViewModel.getSelectedAudios().size(),
                            R.string.sdk_processing_now);
                    break;
                case 20013:
                    updateProgressHint(progress, mViewModel.getSelectedAudios().size(),
                            R.string.sdk_processing_now);
                    break;
                case 20007:
                    updateProgressHint(progress, mViewModel.getSelectedAudios().size(),
                            R.string.audio_convert_hint);
                    break;
                default:
                    break;
            }
            mProgressDialog.setProgress(progress.first);
        }
    }

    private void postFinish() {
        this.mNextButton.post(this::finish);
    }

    /**
     * Assumes 1000 progress units per file. With three files, progress.first 2500 gives ceil(2.5)
     * = 3, so 3 of 3; 0 gives 0 and is raised to 1; 5000 gives 5 and is capped at 3.
     */
    private void updateProgressHint(Pair<Integer, Integer> progress, int count, int resId) {
        int current = (int) Math.ceil(progress.first / 1000.0);

        if (current >= count) {
            current = count;
        }
        if (current <= 1) {
            current = 1;
        }
        mProgressDialog.setDialogTips(getString(resId, current, count));
    }

    private ProgressDialog createProgressDialog() {
        // Cancelling shows a tip and cancels the view model's export task; finish does nothing
        // here.
        ProgressDialog dialog = new ProgressDialog(this, new ProgressDialog.OnProgressListener() {
            @Override
            public void onCancel() {
                new StateTipsBox(mNextButton).setMode(-323042).setTipsText(getString(R.string.error_text)).start();
                mViewModel.cancelExportTask();
            }

            @Override
            public void onFinish() {

            }
        });
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 判断音频音轨: 以第一个能读取信息的文件为准,双声道及以上返回true
     */
    private boolean isAudioNumChannels(List<Audio> _AudioList) {
        // Files whose info cannot be read are skipped. An empty list, or one with no readable
        // file, returns false, so TrackConvert accepts it for 20016 and rejects it for 20021.
        boolean _IsAudioNumChannels = false;
        for (Audio mAudio : _AudioList) {
            AudioConfig config = new AudioConfig();
            if (VirtualAudio.getMediaInfo(mAudio.getUrl(), config) > 0) {
                if (config.getAudioNumChannels() >= 2) {
                    _IsAudioNumChannels = true;
                }
                break;
            }
        }
        return _IsAudioNumChannels;
    }

    /**
     * A non-empty title turns the box into a short tip shown at the Next button. An empty title
     * turns it into the error-list box with the names in errorText and one right key, and sets
     * _EndExtract so the next click on Next skips extraction.
     */
    private void ErrorTips(StateTipsBox box, String errorTitle, List<String> errorText) {
        if (!TextUtils.isEmpty(errorTitle)) {
            box.setMode(-323042);
            box.setTipsText(errorTitle);
            box.start(mNextButton);
        } else {
            _EndExtract = true;
            box.setMode(-235465);
            box.setTitle("处理失败");
            box.setLeftKey(false);
            box.setShowTips(false);
            box.setRightKey("知道了");
            box.setRightKey(-3355444);
            box.setErrorText(errorText);
        }
    }

    /**
     * 初始化自定义选取文件数据
     */
    private void initCustomSelectFileArgs() {
        // Only a callback launch sets this flag. It then takes the callback and select limits from
        // mArgs, overriding any limits set earlier in initViewModel.
        boolean isCustomFun = mArgs.popBoolean("IsCustomFun");
        if (isCustomFun) {
            mPickingFileCallback = (IPickingFileCallback) mArgs.popObj("PickingFileCallback");
            int maxSelectCount = mArgs.popInt("MaxSelectCount");
            int minSelectCount = mArgs.popInt("MinSelectCount");
            mViewModel.setMaxSelectCount(maxSelectCount);
            mViewModel.setMinSelectCount(minSelectCount);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground ends any extraction run; collected error names are kept
        // only while a manager still exists.
        if (_MediaBondManager == null) {
            _ExtractError.clear();
        }
        _ExtractBox = null;
        _ExtractMun = 0;
        _Min = 0;
        _EndExtract = false;
        int function = getIntent().getIntExtra("extra_fun", 0);
        // Mixing code 20006 picks up an audio list cached under "AUDIO_MIXING_ADD" and makes it
        // the selection.
        Object mClip = CacheUtils.getCache("AUDIO_MIXING_ADD");
        if (mClip != null && function == 20006) {
            List<Audio> audios = (List<Audio>) mClip;
            mViewModel.updateSelectedData(audios, 20006);
        }
        // The launch extras are applied again, so their preselections are posted on every resume,
        // including the first one after onCreate.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int action = extras.getInt("extra_fun", -1);
            switch (action) {
                default:
                    ArrayList audioMerge = (ArrayList) extras.get("AUDIO_MERGE");
                    if (audioMerge != null) {
                        mViewModel.setMaxSelectCount(8);
                        mViewModel.setMinSelectCount(1);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mViewModel.updateSelectedData(audioMerge, 200101);
                            }
                        });
                    }
                    break;
                case 20007:
                    ArrayList _TowLoadAudio = (ArrayList) extras.get(String.valueOf(200242));
                    if (_TowLoadAudio != null && _TowLoadAudio.size() > 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mViewModel.updateSelectedData(_TowLoadAudio, 200242);
                            }
                        });
                        CacheUtils.setCache("Cache_Mode", 200242);
                    }
                    break;
                case 200061:
                    // Unlike initViewModel, this branch selects with code 20006 and sets the
                    // temporary function 200061 inside the posted task. clickNextAdd later reads
                    // that function to cache the mix selection.
                    ArrayList _arrayList = (ArrayList) extras.get("MIXING_ADD");
                    mViewModel.setMaxSelectCount(3);
                    mViewModel.setMinSelectCount(2);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mViewModel.updateSelectedData(_arrayList, 20006);
                            mViewModel.seTmFunction(200061);
                        }
                    });
                    break;
                case 20022:
                    start(AudioNull.class);
                    finish();
                    break;
            }
        } else {
            mViewModel.seTmFunction(200152);
        }
    }
}
