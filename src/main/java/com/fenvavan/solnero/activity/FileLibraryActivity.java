/*
 * Shows the device's audio and video files in one RecyclerView, with a search box, a type filter,
 * a sort dialog, in-row playback and a per-row menu for share, delete, rename, clip and copy.
 * loadFiles reads mAudioAllList and mVideoAllList from FileLibraryManager, and mAudioList is built
 * from them; the adapter is constructed over mAudioList itself. refreshdata sorts mAudioList,
 * finds the playing row again and posts message 5, so the handler hands the list to the adapter on
 * a later main-loop pass. mPosition records the row whose menu was opened, and every delete,
 * rename and copy reads mAudioList.get(mPosition), so the list must not be rebuilt between opening
 * a menu and acting on it. Share work reports back through IShareCallBack, and each callback is
 * moved onto the UI thread, where it drives one ProgressDialog that is reused.
 */
package com.fenvavan.solnero.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.IListener.IShareCallBack;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.adapter.FilesLibraryAdapter;
import com.fenvavan.solnero.alert.AllFilePermissionDlg;
import com.fenvavan.solnero.alert.EditQuestionDlg;
import com.fenvavan.solnero.alert.ProgressDialog;
import com.fenvavan.solnero.alert.QuestionDlg;
import com.fenvavan.solnero.bean.PopFileLibraryBean;
import com.fenvavan.solnero.data.model.FileSortModel;
import com.fenvavan.solnero.db.BrowsingHistoryManager;
import com.fenvavan.solnero.dialog.FileShareOrMoreDialog;
import com.fenvavan.solnero.dialog.FileSortDialogFragment;
import com.fenvavan.solnero.libs.module.ChoiceListBox;
import com.fenvavan.solnero.manager.FileLibraryManager;
import com.fenvavan.solnero.manager.SdkInitManager;
import com.fenvavan.solnero.manager.VirtualAudioManager;
import com.fenvavan.solnero.recyclerview.BaseRecyclerViewAdapter;
import com.fenvavan.solnero.utils.CommonUtils;
import com.fenvavan.solnero.utils.PermissionSettingUtils;
import com.fenvavan.solnero.utils.SharedFileUtils;
import com.fenvavan.solnero.utils.ToastUtil;
import com.fenvavan.util.FilesSortHelper;
import com.eldaro.audiotofile.media.SrtFileChecker;
import com.eldaro.audiotofile.media.StoragePaths;
import com.eldaro.audiotofile.network.beans.RecordAudioInfo;
import com.eldaro.audiotofile.util.ShareIntentHelper;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the header click listener, the adapter's item listener, the manager's share callback
 * and the type filter's callback, so all user and background events arrive at this one instance.
 */
public class FileLibraryActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemEventListener, IShareCallBack, ChoiceListBox.ChoiceListBoxCallback {

    /**
     * Audio last picked for playback; refreshdata uses its display name to find the playing row
     * after a sort, and onPlayTime compares against its size.
     */
    private Audio mAudio;
    /**
     * Index in mAudioList of the row whose "more" menu was opened; the menu, rename, delete and
     * copy actions all read it. The search watcher sets it to -1 and a successful refresh sets it
     * to 0.
     */
    private int mPosition;
    /**
     * Index in mAudioList of the row being played, used to drive that row's pause icon and
     * progress; it is -1 after a search stops playback.
     */
    private int mPlayPosition; // 播放位置
    /**
     * Last playback position, kept in the same units as the player's reported position (both are
     * scaled by 1000 before reaching the adapter); a resume seeks back to it.
     */
    private int mPlayTime;
    private RecyclerView mRecyclerView;
    private FilesLibraryAdapter mAdapter;
    /**
     * List the adapter shows, holding Audio and Video objects mixed; it is shared by reference
     * with FilesLibraryAdapter, so it is cleared and refilled in place and never replaced.
     */
    private List<Object> mAudioList = new ArrayList<>();
    /**
     * Full, unfiltered lists from the last loadFiles; the type filter and the search build
     * mAudioList from these.
     */
    private List<Audio> mAudioAllList = new ArrayList<>();
    private List<Video> mVideoAllList = new ArrayList<>();
    private FileLibraryManager mFileLibraryManager;
    private VirtualAudioManager mVirtualManager;
    private EditText mEdSearch;
    private ImageView mBtnClear;
    private ConstraintLayout mLayoutFiles;
    private ConstraintLayout mLayoutNull;
    private TextView mTvFileNullTips;
    /**
     * Menu and share entries, filled by setMoreList and setShareList from the manager's observers.
     */
    List<PopFileLibraryBean> mAudioMoreList = new ArrayList<>();
    List<PopFileLibraryBean> mVideoMoreList = new ArrayList<>();
    List<PopFileLibraryBean> mAudioShareList = new ArrayList<>();
    List<PopFileLibraryBean> mVideoShareList = new ArrayList<>();
    /**
     * Type of the share entry picked last; the progress dialog's cancel handler reads it to decide
     * whether the manager must cancel a running job.
     */
    private int mShareType;
    /**
     * Created on the first shareStart and reused for every later share.
     */
    private ProgressDialog mAudioToSrtDialog;
    /**
     * True while a search result is being shown, so an empty list gets the "no search result" tip;
     * the handler resets it once the list has reached the adapter.
     */
    private boolean isSearching = false;
    private FilesSortHelper filesSortHelper;
    private FilesSortHelper.SortMethod mSortMethod;

