/*
 * Shows four text options as a single-choice row and reports which one is picked. The two-argument
 * constructor inflates the fade_button layout and routes each option's clicks to onClick. onClick
 * repaints every option with the normal color list, marks the clicked one with the checked list,
 * stores its index in position and passes that index to the callback. Only that constructor finds
 * the options, so onClick works on views built from XML.
 */
package com.fenvavan.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.fenvavan.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FadeButtonView extends LinearLayoutCompat implements View.OnClickListener {
    private TextView tvFadeInClose;
    private TextView tvFadeInSecond1;
    private TextView tvFadeInSecond2;
    private TextView tvFadeInSecond3;

    //选中位置：0 对应 tvFadeInClose，1-3 对应 tvFadeInSecond1-3
    private int position;

    public FadeButtonView(Context context) {
        super(context);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Resetting all four before marking the clicked one leaves only the clicked option in the
        // checked color.
        tvFadeInClose.setTextColor(getResources().getColorStateList(R.color.tv_selector));
        tvFadeInSecond1.setTextColor(getResources().getColorStateList(R.color.tv_selector));
        tvFadeInSecond2.setTextColor(getResources().getColorStateList(R.color.tv_selector));
        tvFadeInSecond3.setTextColor(getResources().getColorStateList(R.color.tv_selector));
        if (view.getId() == R.id.tvFadeInClose) {
            tvFadeInClose.setTextColor(getResources().getColorStateList(R.color.tv_selector_checked));
            position = 0;
        }
        if (view.getId() == R.id.tvFadeInSecond1) {
            tvFadeInSecond1.setTextColor(getResources().getColorStateList(R.color.tv_selector_checked));
            position = 1;
        }
        if (view.getId() == R.id.tvFadeInSecond2) {
            tvFadeInSecond2.setTextColor(getResources().getColorStateList(R.color.tv_selector_checked));
            position = 2;
        }
        if (view.getId() == R.id.tvFadeInSecond3) {
            tvFadeInSecond3.setTextColor(getResources().getColorStateList(R.color.tv_selector_checked));
            position = 3;
        }
        // The callback is optional; without one a click only changes the colors.
        if (callBack != null) {
            callBack.onClick(position);
        }
        // Reports the click to the Sensors Data analytics library after the callback has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private ClickCallBack callBack;

    public void setFadeBtnClickListener(ClickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the index 0 to 3 of the picked option, numbered the same way as position.
     */
    public interface ClickCallBack {
        void onClick(int type);
    }

    public FadeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the inflated layout to this view lets the findViewById calls below reach the
        // four options.
        LayoutInflater.from(context).inflate(R.layout.fade_button, this, true);
        tvFadeInClose = findViewById(R.id.tvFadeInClose);
        tvFadeInClose.setOnClickListener(this);
        tvFadeInSecond1 = findViewById(R.id.tvFadeInSecond1);
        tvFadeInSecond1.setOnClickListener(this);
        tvFadeInSecond2 = findViewById(R.id.tvFadeInSecond2);
        tvFadeInSecond2.setOnClickListener(this);
        tvFadeInSecond3 = findViewById(R.id.tvFadeInSecond3);
        tvFadeInSecond3.setOnClickListener(this);
    }

    public FadeButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
