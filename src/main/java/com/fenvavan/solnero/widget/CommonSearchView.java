/*
 * Wraps an EditText and a clear button, styled from XML attributes, and publishes text changes in
 * three ways: the text before each edit to one LiveData, the text after it to another, and a bare
 * notice to an optional callback. The constructor copies the attributes into fields, but they are
 * applied to the child views only in onFinishInflate, after those views are found. The clear
 * button hides the soft keyboard and empties the field, and the emptying runs through the same
 * watcher as typing.
 */
package com.fenvavan.solnero.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.fenvavan.R;
import com.fenvavan.solnero.utils.SoftInputUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自定义的search
 */

public class CommonSearchView extends FrameLayout {

    private EditText mEditText;
    private ImageView mClearBtn;
    private int mTextColor;
    private int mTextHintColor;
    private float mTextSize;
    private ConstraintLayout mContainer;

    /**
     * Set by the watcher after each edit with the full new text; getTextChangeObserver returns
     * this same instance.
     */
    public MutableLiveData<String> mTextChangeObserver = new MutableLiveData<>();
    /**
     * Receives the full text as it stood before each edit.
     */
    public MutableLiveData<String> mBeforeTextChangeObserver = new MutableLiveData<>();

    /**
     * Only one callback is kept; addCallback replaces any earlier one.
     */
    private CommonSearchViewCallback _CommonSearchViewCallback;

    public interface CommonSearchViewCallback {
        void onEditTextChanged();
    }

    public CommonSearchView(Context context) {
        this(context, null);
    }

    public CommonSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflaterView(attrs);
    }

    public void addCallback(CommonSearchViewCallback callback){
        _CommonSearchViewCallback=callback;
    }

    private void inflaterView(AttributeSet attrs) {
        View.inflate(getContext(), R.layout.layout_search, this);
        // Each attribute falls back to a resource default when it is absent. getDimension returns
        // pixels, which is why onFinishInflate applies the size with COMPLEX_UNIT_PX.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.CommonSearchView);
        final int defColor = ContextCompat.getColor(getContext(), R.color.color_search_text);
        mTextColor = obtainStyledAttributes.getColor(R.styleable.CommonSearchView_text_color, defColor);
        final int defHintColor = ContextCompat.getColor(getContext(), R.color.color_search_hint);
        mTextHintColor = obtainStyledAttributes.getColor(R.styleable.CommonSearchView_text_hint_color, defHintColor);
        final float defSize = getResources().getDimension(R.dimen.sp_14);
        mTextSize = obtainStyledAttributes.getDimension(R.styleable.CommonSearchView_text_size, defSize);
        // Recycled once the three values have been copied into fields.
        obtainStyledAttributes.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContainer = findViewById(R.id.search_container);
        mEditText = findViewById(R.id.search_et);
        mClearBtn = findViewById(R.id.search_btn_clear);

        // Copies the background this view has at inflation onto the inner container; later
        // setBackground calls go only to the outer view.
        mContainer.setBackground(getBackground());
        mEditText.setTextColor(mTextColor);
        mEditText.setHintTextColor(mTextHintColor);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        mClearBtn.setOnClickListener(this::onClearClick);
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Publishes the whole text before the edit, not just the span being replaced.
                mBeforeTextChangeObserver.setValue(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The callback receives no text; it has to call getText if it needs the text.
                if (_CommonSearchViewCallback!=null)
                    _CommonSearchViewCallback.onEditTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text; INVISIBLE keeps its space in
                // the layout.
                mClearBtn.setVisibility(TextUtils.isEmpty(s) ? INVISIBLE : VISIBLE);

                mTextChangeObserver.setValue(s.toString());
            }
        });
    }

    @SensorsDataInstrumented
    private void onClearClick(View v) {
        // The keyboard is hidden first; clearing then goes through the watcher, which hides the
        // button and publishes an empty string.
        SoftInputUtil.hideSoftInput(v);
        clearText();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void clearText() {
        mEditText.setText("");
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }

    public void setTextColor(int textColor) {
        // These setters update both the field and the EditText, so they need onFinishInflate to
        // have run.
        mTextColor = textColor;
        mEditText.setTextColor(textColor);
    }

    public void setTextHintColor(int textHintColor) {
        mTextHintColor = textHintColor;
        mEditText.setHintTextColor(textHintColor);
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
        // This overload of setTextSize reads the value as scaled pixels, unlike the pixel unit
        // used for the XML attribute.
        mEditText.setTextSize(textSize);
    }

    public MutableLiveData<String> getTextChangeObserver() {
        return mTextChangeObserver;
    }

    public MutableLiveData<String> getBeforeTextChangeObserver() {
        return mBeforeTextChangeObserver;
    }
}
