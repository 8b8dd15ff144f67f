/*
 * Screen for trimming an audio clip: the user sets start and end points with two stepper controls
 * or by flagging the current playhead, picks a playback speed, a mix volume and fade-in/out
 * lengths, then either keeps the selected span or deletes it. Crop bounds live in mCropModel and
 * are pushed to mViewModel after each change, and updateUI re-clamps the two steppers so they stay
 * apart. Speed goes to the view model, while volume and fade times are written to mMusic.
 * Confirming goes through pay, whose callback cropByMode reads the radio group to choose keep or
 * delete; deleting a middle section chains three doCrop calls through callbacks.
 */
package com.fenvavan.solnero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.adapter.RvSpeedAdapter;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.alert.ProgressDialog;
import com.fenvavan.solnero.bean.RvSpeedItem;
import com.fenvavan.solnero.utils.Configs;
import com.fenvavan.solnero.utils.DateFormatUtil;
import com.fenvavan.solnero.utils.ToastUtil;
import com.fenvavan.solnero.vm.model.CropModel;
import com.fenvavan.popupWindow.ClipFadeTimePopupWindow;
import com.fenvavan.view.button.FadeButtonView;
import com.fenvavan.view.button.ReduceAddView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.Music;

import java.util.ArrayList;
import java.util.List;

