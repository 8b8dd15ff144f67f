/*
 * Consent dialog that shows agreement text with two tappable links, stores the user's consent and
 * turns a refusal into a double-press exit. Link taps, agreement and a confirmed exit are passed
 * to a PolicyListener set through setPolicyListener. The dialog dismisses itself only on a
 * confirmed exit, so what happens after agreement is up to the listener. Consent is written to a
 * private "PolicyView" preferences file and to AgreementPrefs, but isAgreed reads back only the
 * first. Touches outside are ignored, and the back key acts as the refuse button.
 */
package com.obrodex.audiototext.ui.login.dialog;

import sdk.privacy.data.prefs.AgreementPrefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.obrodex.audiototext.binding.DialogPlicyBinding;
import com.obrodex.audiototext.cache.prefs.AppContext;
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog;
import com.obrodex.audiototext.util.ResourceStrings;
import com.obrodex.audiototext.weight.toast.CustomToast;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LbPolicyDialog extends LbBaseDialog {
    private static final String TAG_AGREED = "agreed";
    private PolicyListener mListener;
    /**
     * Time in epoch milliseconds of the last refusal tap that showed the hint. It starts at 0, so
     * the first tap only shows the hint.
     */
    private long mExitTime;
    private final String CONFIG_NAME = "PolicyView";
    private final SharedPreferences sharedPreferences;
    private DialogPlicyBinding mBinding;

    public interface PolicyListener {
        /**
         * 用户点击了用户协议
         */
        void onUserAgreementClick();

        /**
         * 用户点击了私隐政策
         */
        void onPrivacyPolicyClick();

        /**
         * 用户点击了同意协议
         */
        void onAgreed();

        /**
         * 用户确认退出
         */
        void onExitConfirmed();
    }

    public void setPolicyListener(PolicyListener listener) {
        this.mListener = listener;
    }

    public LbPolicyDialog(Context context) {
        super(context, R.style.dialog_style);
        sharedPreferences = AppContext.getContext().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    @SensorsDataInstrumented
    private void onExitClick(View v) {
        // Two taps within 2000 ms exit. For example, a tap at 10,000 ms stores 10,000 and shows
        // the hint. A second tap at 11,500 ms is 1,500 ms later, so it dismisses and calls
        // onExitConfirmed, while one at 12,500 ms would show the hint again and restart the
        // window.
        if ( System.currentTimeMillis() - mExitTime > 2000){
            CustomToast.showThrottledRes(getContext(), R.string.press_again_exit_app);
            mExitTime = System.currentTimeMillis();
        }else{
            dismiss();
            if (mListener != null) {
                mListener.onExitConfirmed();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initView() {
        //拒绝
        mBinding.disAgreeView.setOnClickListener(this::onExitClick);
        //同意
        mBinding.agreeView.setOnClickListener(this::onAgreeClick);

        String user = ResourceStrings.getString(R.string.v100_use_rules1);
        String privacy = ResourceStrings.getString(R.string.v100_private_rules1);
        // The two link labels are put into the template, and their positions are then found with
        // indexOf on the result. This relies on each label appearing in the formatted text and
        // picks its first occurrence.
        String total_text = String.format(ResourceStrings.getString(R.string.policy_dialog_content_5),user,privacy);
        SpannableString spannableString = new SpannableString(total_text);

        int color =0;
        Context context = getContext();
        if (context != null) {
            color = Color.parseColor("#1876FE");

            //用户协议
            int user_start = total_text.indexOf(user);
            int user_end = user_start + user.length();

            // Each link gets a ClickableSpan for the tap plus a ForegroundColorSpan for the color,
            // and updateDrawState turns off the default link underline.
            spannableString.setSpan(new ClickableSpan() {
                @SensorsDataInstrumented
                @Override
                public void onClick(@NonNull View widget) {
                    if (mListener != null) mListener.onUserAgreementClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            },user_start, user_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color),user_start, user_end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            //隐私政策
            int privacy_start = total_text.indexOf(privacy);
            int privacy_end = privacy_start + privacy.length();

            spannableString.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    if (mListener != null) mListener.onPrivacyPolicyClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

            },privacy_start,privacy_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color),privacy_start,privacy_end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod is what sends touches on the text to the ClickableSpans; without it
        // the links would not respond.
        mBinding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.contentText.setText(spannableString);
        // Returning true consumes long presses on the text so they go no further.
        mBinding.contentText.setOnLongClickListener(v->true);
    }

    @SensorsDataInstrumented
    private void onAgreeClick(View v) {
        // Consent is stored before the listener runs, so the listener can already read it through
        // isAgreed.
        setAgreed(true);
        if (mListener != null) mListener.onAgreed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public boolean isAgreed() {
        return sharedPreferences.getBoolean(TAG_AGREED, false);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the refuse button's click handler, so it needs the same double press
        // and ends in the same exit path.
        mBinding.disAgreeView.callOnClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogPlicyBinding.inflate(getLayoutInflater());
        View rootView = mBinding.getRoot();
        setContentView(rootView);
        initData();
        initView();
        setCanceledOnTouchOutside(false);
    }

    public void setAgreed(boolean isAgreed) {
        // apply() writes the local flag to disk in the background while updating it in memory at
        // once, and the same value is also passed to AgreementPrefs.
        sharedPreferences.edit().putBoolean(TAG_AGREED, isAgreed).apply();
        AgreementPrefs.getInstance(mContext).setAgreed(isAgreed);
    }

    private void initData() {

    }
}
