/*
 * Shows a small picker with three fade-time rows (1, 2 and 3) and reports the chosen value through
 * OnFadeTimeListener. A row click stores the value in mSelectTime, moves the check icon with
 * setSelectTime and dismisses the window. The overridden dismiss is what calls the listener, so
 * the callback fires on every dismissal, including a tap outside, with the current value cast to
 * int. The constructor must run initView before setSelectTime, because the icon fields are only
 * bound there.
 */
package com.fenvavan.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.fenvavan.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ClipFadeTimePopupWindow extends PopupWindow {

    private Context mContext;
    private View mRootView;
    private OnFadeTimeListener mOnFadeTimeListener;
    private LinearLayout llFade1s;
    private LinearLayout llFade2s;
    private LinearLayout llFade3s;
    private ImageView ivFade1s;
    private ImageView ivFade2s;
    private ImageView ivFade3s;
    /**
     * Current selection; it starts as the caller's value and is overwritten by row clicks. It is
     * cast to int on dismiss, so an initial 1.5 would be reported as 1.
     */
    private float mSelectTime;

    public ClipFadeTimePopupWindow(Context context, float selectTime, OnFadeTimeListener listener) {
        this.mContext = context;
        this.mOnFadeTimeListener = listener;
        this.mSelectTime = selectTime;
        initView();
        setSelectTime(mSelectTime);
    }

    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_clip_fade_time_pop, null);
        setContentView(mRootView);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent)));
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);

        // Row containers receive the clicks; the matching ImageViews are the check icons that
        // setSelectTime toggles.
        llFade1s = mRootView.findViewById(R.id.llFade1s);
        llFade2s = mRootView.findViewById(R.id.llFade2s);
        llFade3s = mRootView.findViewById(R.id.llFade3s);
        ivFade1s = mRootView.findViewById(R.id.ivFade1s);
        ivFade2s = mRootView.findViewById(R.id.ivFade2s);
        ivFade3s = mRootView.findViewById(R.id.ivFade3s);

        llFade1s.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Stored before dismiss(), because dismiss reports mSelectTime to the listener.
                mSelectTime = 1;
                setSelectTime(mSelectTime);
                dismiss();
                // Analytics tracking runs after the window has closed and the listener has been
                // notified.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        llFade2s.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mSelectTime = 2;
                setSelectTime(mSelectTime);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        llFade3s.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mSelectTime = 3;
                setSelectTime(mSelectTime);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setFadeTime(int time) {
        if (mOnFadeTimeListener != null) {
            mOnFadeTimeListener.onFadeTime(time);
        }
    }

    /**
     * Exact float comparison: only 1, 2 or 3 shows an icon; any other value, such as 1.5 or 0,
     * hides all three.
     */
    private void setSelectTime(float time) {
        if (time == 1) {
            ivFade1s.setVisibility(View.VISIBLE);
            ivFade2s.setVisibility(View.GONE);
            ivFade3s.setVisibility(View.GONE);
        } else if (time == 2) {
            ivFade1s.setVisibility(View.GONE);
            ivFade2s.setVisibility(View.VISIBLE);
            ivFade3s.setVisibility(View.GONE);
        } else if (time == 3) {
            ivFade1s.setVisibility(View.GONE);
            ivFade2s.setVisibility(View.GONE);
            ivFade3s.setVisibility(View.VISIBLE);
        } else {
            ivFade1s.setVisibility(View.GONE);
            ivFade2s.setVisibility(View.GONE);
            ivFade3s.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the window closes, for row clicks and outside taps alike.
        setFadeTime((int) mSelectTime);
    }

    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException. Sets the
     * alpha of the whole activity window and adds the dim-behind flag.
     */
    public void setBackgroundAlpha(float alpha, Context mContext) {
        Activity mActivity = (Activity) mContext;
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(params);
    }

    public interface OnFadeTimeListener {
        void onFadeTime(int time);
    }
}
