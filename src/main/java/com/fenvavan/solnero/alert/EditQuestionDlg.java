/*
 * Dialog that asks for one line of text, with a title, a text field, a clear button and yes/no
 * buttons, assembled through the nested Builder. create pre-fills the field, focuses it and caps
 * its length with a filter. The yes button rejects empty input with a toast; otherwise it hands
 * the text to an EditDialogOnClickListener. The no button uses a plain DialogInterface listener.
 * No button closes the dialog by itself.
 */
package com.fenvavan.solnero.alert;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvavan.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EditQuestionDlg extends Dialog {
    public EditQuestionDlg(Context context) {
        super(context);
    }

    public EditQuestionDlg(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Callback for the yes button; it receives the dialog, BUTTON_POSITIVE and the field's current
     * text, which is never empty.
     */
    public interface EditDialogOnClickListener {
        void onClick(DialogInterface dialog, int which, String text);
    }

    public static class Builder {

        private Context context;

        private String title = "";
        private String yesBtnText = "";
        private String noBtnText = "";
        /**
         * Uses a different listener type from the no button, because it also needs the entered
         * text.
         */
        private EditDialogOnClickListener yesButtonClickListener;
        private DialogInterface.OnClickListener noButtonClickListener;
        private int gravity = Gravity.CENTER;


        private String editHint;
        /**
         * Serves both as the length-filter limit and as the cursor position when the initial text
         * is at least this long.
         */
        private int editMax = 15;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 只设置输入框的初始文本，最大长度保持默认值。
         */
        public Builder setEditMax(int maxEdit, String editHint) {
            this.editHint = editHint;
            return this;
        }

        /*
         * 可选。
         *
         * 提示文字居于什么位置。
         *
         * 只支持 center、left、right 三种值。
         */
        public Builder setNoteAlgin(String algin) {
            // Matching is exact and case-sensitive; unknown values are ignored, and null throws
            // NullPointerException.
            if (algin.equals("center")) {
                setGravity(Gravity.CENTER);
            } else if (algin.equals("left")) {
                setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            } else if (algin.equals("right")) {
                setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            }
            return this;
        }

        /*
         * 必选。
         */
        public Builder setTitle(int title) {
            // The resource must resolve to a plain String, or the cast throws ClassCastException.
            this.title = (String) context.getText(title);
            return this;
        }

        /*
         * 必选。
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /*
         * 可选。
         */
        public Builder setYesButton(int yesBtnText, EditDialogOnClickListener listener) {
            // Same cast rule for the button label resource.
            this.yesBtnText = (String) context.getText(yesBtnText);
            this.yesButtonClickListener = listener;
            return this;
        }

        /*
         * 可选。
         */
        public Builder setYesButton(String yesBtnText,
                                    EditDialogOnClickListener listener) {
            this.yesBtnText = yesBtnText;
            this.yesButtonClickListener = listener;
            return this;
        }

        /*
         * 可选。
         */
        public Builder setNoButton(int noBtnText, DialogInterface.OnClickListener listener) {
            this.noBtnText = (String) context.getText(noBtnText);
            this.noButtonClickListener = listener;
            return this;
        }

        /*
         * 可选。
         */
        public Builder setNoButton(String noBtnText,
                                   DialogInterface.OnClickListener listener) {
            this.noBtnText = noBtnText;
            this.noButtonClickListener = listener;
            return this;
        }

        /**
         * 可选。默认为 Gravity.CENTER。用户指定提示文本应该显示在什么位置。
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Builds a new dialog on each call from the stored values; the caller shows it.
         */
        public EditQuestionDlg create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final EditQuestionDlg dialog = new EditQuestionDlg(context, R.style.dialogStyle);

            View layout = inflater.inflate(R.layout.alert_edit_dlg, null);

            dialog.addContentView(layout, new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT));

            final EditText editText = layout.findViewById(R.id.rename_et);
            // The length filter is installed after this line, so the initial text is not cut to
            // editMax; only later edits are limited.
            editText.setText(editHint);
            // For example, a 20-character name with editMax 15 puts the cursor at 15. Shorter or
            // null text skips this step, which keeps setSelection within bounds.
            if (editHint != null && editMax <= editHint.length()) {
                editText.setSelection(editMax);
            }

            // Allows the field to take focus by touch and requests focus, so typing goes to it.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();

            InputFilter[] filters = {new InputFilter.LengthFilter(editMax)};
            editText.setFilters(filters);

            TextView title = (TextView) layout.findViewById(R.id.tv_dialog_title);
            title.setText(this.title);

            // A null label hides the button; a label with no listener leaves the button without a
            // click handler.
            if (noBtnText != null) {
                ((TextView) layout.findViewById(R.id.btn_no)).setText(noBtnText);
                if (noButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.btn_no)).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    noButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.btn_no).setVisibility(View.GONE);
            }

            if (yesBtnText != null) {
                ((TextView) layout.findViewById(R.id.btn_yes)).setText(yesBtnText);
                if (yesButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.btn_yes)).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    // The text is read at click time, so changes made with the
                                    // clear button are picked up.
                                    String message = editText.getText().toString();
                                    // isEmpty only rejects zero-length text, so a value made only
                                    // of spaces passes through to the listener.
                                    if (TextUtils.isEmpty(message)) {
                                        // On empty input the listener is not called and the dialog
                                        // stays open.
                                        Toast.makeText(context, "请输入文件名称", Toast.LENGTH_LONG).show();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    } else {
                                        // This reports BUTTON_POSITIVE.
                                        // Dismissing is left to the listener.
                                        yesButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE,
                                                message);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                }
                            });

                }
            } else {
                layout.findViewById(R.id.btn_yes).setVisibility(View.GONE);
            }
            // Always wired, whatever buttons are configured; clearing leaves focus and the filter
            // unchanged.
            layout.findViewById(R.id.dialog_btn_clear).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            editText.setText("");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
