/*
 * Shows a VIP prompt with content text and two buttons, built from a plain layout through
 * findViewById. Texts and the listener are stored by chained setters and applied in show(), after
 * super.show() has run onCreate and looked up the views. Either button passes the stored result
 * code to the matching listener method and then dismisses. Outside touches are ignored.
 */
package com.obrodex.audiototext.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VipTipDialog extends Dialog implements View.OnClickListener {

    public interface VipTipListener {
        void onLeftClick(int resultCode);
        void onRightClick(int resultCode);
    }

    private String content;
    private String leftText;
    private String rightText;

    private VipTipListener listener;
    /**
     * Stays 0 by default and is returned unchanged to whichever listener method fires.
     */
    private int resultCode = 0;

    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;

    public VipTipDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    private void initViews() {
        // These lookups run in onCreate, so the view fields stay null until the dialog is first
        // shown.
        contentView = (TextView) findViewById(R.id.tv_content);
        leftButton = (TextView) findViewById(R.id.btn_left);
        rightButton = (TextView) findViewById(R.id.btn_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public VipTipDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public VipTipDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Routes both buttons through one handler by view id. Any other id only records the click.
        switch (v.getId()) {
            case R.id.btn_left:
                // The listener is notified before dismiss. With no listener, the button just
                // closes the dialog.
                if(listener != null){
                    listener.onLeftClick(resultCode);
                }
                dismiss();
                break;
            case R.id.btn_right:
                if(listener != null){
                    listener.onRightClick(resultCode);
                }
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_to_voice_vip);
        initViews();
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // Null or empty texts leave the layout's defaults in place.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }

        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }
    }

    public VipTipDialog setContent(String contentText) {
        this.content = contentText;
        return this;
    }

    public VipTipDialog setResultListener(int resultCode, VipTipListener listener) {
        this.resultCode = resultCode;
        this.listener = listener;
        return this;
    }
}