    /**
     * Built during field initialisation, which runs on the main thread, so it posts to the main
     * looper. Routing the adapter update through it keeps isSearching true until refreshdata has
     * chosen the empty-list tip.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {

            // 5 is the only message sent, and only refreshdata sends it.
            if (msg.what == 5) {
                //更新视图
                mAdapter.setDatas(mAudioList);
                isSearching = false;
            }

        }

    };

    /**
     * Set when the user cancels the progress dialog; a later success callback then skips the share
     * sheet and the dialog is not shown again. Each share window resets it.
     */
    private boolean isCancelShare = false;
    /**
     * Receives the return from the all-files-access settings screen. It is registered as a field
     * initialiser because registration must happen before the activity is started.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result != null) {
                // 通过result，您无法获取具体的授权情况，需要进行二次判断
                if (mAudioList.isEmpty()) {
                    return;
                }
                if (mPosition >= mAudioList.size()) return;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    boolean isHasPermission = Environment.isExternalStorageManager();
                    if (isHasPermission) {
                        Object objectDetail = mAudioList.get(mPosition);
                        if (objectDetail instanceof Audio) {
                            Audio audio = (Audio) objectDetail;
                            showAudioMore(audio);
                        }

                        if (objectDetail instanceof Video) {
                            Video video = (Video) objectDetail;
                            showVideoMore(video);
                        }
                    }
                }
            }
        }
    });
    /**
     * Set when the user agrees in the all-files dialog on API levels below R; from then on
     * showAllFilesPermission returns at once and the menu opens without asking.
     */
    private boolean _Permission = false;
    private ChoiceListBox _Choice_List_Box;
    /**
     * Current type filter, "all", "audio" or "video"; loadFiles and searchFile put no entries into
     * mAudioList for any other value.
     */
    private String _select = "all";
    /**
     * Work to repeat when a storage permission grant arrives after initPermission has already
     * returned; onItemClick and initData each set it just before asking.
     */
    private Runnable mPendingAction;

