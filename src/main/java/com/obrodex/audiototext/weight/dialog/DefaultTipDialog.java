/*
 * Shows a one-button tip dialog whose title, content and button text are stored by chained setters
 * and only pushed into the views inside show(). The view binding is created in onCreate, which the
 * platform runs during the first super.show(), so show() calls super before it touches the
 * binding. Every dismiss, whether from the button, back press or an outside touch, reports the
 * stored result code to the optional listener.
 */
package com.obrodex.audiototext.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obrodex.audiototext.binding.DialogDefaultTipBinding;
import com.obrodex.audiototext.util.AppLogger;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DefaultTipDialog extends Dialog {

    public interface DefaultTipListener {
        void onDefaultTipDialogOk(int resultCode);
    }

    private DialogDefaultTipBinding binding;

    //dialog标题
    private String title = "";
    //dialog内容
    private String content;

    private String buttonText;

    private DefaultTipListener listener;
    /**
     * Stays 0 when setResultListener is never called, and is passed back unchanged on dismiss.
     */
    private int resultCode = 0;

    public DefaultTipDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    public DefaultTipDialog setTitleText(String titleText) {
        title = titleText;
        return this;
    }

    @Override
    public void dismiss() {
        // Runs on every dismissal path, including cancel from an outside touch, so the listener
        // also sees those closes. A repeated dismiss call notifies it again.
        super.dismiss();
        if(listener != null){
            listener.onDefaultTipDialogOk(resultCode);
        }
    }

    @SensorsDataInstrumented
    public void onOkClick(android.view.View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public DefaultTipDialog setButtonText(String text) {
        this.buttonText = text;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogDefaultTipBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);
        binding.btnRight.setOnClickListener(this::onOkClick);
    }

    @Override
    public void show() {
        super.show();
        AppLogger.info("DefaultTipDialog", "show");
        // The title defaults to an empty string, so the title view is hidden unless setTitleText
        // was called. Null or empty content and button texts keep the layout's own text.
        if (TextUtils.isEmpty(title)) {
            binding.tvTitle.setVisibility(View.GONE);
        } else {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            binding.tvContent.setText(content);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            binding.btnRight.setText(buttonText);
        }
    }

    public DefaultTipDialog setContent(String contentText) {
        this.content = contentText;
        return this;
    }

    public DefaultTipDialog setResultListener(int resultCode, DefaultTipListener listener) {
        this.resultCode = resultCode;
        this.listener = listener;
        return this;
    }
}
