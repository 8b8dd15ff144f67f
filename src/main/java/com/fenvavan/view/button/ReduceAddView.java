/*
 * Steps a number between a lower and an upper bound with a minus image and a plus image, and hands
 * each accepted step to a callback. The two-argument constructor inflates the layout and reads
 * total, current, changeRange and tvWidth from XML attributes, with max taken from total; the
 * chained setters can then override any of these. onClick moves current by changeRange only when
 * the result stays within min and max, then calls the callback with the clicked view and the text
 * view. The view never writes current into the text view itself; the callback or setTvText does
 * that.
 */
package com.fenvavan.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.fenvavan.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 减法加法按钮
 */
public class ReduceAddView extends LinearLayoutCompat implements View.OnClickListener {
    private ImageView ivReduce;
    private ImageView ivAdd;
    private TextView tv; //文本框
    //总数，最小值，最大值，当前值，变化范围
    private float total;
    private float min = 0;
    private float max;
    private float current;
    private float changeRange;
    private String tvText;

    public float getChangeRange() {
        return changeRange;
    }

    public float getCurrent() {
        return current;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public float getTotal() {
        return total;
    }

    public String getTvText() {
        return tvText;
    }

    public ReduceAddView(Context context) {
        super(context);
        // total is still 0 here, so max starts at 0 until setMax is called.
        max = total;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.ivReduce) {
            float change = current - changeRange;
            // A step that would fall below min is refused: current stays, the callback is skipped
            // and only the tracking call runs; with min 0, current 0.5 and changeRange 1, change
            // is -0.5 and the click is ignored.
            if (!(change >= min)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else {
                current = change;
                Log.d("ReduceAddView", "-=" + current);
            }
        }
        if (view.getId() == R.id.ivAdd) {
            float change = current + changeRange;

            // The same rule applies at the top: with the attribute defaults max 10 and changeRange
            // 1, a plus click at current 10 gives 11 and is ignored.
            if (!(change <= max)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else {
                current = change;
                Log.d("ReduceAddView", "+=" + current);

            }
        }
        if (callBack != null) {
            // The callback gets tv so it can show the new value, which getCurrent returns.
            callBack.onClick(view, tv);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private ClickCallBack callBack;

    public void setRaClickListener(ClickCallBack callBack) {
        this.callBack = callBack;
    }

    public interface ClickCallBack {
        void onClick(View view, TextView tv);
    }

    public ReduceAddView setChangeRange(float changeRange) {
        this.changeRange = changeRange;
        return this;
    }

    public ReduceAddView setCurrent(float current) {
        this.current = current;
        return this;

    }

    public ReduceAddView setMax(float max) {
        this.max = max;
        return this;
    }

    public ReduceAddView setMin(float min) {
        this.min = min;
        return this;
    }

    public ReduceAddView setTotal(float total) {
        this.total = total;
        return this;
    }

    public ReduceAddView setTvText(String tvText) {
        this.tvText = tvText;
        // Needs tv, which only the two-argument constructor assigns.
        tv.setText(tvText);
        return this;
    }

    public ReduceAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = total;
        LayoutInflater.from(context).inflate(R.layout.reduce_add_button, this, true);
        ivReduce = findViewById(R.id.ivReduce);
        ivReduce.setOnClickListener(this);
        ivAdd = findViewById(R.id.ivAdd);
        ivAdd.setOnClickListener(this);
        tv = findViewById(R.id.tv);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReduceAddView);
        total = typedArray.getFloat(R.styleable.ReduceAddView_total, 10);
        // max is set again now that total has been read; after this, setMax and setTotal change
        // max and total independently.
        max = total;
        current = typedArray.getFloat(R.styleable.ReduceAddView_current, 5);
        changeRange = typedArray.getFloat(R.styleable.ReduceAddView_changeRange, 1);
        // A value of 0 means the attribute is absent, and the layout's own width is kept;
        // match_parent and wrap_content come back as negative values and are applied like any
        // other width.
        int tvWidth = typedArray.getLayoutDimension(R.styleable.ReduceAddView_tvWidth, 0);
        if (tvWidth != 0) {
            // The cast needs tv's layout params to be LinearLayoutCompat.LayoutParams.
            LayoutParams layoutParams = (LayoutParams) tv.getLayoutParams();
            layoutParams.width = tvWidth;
            tv.setLayoutParams(layoutParams);
        }
        // Returns the attribute array for reuse, so no reads from it may follow.
        typedArray.recycle();
    }

    public ReduceAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        max = total;
    }
}
