/*
 * Dialog with a title and up to two buttons, assembled through the nested Builder. The Builder's
 * setters only store values. create inflates the layout, sets the title and button labels, and
 * attaches click handlers. Each handler calls the stored listener with the dialog and a button
 * code, then records the click with the analytics helper. Clicking a button does not dismiss the
 * dialog; that is left to the listener.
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
import android.widget.TextView;

import com.fenvavan.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AllFilePermissionDlg extends Dialog {
    public AllFilePermissionDlg(Context context) {
        super(context);
    }

    public AllFilePermissionDlg(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Converts dp to pixels using the display density and truncates the result: 10dp at density
     * 2.75 gives 27.5, which is returned as 27.
     */
    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Every setter returns this for chaining, and nothing is inflated until create is called.
     */
    public static class Builder {

        private Context context;

        /**
         * These default to empty strings, so the null checks in create hide a button only when
         * null was passed explicitly as its text.
         */
        private String title = "";
        private String message = "";
        private String yesBtnText = "";
        private String noBtnText = "";
        private DialogInterface.OnClickListener yesButtonClickListener;
        private DialogInterface.OnClickListener noButtonClickListener;

        private int gravity = Gravity.CENTER;

        public Builder(Context context) {
            this.context = context;
        }

    /*
     * 可选。
     * 
     * 提示文字居于什么位置。
     * 
     * 只支持 center、left、right 三种值。
     */
        public Builder setNoteAlgin(String algin) {
            // Matching is exact and case-sensitive; any other value leaves gravity unchanged, and
            // a null argument throws NullPointerException.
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
            // getText returns a CharSequence, so this cast succeeds only for plain string
            // resources; a styled resource throws ClassCastException.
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
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

    /*
     * 可选。
     */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

    /*
     * 可选。
     */
        public Builder setYesButton(int yesBtnText, DialogInterface.OnClickListener listener) {
            // Same cast rule as setTitle: the resource must resolve to a plain String.
            this.yesBtnText = (String) context.getText(yesBtnText);
            this.yesButtonClickListener = listener;
            return this;
        }

    /*
     * 可选。
     */
        public Builder setYesButton(String yesBtnText,
                                    DialogInterface.OnClickListener listener) {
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
         * 可选。
         * <p>
         * 默认为 Gravity.CENTER。用户指定提示文本应该显示在什么位置。
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Builds a new dialog on each call from the values stored so far; it does not show it.
         */
        public AllFilePermissionDlg create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AllFilePermissionDlg dialog = new AllFilePermissionDlg(context, R.style.dialogStyle);

            // Inflated without a parent, so the root's layout parameters come from addContentView
            // below.
            View layout = inflater.inflate(R.layout.alert_allfilepermissiondlg, null);

            dialog.addContentView(layout, new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT));

            TextView title = (TextView) layout.findViewById(R.id.tv_dialog_title);
            title.setText(this.title);

            // A null label hides the button. A label without a listener shows the button but
            // leaves it with no click handler.
            if (noBtnText != null) {
                ((TextView) layout.findViewById(R.id.btn_no)).setText(noBtnText);
                if (noButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.btn_no)).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    // Passes the dialog itself and BUTTON_NEGATIVE; the dialog
                                    // stays open unless the listener dismisses it.
                                    noButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                    // The analytics event is recorded after the listener returns,
                                    // so it is skipped if the listener throws.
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
                                    // This reports BUTTON_POSITIVE, so a shared listener can tell
                                    // it apart from the no button.
                                    yesButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE
                                    );
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                }
            } else {
                // Same rule as the no button: a null label hides it.
                layout.findViewById(R.id.btn_yes).setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
