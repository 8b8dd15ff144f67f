/*
 * Two-button tab switch. Clicking either button gives it the bg_radius_eightdp_white background,
 * gives the other the bg_radius_eightdp_eee background, and forwards the clicked view to a
 * callback. Only the two-argument constructor inflates the tabbutton layout and registers the
 * buttons, so onClick works on views built from XML.
 */
package com.fenvavan.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvavan.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TabButton extends ConstraintLayout implements View.OnClickListener {
    private Button btnLeft;
    private Button btnRight;
    private int normal_bg;//tab默认背景
    private int selected_bg;//tab选中时背景

    public TabButton(Context context) {
        super(context);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Both backgrounds are set on every click, so one tab always looks selected; no index is
        // kept, and callers tell the tabs apart by the view's id.
        if (view.getId() == R.id.btnLeft) {
            btnLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radius_eightdp_white));
            btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radius_eightdp_eee));
        }
        if (view.getId() == R.id.btnRight) {
            btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radius_eightdp_white));
            btnLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radius_eightdp_eee));

        }
        if (callBack != null) {
            // Runs after the backgrounds change, so the callback sees the new selection.
            callBack.onClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private ClickCallBack callBack;

    public void setTabButtonClickListener(ClickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives btnLeft or btnRight; compare its id with R.id.btnLeft or R.id.btnRight.
     */
    public interface ClickCallBack {
        void onClick(View view);
    }

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tabbutton, this, true);
        btnLeft = findViewById(R.id.btnLeft);
        btnRight = findViewById(R.id.btnRight);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabButton);
        // Resource ids of the two backgrounds from the TabButton styleable, with 0 returned when
        // an attribute is absent.
        normal_bg = typedArray.getResourceId(R.styleable.TabButton_normal_bg, 0);
        selected_bg = typedArray.getResourceId(R.styleable.TabButton_selected_bg, 0);
        // Recycled after both reads, as TypedArray requires.
        typedArray.recycle();

    }

    public TabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