    /**
     * Starts the file library only when the SDK configuration asks for it; in either case it then
     * finishes the calling activity and calls the application's exit().
     */
    public static void newInstance(Activity mActivity) {
        if (SdkInitManager.getInstance().getSdkConfiguration().isNeedGoToFileLibrary()) {
            mActivity.startActivity(new Intent(mActivity, FileLibraryActivity.class));
        }
        mActivity.finish();
        SDKApplication.getSdkApplication().exit();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Back finishes the screen and the header's right button opens the sort dialog; the
        // analytics click is reported after either action.
        if (v.getId() == R.id.layout_go_back) {
            finish();

        } else if (v.getId() == R.id.layout_top_right) {
            showSortDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onClickItem(ChoiceListBox _this, View _sender, String _level) {

        // Clearing the search box first fires the text watcher, which refills mAudioList from
        // the full lists. The filtered list is built only after that, so it is not overwritten.
        reset();

        mAudioList.clear();
        // Example: level "video" leaves only the video files in the list, and "all" gives the
        // audio files followed by the video files, before refreshdata sorts them.
        if (_level.equals("all")) {
            mAudioList.addAll(mAudioAllList);
            mAudioList.addAll(mVideoAllList);
        } else {
            if (_level.equals("audio")) {
                mAudioList.addAll(mAudioAllList);
            } else if (_level.equals("video")) {
                mAudioList.addAll(mVideoAllList);
            }
        }

        // Stored after the rebuild so that later loadFiles and searchFile calls apply the same
        // filter; refreshdata(false) sorts and shows the list without reading files again.
        _select = _level;
        refreshdata(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_library);
        initMain();
        initView();
        SDKApplication.getSdkApplication().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Stops playback so audio does not keep running after the screen is gone.
        super.onDestroy();
        if (mVirtualManager != null) {
            mVirtualManager.stop();
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // The ivMore path stores both the row and a rerun of this same click, so a permission
        // grant that arrives later reopens the menu for the same row.
        if (view.getId() == R.id.ivMore) {
            //list_view中的更多操作
            mPosition = position;
            mPendingAction = () -> onItemClick(view, position);
            if (initPermission()) {
                // From API R on, the menu needs all-files access as well as the runtime
                // permissions; without it the explanation dialog is shown and the launcher
                // callback reopens the menu after settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    boolean isHasPermission = Environment.isExternalStorageManager();
                    if (!isHasPermission) {
                        showAllFilesPermission();
                        return;
                    }
                    Object objectDetail = mAudioList.get(mPosition);
                    if (objectDetail instanceof Audio) {
                        Audio audio = (Audio) objectDetail;
                        showAudioMore(audio);
                    }

                    if (objectDetail instanceof Video) {
                        Video video = (Video) objectDetail;
                        showVideoMore(video);
                    }
                } else {
                    // This branch runs below API R. The first time, the menu is opened by the
                    // dialog's agree button; once _Permission is true the dialog returns at once
                    // and the menu opens here.
                    showAllFilesPermission();
                    Object objectDetail = mAudioList.get(mPosition);
                    if (objectDetail instanceof Audio && _Permission) {
                        Audio audio = (Audio) objectDetail;
                        showAudioMore(audio);
                    }

                    if (objectDetail instanceof Video && _Permission) {
                        Video video = (Video) objectDetail;
                        showVideoMore(video);
                    }
                }
            }
        } else if (view.getId() == R.id.image_play) {
            //播放音频或视频
            mAdapter.setSelect(position);
            playAudio(position);

        }

    }

    /**
     * 停止播放音频
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Shows the playing row as paused and stops the player so audio ends when the screen
        // leaves the foreground.
        mAdapter.setPause(mPlayPosition, true);
        if (mVirtualManager != null) {
            mVirtualManager.stop();
        }

    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Long presses are not consumed, so they get no action here.
        return false;
    }

    /**
     * 列表刷新业务和排序
     */
    public void refreshdata(boolean isLoad) {
        // isLoad true reads both lists from the manager again; false only re-sorts and redisplays
        // the current mAudioList.
        if (isLoad) {
            loadFiles();
        }
        //数据为空
        if (mAudioList.size() > 0) {
            mLayoutFiles.setVisibility(View.VISIBLE);
            mLayoutNull.setVisibility(View.GONE);
        } else {
            mLayoutNull.setVisibility(View.VISIBLE);
            mLayoutFiles.setVisibility(View.GONE);
            if (isSearching) {
                mTvFileNullTips.setText(getString(R.string.sdk_file_search_null_tips));
            } else {
                mTvFileNullTips.setText(getString(R.string.sdk_file_list_null_tips));
            }
        }

        // The sort runs after the empty check; it changes the order only, not the size, so the
        // chosen layout still holds.
        filesSortHelper.setSortMethod(mSortMethod);
        //数据排序
        Collections.sort(mAudioList, filesSortHelper.getComparator());

        //多文件界面播放的音频位置更新
        if (mAudio != null) {
            for (int i = 0; i < mAudioList.size(); i++) {
                Object audioDetail = mAudioList.get(i);
                if (audioDetail instanceof Audio) {
                    if (((Audio) audioDetail).getDisplay_name().equals(mAudio.getDisplay_name())) {
                        mPlayPosition = i;
                        break;
                    }
                }

            }
        }

        // Handing the list to the adapter is deferred to the handler, which also clears
        // isSearching.
        if (handler != null) {
            handler.sendEmptyMessage(5);
        }


    }


    @Override
    public void shareCancel() {
        // The manager may report from a worker thread, so dialog and toast work is posted to the
        // UI thread.
        runOnUiThread(() -> handleShareCancel());
    }

    private void handleShareCancel() {
        if (mAudioToSrtDialog != null)
            mAudioToSrtDialog.dismiss();
        ToastUtil.onToast(this, getString(R.string.share_file_fail), mRecyclerView);
    }

    private void initData() {
        // The sort helper and the default newest-first method are set before the observers are
        // attached, because a restored sort mode reaches sortList, and then refreshdata, through
        // them.
        filesSortHelper = new FilesSortHelper();
        mSortMethod = FilesSortHelper.SortMethod.createTimeNew2Old;
        //播放管理器
        mVirtualManager = new VirtualAudioManager(this);
        //文件库管理器
        mFileLibraryManager = new FileLibraryManager(this, this);
        //获取更多列表
        mFileLibraryManager.getMoreObserver().observe(this, list -> setMoreList(list));
        //获取分享列表
        mFileLibraryManager.getShareObserver().observe(this, list -> setShareList(list));
        //排序返回的列表
        mFileLibraryManager.getSortMethodObserver().observe(this, sortMethod -> sortList(sortMethod));
        // These requests fill the more and share menus through the observers above.
        mFileLibraryManager.getMoreList();
        mFileLibraryManager.getShareList();
        // A saved sort mode is turned into a SortMethod by the manager, which answers through
        // getSortMethodObserver.
        FileSortModel.ModeItem fileLibrarySortModeItem = SharedFileUtils.getInstance(this).getFileLibrarySortModeItem();
        if (fileLibrarySortModeItem != null)
            mFileLibraryManager.getSortMethod(fileLibrarySortModeItem.getMode());
        // If the permission is granted only after the prompt, this pending action reloads the
        // list. If it is already granted, the directories are created and the first load runs 100
        // ms later on the main thread.
        mPendingAction = () -> refreshdata(true);
        if(initPermission()){
            StoragePaths.createStorageDirectories(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshdata(true);
                }
            }, 100);
        }

    }

    private void sortList(FilesSortHelper.SortMethod sortMethod) {
        // Stores the method the manager resolved, so every later refreshdata sorts with it, and
        // re-sorts the current list without reloading.
        mSortMethod = sortMethod;
        refreshdata(false);
    }

    /**
     * 设置更多列表
     */
    private void setMoreList(List moreList) {
        // Every entry goes into the audio menu. All entries except type 30005, which
        // handleAudioMoreAction answers by opening AudioClipActivity, also go into the video menu.
        for (Object obj : moreList) {
            PopFileLibraryBean bean = (PopFileLibraryBean) obj;
            if (bean.getType() != 30005) {
                mVideoMoreList.add(bean);
            }
            mAudioMoreList.add(bean);
        }
    }

    /**
     * 设置分享列表
     */
    private void setShareList(List shareList) {
        // Type 40007 goes only into the video share menu and every other type only into the audio
        // share menu.
        for (Object obj : shareList) {
            PopFileLibraryBean bean = (PopFileLibraryBean) obj;
            int videoType = bean.getType();
            if (videoType == 40007) {
                mVideoShareList.add(bean);
            }
            if (videoType != 40007) {
                mAudioShareList.add(bean);
            }

        }
    }


