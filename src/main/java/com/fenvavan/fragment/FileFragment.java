/*
 * Shows a browsable list of the device storage, holding folders and playable audio files, and
 * previews a tapped file with VirtualAudio. loadingFileList lists a directory on the thread pool.
 * It keeps unhidden folders and audio files whose probed duration is positive, then posts the new
 * list to the main thread. There refreshdata sorts the list and sends TEXT2, and the handler
 * reloads the adapter. TEXT and TEXT1 set the path label, which back navigation reads to find the
 * parent; loadScanMusics swaps in a scan result the same way, and mScanId lets only the newest
 * listing or scan land. setArguments must run before the view is created, because initView hands
 * its flags to the adapter and loadScanMusics uses the MusicItems it builds.
 */
package com.fenvavan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.adapter.FileAudioAdapter;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.MusicItem;
import com.fenvavan.model.MusicItems;
import com.fenvavan.util.AudioUtils;
import com.fenvavan.util.ExtScanMediaDialog;
import com.fenvavan.util.FileSortHelper;
import com.fenvavan.util.FileUtils;
import com.fenvavan.util.StorageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.VirtualAudio;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.utils.Log;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Acts as the adapter's listener: onItemClickLictener opens a folder, onItemClick plays, pauses or
 * switches a file, and the two back callbacks navigate using the label text.
 */
public class FileFragment extends Fragment implements FileAudioAdapter.OnItemClickLictener {

