/*
 * Lets the user edit the title, artist, album, date and comment tags of one audio file, then
 * writes a tagged MP3 copy with FFmpeg. onCreate reads the Audio extra, and onInit builds one
 * input row per entry of _InfoTitle, pre-filled from the file's current metadata. The bottom key
 * runs the pay strategy off the main thread, and a TRUE result leads startAudioEdit to turn the
 * rows into FFmpeg arguments through MetadataGroup. FFmpeg callbacks drive the StateTipsBox
 * progress, and closing the box hands the output path to FilesUtils.ReturnLink. The reset key
 * opens a confirm box whose onConfirm restores every row to its loaded value.
 */
package com.fenvavan.solnero.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.libs.activity.BaseActivity;
import com.fenvavan.solnero.libs.module.StateTipsBox;
import com.fenvavan.solnero.libs.system.FFmpeg.FFmpegCmds;
import com.fenvavan.solnero.libs.tools.CacheUtils;
import com.fenvavan.solnero.libs.tools.FilesUtils;
import com.fenvavan.solnero.libs.tools.MediaUtils;
import com.fenvavan.solnero.libs.tools.SystemUtils;
import com.fenvavan.solnero.utils.Configs;
import com.fenvavan.solnero.vm.ApplicationViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AudioInfo extends BaseActivity implements FFmpegCmds.FFmpegCmdsCallback, StateTipsBox.ProgressBoxCallback {

    /**
     * Feature code shared by the title lookup, the pay strategy, the output file name and
     * ReturnLink.
     */
    private final int _Code = 20023;
    /**
     * Cached texts that replace the reset key label and the reset confirm title only when they are
     * non-empty.
     */
    private final String _ResetText = CacheUtils.getStringCache("200231");
    private final String _TipsTitle = CacheUtils.getStringCache("200232");
    private StateTipsBox _Box;
    private TextView audioInfoName, audioInfoReset;
    private LinearLayout audioInfoColumn;
    private Audio _Audio;
    private FFmpegCmds _FFmpegCmds;
    private String _OutPath;
    /**
     * Ordered map from display label to a single-entry map of metadata key to required flag.
     * LinkedHashMap keeps the row order title, artist, album, date, comment, and onInit relies on
     * that order to give the last row the Done action. Only "title" is required.
     */
    private final Map<String, Map<String, Boolean>> _InfoTitle = new LinkedHashMap<String, Map<String, Boolean>>() {
        {
            put("音乐名称", new LinkedHashMap<String, Boolean>() {
                {
                    put("title", true);
                }
            });
            put("演唱者", new LinkedHashMap<String, Boolean>() {
                {
                    put("artist", false);
                }
            });
            put("专辑名", new LinkedHashMap<String, Boolean>() {
                {
                    put("album", false);
                }
            });
            put("年份", new LinkedHashMap<String, Boolean>() {
                {
                    put("date", false);
                }
            });
            put("备注", new LinkedHashMap<String, Boolean>() {
                {
                    put("comment", false);
                }
            });
        }
    };

    /**
     * Every child of audioInfoColumn must be an InfoInputColumn whose tag is its metadata key, or
     * the casts below fail. Example: MP3 input, title "Song", other rows empty gives [-acodec,
     * copy, -metadata, title=Song, -metadata, artist=, …, -id3v2_version, 3, -write_id3v1, 1].
     */
    private List<String> MetadataGroup() {
        List<String> _Metadata = new ArrayList<>();
        // The output is an MP3, so only an MP3 stream is copied; any other is encoded to MP3.
        if (".mp3".equals(FilesUtils.FileFormat(_Audio.getUrl()))) {
            _Metadata.add("-acodec");
            _Metadata.add("copy");
        }
        int _ChildCount = audioInfoColumn.getChildCount();
        for (int i = 0; i < _ChildCount; i++) {
            InfoInputColumn _InfoInputColumn = (InfoInputColumn) audioInfoColumn.getChildAt(i);
            String _Value = _InfoInputColumn.editText.getText().toString();
            String _Key = (String) _InfoInputColumn.getTag();
            _Metadata.add("-metadata");
            // An empty field still emits "key=", so each tag is always passed to FFmpeg, with an
            // empty value when the row is blank.
            _Metadata.add(_Key + "=" + (TextUtils.isEmpty(_Value) ? "" : String.valueOf(_Value)));
        }
        // Requests ID3v2.3 tags plus an ID3v1 tag in the output.
        _Metadata.add("-id3v2_version");
        _Metadata.add("3");
        _Metadata.add("-write_id3v1");
        _Metadata.add("1");
        return _Metadata;
    }

    @SuppressLint("InlinedApi")
    private SpannableStringBuilder TextSpan(String Title, int Color, String Text, float Size) {
        SpannableStringBuilder span = new SpannableStringBuilder(Title);
        if (Color != -1) {
            span.setSpan(new ForegroundColorSpan(Color), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, Title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // append returns the same builder, so the size span runs from the end of Title to the end
        // and covers only Text.
        span.append(Text).setSpan(new AbsoluteSizeSpan(SystemUtils.PX(Size == -1 ? 14f : Size)), Title.length(), span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    @SuppressLint("ViewConstructor")
    class InfoInputColumn extends LinearLayout implements TextWatcher {
        protected TextView textTitle;
        protected EditText editText;
        private String _Str = "";

        @SuppressLint("ResourceAsColor")
        public InfoInputColumn(Context context, String infoTitle, boolean Required) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            setPadding(0, 0, 0, 36);

            addView(textTitle = new TextView(getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textTitle.setPadding(0, 0, 0, 12);
            textTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textTitle.setTextColor(0xff666666);
            textTitle.setMovementMethod(LinkMovementMethod.getInstance());
            // Non-required rows pass an empty title and -1, so they get no asterisk and no colour
            // span.
            textTitle.setText(TextSpan(Required ? "* " : "", Required ? getColor(R.color.md_red_a700_color_code) : -0x1, infoTitle, -1));

            addView(editText = new EditText(getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            editText.setPadding(24, 43, 24, 43);
            editText.setBackgroundResource(R.drawable.info_input_column);
            editText.addTextChangedListener(this);
            editText.setTextSize(13);
            editText.setSingleLine(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setTag(Required);
        }

        private void hint(String hint) {
            editText.setHint(hint);
        }

        private void imeOptions(int ime) {
            editText.setImeOptions(ime);
        }

        private void inputType(int type) {
            editText.setInputType(type);
        }

        /**
         * setText fires onTextChanged, which enables the reset key. Disabling it afterwards is
         * what leaves the key off after a restore.
         */
        private void reset() {
            editText.setText(_Str);
            if (null != audioInfoReset) {
                audioInfoReset.setEnabled(false);
                audioInfoReset.setBackgroundResource(R.drawable.base_key_circle_no);
            }
        }

        /**
         * Called during onInit before audioInfoReset is looked up. The null check in onTextChanged
         * keeps this from touching the key at that point.
         */
        private void text(String text) {
            editText.setText(_Str = text);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the cursor at the end after every change, including programmatic setText.
            editText.setSelection(editText.getText().length());
            if (null != audioInfoReset) {
                audioInfoReset.setEnabled(true);
                audioInfoReset.setBackgroundResource(R.drawable.base_key_circle);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen needs an Audio under "AUDIO_INFO". Without it the activity closes before any
        // layout is set.
        if (null == (_Audio = (Audio) getIntent().getExtras().get("AUDIO_INFO"))) {
            finish();
            return;
        }
        setContentView(R.layout.audio_info);
        setTopTitle(Configs.setDefaultFileName().get(_Code));
        setLeftOnClickListener(this::onBackClick);
        setButtonText("下一步");
        setTopRight(false);
        onInit();
    }

    /**
     * Starts editing only when the clicked view is the bottom key and the strategy emitted TRUE.
     * Any other outcome does nothing. The progress box must exist before FFmpeg starts, because
     * onTaskStart and onTaskProgress write to _Box.
     */
    private void startAudioEdit(View view, Boolean result, Throwable t) throws Throwable {
        if (view.equals(CLICK_BOTTOM_KEY) && Boolean.TRUE.equals(result)) {
            _Box = (new StateTipsBox(this)).addCallback(this);
            (_Box.setMode(-654613).setRightKey(false).setTitle("修改中").setProgressText("正在修改请耐心等待...")).start(getView());
            (_FFmpegCmds = new FFmpegCmds(this).addCallback(this).setCommand(_Audio.getUrl(), MetadataGroup())).start(FilesUtils.CreateOutputFile(FilesUtils.DefaultFileName(".mp3", _Code, true)).getAbsolutePath());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void onInit() {
        String _FileName = FilesUtils.FileName(_Audio.getUrl());
        audioInfoName = findViewById(R.id.audioInfoName);
        audioInfoName.setText(_FileName);
        audioInfoColumn = findViewById(R.id.audioInfoColumn);
        InfoInputColumn infoInputColumn = null;
        int _i = 0;
        // Each inner map has one entry, so infoInputColumn is always the row just added when the
        // checks after the inner loop run.
        for (Map.Entry<String, Map<String, Boolean>> m : _InfoTitle.entrySet()) {
            for (Map.Entry<String, Boolean> n : m.getValue().entrySet()) {
                infoInputColumn = new InfoInputColumn(getContext(), m.getKey(), n.getValue());
                infoInputColumn.setTag(n.getKey());
                String _Name = MediaUtils.MediaMetadataInfo(_Audio.getUrl(), n.getKey());
                // An empty title falls back to a name taken from the file path, so the required
                // field starts filled.
                if (m.getKey().equals("音乐名称") && TextUtils.isEmpty(_Name)) {
                    _Name = FilesUtils.FileName(_Audio.getUrl(), false);
                }
                infoInputColumn.text(_Name);
                audioInfoColumn.addView(infoInputColumn);
            }
            // Called after each lookup pass to close the metadata reader used by
            // MediaMetadataInfo.
            MediaUtils.MediaMetadataClose();
            // _i counts outer entries, so only the fifth row (comment) gets IME_ACTION_DONE. The
            // others keep the Next action set in the row constructor.
            if (_i == _InfoTitle.size() - 1) {
                infoInputColumn.imeOptions(EditorInfo.IME_ACTION_DONE);
            }
            if (m.getKey().equals("年份")) {
                infoInputColumn.inputType(InputType.TYPE_CLASS_NUMBER);
            }
            _i++;
        }
        audioInfoReset = findViewById(R.id.audioInfoReset);
        // Starts disabled because the rows were just filled with their loaded values.
        audioInfoReset.setEnabled(false);
        audioInfoReset.setOnClickListener(this);
        if (!TextUtils.isEmpty(_ResetText)) {
            audioInfoReset.setText(_ResetText);
        }
    }

    @Override
    public void onTaskStart(FFmpegCmds fFmpegCmds, int time) {
        _Box.setMaxProgress(time);
    }

    @Override
    public void onTaskProgress(FFmpegCmds fFmpegCmds, int time) {
        _Box.setCurrentProgress(time);
    }

    @Override
    public void onTaskError(FFmpegCmds fFmpegCmds, int id, String message) {
    }

    @Override
    public void onTaskEnd(FFmpegCmds fFmpegCmds, int id, String OutPath) {
        _OutPath = OutPath;
        if (null != _Box) {
            _Box.setTag(new ResultStatus(id, id == 1, "")).close();
        }
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The base class handles its own keys first. Clearing _Box keeps a stale box from being
        // updated.
        super.onClick(view);
        _Box = null;
        if (view.equals(audioInfoReset)) {
            _Box = (new StateTipsBox(getContext())).addCallback(this);
            (_Box.setMode(-654663).setTitle(TextUtils.isEmpty(_TipsTitle) ? "是否还原所有已修改的内容？" : _TipsTitle).setShowTips(false).setTag("reset")).start(getView());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            // The strategy comes from the application-scoped ViewModel for _Code. DefaultSubscribe
            // runs on an IO thread, and its result is delivered to startAudioEdit on the main
            // thread.
            PayStrategy strategy = new ViewModelProvider((SDKApplication) getApplication()).get(ApplicationViewModel.class).getStrategy(_Code);
            Single
                    .create(new BasePlayActivity.DefaultSubscribe(strategy, _Code))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((b, t) -> startAudioEdit(view, b, t));

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    @Override
    public void onConfirm(StateTipsBox box) {
        // Confirming the reset box restores every row to the value it held when the screen was
        // built.
        if (((String) box.getTag()).equals("reset")) {
            int _ChildCount = audioInfoColumn.getChildCount();
            for (int i = 0; i < _ChildCount; i++) {
                InfoInputColumn _InfoInputColumn = (InfoInputColumn) audioInfoColumn.getChildAt(i);
                _InfoInputColumn.reset();
            }
        }
    }

    @Override
    public void onComplete(StateTipsBox box) {
        // Forwards the result only once FFmpeg has reported an output path and the box carries a
        // tag.
        if (null != _OutPath && null != box.getTag()) {
            FilesUtils.ReturnLink(this, _OutPath, _Code, (ResultStatus) box.getTag());
        }
    }

    @Override
    public void onCancel(StateTipsBox box) {
        // Cancelling the progress box stops FFmpeg and drops the instance, so a later edit creates
        // a new one.
        if (null != _FFmpegCmds) {
            _FFmpegCmds.reset();
            _FFmpegCmds = null;
        }
    }
}
