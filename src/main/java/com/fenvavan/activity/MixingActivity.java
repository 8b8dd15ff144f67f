/*
 * Mixes several previously chosen audio tracks into one MP3 file. onCreate binds the views, reads
 * the chosen track indexes and the audio list from the launching Intent, shapes the layout for
 * one, two or three tracks, then builds a VirtualAudio preview with each track at a mix factor of
 * 50. The sliders write each track's level both into the live Music objects and into mixFactors,
 * which is the state that survives a rebuild. The mix button rebuilds the player from mixFactors,
 * exports to a temporary file, then moves that file into the audio folder, registers it and opens
 * MyAudioActivity.
 */
package com.fenvavan.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.entity.Audio;
import com.fenvavan.util.AudioUtils;
import com.fenvavan.util.FileUtils;
import com.fenvavan.view.TextStrongView;
import com.fenvavan.view.VerticalSeekBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MixingActivity extends BaseActivity {

    private String TAG = "MixingActivity";
    private LinearLayout ll2;
    private Toolbar mixingToolbar;
    private ImageView ivMinxingHelp;
    private TextView tvMixingTitle;
    private CardView cvAudition;
    private TextStrongView tvMixing;
    private TextView tvName1, tvName2, tvName3;
    private TextView tvPercentage1, tvPercentage2, tvPercentage3;
    private ImageView ivPercentage2, ivPercentage3;
    private RelativeLayout rlAddMusic2, rlAddMusic3, rlAddMusic4, rlAddMusic5;
    private VerticalSeekBar vertixalSeekBar1, vertixalSeekBar2, vertixalSeekBar3;
    private ImageView ivBackground2, ivBackground3;
    private ImageView ivAudition;
    private TextView tvAudition;

    /**
     * Indexes into mergeAudio, one per track to mix, in slider order; replaced in initMixing by
     * the Intent's "MIXINGS" list.
     */
    private ArrayList<Integer> positions = new ArrayList<>();
    /**
     * Full audio list from the Intent's "MIXING" extra; only the entries named by positions are
     * used.
     */
    private ArrayList<Audio> mergeAudio = new ArrayList<>();
    private Audio mAudio;
    private VirtualAudio mVirtualAudio;
    /**
     * Music objects currently added to mVirtualAudio; entry i belongs to positions entry i, and
     * slider n addresses entry n-1.
     */
    private List<Music> mMusicList = new ArrayList<>();
    /**
     * Per-track mix level kept apart from the Music objects because transformation discards and
     * recreates those, then reapplies these values.
     */
    private List<Integer> mixFactors = new ArrayList<>();
    private String mOutFilePath;
    /**
     * Last progress reported by the export; onExportEnd uses 0 to tell a failure that happened
     * before any progress.
     */
    private int exportProgress = 0;
    private ProgressDialog horizontalProgressDialog;
    private String titleName, messgeName;
    private TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mixing);// 设置那布局文件
        // Views must be bound first, since initMixing writes into them, and initMixing must run
        // before initData because it fills positions and mergeAudio.
        initView();
        initMixing();
        initTItle();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVirtualAudio != null) {
            // Stops playback before cleanUp releases the player.
            mVirtualAudio.stop();
            mVirtualAudio.cleanUp();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVirtualAudio != null) {
            // Stops the preview when the screen is no longer visible; the player is kept so it can
            // play again on return.
            mVirtualAudio.stop();
        }
    }

    private void initTItle() {
        mixingToolbar = (Toolbar) findViewById(R.id.audioToolbar);
        tvMixingTitle = (TextView) findViewById(R.id.tv_audio_title);
        tvMixingTitle.setText(R.string.mixing);
        ivMinxingHelp = (ImageView) findViewById(R.id.ivAudioHelp);
        // 设置语音主界面点击帮助按钮是否显示
        ivMinxingHelp.setVisibility(View.GONE);
        //设置语音主界面标题栏左边箭头按钮是否显示
        mixingToolbar.setNavigationIcon(R.drawable.icon_audio_back);
        // The toolbar back arrow closes the screen.
        mixingToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds the preview player: one Music per selected track, added in positions order, then
     * build() once after all are added.
     */
    private void initData() {
        mVirtualAudio = new VirtualAudio(this);
        mVirtualAudio.reset();
        for (int i = 0; i < positions.size(); i++) {
            // Adds the default level before the try, so index i exists for the seek bar listeners'
            // set(i, ...) calls.
            mixFactors.add(50);
            try {
                mAudio = mergeAudio.get(positions.get(i).intValue());
                Music music = BaseVirtual.createMusic(mAudio.getUrl());
                music.setMixFactor(mixFactors.get(i));
                // A speed of 0 is treated as unset and replaced with normal speed 1.0.
                if (music.getSpeed() == 0)
                    music.setSpeed(1.0f);
                //设置音频截取区域
                music.setTimelineRange(0.0f, music.getDuration());
                mVirtualAudio.addMusic(music);
                mMusicList.add(music);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
                // Any track that cannot be loaded aborts the whole screen with a failure toast;
                // the return skips build().
                onToast(getString(R.string.mixing) + getString(R.string.failed));
                finish();
                return;
            }
        }
        mVirtualAudio.build();
    }

    private void initMixing() {
        OnAddMusic music = new OnAddMusic();
        Intent intent = getIntent();
        // Both extras are required: positions.size() is read right below, and each entry must be a
        // valid index into mergeAudio.
        positions = intent.getIntegerArrayListExtra("MIXINGS");
        mergeAudio = intent.getParcelableArrayListExtra("MIXING");
        int musicNumber = positions.size();
        // With one track, all four empty add-slot areas close the screen, taking the user back to
        // pick more audio.
        if (musicNumber == 1) {
            tvName1.setText(mergeAudio.get(positions.get(0)).getDisplay_name());
            rlAddMusic2.setOnClickListener(music);
            rlAddMusic3.setOnClickListener(music);
            rlAddMusic4.setOnClickListener(music);
            rlAddMusic5.setOnClickListener(music);
        }
        // With two tracks, the second slot is coloured and gets its slider; the remaining empty
        // slots still close the screen. For example positions [4, 1] puts mergeAudio entry 4's
        // name in tvName1 and entry 1's in tvName2.
        if (musicNumber == 2) {
            ll2.setBackgroundResource(R.drawable.mixing_yellow_circular);
            rlAddMusic4.setBackgroundColor(getResources().getColor(R.color.mixingTwo1));
            tvPercentage2.setVisibility(View.VISIBLE);
            ivPercentage2.setVisibility(View.GONE);
            vertixalSeekBar2.setVisibility(View.VISIBLE);
            ivBackground2.setVisibility(View.VISIBLE);
            tvName1.setText(mergeAudio.get(positions.get(0)).getDisplay_name());
            tvName2.setText(mergeAudio.get(positions.get(1)).getDisplay_name());
            rlAddMusic3.setOnClickListener(music);
            rlAddMusic5.setOnClickListener(music);
        }
        // With three tracks, all slots are filled, so no add-slot listener is attached.
        if (musicNumber == 3) {
            ll2.setBackgroundResource(R.drawable.mixing_yellow_circular);
            rlAddMusic3.setBackgroundResource(R.drawable.mixing_blue_circular);
            rlAddMusic4.setBackgroundColor(getResources().getColor(R.color.mixingTwo1));
            rlAddMusic5.setBackgroundColor(getResources().getColor(R.color.minxingThree1));

            tvPercentage2.setVisibility(View.VISIBLE);
            ivPercentage2.setVisibility(View.GONE);
            vertixalSeekBar2.setVisibility(View.VISIBLE);

            tvPercentage3.setVisibility(View.VISIBLE);
            ivPercentage3.setVisibility(View.GONE);
            vertixalSeekBar3.setVisibility(View.VISIBLE);
            ivBackground2.setVisibility(View.VISIBLE);
            ivBackground3.setVisibility(View.VISIBLE);
            tvName1.setText(mergeAudio.get(positions.get(0)).getDisplay_name());
            tvName2.setText(mergeAudio.get(positions.get(1)).getDisplay_name());
            tvName3.setText(mergeAudio.get(positions.get(2)).getDisplay_name());
        }
    }

    private void initView() {
        cvAudition = (CardView) findViewById(R.id.cvAudition);
        ivAudition = (ImageView) findViewById(R.id.ivAudition);
        tvAudition = (TextView) findViewById(R.id.tvAudition);
        // Toggles preview playback based on isPlaying() and swaps the label and icon to match.
        cvAudition.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mVirtualAudio.isPlaying()) {
                    mVirtualAudio.stop();
                    tvAudition.setText(R.string.play);
                    ivAudition.setBackgroundResource(R.drawable.icon_play);
                } else {
                    mVirtualAudio.start();
                    tvAudition.setText(R.string.stop);
                    ivAudition.setBackgroundResource(R.drawable.icon_stop_white_mix);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvMixing = (TextStrongView) findViewById(R.id.tvMixing);
        tvMixing.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                transformation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ll2 = (LinearLayout) findViewById(R.id.llAddMusic);
        tvName1 = (TextView) findViewById(R.id.tvName1);
        tvName2 = (TextView) findViewById(R.id.tvName2);
        tvName3 = (TextView) findViewById(R.id.tvName3);
        ivPercentage2 = (ImageView) findViewById(R.id.ivPercentage2);
        ivPercentage3 = (ImageView) findViewById(R.id.ivPercentage3);
        tvPercentage1 = (TextView) findViewById(R.id.tvPercentage1);
        tvPercentage2 = (TextView) findViewById(R.id.tvPercentage2);
        tvPercentage3 = (TextView) findViewById(R.id.tvPercentage3);
        rlAddMusic2 = (RelativeLayout) findViewById(R.id.rlAddMusic2);
        rlAddMusic3 = (RelativeLayout) findViewById(R.id.rlAddMusic3);
        rlAddMusic4 = (RelativeLayout) findViewById(R.id.rlAddMusic4);
        rlAddMusic5 = (RelativeLayout) findViewById(R.id.rlAddMusic5);
        ivBackground2 = (ImageView) findViewById(R.id.ivBackground2);
        ivBackground3 = (ImageView) findViewById(R.id.ivBackground3);

        vertixalSeekBar1 = (VerticalSeekBar) findViewById(R.id.vertixalSeekBar1);
        // Each slider sets the live Music level, so the change is heard in the preview, and the
        // same index in mixFactors for export. For example, dragging slider 2 to 80 shows "80%",
        // sets mMusicList entry 1 to 80 and mixFactors entry 1 to 80. Slider n works only when at
        // least n tracks were loaded.
        vertixalSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvPercentage1.setText(progress + "%");
                mMusicList.get(0).setMixFactor(progress);
                mixFactors.set(0, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        vertixalSeekBar2 = (VerticalSeekBar) findViewById(R.id.vertixalSeekBar2);
        vertixalSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvPercentage2.setText(progress + "%");
                mMusicList.get(1).setMixFactor(progress);
                mixFactors.set(1, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        vertixalSeekBar3 = (VerticalSeekBar) findViewById(R.id.vertixalSeekBar3);
        vertixalSeekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvPercentage3.setText(progress + "%");
                mMusicList.get(2).setMixFactor(progress);
                mixFactors.set(2, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /**
     * Shared listener for the empty add-slot areas; it just closes this screen.
     */
    private class OnAddMusic implements View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            finish();//关闭当前窗体
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private void transformation() {
        // Stops the preview so the export does not run while the same player is playing.
        mVirtualAudio.stop();
        onPause();
        // Writes to a temporary MP3 path first; audition moves it to the audio folder only after a
        // successful export.
        mOutFilePath = FileUtils.getTempFileNameForSdcard("audio_mixing", "mp3");
        AudioConfig audioConfig = new AudioConfig();
        audioConfig.setAudioEncodingParameters(2, 44100, 128000);
        titleName = getString(R.string.mix_dialog_title);
        messgeName = getString(R.string.mix_dialog_msg);
        // The title view is built once here and reused when onExportStart creates the dialog.
        title = ProgressDialogTitle(titleName);
        // Discards the preview's Music objects and recreates them from mixFactors, so the export
        // uses the current slider levels. Unlike initData, a track that fails here is only logged
        // and left out of the mix.
        mVirtualAudio.reset();
        mMusicList.clear();
        for (int i = 0; i < positions.size(); i++) {
            try {
                mAudio = mergeAudio.get(positions.get(i).intValue());
                Music music = BaseVirtual.createMusic(mAudio.getUrl());
                music.setMixFactor(mixFactors.get(i));
                if (music.getSpeed() == 0)
                    music.setSpeed(1.0f);
                //设置音频截取区域
                music.setTimelineRange(0.0f, music.getDuration());
                mVirtualAudio.addMusic(music);
                mMusicList.add(music);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        mVirtualAudio.export(MixingActivity.this, mOutFilePath, audioConfig, new ExportListener() {
            @Override
            public void onExportStart() {
                // Keeps the screen on for the length of the export; onExportEnd clears the flag in
                // both outcomes.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                exportProgress = 0;
                horizontalProgressDialog = new ProgressDialog(MixingActivity.this);
                horizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                horizontalProgressDialog.setCustomTitle(title);
                horizontalProgressDialog.setTitle("");
                horizontalProgressDialog.setMessage(messgeName);
                // Back, menu and outside touches cannot close the dialog, so the Cancel button is
                // the only way to stop the export from it.
                horizontalProgressDialog.setCancelable(false);
                horizontalProgressDialog.setCancelable(false);//点击返回按键或菜单键时，不退出
                horizontalProgressDialog.setCanceledOnTouchOutside(false);//点击区域外，不消失
                horizontalProgressDialog.setMax(100);
                horizontalProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling makes the export end through onExportEnd with a
                                // non-success result, which cleans up the partial file.
                                mVirtualAudio.cancelExport();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                horizontalProgressDialog.show();
            }

            @Override
            public boolean onExporting(int progress, int max) {
                // The dialog's maximum is replaced with whatever max the export reports, and the
                // dialog closes once progress equals max. Returning true lets the export continue.
                exportProgress = progress;
                horizontalProgressDialog.setMax(max);
                horizontalProgressDialog.setProgress(progress);
                if (progress == max) {
                    horizontalProgressDialog.dismiss();
                }
                return true;
            }

            @Override
            public void onExportEnd(int resultCode, final int errorType, final String outFilePath) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // A result code at or above RESULT_SUCCESS counts as success and goes on to save
                // and open the file.
                if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                    audition();
                } else {
                    if (horizontalProgressDialog != null) {
                        horizontalProgressDialog.dismiss();
                        // The failure toast appears only if no progress was ever reported. For
                        // example, a cancel at 40% leaves exportProgress at 40, so the dialog just
                        // closes without a toast.
                        if (exportProgress == 0)
                            onToast(titleName + getString(R.string.failed));
                    }
                    Log.d(TAG, TAG + "导出失败");
                    // Deletes the partial output and rebuilds the player so the preview works
                    // again after a failed or cancelled export.
                    com.fenvavan.util.FileUtils.deleteAll(mOutFilePath);
                    mVirtualAudio.build();
                }

            }
        });
    }

    /**
     * 试听
     */
    private void audition() {
        // Moves the exported temp file into the audio folder. If the move fails, nothing else
        // happens and the screen stays open.
        boolean isMove = FileUtils.moveFile(mOutFilePath, FileUtils.getAudioPath());
        if (isMove) {
            // The new path is the audio folder plus the temp file's own name, because the move
            // keeps the file name.
            String filePath = FileUtils.getAudioPath() + File.separator + new File(mOutFilePath).getName();
            // Registers the moved file; only on success does the screen open MyAudioActivity with
            // that path and close itself, and otherwise the failure is only logged.
            boolean isAdd = AudioUtils.storeMusicInfo(this, filePath, null);
            if (isAdd) {
                Intent intent = new Intent(this, MyAudioActivity.class);
                intent.putExtra("path", filePath);
                startActivity(intent);
                finish();
            } else {
                Log.d(TAG, TAG + "文件保存不成功");
            }
        }
    }


    /**
     * 加载进度标题
     */
    private TextView ProgressDialogTitle(String str) {
        // Builds the custom dialog title: centred black 18-size text with 10 padding on every
        // side.
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setPadding(10, 10, 10, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.md_black_color_code));
        textView.setTextSize(18);
        return textView;
    }
}
