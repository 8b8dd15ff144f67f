/*
 * Makes a silent audio file whose length is picked on three wheels. At creation, the bundled asset
 * null_audio.aac is copied into a cache file, whose path becomes AudioMake's template. Each wheel
 * reports its stop position through onCurrentItem, which sums the three into the maker's duration
 * and enables the button. A click checks a PayStrategy on an IO thread; on the main thread,
 * onStrategyResult starts the maker into a new output file and opens a StateTipsBox. The AudioMake
 * callbacks update that box, and onMakeEnd tags it with a ResultStatus that onComplete passes to
 * FilesUtils.ReturnLink. Cancel deletes the output, and onDestroy cancels the maker and deletes
 * the template.
 */
package com.fenvavan.solnero.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.fenvavan.R;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.libs.activity.BaseActivity;
import com.fenvavan.solnero.libs.manager.AudioMake;
import com.fenvavan.solnero.libs.module.StateTipsBox;
import com.fenvavan.solnero.libs.module.TimeChoiceBox;
import com.fenvavan.solnero.libs.tools.FilesUtils;
import com.fenvavan.solnero.utils.Configs;
import com.fenvavan.solnero.vm.ApplicationViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 空白音频制作（多种空白时长，单位小时-分钟-秒）
 */

public class AudioNull extends BaseActivity implements StateTipsBox.ProgressBoxCallback, TimeChoiceBox.TimeChoiceBoxCallback, AudioMake.AudioMakeCallback {

    private final String TAG = "AudioNull::";

    private TimeChoiceBox timeChoiceHour, timeChoiceMinute, timeChoiceSecond;

    private AudioMake _NullAudioMake;           //空白音频制作器

    private StateTipsBox _Box;                  //空白制作进度窗
    /**
     * Function code used for the title, the output file name, the strategy lookup and the returned
     * result.
     */
    private int _Code = 20022;                  //制作的功能代码
    private String _TmpAudioPath;               //临时的空白音频模板路径（内置在应用中的一段空白模板）
    private String _OutPath;                    //结果文件输出路径

    /**
     * Last stop position of each wheel, each updated independently by onCurrentItem.
     */
    private int _Hour = 0, _Minute = 0, _Second = 0; //三个滚轮控件所制作的时间

