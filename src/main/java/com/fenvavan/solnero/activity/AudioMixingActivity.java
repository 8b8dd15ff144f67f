/*
 * Runs a screen that mixes several audio clips into one output. It builds an AudioMixingViewModel
 * from the list in the launching intent and shows that list in a RecyclerView adapter. User
 * actions (the export-mode radio group, the repeat switch, add, delete, play, drag and next) go to
 * the view model together with the current export-mode and repeat flags. LiveData subscriptions
 * then drive the list, play-state icons, the player's try-listening list, the progress dialog,
 * toasts and result dispatch. Newly picked audio comes back either through onNewIntent or through
 * a cache entry read in onRestart, and leaving with back stores the current list in a separate
 * cache entry.
 */
package com.fenvavan.solnero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.adapter.AudioMixingAdapter;
import com.fenvavan.solnero.alert.ProgressDialog;
import com.fenvavan.solnero.audio.model.AudioWrap;
import com.fenvavan.solnero.base.BaseTitleActivity;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.model.MixingPlayModel;
import com.fenvavan.solnero.data.result.EditorResult;
import com.fenvavan.solnero.libs.tools.CacheUtils;
import com.fenvavan.solnero.utils.Configs;
import com.fenvavan.solnero.vm.ApplicationViewModel;
import com.fenvavan.solnero.vm.AudioMixingViewModel;
import com.fenvavan.solnero.widget.AudioPlayerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/***
 * 多音频混合
 *
 */

public class AudioMixingActivity extends BaseTitleActivity {

    /**
     * Player used for try-listening; it also observes the activity lifecycle (registered in
     * initDataObserver) and is stopped in onStop and before most list actions.
     */
    private AudioPlayerView mPlayerView;

    private RadioGroup mExportModeGroup;    // 导出模式按钮组
    private SwitchCompat mRepeatSwitch;     // 重复模式选择器

    private AudioMixingViewModel mMixingViewModel;  // 多音频混合界面的视图数据处理单元

    private AudioMixingAdapter mMixingAdapter;  // 已添加的音频列表适配器

