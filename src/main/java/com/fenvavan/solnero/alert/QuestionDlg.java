/*
 * Assembles a confirm-style dialog from values collected on a Builder: create inflates the
 * alert_questiondlg layout, applies the title, message text and gravity, and wires the yes and no
 * buttons to caller listeners. The Builder setters only record state and return the builder for
 * chaining, so nothing touches views until create runs. Resource-id overloads resolve text through
 * the builder's context when they are called, and dp2px is a standalone helper that converts
 * density-independent units to pixels.
 */
package com.fenvavan.solnero.alert;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvavan.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 消息对话框，带确定和取消按钮
 */
public class QuestionDlg extends Dialog {

    public QuestionDlg(Context context) {
        super(context);
    }

    public QuestionDlg(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Converts with the device display metrics and truncates the float result toward zero; for
     * example, 10 dp at density 2.75 gives 27.5 and returns 27.
     */
    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static class Builder {
        private Context context;
        /**
         * Text fields start as empty strings rather than null, so a button stays visible with
         * blank text unless its setter is passed null explicitly.
         */
        private String title = "";
        private String message = "";
        private String yesBtnText = "";
        private String noBtnText = "";
        /**
         * Gravity applied only to the message view; it stays centered unless setGravity or
         * setNoteAlgin changes it.
         */
        private int gravity = Gravity.CENTER;
        private OnClickListener yesButtonClickListener, noButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Maps an alignment word to gravity by exact, case-sensitive match; left and right also
         * center vertically, and any other word keeps the current gravity.
         */
        public Builder setNoteAlgin(String alginStr) {
            if (alginStr.equals("center")) {
                setGravity(Gravity.CENTER);
            } else if (alginStr.equals("left")) {
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else if (alginStr.equals("right")) {
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNoButton(int textId, OnClickListener listener) {
            this.noBtnText = (String) context.getText(textId);
            this.noButtonClickListener = listener;
            return this;
        }

        public Builder setNoButton(String text, OnClickListener listener) {
            this.noBtnText = text;
            this.noButtonClickListener = listener;
            return this;
        }

        public Builder setYesButton(int textId, OnClickListener listener) {
            this.yesBtnText = (String) context.getText(textId);
            this.yesButtonClickListener = listener;
            return this;
        }

        public Builder setYesButton(String text, OnClickListener listener) {
            this.yesBtnText = text;
            this.yesButtonClickListener = listener;
            return this;
        }

        /**
         * Builds a new dialog on every call, so one builder can produce several dialogs that share
         * the same listeners. Views are looked up by id in the freshly inflated layout, and the
         * finished dialog is returned without being shown.
         */
        public QuestionDlg create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final QuestionDlg dialog = new QuestionDlg(context, R.style.dialogStyle);
            // Inflated with no parent, so the layout root's own layout parameters are not applied;
            // the size comes from the wrap-content parameters passed below.
            View layout = inflater.inflate(R.layout.alert_questiondlg, null);

            dialog.addContentView(layout, new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ((TextView) layout.findViewById(R.id.tv_dialog_title)).setText(title);

            // set the no button
            if (noBtnText != null) {
                ((TextView) layout.findViewById(R.id.btn_no)).setText(noBtnText);
                // With text but no listener, the button is shown but this code attaches no click
                // handling to it, and the dialog stays open.
                if (noButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.btn_no)).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    // The dialog is not dismissed here; the listener receives it
                                    // together with BUTTON_NEGATIVE and must dismiss it if needed,
                                    // and the click is then recorded by the analytics helper.
                                    noButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                }
            } else {
                ((TextView) layout.findViewById(R.id.btn_no)).setVisibility(View.GONE);
            }

            // set the yes button
            if (yesBtnText != null) {
                ((TextView) layout.findViewById(R.id.btn_yes)).setText(yesBtnText);
                if (yesButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.btn_yes)).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    yesButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                }
            } else {
                ((TextView) layout.findViewById(R.id.btn_yes)).setVisibility(View.GONE);
            }

            // set the content message
            if (message != null) {
                // A null message skips this block, leaving whatever text and gravity the layout
                // itself declares.
                TextView textView = ((TextView) layout.findViewById(R.id.tv_dialog_message));
                textView.setText(message);
                textView.setGravity(gravity);
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