    /**
     * 根据内置的空白模板提取出一个临时文件处理（为制作器提供的一段空白模板），后续使用后删除该临时文件。
     *
     * @return 返回的是临时模板的路径
     */
    private String TmpNullAudio() {
        InputStream is;
        try {
            // The path is stored before copying, so it is returned and later deleted even if the
            // copy fails.
            File file = FilesUtils.CreateCacheFile(getContext(), FilesUtils.DefaultFileName(".aac", -1, false));
            _TmpAudioPath = file.getAbsolutePath();
            if (!file.exists()) {
                file.createNewFile();
            }
            is = getContext().getAssets().open("null_audio.aac");
            FileOutputStream fos = new FileOutputStream(file);
            // The whole asset is buffered in memory and then written to the file in one call.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048]; //最大缓冲区
            int len = 0;
            // Reads in 2048-byte chunks until read returns -1 at end of stream.
            while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, len);
            }
            fos.write(baos.toByteArray());
            baos.close();
            fos.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return _TmpAudioPath;
    }

    /**
     * 导航返回事件
     *
     * @param v 当前按钮
     */
    @SensorsDataInstrumented
    private void onBackClick(View v) {
        AudioNull.this.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 全局控件初始化
     */
    private void onInit() {
        timeChoiceHour = findViewById(R.id.timeChoiceHour);
        timeChoiceHour.addCallback(this);
        timeChoiceMinute = findViewById(R.id.timeChoiceMinute);
        timeChoiceMinute.addCallback(this);
        timeChoiceSecond = findViewById(R.id.timeChoiceSecond);
        timeChoiceSecond.addCallback(this);
        // The template is copied synchronously here, so the maker has it before any click can
        // start a run.
        _NullAudioMake = new AudioMake(getContext()).addCallback(this).setInitAudio(TmpNullAudio());
    }

    /**
     * 当生成界面被取消时
     *
     * @param tipsBox 当前进度窗
     */
    @Override
    public void onCancel(StateTipsBox tipsBox) {
        if (_NullAudioMake != null) {
            _NullAudioMake.cancel();
        }
        // Deletes the partial output; _OutPath is null until the first run starts or ends.
        FilesUtils.DeleteFile(_OutPath);
    }

    /**
     * 根据功能使用策略的结果开始制作
     *
     * @param v           当前按钮
     * @param aBoolean    权限许可
     * @param throwable   错误结果
     * @throws Throwable 错误结果
     */
    private void onStrategyResult(View v, Boolean aBoolean, Throwable throwable) throws Throwable {
        // Proceeds only for the bottom key and only when the strategy check produced TRUE; a null
        // or false result does nothing.
        if (v.equals(CLICK_BOTTOM_KEY) && Boolean.TRUE.equals(aBoolean)) {
            // Any duration under 1000 is refused with a tip and no file is created.
            if (_NullAudioMake.getMakeDuration() < 1000) {
                new StateTipsBox(AudioNull.this).setMode(-323042).setTipsText("请选择制作时间后继续").start(getView());
                return;
            }
            // Output is an .mp3 named from the function code.
            File file = FilesUtils.CreateOutputFile(FilesUtils.DefaultFileName(".mp3", _Code, true));
            _OutPath = file.getAbsolutePath();
            _NullAudioMake.start(_OutPath);
            _Box = null;
            // The box is created after start, so progress callbacks that arrive earlier are
            // ignored by the null checks on _Box.
            _Box = new StateTipsBox(AudioNull.this).addCallback(AudioNull.this).setMode(-654613).setRightKey(false).start(getView());
        }
    }

    /**
     * 点击功能按钮时
     *
     * @param v 被点击的当前View
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        SDKApplication sdkApplication = (SDKApplication) getApplication();
        ApplicationViewModel applicationScopeViewModel = new ViewModelProvider(sdkApplication).get(ApplicationViewModel.class);
        // The strategy for this function code comes from the application-scope view model.
        PayStrategy pollStrategy = applicationScopeViewModel.getStrategy(_Code);
        // 后台检查使用策略，主线程处理结果
        Single.create(new BasePlayActivity.DefaultSubscribe(pollStrategy, _Code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aBoolean, throwable) -> {
                    // Runs on the main thread because of observeOn, so it can safely show UI.
                    onStrategyResult(v, aBoolean, throwable);
                });

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 当进度窗完成时
     *
     * @param tipsBox 进度窗
     */
    @Override
    public void onComplete(StateTipsBox tipsBox) {
        // Acts only when an output path exists and onMakeEnd has set the ResultStatus tag.
        if (null != _OutPath && null != tipsBox.getTag()) {
            // 返回「结果处理」事件
            FilesUtils.ReturnLink(this, _OutPath, _Code, (ResultStatus) tipsBox.getTag());
        }
    }

    /**
     * 当初始化创建该活动时
     *
     * @param savedInstanceState 保存状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_null);

        setTopTitle(Configs.getAudioFileName(_Code));
        setLeftOnClickListener(this::onBackClick);
        setButtonText("下一步");
        setTopRight(false);

        onInit();
    }

    /**
     * 是否有滑动停止后的当前项
     *
     * @param box        滚轮控件
     * @param fragment   所在的碎片
     * @param adapterInt 停止位置
     */
    @Override
    public void onCurrentItem(TimeChoiceBox box, Fragment fragment, int adapterInt) {
        if (box.equals(timeChoiceHour)) {
            _Hour = adapterInt;
        }
        if (box.equals(timeChoiceMinute)) {
            _Minute = adapterInt;
        }
        if (box.equals(timeChoiceSecond)) {
            _Second = adapterInt;
        }
        // The raw positions are summed with no unit conversion. For example, wheels at 0, 0, 2
        // give 2 and enable the button, while 0, 0, 1 gives 1 and leaves it disabled because the
        // check is "greater than 1".
        int all_time = _Hour + _Minute + _Second;
        setButtonStatus((all_time > 1), null);
        if (_NullAudioMake != null) {
            _NullAudioMake.setMakeDuration(all_time);
        }
    }

    /**
     * 当销毁该活动时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (_NullAudioMake != null) {
            // Stops any running make before the template it reads from is deleted.
            _NullAudioMake.cancel();
        }
        FilesUtils.DeleteFile(_TmpAudioPath);
    }

    /**
     * 当制作完毕后
     *
     * @param mediaMake  制作器
     * @param errorIndex 错误索引
     * @param saveFile   输出文件路径
     */
    @Override
    public void onMakeEnd(AudioMake mediaMake, int errorIndex, String saveFile) {
        // The maker's reported path replaces the one chosen at start.
        _OutPath = saveFile;
        if (_Box != null) {
            // The status is tagged as done with the maker's error index; onComplete later reads
            // this tag.
            _Box.setTag(new ResultStatus(errorIndex, true, "")).close();
        }
    }

    /**
     * 当制作器制作进度改变时
     *
     * @param mediaMake 制作器
     * @param second    当前进度
     */
    @Override
    public void onMakeProgress(AudioMake mediaMake, int second) {
        if (_Box != null) {
            // Progress is dropped if no box is showing.
            _Box.setCurrentProgress(second);
        }
    }

    /**
     * 当制作器开始制作时
     *
     * @param mediaMake 当前制作器
     * @param second    最大进度
     */
    @Override
    public void onMakeStart(AudioMake mediaMake, int second) {
        if (_Box != null) {
            // Sets the box's maximum from the maker's reported total.
            _Box.setMaxProgress(second);
        }
    }

    /**
     * 当暂停活动时
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Confirm has no effect on this screen.
     */
    @Override
    public void onConfirm(StateTipsBox tipsBox) {
    }
}
