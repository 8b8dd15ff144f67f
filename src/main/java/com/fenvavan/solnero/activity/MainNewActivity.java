/*
 * Builds the home screen, a two-column grid of audio features filled from MainManager's observed
 * list, plus a spinner of tagged labels. Tapping a tile stores its type in mType and stores a
 * deferred action in mPendingAction. It then requests the storage permissions and opens
 * PickingFileActivity for that type, either at once or from the permission callback. The top-right
 * view opens FileLibraryActivity the same way. Editor results from the application-scope ViewModel
 * are posted through handler and shown as a toast. mType, _title and mPendingAction are shared by
 * the click handlers, the spinner and the permission callback.
 */
package com.fenvavan.solnero.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.api.SdkEntry;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.adapter.MainAdapter;
import com.fenvavan.solnero.bean.MainItemBean;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.result.EditorResult;
import com.fenvavan.solnero.libs.tools.CacheUtils;
import com.fenvavan.solnero.manager.MainManager;
import com.fenvavan.solnero.manager.SdkInitManager;
import com.fenvavan.solnero.recyclerview.BaseRecyclerViewAdapter;
import com.fenvavan.solnero.utils.ClickState;
import com.fenvavan.solnero.utils.Configs;
import com.fenvavan.solnero.utils.PermissionSettingUtils;
import com.fenvavan.solnero.utils.PermissionSettingUtils;
import com.fenvavan.solnero.utils.ToastUtil;
import com.fenvavan.solnero.vm.ApplicationViewModel;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 核心功能入口
 */