    private Group mAddAudioGroup;   // 添加按钮容器
    private ProgressDialog mProgressDialog; // 混音合成的进度展示弹窗
    /**
     * Key read and then deleted in onRestart; it differs from the key written in onBackPressed.
     */
    private final String TAG_SDK = "TAG_SDK_AUDIO_MIXING_ADD"; //缓存key

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_mixing;
    }

    @Override
    protected void onBackEvent() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The list is cached after super.onBackPressed, under "AUDIO_MIXING_ADD" rather than
        // TAG_SDK.
        CacheUtils.setCache("AUDIO_MIXING_ADD", mMixingViewModel.getAudioData()); //保存到缓存
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView();
        // Must come before anything that touches mMixingViewModel, including the player listener
        // and every subscription set up below.
        initViewModel();

        mPlayerView = findViewById(R.id.audio_mixing_advance_player);
        mRepeatSwitch = findViewById(R.id.audio_mixing_switch_repeat);
        mAddAudioGroup = findViewById(R.id.audio_mixing_group_add);

        // Creates mMixingAdapter, so it has to run before initDataObserver, which subscribes to
        // the adapter's dragging observer.
        initAudioRecyclerView();

        mRepeatSwitch.setOnCheckedChangeListener(this::onRepeatSwitchChanged);
        findViewById(R.id.audio_mixing_btn_add).setOnClickListener(this::onAddButtonClick);

        mPlayerView.setPlayerListener(new AudioPlayerView.AudioPlayerListener() {
            @Override
            public void onStart() {
                // When playback starts, the last play model is read back and its current item is
                // marked as playing again; nothing happens if there is no model or no current
                // item.
                MixingPlayModel playModel = mMixingViewModel.getPlayingObserver().getValue();
                if (playModel != null && playModel.getCurrentAudioWrap() != null) {
                    mMixingViewModel.itemPlay(playModel.getCurrentAudioWrap());
                }
            }
        });

        // The radio group must be looked up before any listener calls isExportMax, which reads it
        // directly.
        initExportModeView();
        initDataObserver();

        SDKApplication.getSdkApplication().addActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null == intent) {
            return;
        }
        // The list may be null if the extra is absent; it is passed on unchanged.
        ArrayList<Audio> mSelectAudios = intent.getParcelableArrayListExtra("extra_audio_list");

        mMixingViewModel.onNewIntent(mSelectAudios);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The cached list is read only when isNullCache returns true, but the key is deleted
        // afterwards in every case.
        if (CacheUtils.isNullCache(TAG_SDK)) {
            ArrayList<Audio> slist = (ArrayList<Audio>) CacheUtils.getCache(TAG_SDK);
            if (slist != null && slist.size() > 0) {
                ArrayList<Audio> nlist = new ArrayList<>();
                for (Audio audio : slist) {
                    // Items already in the list are skipped by equality. For example, a cache of
                    // [A, B] against a current list of [A] adds only [B].
                    if (!mMixingViewModel.getAudioData().contains(audio)) {  //判断该项是否存在
                        nlist.add(audio);
                    }
                }
                // Called even when every cached item was a duplicate and nlist is empty.
                mMixingViewModel.addItem(nlist);  //刷新显示
            }
        }
        CacheUtils.delCache(TAG_SDK); //从缓存中删除数据
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayerView.isPlaying()) {
            mPlayerView.stop();
        }
    }

    /**
     * 刷新播放状态
     */
    private void refreshPlayState(MixingPlayModel playModel) {
        mMixingAdapter.updatePlayState(playModel);
    }

    /**
     * 重复模式切换时触发
     */
    @SensorsDataInstrumented
    private void onRepeatSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Sends the current radio choice along with the switch's new value, so the view model
        // always gets both flags together.
        mMixingViewModel.switchExportMode(isExportMax(), isChecked);

        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * 已添加的音频列表条目子控件点击监听
     */
    private void onItemChildClick(View view, AudioWrap data, int position) {
        // Any child click stops the player first, so a delete or a new play never overlaps running
        // playback.
        if (mPlayerView.isPlaying()) {
            mPlayerView.stop();
        }

        // Delete passes the position and both export flags, letting the view model recompute with
        // the shortened list.
        if (view.getId() == R.id.audio_mixing_item_iv_delete) {
            // 删除按钮
            mMixingViewModel.removeItem(position, isExportMax(), mRepeatSwitch.isChecked());
        } else if (view.getId() == R.id.audio_mixing_item_iv_play) {
            // 播放按钮
            mMixingViewModel.itemPlay(data);
        }
    }

    /**
     * 分发合成结束时的结果数据
     */
    private void dispatchEditorResult(DataResult result) {
        // The listener lives in the application-scope view model; if none is set, the result is
        // dropped.
        EditorResult.EditorResultListener mResultListener = getApplicationScopeViewModel(ApplicationViewModel.class).getEditorResultListener();
        if (mResultListener != null) {
            mResultListener.onResult(result);
        }
    }

    /**
     * 提交音频列表数据到列表适配器
     */
    private void submitAudioList(List<AudioWrap> list) {
        mMixingAdapter.submitList(list);
    }

    /**
     * 跳转添加音频
     *
     * @param fun       200061
     * @param audioList 已选列表数据
     */
    private void addAudio(int fun, ArrayList<Audio> audioList) {
        Intent intent = new Intent(this, PickingFileActivity.class);
        intent.putExtra("extra_fun", fun);
        // The already-chosen list goes along under "MIXING_ADD" with the function code.
        intent.putParcelableArrayListExtra("MIXING_ADD", audioList);
        startActivity(intent);
    }

    /**
     * 添加按钮容器的可见性修改
     */
    private void addButtonVisibility(Boolean visible) {
        // GONE also removes the group's layout space.
        mAddAudioGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化已添加的音频列表
     */
    private void initAudioRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.audio_mixing_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mMixingAdapter = new AudioMixingAdapter());
        // With no item animator, the adapter's frequent play-state refreshes redraw items without
        // change animations.
        recyclerView.setItemAnimator(null);
        mMixingAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * 初始化数据订阅
     */
    private void initDataObserver() {
        // 生命周期监听
        getLifecycle().addObserver(mPlayerView);
        // toast提示订阅
        mMixingViewModel.getToastObserver().observe(this, this::toastCenter);
        // 输出数据订阅
        mMixingViewModel.getMixingResult().observe(this, this::dispatchEditorResult);

        // 进度显示弹窗状态订阅
        mMixingViewModel.getProgressUiViewModel().getProgressStartObserver().observe(this, maxCount -> onProgressStart(maxCount));
        // 进度数值订阅
        mMixingViewModel.getProgressUiViewModel().getProgressingObserver().observe(this, this::onProgressUpdating);
        // 进度结束订阅
        mMixingViewModel.getProgressUiViewModel().getProgressEndObserver().observe(this, this::onProgressEnd);

        // 音频列表数据订阅
        mMixingViewModel.getCropAudioWrapObserver().observe(this, this::submitAudioList);

        // 试听状态变化时的刷新订阅
        mMixingViewModel.getPlayingObserver().observe(this, this::refreshPlayState);
        // 拖拽状态订阅
        mMixingAdapter.getDraggingObserver().observe(this, this::onDraggingStateChanged);
        // 条目播放结束订阅
        mMixingViewModel.getPlayCompletionObserver().observe(this, this::onItemPlayCompleted);
        // 添加按钮容器可见性显示订阅
        mMixingViewModel.mAddBtnEnableObserver.observe(this, b -> addButtonVisibility(b));
        // 试听列表订阅
        mMixingViewModel.getTryListeningObserver().observe(this, this::startTryListening);
    }

    /**
     * 导出模式按钮组初始化
     */
    private void initExportModeView() {
        mExportModeGroup = findViewById(R.id.audio_mixing_rg_export);
        mExportModeGroup.setOnCheckedChangeListener(this::onExportModeChanged);
    }

    /**
     * 标题部分初始化
     */
    private void initTitleView() {
        // The title comes from Configs by function code 20006.
        setTitle(Configs.getAudioFileName(20006));
        enableBack(true);
        enableActionButton(true);
        setActionButtonText(getString(R.string.next));
        setActionButtonTextColor(R.color.color_primary);
        setActionButtonClick(this::onNextClick);
    }

    /**
     * 初始化界面数据处理ViewModel
     */
    private void initViewModel() {
        // 加载传递的音频列表参数
        ArrayList<Audio> audioData = getIntent().getParcelableArrayListExtra("extra_audio_list");

        // The factory hands the application and the intent's list to the view model;
        // ViewModelProvider keeps the same instance for this activity across configuration
        // changes.
        AudioMixingViewModel.AudioMixingViewModelProvider factory = new AudioMixingViewModel.AudioMixingViewModelProvider(getApplication(), audioData);

        mMixingViewModel = new ViewModelProvider(this, factory).get(AudioMixingViewModel.class);
        // Lets the view model react to the activity's lifecycle events.
        getLifecycle().addObserver(mMixingViewModel);
    }

    /**
     * 返回当前效果是否是「最长」效果
     */
    private boolean isExportMax() {
        // True only when the "max" radio button is checked; any other choice, or no choice, counts
        // as false.
        return mExportModeGroup.getCheckedRadioButtonId() == R.id.audio_mixing_rb_mode_max;
    }

    /**
     * 已添加的音频列表图标添加按钮点击监听
     */
    @SensorsDataInstrumented
    private void onAddButtonClick(View view) {
        // Opens the picker with code 200061 and the audio currently in the list.
        addAudio(200061, mMixingViewModel.getAudioData());

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 条目播放结束时触发
     */
    private void onItemPlayCompleted(AudioWrap data) {
        // 刷新列表item播放状态图标为暂停
        mMixingAdapter.stop(data);
    }

    /**
     * 拖拽状态发生变化时触发
     */
    private void onDraggingStateChanged(Pair<Boolean, AudioWrap> data) {
        // Forwards the drag pair (state flag and item) with both current export flags.
        mMixingViewModel.onDraggingStateChanged(data, isExportMax(), mRepeatSwitch.isChecked());
    }

    /**
     * 进度流程结束时触发
     */
    private void onProgressEnd(Boolean showNextPage) {
        // Undoes the keep-screen-on flag set in onProgressStart.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // 屏幕不常亮
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // The Boolean is unboxed here, so the progress-end observer must emit a non-null value.
        if (showNextPage) {
            FileLibraryActivity.newInstance(this);   // 跳转输出界面
        }
    }

    /**
     * 进度流程开始时触发
     */
    private void onProgressStart(int max) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // 屏幕常亮
        // The dialog is created once and reused; its cancel callback shows the error toast and
        // cancels mixing in the view model.
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(this, new ProgressDialog.OnProgressListener() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {
                    toastCenter(getString(R.string.error_text));
                    mMixingViewModel.cancelMixing();
                }
            });
        }
        // The maximum is reset on every start, because the same dialog serves repeated runs.
        mProgressDialog.setMaxCount(max);
        mProgressDialog.show();
    }

    /**
     * 进度数值更新时触发
     */
    private void onProgressUpdating(Pair<Integer, Integer> data) {
        // Only the first value of the pair is used; this relies on onProgressStart having created
        // the dialog.
        mProgressDialog.setProgress(data.first);
    }

    /**
     * 导出模式按钮组选项改变时触发
     */
    @SensorsDataInstrumented
    private void onExportModeChanged(RadioGroup group, int checkedId) {
        // Both flags are read after the change, so the view model gets the new radio state.
        mMixingViewModel.switchExportMode(isExportMax(), mRepeatSwitch.isChecked());

        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * 下一步点击时触发
     */
    @SensorsDataInstrumented
    private void onNextClick(View view) {
        // Playback is stopped before mixing starts so the player does not keep running during the
        // export.
        if (mPlayerView.isPlaying()) {
            mPlayerView.stop();
        }

        mMixingViewModel.audioMixing(isExportMax(), mRepeatSwitch.isChecked());

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 使用试听列表重新设置播放器
     */
    private void startTryListening(List<com.alvaza.Music> data) {
        // Reset and stop come before setup, so the new list always starts from a stopped player.
        mPlayerView.reset();
        mPlayerView.stop();
        mPlayerView.setup(data);
    }
}