    private void initListener() {
        // Must run after initData, because the text watcher and seek callbacks use
        // mVirtualManager, which initData creates.
        mAdapter.setItemEventListener(this);
        mBtnClear.setOnClickListener(v -> clearSearchText(v));
        mEdSearch.addTextChangedListener(new TextWatcher() {
            /** 用户输入字符后查询 */
            public void afterTextChanged(Editable s) {
                //暂停播放音频
                if (mVirtualManager.isPlaying()) {
                    Object objectDetail = mAudioList.get(mPlayPosition);
                    if (objectDetail instanceof Audio) {
                        Audio audio = (Audio) objectDetail;
                        audio.setIsSelectFile(false);
                    }
                    if (objectDetail instanceof Video) {
                        Video video = (Video) objectDetail;
                        video.setIsSelectFile(false);
                    }
                    mVirtualManager.stop();
                    mVirtualManager.cleanUp();
                    mPlayPosition = -1;
                    mPosition = -1;
                    mAdapter.setDatas(mAudioList);
                }
                searchFile(s);

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        // Seek-bar callbacks from the adapter: a drag pauses playback, onPlayTime records the
        // position, and the release seeks there and resumes.
        mAdapter.setOnListenerPlayTime(new FilesLibraryAdapter.OnListenerPlayTime() {
            @Override
            public void onStartTrackingTouch(int position) {
                if (mVirtualManager != null) {
                    if (mVirtualManager.isPlaying()) {
                        mVirtualManager.pause();
                    }
                    //设置播放
                    mAdapter.setPause(mPlayPosition, true);
                }
            }

            @Override
            public void onPlayTime(int time) {
                //进度等于音频大小时，播放时点变为0
                if (mAudio != null && time == mAudio.getSize()) {
                    time = 0;
                }
                mPlayTime = time;
            }


            @Override
            public void onStopTracking(int position) {
                // The position argument here is the seek target, not a row index; it becomes
                // mPlayTime and is passed to seekTo.
                mPlayTime = position;
                if (mVirtualManager != null) {
                    mVirtualManager.seekTo(position);
                    mVirtualManager.start();
                    //设置播放
                    mAdapter.setPause(mPlayPosition, false);
                }
            }
        });
    }

    @SuppressLint("NewApi")
    private void loadFiles() {
        // Both full lists are refilled from the manager, and the shown list is rebuilt under
        // _select with audio before video. Ordering is left to refreshdata, which runs right after
        // this.
        mAudioAllList.clear();
        mAudioAllList.addAll(mFileLibraryManager.getAudioList());
        mVideoAllList.clear();
        mVideoAllList.addAll(mFileLibraryManager.getVideoList());

        mAudioList.clear();
        if (_select.equals("all") || _select.equals("audio")) mAudioList.addAll(mAudioAllList);
        if (_select.equals("all") || _select.equals("video")) mAudioList.addAll(mVideoAllList);

        // The adapter holds mAudioList, so notifying it shows the refilled contents before the
        // sort.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化部分框架UI自有显示
     */
    private void initMain() {
        // Sets up the base activity's header; both header click listeners route to onClick, which
        // tells back and sort apart by view id.
        setTopTitle(R.string.main_file_library);
        setMainLeftBackBtClVisibility(View.VISIBLE);
        setRightImage(R.drawable.icon_sdk_sort);
        setRightTvVisibility(View.VISIBLE, getString(R.string.sort));
        setRightClickListener(this);
        setLeftClickListener(this);
        setTopLayoutBg(R.color.color_F4F5F7);

    }

    /**
     * Returns true at once on API 29 and below without asking. On newer versions PermissionX asks
     * for storage read and write. The one-element array lets the anonymous callback write the
     * outcome, which a local boolean could not. A grant that comes after the return (the user
     * answered the prompt) runs mPendingAction.
     */
    private boolean initPermission() {
        boolean[] haspermission = {false};
        // returned tells the two callback timings apart. If the callback runs before request()
        // returns, its result is returned directly and mPendingAction is not run; if it runs
        // later, after the user answers, the method has already returned false and a grant runs
        // mPendingAction instead.
        boolean[] returned = {false};
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return true;
        }
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (!allGranted) {
                            // After a denial where neither permission would show a rationale, the
                            // system will not prompt again, so the app's settings page is opened.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(FileLibraryActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                                    !ActivityCompat.shouldShowRequestPermissionRationale(FileLibraryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                PermissionSettingUtils.gotoPermissionSetting(FileLibraryActivity.this, getPackageName());
                            }
                        }
                        haspermission[0] = allGranted;
                        if (allGranted && returned[0] && mPendingAction != null) {
                            mPendingAction.run();
                        }
                    }
                });
        returned[0] = true;
        return haspermission[0];

    }

    /**
     * init view
     */
    private void initView() {
        // Views are looked up first because refreshdata, reached from initData, toggles
        // mLayoutFiles, mLayoutNull and mTvFileNullTips.
        mRecyclerView = (RecyclerView) $(R.id.file_library_recycler);
        mLayoutFiles = (ConstraintLayout) $(R.id.layout_file);
        mLayoutNull = (ConstraintLayout) $(R.id.layout_file_null);
        mEdSearch = (EditText) $(R.id.search_et);
        mBtnClear = (ImageView) $(R.id.search_btn_clear);
        mTvFileNullTips = (TextView) $(R.id.tv_file_null_tips);
        _Choice_List_Box = (ChoiceListBox) $(R.id.Choice_List_Box);
        _Choice_List_Box.addCallback(this);

        mBtnClear.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over mAudioList itself before initData, so later in-place changes
        // to the list reach it.
        mAdapter = new FilesLibraryAdapter(this, mAudioList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        initData();
        initListener();
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);


    }


    /**
     * 播放音频文件
     */
    private void playAudio(int position) {
        // Video rows are not played here; a tap on one only pauses any audio that is playing and
        // marks that row paused.
        Object object = mAudioList.get(position);
        if (object instanceof Audio) {
            mAudio = (Audio) object;
        }
        if (object instanceof Video) {
            if (mVirtualManager.isPlaying()) {
                mVirtualManager.pause();
                mAdapter.setPause(mPlayPosition, true);
            }
            return;
        }
        //播放不是上一个或者第一次点击播放时
        if (mPlayPosition != position) {
            mAdapter.setPause(mPlayPosition, false);
            playNewAudio(mAudio);
        } else {
            //暂停设置
            if (mVirtualManager.isPlaying()) {
                mVirtualManager.pause();
                mAdapter.setPause(position, true);
                // Both the position and the duration are scaled by 1000 before reaching the
                // adapter, as onGetCurrentPosition does below.
                mAdapter.setProgress(position, mPlayTime * 1000, mVirtualManager.getDuration() * 1000.0F);
            } else {
                if (mAdapter.isPause()) {
                    mAdapter.setPause(position, false);
                    //如果已经暂停，把进度条和暂停，按钮状态还原
                    mAdapter.setProgress(position, mPlayTime * 1000, mVirtualManager.getDuration() * 1000.0F);
                    mVirtualManager.seekTo(mPlayTime);
                    mVirtualManager.start();
                    // The resume returns early: the row index and the listener set during the last
                    // start are still valid for this player instance.
                    return;
                } else {
                    mAdapter.setPause(position, false);
                    playNewAudio(mAudio);
                }
            }
        }
        mPlayPosition = position;
        // Set again after each start because playNewAudio swaps in a new VirtualAudioManager. The
        // callbacks read mPlayPosition when they fire, not when they are created.
        mVirtualManager.setOnPlaybackListener(new VirtualAudioManager.SdkPlayerListener() {

            @Override
            public void onPlayerPrepared() {
                //播放设置
                mAdapter.setPause(mPlayPosition, false);
            }

            @Override
            public void onPlayerCompletion() {
                mPlayTime = 0;
                mAdapter.setProgress(mPlayPosition, mPlayTime, mVirtualManager.getDuration() * 1000.0F);
                mAdapter.setPause(mPlayPosition, true);
            }

            @Override
            public void onGetCurrentPosition(float position) {
                mAdapter.setProgress(mPlayPosition, position * 1000.0F, mVirtualManager.getDuration() * 1000.0F);
            }
        });
    }

    /**
     * 播放新的音频
     */
    private void playNewAudio(Audio audio) {
        // With an empty URL nothing happens and the current player is kept.
        if (TextUtils.isEmpty(audio.getUrl())) {
            return;
        }

        // The old player is released and replaced by a new instance for each new track; listeners
        // set on the old one do not carry over.
        mVirtualManager.cleanUp();
        mVirtualManager = null;
        mVirtualManager = new VirtualAudioManager(this);
        mVirtualManager.addMusic(audio.getUrl());
        mVirtualManager.build();
        mVirtualManager.start();
    }


    /**
     * 音频删除确认
     */
    private void showAudioDelete() {
        // Only asks for confirmation; confirmDeleteAudio acts on the row at mPosition.
        QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
        builder.setMessage(getString(R.string.sdk_del_file_tips));
        builder.setTitle(getString(R.string.sdk_more_delete));
        //消极
        builder.setNoButton(getString(R.string.sdk_cancel), (dialog, which) -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        //积极
        builder.setYesButton(getString(R.string.sdk_sure), (dialog, which) -> confirmDeleteAudio(dialog, which));
        builder.create().show();
    }

    /**
     * 确定删除音频
     */
    @SensorsDataInstrumented
    private void confirmDeleteAudio(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The row is read again from mPosition rather than captured, so a non-Audio entry leaves
        // isSuccess false and nothing is deleted.
        Object objectDetail = mAudioList.get(mPosition);
        boolean isSuccess = false;
        if (objectDetail instanceof Audio) {
            Audio audio = (Audio) objectDetail;
            isSuccess = mFileLibraryManager.deleteFile(audio.getUrl());
        }

        //删除此时路径，重置数据源
        reset();
        initRefreshData(isSuccess);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }


    /**
     * 文件操作后，重新刷新界面
     */
    private void initRefreshData(boolean isSuccess) {
        // Any playback is stopped first. Only a successful operation resets the indexes to 0 and
        // reloads files; on failure the list stays as it is.
        if (mVirtualManager.isPlaying()) {
            mVirtualManager.stop();
            mVirtualManager.reset();
        }
        //结束播放状态
        if (isSuccess) {
            reset();
            mPosition = 0;
            mPlayPosition = 0;
            mPlayTime = 0;
            refreshdata(true);
        }
    }

    /**
     * 显示音频更多
     */
    private void showAudioMore(Audio audio) {
        // Menu titled with the file's display name; the chosen entry is dispatched by type in
        // handleAudioMoreAction.
        new FileShareOrMoreDialog(audio.getDisplay_name(), mAudioMoreList, audioBean -> {
            handleAudioMoreAction(audio, audioBean);
        }).show(getSupportFragmentManager(), "more");
    }

    /**
     * 显示音频重命名，重命名完后刷新数据
     */
    private void showAudioRename(Audio audio) {
        EditQuestionDlg.Builder builder = new EditQuestionDlg.Builder(this);
        builder.setTitle(getString(R.string.sdk_more_rename));
        // The edit box is prefilled with the name without its extension, for example "song.mp3"
        // gives "song", and setEditMax receives that name's length.
        String name = audio.getDisplay_name().substring(0, audio.getDisplay_name().lastIndexOf("."));
        builder.setEditMax(name.length(), name);
        builder.setNoButton(getString(R.string.sdk_cancel), (dialog, which) -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.setYesButton(getString(R.string.sdk_sure), (dialog, which, string) -> renameAudio(dialog, which, string));
        builder.create().show();
    }

    /**
     * 展示音频分享
     */
    private void showAudioShareWindow(Audio audio) {
        // Clears any earlier cancel and registers this activity for share progress. The subtitle
        // path is the audio's name without extension plus ".srt" in
        // StoragePaths.getSrtDirectory(), so "rec.m4a" maps to "rec.srt".
        isCancelShare = false;
        mFileLibraryManager.setShareCallBack(this);
        RecordAudioInfo recordAudioInfo = mFileLibraryManager.getRecordAudioInfo(audio);
        String name = recordAudioInfo.getName().substring(0, recordAudioInfo.getName().lastIndexOf("."));
        File file = new File(StoragePaths.getSrtDirectory() + File.separator + name + ".srt");
        new FileShareOrMoreDialog(getString(R.string.sdk_more_share), mAudioShareList, audioBean -> {
            handleAudioShareChoice(file, recordAudioInfo, name, audioBean);
        }).show(getSupportFragmentManager(), "share");
    }

    /**
     * 显示排序
     */
    private void showSortDialog() {
        // The listener is attached after show(); a chosen mode goes through applySortMode, which
        // saves it and asks the manager to resolve it.
        FileSortDialogFragment dialogFragment = FileSortDialogFragment.newInstance(1048577);
        dialogFragment.show(getSupportFragmentManager(), "");
        dialogFragment.setFileSortListener(modeItem -> applySortMode(modeItem));
    }

    /**
     * 视频更多
     */
    private void showVideoMore(Video video) {
        // Uses mVideoMoreList, which setMoreList fills without the clip entry.
        new FileShareOrMoreDialog(video.getDisplay_name(), mVideoMoreList, videoBean -> {
            handleVideoMoreAction(video, videoBean);
        }).show(getSupportFragmentManager(), "more");
    }

    /**
     * 视频重命名
     */
    private void showVideoRename(Video video) {
        EditQuestionDlg.Builder builder = new EditQuestionDlg.Builder(this);
        builder.setTitle(getString(R.string.sdk_more_rename));
        // Same prefill as the audio rename: text up to the last dot, for example "clip.mp4" gives
        // "clip".
        String name = video.getDisplay_name().substring(0, video.getDisplay_name().lastIndexOf("."));
        builder.setEditMax(name.length(), name);
        builder.setNoButton(getString(R.string.sdk_cancel), (dialog, which) -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.setYesButton(getString(R.string.sdk_sure), (dialog, which, string) -> renameVideo(dialog, which, string));
        builder.create().show();
    }

    /**
     * 视频分享展示
     */
    private void showVideoShareWindow(Video video) {
        // Unlike the audio share, no subtitle file path is built; the manager gets the video's
        // record info only.
        isCancelShare = false;
        mFileLibraryManager.setShareCallBack(this);
        RecordAudioInfo recordVideoInfo = mFileLibraryManager.getRecordVideoInfo(video);
        new FileShareOrMoreDialog(getString(R.string.sdk_more_share), mVideoShareList, videoBean -> {
            handleVideoShareChoice(recordVideoInfo, videoBean);
        }).show(getSupportFragmentManager(), "share");

    }

    @SensorsDataInstrumented
    private void clearSearchText(View v) {
        // Setting empty text fires the watcher, which restores the unfiltered list under the
        // current type filter.
        mEdSearch.setText("");
        CommonUtils.softInputDismiss(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //更新分享进度
    private void updateShareProgress(int percent) {
        // Progress that arrives before shareStart has created the dialog is dropped.
        if (mAudioToSrtDialog != null) {
            mAudioToSrtDialog.setProgress(percent);
        }
    }

    //分享失败事件处理
    private void handleShareFail() {
        if (mAudioToSrtDialog != null) {
            mAudioToSrtDialog.dismiss();
        }
        ToastUtil.onToast(this, getString(R.string.share_file_fail), mRecyclerView);
    }

    private void handleShareSuccess(String srtPathFile) {

        // The dialog is marked finished before the checks, so it ends even when the result is not
        // shared.
        if (mAudioToSrtDialog != null) {
            mAudioToSrtDialog.setFinish();
        }
        // A cancelled share, an empty path or a missing file all end without opening the system
        // share sheet.
        if (isCancelShare) {
            return;
        }
        if(TextUtils.isEmpty(srtPathFile)){
            return;
        }
        File file = new File(srtPathFile);
        if(!file.exists()){
            return;
        }
        ShareIntentHelper.shareFile(this, file, getString(com.eldaro.audiotofile.R.string.share_file));

    }

    //音频重命名
    private void renameAudio(DialogInterface dialog, int which, String newName) {
        dialog.dismiss();
        boolean isSuccess = false;
        // The target row comes from mPosition; the new name typed in the dialog is passed on
        // together with the file's URL.
        Object objectDetail = mAudioList.get(mPosition);
        if (objectDetail instanceof Audio) {
            Audio audio = (Audio) objectDetail;
            isSuccess = mFileLibraryManager.reNameFile(audio.getUrl(), newName);
        }

        reset();
        initRefreshData(isSuccess);
    }

    /**
     * 重置预览界面
     */
    private void reset() {
        // Setting the text fires the watcher, which runs searchFile and refreshdata(false), so the
        // list is rebuilt before the caller continues.
        mEdSearch.setText("");
    }

    //分享类型处理
    private void handleAudioShareChoice(File file, RecordAudioInfo recordAudioInfo, String name, PopFileLibraryBean audioBean) {
        mShareType = audioBean.getType();
        // A zero-length subtitle file is deleted first, so the validity check below never reuses
        // an empty file.
        if (file.length() == 0) {
            file.delete();
        }
        // Types 40001 and 40002 are shared at once with the path and record info. Other types
        // start the progress flow and either reuse an existing valid subtitle file or have the
        // manager generate one from the audio.
        if (mShareType == 40001 ||
                mShareType == 40002) {
            mFileLibraryManager.shareFile(mShareType, file, recordAudioInfo);
        } else {
            mFileLibraryManager.shareToStart(mShareType);
            if (file.exists() && file.length() > 0 && SrtFileChecker.isValid(file.getAbsolutePath())) {
                mFileLibraryManager.shareFile(mShareType, file, recordAudioInfo);
            } else {
                mFileLibraryManager.audioToStrFile(mShareType, recordAudioInfo, file, name);
            }
        }
    }

    private void searchFile(Editable s) {
        // Makes refreshdata show the search-empty tip; the handler clears the flag after the list
        // reaches the adapter.
        isSearching = true;
        // A non-empty query searches both full lists under the current type filter. An empty query
        // brings back every file of the current type, with audio before video.
        if (s.length() > 0) {
            mBtnClear.setVisibility(View.VISIBLE);
            List<Object> list = mFileLibraryManager.searchAllFile(s.toString(), _select, mAudioAllList, mVideoAllList);
            mAudioList.clear();
            mAudioList.addAll(list);
        } else {
            mBtnClear.setVisibility(View.GONE);
            mAudioList.clear();
            if (_select.equals("all") || _select.equals("audio")) mAudioList.addAll(mAudioAllList);
            if (_select.equals("all") || _select.equals("video")) mAudioList.addAll(mVideoAllList);

        }
        // With both full lists empty, the empty-result tip reads as an empty library rather than
        // a failed search.
        if (mAudioAllList.isEmpty() && mVideoAllList.isEmpty()) {
            isSearching = false;
        }
        refreshdata(false);
    }

    private void applySortMode(FileSortModel.ModeItem modeItem) {
        // The mode is saved first, so the next initData restores it; the manager answers through
        // the sort observer, which calls sortList.
        SharedFileUtils.getInstance(this).putFileLibrarySortModeItem(modeItem);
        mFileLibraryManager.getSortMethod(modeItem.getMode());
    }

    @SensorsDataInstrumented
    private void onAllFilesPermissionAgreed(DialogInterface dialog, int which) {
        dialog.dismiss();

        // From API R on, the system all-files screen opens and the launcher callback reopens the
        // menu. Below R, agreeing sets _Permission and opens the menu for mPosition at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            activityResultLauncher.launch(intent);
        } else {
            _Permission = true;
            Object objectDetail = mAudioList.get(mPosition);
            if (objectDetail instanceof Audio) {
                Audio audio = (Audio) objectDetail;
                showAudioMore(audio);
            }

            if (objectDetail instanceof Video) {
                Video video = (Video) objectDetail;
                showVideoMore(video);
            }

        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    private void showAllFilesPermission() {
        // Once the user has agreed, the dialog is not shown again.
        if (_Permission) {
            return;
        }

        AllFilePermissionDlg.Builder builder = new AllFilePermissionDlg.Builder(this);

        builder.setTitle(getString(R.string.sdk_goto_allfile_permission));
        // The refuse button only closes the dialog; the agree button goes to
        // onAllFilesPermissionAgreed.
        builder.setNoButton("拒绝", (dialog, which) -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.setYesButton("同意", (dialog, which) -> onAllFilesPermissionAgreed(dialog, which));
        builder.create().show();
    }

    private void handleAudioMoreAction(Audio audio, PopFileLibraryBean audioBean) {
        // Dispatch by the menu entry's type. Every action except share also records its own type
        // through BrowsingHistoryManager.insertAll.
        if (audioBean.getType() == 30001) {
            showAudioShareWindow(audio);
        } else if (audioBean.getType() == 30004) {
            showAudioDelete();
            BrowsingHistoryManager.insertAll("", 30004, 1);
        } else if (audioBean.getType() == 30002) {
            showAudioRename(audio);
            BrowsingHistoryManager.insertAll("", 30002, 1);
        } else if (audioBean.getType() == 30005) {
            Intent in = new Intent(this, AudioClipActivity.class);
            // The selected Audio is passed as an extra under the key defined by
            // AudioCompressionActivity.
            in.putExtra(AudioCompressionActivity.EXTRA_AUDIO, audio);
            startActivity(in);
            BrowsingHistoryManager.insertAll("", 30005, 1);
        } else if (audioBean.getType() == 30003) {
            //复制
            boolean isSuccess = false;
            // Copy reads the row at mPosition again instead of using the menu's audio argument; a
            // non-Audio row leaves isSuccess false.
            Object objectDetail = mAudioList.get(mPosition);
            if (objectDetail instanceof Audio) {
                audio = (Audio) objectDetail;
                isSuccess = mFileLibraryManager.copyFile(audio.getUrl());
            }

            boolean finalIsSuccess = isSuccess;
            // The refresh runs 500 ms later on a Handler bound to the calling thread's looper,
            // here the main one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initRefreshData(finalIsSuccess);
                }
            }, 500);

            BrowsingHistoryManager.insertAll("", 30003, 1);
        }
    }


    private void handleVideoMoreAction(Video video, PopFileLibraryBean videoBean) {
        // Same dispatch as for audio without the clip branch, matching the entries in
        // mVideoMoreList.
        if (videoBean.getType() == 30001) {
            showVideoShareWindow(video);
        } else if (videoBean.getType() == 30004) {
            showVideoDelete();
            BrowsingHistoryManager.insertAll("", 30004, 1);
        } else if (videoBean.getType() == 30002) {
            showVideoRename(video);
            BrowsingHistoryManager.insertAll("", 30002, 1);
        } else if (videoBean.getType() == 30003) {
            boolean isSuccess = false;
            Object objectDetail = mAudioList.get(mPosition);
            if (objectDetail instanceof Video) {
                video = (Video) objectDetail;
                isSuccess = mFileLibraryManager.copyFile(video.getUrl());
            }

            boolean finalIsSuccess = isSuccess;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initRefreshData(finalIsSuccess);
                }
            }, 500);

            BrowsingHistoryManager.insertAll("", 30003, 1);
        }
    }

    //视频重命名
    private void renameVideo(DialogInterface dialog, int which, String newName) {
        dialog.dismiss();
        boolean isSuccess = false;
        // The target row comes from mPosition; a non-Video entry leaves isSuccess false and
        // nothing is renamed.
        Object objectDetail = mAudioList.get(mPosition);
        if (objectDetail instanceof Video) {
            Video video = (Video) objectDetail;
            isSuccess = mFileLibraryManager.reNameFile(video.getUrl(), newName);
        }

        reset();
        initRefreshData(isSuccess);
    }

    /**
     * 视频分享选择
     */
    private void handleVideoShareChoice(RecordAudioInfo recordAudioInfo, PopFileLibraryBean videoBean) {
        mShareType = videoBean.getType();
        // Types 40001, 40002 and 40007 share at once with a null file; any other type only starts
        // the manager's progress flow.
        if (mShareType == 40001 ||
                mShareType == 40002 ||
                mShareType == 40007 ) {
            mFileLibraryManager.shareFile(mShareType, null, recordAudioInfo);
        } else {
            mFileLibraryManager.shareToStart(mShareType);
        }
    }

    /**
     * 视频删除确认
     */
    private void showVideoDelete() {
        // Only asks for confirmation; confirmDeleteVideo acts on the row at mPosition.
        QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
        builder.setMessage(getString(R.string.sdk_del_file_tips));
        builder.setTitle(getString(R.string.sdk_more_delete));
        //消极
        builder.setNoButton(getString(R.string.sdk_cancel), (dialog, which) -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        //积极
        builder.setYesButton(getString(R.string.sdk_sure), (dialog, which) -> confirmDeleteVideo(dialog, which));
        builder.create().show();
    }

    /**
     * 确定删除视频
     */
    @SensorsDataInstrumented
    private void confirmDeleteVideo(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Reads the row at mPosition again; a non-Video entry leaves isSuccess false, so the list
        // is not reloaded.
        Object objectDetail = mAudioList.get(mPosition);
        boolean isSuccess = false;
        if (objectDetail instanceof Video) {
            Video video = (Video) objectDetail;
            isSuccess = mFileLibraryManager.deleteFile(video.getUrl());
        }

        //删除此时路径，重置数据源
        reset();
        initRefreshData(isSuccess);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }


    //分享开始的回调
    @Override
    public void shareStart(String fileName) {
        // Share callbacks may come from a worker thread, so each one is posted to the UI thread.
        runOnUiThread(() -> showShareProgress(fileName));
    }

    private void showShareProgress(String fileName) {
        // Created once; later shares reuse the same dialog and its cancel handler.
        if (mAudioToSrtDialog == null) {
            mAudioToSrtDialog = new ProgressDialog(this, new ProgressDialog.OnProgressListener() {

                // 点击取消，停止进度滚动
                @Override
                public void onCancel() {

                    // Cancelling marks the share as cancelled so a later success is ignored. Only
                    // type 40002 also asks the manager to stop its work.
                    isCancelShare = true;
                    mAudioToSrtDialog.dismiss();

                    if (mShareType == 40002) {
                        mFileLibraryManager.cancelVideoShare();
                    }

                }

                @Override
                public void onFinish() {

                }
            });
        }
        // The tip is updated on every call, but the dialog is shown only if it is hidden and the
        // share was not cancelled.
        mAudioToSrtDialog.setDialogTips(fileName);
        if (!mAudioToSrtDialog.isShowing() && !isCancelShare) {
            mAudioToSrtDialog.show();
        }
    }

    //分享进度更新的回调
    @Override
    public void shareProgress(int percent) {
        // Progress is forwarded to the dialog on the UI thread.
        runOnUiThread(() -> updateShareProgress(percent));
    }

    //分享失败的回调
    @Override
    public void shareFail() {
        // Failure closes the dialog and shows a toast on the UI thread.
        runOnUiThread(() -> handleShareFail());
    }

    //分享成功的回调
    @Override
    public void shareSuccess(String picPath) {
        // The path is checked in handleShareSuccess before any share sheet opens.
        runOnUiThread(() -> handleShareSuccess(picPath));
    }
}