public class MainNewActivity extends BaseActivity implements View.OnClickListener,
        BaseRecyclerViewAdapter.OnItemEventListener, AdapterView.OnItemSelectedListener {
    /**
     * Holds the most recently created instance until it is destroyed. WindowActivity() returns it, and it stays null
     * until the first onCreate.
     */
    private static Activity activity;
    /**
     * Bound to the looper of the thread that constructs the activity, so posted work runs on that
     * thread.
     */
    private final Handler handler = new Handler(Looper.myLooper());
    private PermissionSettingUtils mPermissionUtils;
    private boolean mPermissionGranted;
    /**
     * Work to repeat once the permission callback reports all permissions granted after request
     * has already returned. Each click overwrites it.
     */
    private Runnable mPendingAction;
    private MainAdapter mAdapter;

    private RecyclerView mRecyclerView;
    private List<MainItemBean> mList = new ArrayList<>();
    private MainManager mPresenter;
    /**
     * Feature type of the last tapped tile, read later by goToFeatures, possibly from the deferred
     * action.
     */
    private int mType;
    /**
     * Last spinner entry chosen. It starts empty and is passed on only when it contains the tapped
     * feature's name.
     */
    private String _title = "";

    /**
     * Each entry is a display label joined to a tag by an underscore. The spinner shows the whole
     * string, and the selected string becomes _title unchanged.
     */
    private String[] _Str = {"音频裁剪_TAG_SDK_CROP",
            "变调变速_TAG_SDK_PITCH_SHIFT",
            "淡入淡出_TAG_SDK_FADE_IN_AND_FADE_OUT",
            "音频变声_TAG_SDK_AUDIO_CHANGER",
            "音频压缩_TAG_SDK_AUDIO_COMPRESSION",
            "音频混合_TAG_SDK_AUDIO_MIXING",
            "音频格式转换_TAG_SDK_AUDIO_FORMAT_CONVERSION",
            "伴奏提取_TAG_SDK_ACCOMPANIMENT_EXTRACTION",
            "音频合并_TAG_SDK_AUDIO_MERGE",
            "立体声分离_TAG_SDK_STEREO_SEPARATION",
            "立体声合成_TAG_SDK_STEREO_SYNTHESIS",
            "音频降噪_TAG_SDK_AUDIO_DROP_NOISE",
            "音视频合成_TAG_SDK_AUDIO_VIDEO_BOND_VIDEO",
            "单声道转双声道_TAG_SDK_AUDIO_TRACK_CONVERT",
            "均衡器_TAG_SDK_AUDIO_EQUALIZER",
            "人声提取_TAG_SDK_AUDIO_HUMAN_EXTRACT",
            "回声效果_TAG_SDK_AUDIO_ECHO_EFFECT",
            "合唱效果_TAG_SDK_AUDIO_CHORUS_EFFECT",
            "立体声环绕_TAG_SDK_AUDIO_STEREO_ENCIRCLE",
            "音频倒放_TAG_SDK_AUDIO_PLAYBACK",
            "空白音频_TAG_SDK_AUDIO_NULL",
            "修改音频信息_TAG_SDK_AUDIO_INFO",
            "音乐封面_TAG_SDK_AUDIO_COVER",
            };
    private void showEditorResult(final DataResult data) {
        // Logged on the thread that calls the listener, before the post to handler.
        Log.e("yccs","MainNewActivity》》》 "+data.getResultState().isSuccess());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // On success the entity is cast to EditorResult to read the output path. Any other
                // state shows the generic failure title.
                if (data.getResultState().isSuccess()) {
                    EditorResult result = (EditorResult) data.getEntity();
                    ToastUtil.onToast(getApplication(), "音视频编辑成功: " + result.getOutPath(), mRecyclerView);
                } else {
                    ToastUtil.onToast(getApplication(), getString(R.string.dialog_failed_title), mRecyclerView);
                }
            }
        });

    }


    public static Activity WindowActivity() {
        return activity;
    }

    private void goToFeatures() {
        // The name for the tapped type decides whether the spinner choice applies. If that name is
        // a substring of _title, _title is passed on; otherwise an empty string is.
        String fileName = Configs.getAudioFileName(mType);
        // Each case passes mType through unchanged, so the switch only allows known types. There
        // are no cases for 20015 or 20024, and 200151 and 200241 are accepted. Any other value
        // reaches default and nothing opens.
        switch (mType) {
            case 20001:
                PickingFileActivity.start(this, 20001, _title.contains(fileName) ? _title : "");
                break;

            case 20002:
                PickingFileActivity.start(this, 20002, _title.contains(fileName) ? _title : "");
                break;

            case 20003:
                PickingFileActivity.start(this, 20003, _title.contains(fileName) ? _title : "");
                break;

            case 20004:
                PickingFileActivity.start(this, 20004, _title.contains(fileName) ? _title : "");
                break;

            case 20005:
                PickingFileActivity.start(this, 20005, _title.contains(fileName) ? _title : "");
                break;

            case 20006:
                PickingFileActivity.start(this, 20006, _title.contains(fileName) ? _title : "");
                break;

            case 20007:
                PickingFileActivity.start(this, 20007, _title.contains(fileName) ? _title : "");
                break;

            case 20008:
                PickingFileActivity.start(this, 20008, _title.contains(fileName) ? _title : "");
                break;

            case 20009:
                PickingFileActivity.start(this, 20009, _title.contains(fileName) ? _title : "");
                break;

            case 20010:
                PickingFileActivity.start(this, 20010, _title.contains(fileName) ? _title : "");
                break;

            case 20011:
                PickingFileActivity.start(this, 20011, _title.contains(fileName) ? _title : "");
                break;

            case 20012:
                PickingFileActivity.start(this, 20012, _title.contains(fileName) ? _title : "");
                break;

            case 20013:
                PickingFileActivity.start(this, 20013, _title.contains(fileName) ? _title : "");
                break;

            case 20014:
                PickingFileActivity.start(this, 20014, _title.contains(fileName) ? _title : "");
                break;

            case 20016:
                PickingFileActivity.start(this, 20016, _title.contains(fileName) ? _title : "");
                break;

            case 20017:
                PickingFileActivity.start(this, 20017, _title.contains(fileName) ? _title : "");
                break;

            case 20018:
                PickingFileActivity.start(this, 20018, _title.contains(fileName) ? _title : "");
                break;

            case 20019:
                PickingFileActivity.start(this, 20019, _title.contains(fileName) ? _title : "");
                break;

            case 20020:
                PickingFileActivity.start(this, 20020, _title.contains(fileName) ? _title : "");
                break;

            case 20021:
                PickingFileActivity.start(this, 20021, _title.contains(fileName) ? _title : "");
                break;

            case 20022:
                PickingFileActivity.start(this, 20022, _title.contains(fileName) ? _title : "");
                break;

            case 20023:
                PickingFileActivity.start(this, 20023, _title.contains(fileName) ? _title : "");
                break;

            case 200151:
                PickingFileActivity.start(this, 200151, _title.contains(fileName) ? _title : "");
                break;

            case 200241:
                PickingFileActivity.start(this, 200241, _title.contains(fileName) ? _title : "");
                break;

            default:
                break;
        }
    }

    private void initMain() {
        setTopTitle(R.string.main_sdk);
        setRightImage(R.drawable.icon_sdk_files);
        setRightTvVisibility(View.VISIBLE, getString(R.string.main_file_library));
        setRightClickListener(this);
        setTopLayoutBg(R.color.white);
    }

    private boolean initPermission() {
        // One-element arrays let the anonymous callback write to these locals.
        final boolean[] isSuccess = {false};
        final boolean[] returned = {false};
        PermissionX.init(this)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList,
                                         List<String> deniedList) {
                        if (allGranted) {
                            if (!SdkEntry.isInitialized()) {
                                SdkInitManager.getInstance().initialize(MainNewActivity.this);
                            }
                        } else {
                            boolean showReadRationale = ActivityCompat
                                    .shouldShowRequestPermissionRationale(
                                            MainNewActivity.this,
                                            Manifest.permission.READ_EXTERNAL_STORAGE);
                            boolean showWriteRationale = ActivityCompat
                                    .shouldShowRequestPermissionRationale(
                                            MainNewActivity.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            // 权限被永久拒绝时跳转到系统设置页
                            if (!showReadRationale && !showWriteRationale) {
                                PermissionSettingUtils
                                        .gotoPermissionSetting(MainNewActivity.this,
                                                getPackageName());
                            }
                        }
                        // When the callback runs before request returns, this value is what
                        // initPermission returns, and returned[0] is still false. The caller then
                        // acts directly and the pending action is skipped. When the callback runs
                        // later, initPermission has already returned false, so the pending action
                        // runs here instead.
                        isSuccess[0] = allGranted;
                        if (allGranted && returned[0] && mPendingAction != null) {
                            mPendingAction.run();
                        }
                    }
                });
        // Marks that request has returned. Any later callback knows the caller already got false
        // and must run mPendingAction itself.
        returned[0] = true;
        return isSuccess[0];
    }


    private void refreshData(List<MainItemBean> list) {
        // The adapter was built around this same list, so it is refilled in place rather than
        // replaced before setDatas.
        this.mList.clear();
        this.mList.addAll(list);
        this.mAdapter.setDatas(this.mList);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any result other than 1 drops the click, but the analytics event is still recorded
        // before returning.
        if (ClickState.clickState(v, 1000) != 1) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The file library opens only for the top-right view and only once initPermission reports
        // the storage permissions granted.
        mPendingAction = () -> startActivity(new Intent(this, FileLibraryActivity.class));
        // initPermission is called only for the top-right view, because the && stops early. Other
        // views still overwrite mPendingAction with the file-library action.
        if (v.getId() == R.id.layout_top_right && initPermission()) {
            startActivity(new Intent(this, FileLibraryActivity.class));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        // Publishes this instance through WindowActivity; onDestroy clears it only if it still
        // points here.
        activity = this;

        mRecyclerView = $(R.id.main_recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new MainAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        // The list is still empty at this point; rows arrive through refreshData when
        // MainManager's observed list emits.
        mAdapter.notifyDataSetChanged();

        mPresenter = new MainManager(MainNewActivity.this);
        mPresenter.getMainList();

        mAdapter.setItemEventListener(this);
        initMain();
        // The observation is tied to this activity's lifecycle, so updates stop after destruction.
        mPresenter.getMainObserver().observe(this, this::refreshData);


        // The same layout is used for the closed spinner and its drop-down rows.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.time_choice_text, _Str);
        spinnerAdapter.setDropDownViewResource(R.layout.time_choice_text);

        Spinner base_speed = $(R.id.layout_spinner);
        base_speed.setGravity(Gravity.CENTER);
        base_speed.setOnItemSelectedListener(this);
        base_speed.setAdapter(spinnerAdapter);


        final ApplicationViewModel applicationViewModel =
                getApplicationScopeViewModel(ApplicationViewModel.class);
        // Registered on the application-scope ViewModel, which outlives this activity, so
        // onDestroy must remove it.
        applicationViewModel.setEditorResultListener(this::showEditorResult);

    }

    @Override
    protected void onDestroy() {
        ApplicationViewModel applicationViewModel =
                getApplicationScopeViewModel(ApplicationViewModel.class);
        applicationViewModel.removeEditorResultListener();
        // A newer instance may already have replaced the static reference; only our own reference
        // is cleared.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (ClickState.clickState(view, 1000) != 1) {
            return;
        }
        // The type is captured now, because goToFeatures may run later from the permission
        // callback and reads mType then.
        mType = mList.get(position).getType();
        // Stored before asking, so a grant that arrives after initPermission returns still opens
        // the feature.
        mPendingAction = this::goToFeatures;
        if (initPermission()) {
            goToFeatures();
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Clears the cached entry stored under "file_prefix" on every spinner change, before the
        // new title is recorded.
        CacheUtils.delCache("","file_prefix");
        // position indexes _Str directly, because the spinner adapter was built from that array.
        _title = _Str[position];
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time this screen returns to the foreground, including after feature screens
        // that registered themselves with addActivity.
        SDKApplication.getSdkApplication().exit();
    }

}