public class AudioClipActivity extends BasePlayActivity implements View.OnClickListener {
    private ReduceAddView raStart, raEnd;
    private RadioButton rbDel;
    private TextView tvChoiceTime;
    private Button mButtonNext;
    private RvSpeedAdapter mAdapter;
    private TextView tvVolumePercent;
    private CheckBox mCheckboxFadeIn;
    private CheckBox mCheckboxFadeOut;
    private TextView mTvFadeInTime;
    private TextView mTvFadeOutTime;
    /**
     * Both output names are computed once when the class loads; FILE_NAME takes every single-pass
     * crop and the first two passes of a middle delete, FILE_NAME_DEL only the final merged pass.
     */
    private static String FILE_NAME = Configs.getAudioFileName(20001);
    private static String FILE_NAME_DEL = Configs.getAudioFileName(20001);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_clip);
        initCommonView();
        // If the shared setup from the base class has already finished the activity, the remaining
        // init steps are skipped.
        if (isFinishing()) {
            return;
        }
        // initView must run before any radio change reaches updateActionTexts, since that writes
        // to mButtonNext; initRaView creates raStart and raEnd, which updateUI needs.
        initView();
        initRvSpeed();
        initVolumn();
        initRaView();

        SDKApplication.getSdkApplication().addActivity(this);
    }

    @Override
    protected void updateUI(CropModel cropModel) {
        // Keeps a gap of 1000 between the bounds: with start 2000 and end 10000, the end stepper
        // cannot go below 3000 and the start stepper cannot go above 9000.
        raEnd.setMin(cropModel.getCropStart() + 1000)
                .setCurrent(cropModel.getCropEnd())
                .setTvText(DateFormatUtil.formatAudioTime((long) cropModel.getCropEnd()));

        raStart.setMax(cropModel.getCropEnd() - 1000)
                .setCurrent(cropModel.getCropStart())
                .setTvText(DateFormatUtil.formatAudioTime((long) cropModel.getCropStart()));

        tvChoiceTime.setText(DateFormatUtil.formatAudioTime((long) (cropModel.getCropEnd() - cropModel.getCropStart())));
    }

    private void initFadeBtn() {
        FadeButtonView fadeInBtn = $(R.id.fade_in_btn);
        fadeInBtn.setFadeBtnClickListener(this::applyFadeIn);

        FadeButtonView fadeOutBtn = $(R.id.fade_out_btn);
        fadeOutBtn.setFadeBtnClickListener(this::applyFadeOut);
    }

    private void applyFadeIn(int seconds) {
        mMusic.setFadeInOut(seconds, mMusic.getFadeOutTime());
        synAudioBuild();
    }

    private void applyFadeOut(int seconds) {
        mMusic.setFadeInOut(mMusic.getFadeInTime(), seconds);
        synAudioBuild();
    }

    private void initRaView() {
        ImageView ivStartFlag = $(R.id.ivStartFlag);
        ivStartFlag.setOnClickListener(this);
        raStart = $(R.id.raStart);
        // The start stepper begins at 0 and the end stepper at the full duration, so the first
        // selection covers the whole clip; both move in steps of 100.
        raStart.setTotal(mCropModel.getTotalDurations())
                .setCurrent(0).setChangeRange(100).setTvText(DateFormatUtil.formatAudioTime(0))
                .setMax(mCropModel.getTotalDurations())
                .setMin(0)
                .setRaClickListener((view, tv) -> updateCropStart(view, tv));

        ImageView ivEndFlag = $(R.id.ivEndFlag);
        ivEndFlag.setOnClickListener(this);
        raEnd = $(R.id.raEnd);
        raEnd.setTotal(mCropModel.getTotalDurations())
                .setCurrent(mCropModel.getTotalDurations()).setChangeRange(100)
                .setTvText(DateFormatUtil.formatAudioTime((long) mCropModel.getTotalDurations()))
                .setMin(1)
                .setMax(mCropModel.getTotalDurations())
                .setRaClickListener((view, tv) -> updateCropEnd(view, tv));

    }

    /**
     * Runs after the start stepper changes its value: copies it into the label and the crop model,
     * publishes the model and moves the left edge of the scope view to the matching fraction of
     * the total duration.
     */
    private void updateCropStart(View v, TextView tvText) {
        tvText.setText(DateFormatUtil.formatAudioTime((long) raStart.getCurrent()));
        mCropModel.setCropStart(raStart.getCurrent());
        mViewModel.setCropData(mCropModel);
        scopeView.setProgressLeft(mCropModel.getCropStart() / mCropModel.getTotalDurations());
    }

    /**
     * Mirror of updateCropStart for the end bound, moving the right edge of the scope view.
     */
    private void updateCropEnd(View v, TextView tvText) {
        tvText.setText(DateFormatUtil.formatAudioTime((long) raEnd.getCurrent()));
        mCropModel.setCropEnd(raEnd.getCurrent());
        mViewModel.setCropData(mCropModel);
        scopeView.setProgressRight(mCropModel.getCropEnd() / mCropModel.getTotalDurations());
    }


    private void initRvSpeed() {
        RecyclerView rvSpeed = $(R.id.rvSpeed);
        final List<RvSpeedItem> list = new ArrayList<>();
        // Steps of 0.25 are exact in float, so the equality tests hold: the loop yields 0.5, 0.75,
        // 1.0, 1.25, 1.5, 1.75 and 2.0, skips 1.75 and leaves six items, with only 1.0 marked as
        // the current speed.
        for (float speed = 0.5f; speed <= 2.0f; speed += 0.25f) {
            if (speed != 1.75f) {
                RvSpeedItem item = new RvSpeedItem(speed, speed == 1.0f);
                list.add(item);
            }
        }
        mAdapter = new RvSpeedAdapter(list, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvSpeed.setLayoutManager(layoutManager);
        rvSpeed.setAdapter(mAdapter);
        rvSpeed.setNestedScrollingEnabled(false);
        mAdapter.setItemClickListener(position -> selectSpeed(list, position));

    }

    /**
     * Keeps exactly one item selected: every flag is cleared before the tapped one is set, the
     * list is redrawn, and the chosen speed goes to the view model.
     */
    private void selectSpeed(List list, int position) {
        for (int i = 0; i < list.size(); i++) {
            ((RvSpeedItem) list.get(i)).setCurrentSpeed(false);
        }
        ((RvSpeedItem) list.get(position)).setCurrentSpeed(true);
        mAdapter.notifyDataSetChanged();
        mViewModel.setSpeed(((RvSpeedItem) list.get(position)).getSpeed());
    }

    private void initVolumn() {
        tvVolumePercent = $(R.id.tvVolumePercent);
        SeekBar seekBar = $(R.id.seekBar_volume);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the slider on every move, but the mix factor is written only
                // once, when the touch ends, in onStopTrackingTouch.
                tvVolumePercent.setText(String.format("%s%%", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mMusic.setMixFactor(seekBar.getProgress());
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    private void initView() {
        // Title and right-hand text come from the 20001 entries, the same key used for the output
        // file names.
        setTopTitle(Configs.setDefaultFileName().get(20001));
        setRightTvVisibility(View.GONE, getString(R.string.next));
        TextView tvOk = $(R.id.tv_top_right);
        tvOk.setOnClickListener(this);
        tvOk.setTextColor(getResources().getColorStateList(R.color.tv_selector_checked));

        $(R.id.btnAudition).setOnClickListener(this);
        rbDel = $(R.id.rbDel);
        tvChoiceTime = $(R.id.tvChoiceTime);
        mButtonNext = $(R.id.btn_next);
        mButtonNext.setOnClickListener(this);

        RadioGroup rg = $(R.id.rg);
        TextView tvCropModelTips = $(R.id.tvCropModelTips);
        rg.setOnCheckedChangeListener((group, checkedId) -> updateActionTexts(tvCropModelTips, group, checkedId));

        mCheckboxFadeIn = $(R.id.checkbox_fade_in);
        mCheckboxFadeOut = $(R.id.checkbox_fade_out);

        mTvFadeInTime = $(R.id.tv_fade_in_time);
        mTvFadeOutTime = $(R.id.tv_fade_out_time);

        // Tapping a fade label reopens its picker; toggling its checkbox shows the picker or
        // resets that fade to zero.
        mTvFadeInTime.setOnClickListener(this::onFadeInTimeClick);
        mCheckboxFadeIn.setOnCheckedChangeListener(this::handleFadeInToggle);

        mTvFadeOutTime.setOnClickListener(this::onFadeOutTimeClick);
        mCheckboxFadeOut.setOnCheckedChangeListener(this::handleFadeOutToggle);
    }

    @SensorsDataInstrumented
    private void updateActionTexts(TextView tvCropModelTips, RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbDel) {
            tvCropModelTips.setText(getString(R.string.audio_clip_tips_delect));
            mButtonNext.setText(getString(R.string.audio_clip_btn_delect));
        } else {
            tvCropModelTips.setText(getString(R.string.audio_clip_tips_save));
            mButtonNext.setText(getString(R.string.audio_clip_btn_save));
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @SensorsDataInstrumented
    private void onFadeInTimeClick(View view) {
        showFadeIn();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFadeOutTimeClick(View view) {
        showFadeOut();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void handleFadeInToggle(CompoundButton buttonView, boolean checked) {
        // Unchecking hides the label, resets its text to "1s" and sets fade-in to 0 while keeping
        // the current fade-out; checking shows the label and opens the picker.
        if (checked) {
            mTvFadeInTime.setVisibility(View.VISIBLE);
            showFadeIn();
        } else {
            mTvFadeInTime.setVisibility(View.GONE);
            mTvFadeInTime.setText("1s");
            setFadeInOrOutTime(0, mMusic.getFadeOutTime());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @SensorsDataInstrumented
    private void handleFadeOutToggle(CompoundButton buttonView, boolean checked) {
        // Same as handleFadeInToggle, for fade-out, keeping the current fade-in.
        if (checked) {
            mTvFadeOutTime.setVisibility(View.VISIBLE);
            showFadeOut();
        } else {
            mTvFadeOutTime.setVisibility(View.GONE);
            mTvFadeOutTime.setText("1s");
            setFadeInOrOutTime(mMusic.getFadeInTime(), 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Every fade change passes through here so the new pair is applied and then synAudioBuild runs
     * on it.
     */
    private void setFadeInOrOutTime(float fadeIn, float fadeOut) {
        mMusic.setFadeInOut(fadeIn, fadeOut);
        synAudioBuild();
    }

    private void showFadeIn() {
        // The picker starts from the current fade-in, or from 1 when it is 0, matching the "1s"
        // text that a reset leaves on the label.
        ClipFadeTimePopupWindow clipFadeTimePopupWindow = new ClipFadeTimePopupWindow(this, mMusic.getFadeInTime() == 0 ? 1 : mMusic.getFadeInTime(), this::onFadeInSelected);
        clipFadeTimePopupWindow.showAsDropDown(mCheckboxFadeIn);

    }

    private void onFadeInSelected(int seconds) {
        mTvFadeInTime.setText(seconds + "s");
        setFadeInOrOutTime(seconds, mMusic.getFadeOutTime());
    }

    private void showFadeOut() {
        // Same starting rule as showFadeIn, for fade-out; the popup drops down under its checkbox.
        ClipFadeTimePopupWindow clipFadeTimePopupWindow = new ClipFadeTimePopupWindow(this, mMusic.getFadeOutTime() == 0 ? 1 : mMusic.getFadeOutTime(), this::onFadeOutSelected);
        clipFadeTimePopupWindow.showAsDropDown(mCheckboxFadeOut);

    }

    private void onFadeOutSelected(int seconds) {
        mTvFadeOutTime.setText(seconds + "s");
        setFadeInOrOutTime(mMusic.getFadeInTime(), seconds);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The base class handles its own ids first; the tracking call is made on each path out,
        // including the early returns, so every click is recorded once.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_top_right || id == R.id.btn_next) {
            // Both the top-right text and the main button start the crop through pay, with
            // cropByMode as the callback.
            pay(this::cropByMode);
        }
        if (id == R.id.btnAudition) {
            // Audition moves playback to the crop start, pauses and replays without looping back
            // to any earlier state of the player.
            isAudition = true;
            mViewModel.setCurrentPlayProgress(mCropModel.getCropStart());
            mVam.pause();
            playAudio(false);
        }
        if (id == R.id.ivStartFlag) {
            // Ignored when the playhead fraction is at or past the right edge, so the start flag
            // can never land on or after the end.
            if (mVam.getCurrentPosition() / mVam.getDuration() >= scopeView.getRightProgress()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The playhead position is multiplied by 1000 before it is stored as the crop start.
            mCropModel.setCropStart(mVam.getCurrentPosition() * 1000);
            mViewModel.setCropData(mCropModel);
            scopeView.setProgressLeft(mCropModel.getCropStart() / mCropModel.getTotalDurations());
        }
        if (id == R.id.ivEndFlag) {
            // Mirror of the start-flag check: the end flag is refused at or before the left edge.
            if (mVam.getCurrentPosition() / mVam.getDuration() <= scopeView.getLeftProgress()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            mCropModel.setCropEnd(mVam.getCurrentPosition() * 1000);
            mViewModel.setCropData(mCropModel);
            scopeView.setProgressRight(mCropModel.getCropEnd() / mCropModel.getTotalDurations());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void cropByMode() {
        boolean checked = rbDel.isChecked();
        crop(checked);
    }

    private void crop(boolean isDel) {
        // Refuses a delete that would remove the whole clip and a keep of zero length, showing a
        // warning instead.
        if ((isDel && mCropModel.getCropEnd() - mCropModel.getCropStart() == mCropModel.getTotalDurations())
                || (!isDel && mCropModel.getCropEnd() - mCropModel.getCropStart() == 0)) {
            ToastUtil.toast(this, getString(R.string.warning_crop_range_none), tvChoiceTime);
            return;
        }
        mVam.pause();
        mViewModel.setIsPlaying(false);
        if (isDel) {
            // A delete touching the start keeps only right-edge-to-end, and one touching the end
            // keeps only 0-to-left-edge, so a single crop suffices.
            if (mCropModel.getCropStart() == 0) {
                mMusic.setTimeRange(getScopeRightSecond(),
                        getScopeTotalSecond());
            } else if (mCropModel.getCropEnd() == mCropModel.getTotalDurations()) {
                mMusic.setTimeRange(0f, getScopeLfftSecond());
            } else {
                // A delete in the middle needs both outer pieces: the 0-to-left-edge piece is
                // cropped first and cropThenMix continues with the rest.
                mMusic.setTimeRange(0f, getScopeLfftSecond());
                ProgressDialog progressDialog = showProgressDialog(
                        getString(R.string.cutting),
                        getString(R.string.cutting_waiting_tips), 3000);
                doCrop(FILE_NAME, progressDialog, file -> cropThenMix(progressDialog, file));
                return;
            }
        } else {
            // Keep mode crops to the selected span from the left edge to the right edge.
            mMusic.setTimeRange(getScopeLfftSecond(), getScopeRightSecond());
        }
        ProgressDialog progressDialog = showProgressDialog(getString(R.string.cutting),
                getString(R.string.cutting_waiting_tips), 1000);

        doCrop(FILE_NAME, progressDialog, null);
    }

    /**
     * Receives the path of the first piece, then crops right-edge-to-end; the first path is
     * carried into the next callback so both are known at merge time.
     */
    private void cropThenMix(ProgressDialog progressDialog, String path) {
        mMusic.setTimeRange(getScopeRightSecond(),
                getScopeTotalSecond());
        doCrop(FILE_NAME, progressDialog, file -> mergeAndCrop(path, progressDialog, file));
    }

    private void mergeAndCrop(String path, ProgressDialog progressDialog, String secondPath) {
        // Resets the player, loads the first and then the second piece in that order, and crops
        // the result into FILE_NAME_DEL using the same progress dialog.
        mVam.reset();
        Music music0 = mVam.createMusic(path);
        mVam.addMusic(music0);
        Music music1 = mVam.createMusic(secondPath);
        mVam.addMusic(music1);
        doCrop(FILE_NAME_DEL, progressDialog, null);
    }
}