    private String TAG = "FileFragment";
    private Context mContext;//上下文
    private Context context;//上下文
    //过滤掉隐藏文件
    private FileFilter mFileFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            // File.isHidden is true for names starting with a dot on Android, so those entries
            // never reach any listing.
            return !file.isHidden();
        }
    };//文件过滤器
    /**
     * The main-thread callbacks replace this list as a whole rather than filling it in place.
     * onItemClick indexes it by adapter position, so its order must match what the adapter shows;
     * refreshdata keeps that true by sorting before it sends TEXT2.
     */
    public ArrayList<Audio> mAudioList = new ArrayList<Audio>();//当前路径下的所有音频文件

    private TextView tvPath;//显示当前路径名
    private RecyclerView rlvSdPath;//显示sd卡文件条目回收控件、

    private FileAudioAdapter fileAudioAdapter;//回收控件适配器
    private FileSortHelper fileSortHelper;//排序帮助类
    private boolean isMultiSelect;//是否多选
    private boolean isThree;//是否选音轨
    private boolean isStereoMerge;//是否立体声合并

    private MusicItems m_alLocalMusicItems;
    /**
     * Compared with the clicked index to tell a pause or resume of the same item from a switch to
     * another one.
     */
    public int currentSelectionPosition = -1;//记录上一次点击播放条目的位置，默认情况下无点击播放的条目
    /**
     * Stored only after a click has started or toggled playback without an exception.
     */
    public ArrayList<Integer> cuurentSelectionPositions=new ArrayList<>();

    private File sdRootPath;//内存设备根目录
    private View mainView;
    /**
     * Root checks in loadingFileList, the back callbacks and the key listener all compare against
     * this string.
     */
    private String rootPaths;//模拟器内存输出的根目录
    /**
     * Passed to the adapter on every TEXT2 refresh along with the list.
     */
    private boolean isRootDirectory;//是否是设备目录
    private VirtualAudio mVirtualAudio;//播放音频的工具类
    /**
     * The listing thread writes these just before sending TEXT or TEXT1, and the handler reads
     * them to set the label.
     */
    private File file, sdCardFile;

    private Handler mHandler;
    // Incremented for each listing or scan; only the latest result is applied.
    private int mScanId;
    private final int TEXT = 101;
    private final int TEXT1 = 102;
    private final int TEXT2 = 103;

    /**
     * 初始化数据
     */
    private void initData() {
        mContext = getContext();
        sdRootPath = new File(FileUtils.getStorageDirectory());
        // Path form of the storage root, with no trailing slash added by File, used for every root
        // comparison.
        rootPaths = sdRootPath.getPath();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // onDestroyView nulls the player, so a recreated view builds a fresh one here.
        if (mVirtualAudio == null) {
            mVirtualAudio = new VirtualAudio(mContext);
        }
        fileSortHelper = new FileSortHelper();

        tvPath = ((TextView) mainView.findViewById(R.id.tvPath));

        rlvSdPath = (RecyclerView) mainView.findViewById(R.id.rlvSdPath);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvSdPath.setLayoutManager(manager);

        fileAudioAdapter = new FileAudioAdapter(mContext, isMultiSelect, isThree, isStereoMerge, false);
        fileAudioAdapter.setOnItemClickLictener(this);

        rlvSdPath.setAdapter(fileAudioAdapter);
        // The first listing is always the storage root.
        loadingFileList(sdRootPath.getAbsolutePath());
    }

    /**
     * 过滤某些文件、文件夹
     *
     * @param name ：文件或文件名
     * @return 是否要过滤 true：过滤，false： 不过滤
     */
    private boolean isFilterDirectoryOrFile(String name) {
        // These names are skipped at any depth, not only at the root.
        if (name.equals("17rd") || name.equals("proc")) {
            return true;
        }
        return false;
    }

    private boolean isMusicAvaliable(String filename) {
        // Null or empty paths count as not playable without touching the file system.
        if (TextUtils.isEmpty(filename)) {
            return false;
        } else {
            File file = new File(filename);
            // Both the extension check and file existence must pass.
            if (MusicItem.checkValidExtMusicFile(filename) && file.exists()) {
                return true;
            } else {
                return false;
            }
        }
    }

    private void loadingFileList(final String directory) {
        // Example: with rootPaths "/s/0", both "/s/0" and "/s/0/" count as root, since dropping
        // the last character of "/s/0/" gives "/s/0".
        if (directory.substring(0, directory.length() - 1).equals(rootPaths) || directory.equals(rootPaths)) {
            isRootDirectory = true;
        } else {
            isRootDirectory = false;
        }
        // The background task fills a new list, which replaces mAudioList on the main thread
        // before refreshdata sorts it and posts TEXT2. Results of older scans are dropped.
        final ArrayList<Audio> audioList = new ArrayList<Audio>();
        // The id is taken on the caller's thread and checked again on the main thread when the
        // result is posted.
        final int scanId = ++mScanId;
        // Listing and duration probing run on the thread pool. The label and the list change only
        // on the main thread.
        ThreadPoolUtils.executeEx(new Runnable() {
            File files[] = null;

            @Override
            public void run() {
                //获取到此目录下的所有文件对象，再区分文件和文件夹
                //如果点击的不是跟目录
                if (!directory.equals(rootPaths)) {
                    file = new File(directory);
                    Message message = Message.obtain();
                    message.what = TEXT;
                    mHandler.sendMessage(message);
                    // new File normalises a trailing slash, so "/s/0/" is shown on the label as
                    // "/s/0".
                    files = file.listFiles(mFileFilter);
                } else {
                    //如果点击的是根目录
                    sdCardFile = new File(rootPaths);
                    Message message = Message.obtain();
                    message.what = TEXT1;
                    if (mHandler != null) {
                        mHandler.sendMessage(message);
                    }
                    files = sdCardFile.listFiles(mFileFilter);
                }
                //目录不可读时按空目录处理
                if (files == null) {
                    files = new File[0];
                }
                // Its parent is used below to hide sibling storage folders next to the app's own
                // storage directory.
                File mFile = new File(StorageUtils.getStorageDirectory());
                for (int i = 0; i < files.length; i++) {
                    Audio adapterAudio = new Audio();
                    if (files[i].isDirectory()) {
                        {
                            // Example: if the storage directory is "/s/0", a folder "/s/1" is
                            // skipped because it shares parent "/s" but is a different path, while
                            // "/s/0" itself is kept.
                            if (isFilterDirectoryOrFile(files[i].getName()) || (files[i].getParent().equals(mFile.getParent()) && !files[i].getPath().equals(mFile.getPath()))) {
                                continue;
                            } else {
                                adapterAudio.setImageRes(R.drawable.icon_fodler);
                                adapterAudio.setDisplay_name(files[i].getName());
                                adapterAudio.setUrl(files[i].getAbsolutePath());
                                // The folder's modification time goes into the year field as
                                // year-month-day text.
                                adapterAudio.setYear(new SimpleDateFormat("yyyy-MM-dd").format(new Date(files[i].lastModified())));
                                adapterAudio.setSize(files[i].length());
                                audioList.add(adapterAudio);
                            }
                        }
                    } else if (files[i].isFile()) {
                        if (!isMusicAvaliable(files[i].getAbsolutePath())) {
                            continue;
                        } else if (AudioUtils.getMusicItemDuration(files[i].getAbsolutePath()) <= 0) {
                            continue;
                        } else {
                            adapterAudio.setYear(new SimpleDateFormat("yyyy-MM-dd").format(new Date(files[i].lastModified())));
                            adapterAudio.setSize(files[i].length());
                            adapterAudio.setImageRes(R.drawable.icon_file);
                            adapterAudio.setDisplay_name(files[i].getName());
                            adapterAudio.setUrl(files[i].getAbsolutePath());
                            audioList.add(adapterAudio);
                        }
                    }
                }
                // The list is swapped and sorted on the main thread so the adapter and onItemClick
                // never see a list while it is still being filled.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A newer listing or scan started meanwhile, so this result is stale and
                        // is discarded.
                        if (scanId == mScanId) {
                            mAudioList = audioList;
                            refreshdata(FileSortHelper.SortMethod.name, false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Passes the URLs of the current list, both folders and files, to loadMusicItems. The result
     * replaces mAudioList on the main thread unless another listing started since. Cancelling the
     * dialog reloads the root listing.
     */
    public void loadScanMusics(String currentPath) {
        // Folder URLs are included too, so loadMusicItems receives every entry of the current
        // listing.
        final ArrayList<String> path = new ArrayList<>();
        for (int i = 0; i < mAudioList.size(); i++) {
            path.add(mAudioList.get(i).getUrl());
        }
        ExtScanMediaDialog scanMediaDialog = new ExtScanMediaDialog(context);
        scanMediaDialog.setonScanMusicClickInterface(new ExtScanMediaDialog.onScanMusicClickInterface() {
            @Override
            public void accomplish() {
                Intent musicScan = new Intent("intent_update");
                musicScan.putExtra("siahtseeingUpdate", true);
            }

            @Override
            public void cancel() {
                // Sets the cancel flag on MusicItems; the root reload below also increments
                // mScanId, so any scan result delivered later is dropped.
                m_alLocalMusicItems.setIsCancel(true);
                loadingFileList(sdRootPath.getAbsolutePath());
            }
        });
        scanMediaDialog.show();
        m_alLocalMusicItems.setOnShowScanFileInterface(scanMediaDialog);
        // Taking a new id here makes a listing still in flight lose to this scan.
        final int scanId = ++mScanId;
        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared on the worker before loading, so a cancel from an earlier
                // scan does not stop this one.
                m_alLocalMusicItems.setIsCancel(false);
                final ArrayList<Audio> result = m_alLocalMusicItems.loadMusicItems(3, path, currentPath);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (scanId == mScanId) {
                            mAudioList = result;
                            refreshdata(FileSortHelper.SortMethod.name, false);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBackRootDirectory() {
        //返回根目录
        String rdir = tvPath.getText().toString();
        // At the root already there is nothing to reload.
        if (!rdir.equals(rootPaths)) {
            rdir = rootPaths;
            loadingFileList(rdir);
        }
    }

    @Override
    public void onBackUpperStory() {
        //返回上一层
        String rdir = tvPath.getText().toString();
        if (!rdir.equals(rootPaths)) {
            // Example: label "/s/0/Music" becomes "/s/0/", which loadingFileList treats as root.
            rdir = rdir.substring(0, rdir.lastIndexOf("/") + 1);
            loadingFileList(rdir);
        }
    }

    /**
     * 创建视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_file, container, false);
        // initData runs before onViewCreated, so initView can rely on mContext and sdRootPath.
        initData();
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released here; initView creates a new one when the view comes back.
        mainView = null;
        if (mVirtualAudio != null) {
            mVirtualAudio.cleanUp();
            mVirtualAudio = null;
        }
        // Any later click on a recreated list is treated as a new selection.
        currentSelectionPosition = -1;
    }

    /**
     * 条目点击回调方法
     *
     * @param current  : 当前条目位置
     * @param currents 选中条目位置列表
     */
    @Override
    public void onItemClick(int current, ArrayList<Integer> currents) {
        // -1 from the adapter means the stop item was clicked, so only the selection is cleared.
        if (current != -1) {//当前点击不是停止播放条目
            String musicPath = mAudioList.get(current).getUrl();//点击音频路径
            if (mVirtualAudio.isPlaying()) {//其中一个音频正在播放
                // The same item while playing pauses it; the same item while paused resumes
                // through start below.
                if (currentSelectionPosition == current) {//点击同一个条目，暂停
                    mVirtualAudio.pause();
                } else {//点击不同的条目，切换当前条目
                    try {
                        // Switching items builds a new player for the new path instead of reusing
                        // the old one.
                        mVirtualAudio.cleanUp();
                        mVirtualAudio = null;
                        mVirtualAudio = new VirtualAudio(mContext);
                        mVirtualAudio.addMusic(musicPath);
                        mVirtualAudio.build();
                        mVirtualAudio.start();
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                        // On a bad path the selection is cleared and the earlier selection list is
                        // kept.
                        currentSelectionPosition = -1;
                        return;
                    }

                }
            } else {//没有其中一个在播放
                if (currentSelectionPosition == current) {
                    // Resumes the player built for this same item on an earlier click.
                    mVirtualAudio.start();
                } else {
                    try {
                        mVirtualAudio.cleanUp();
                        mVirtualAudio = null;
                        mVirtualAudio = new VirtualAudio(mContext);
                        mVirtualAudio.addMusic(musicPath);
                        mVirtualAudio.build();
                        mVirtualAudio.start();
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                        currentSelectionPosition = -1;
                        return;
                    }
                }
            }
            // Reached only after playback started or toggled, so the stored index always names the
            // item the player holds.
            currentSelectionPosition = current;
            cuurentSelectionPositions = currents;
        } else {
            currentSelectionPosition = -1;
        }


    }

    @Override
    public void onItemClickLictener(int current, String path) {
        //选择sd卡下的目录，并进入到当前目录下所有文件
        Log.e(TAG, TAG + ":  " + path);
        // The adapter gives the folder's absolute path, which becomes the new listing.
        loadingFileList(path);

    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // The key listener receives events only while the view holds focus. Back is consumed
        // below root and passed on at root.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        String rdir = tvPath.getText().toString();
                        // Returning false at root lets the host handle Back, for example by
                        // leaving the screen.
                        if (rdir.equals(rootPaths)) {
                            return false;
                        } else if (!rdir.equals(rootPaths)) {//点击不是根目录
                            // Same parent step as onBackUpperStory: cut after the last slash.
                            rdir = rdir.substring(0, rdir.lastIndexOf("/") + 1);//回到上一级
                            loadingFileList(rdir);
                        }
                        return true;
                    } else {
                        return false;
                    }

                } else {
                    return false;
                }

            }
        });
        FragmentTrackHelper.trackFragmentResume(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Playback stops when the fragment is no longer visible, but the player is kept until
        // onDestroyView.
        if (mVirtualAudio != null)
            mVirtualAudio.stop();
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // A Handler without a Looper argument binds to the current thread, here the main thread,
        // so every label and adapter change runs there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case TEXT:
                        tvPath.setText(file.getPath());
                        break;
                    case TEXT1:
                        tvPath.setText(sdCardFile.getPath());
                        break;
                    case TEXT2:
                        if (fileAudioAdapter != null) {
                            // the adapter drops the picks of the list before, and so does this
                            currentSelectionPosition = -1;
                            fileAudioAdapter.clearUp();
                            // The adapter receives the list already sorted by refreshdata.
                            fileAudioAdapter.addAllShowFileNames(mAudioList, true, isRootDirectory);
                        }
                        break;
                }
            }
        };
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    //排序并刷新列表
    public void refreshdata(FileSortHelper.SortMethod method, boolean flag) {
        if (flag) {
            // Starts a fresh root listing; the sort below applies to the current list, and the
            // root result replaces it later.
            loadingFileList(sdRootPath.getAbsolutePath());
        }
        fileSortHelper.setSortMethod(method);
        // Sorting in place is safe here because mAudioList is touched only on the main thread.
        Collections.sort(mAudioList, fileSortHelper.getComparator());
        if (mHandler != null) {
            mHandler.sendEmptyMessage(TEXT2);
        }
    }

    /**
     * 嵌套Fragment传参数
     *
     * @param multiSelect 是否多选
     */
    public void setArguments(Context context, boolean multiSelect, boolean isThree, boolean isStereoMerge) {
        this.context = context;
        // Builds a new MusicItems for each call, so scan cancel state is not shared with an
        // earlier instance.
        m_alLocalMusicItems = new MusicItems(context);
        this.isMultiSelect = multiSelect;
        this.isThree = isThree;
        this.isStereoMerge = isStereoMerge;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
