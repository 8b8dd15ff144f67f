/*
 * Provides a search input: an EditText with a clear button inside a RelativeLayout, reporting
 * through SearchCallback. Each edit restarts a 1.5 second timer on a main-thread Handler; when the
 * timer runs with auto search enabled, non-empty text that passes validation goes to onAutoSearch.
 * The editor action cancels that timer and calls onSearch at once. Emptying the text runs the same
 * immediate search and hides the clear button, and the clear button also calls onSearchCleared.
 */
package com.obrodex.audiototext.weight.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrodex.audiototext.binding.SearchViewBinding;
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.util.FileNameValidator;
import com.obrodex.audiototext.weight.toast.CustomToast;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LbSearchView extends RelativeLayout {

    private final Context context;
    private final SearchViewBinding binding;

    /**
     * 回调
     */
    private SearchCallback callback;

    /**
     * 回调接口
     */
    public interface SearchCallback {
        /**
         * 添加 search 监听
         *
         * @param condition 搜索条件
         */
        void onSearch(String condition);

        /**
         * Called from AutoSearchTask after typing pauses, only with non-empty text that
         * FileNameValidator accepts.
         */
        void onAutoSearch(String condition);
        /**
         * 搜索恢复
         */
        void onSearchCleared();

        /**
         * Fired both when the field is clicked and when it gains focus, so one tap can report it
         * twice.
         */
        void onSearchFocused();
    }

    /**
     * Off by default; AutoSearchTask reads it when it runs, so changing it also affects a task
     * that is already posted.
     */
    private boolean autoSearchEnabled = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoSearchTask = new AutoSearchTask();

    private class AutoSearchTask implements Runnable {
        @Override
        public void run() {
            if (! autoSearchEnabled) {
                return;
            }
            if (callback!= null) {
                String processedText = getSearchCondition();
                // Text that FileNameValidator rejects shows a toast and reaches no callback.
                if (!FileNameValidator.isValid(processedText)) {
                    CustomToast.showShortRes(context, R.string.not_support_search_special_char);
                    return;
                }
                if (!TextUtils.isEmpty(processedText)) {
                    binding.editText.setCursorVisible(true);
                    callback.onAutoSearch(processedText);
                }
            }
        }
    }

    public LbSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated without attaching; initView then adds the root as a child of this layout.
        binding = SearchViewBinding.inflate(LayoutInflater.from(context), this, false);
        initView(context);
    }

    @SensorsDataInstrumented
    private void onClearClick(View view) {
        binding.editText.setCursorVisible(false);

        // Clearing the text fires the TextWatcher, which runs performSearch before onSearchCleared
        // below.
        binding.editText.setText("");
        binding.editText.clearFocus();
        binding.btnCancel.setVisibility(GONE);
        SoftKeyboardUtil.hideSoftKeyboardFromView(context, binding.editText);

        if (callback != null) {
            callback.onSearchCleared();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSearchIconClick(View view) {
        binding.editText.setCursorVisible(true);
        SoftKeyboardUtil.showSoftKeyboard(context, binding.editText);
        if (null != callback) {
            callback.onSearchFocused();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.editText.setCursorVisible(true);
            if (null != callback) {
                callback.onSearchFocused();
            }
        } else {
            binding.editText.setCursorVisible(false);
        }
    }

    /**
     * Handles every IME action the same way and returns true to consume it; the pending auto
     * search is removed so it cannot repeat this search.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        SoftKeyboardUtil.hideSoftKeyboardFromView(context, binding.editText);
        handler. removeCallbacks(autoSearchTask);
        performSearch();
        return true;
    }

    /**
     * Unlike the auto search, this passes empty text through to onSearch, as long as
     * FileNameValidator accepts it.
     */
    private void performSearch() {
        String processedText = getSearchCondition();
        if (!FileNameValidator.isValid(processedText)) {
            CustomToast.showShortRes(context, R.string.not_support_search_special_char);
            return;
        }
        if (callback != null) {
            callback.onSearch(processedText);
        }
    }

    private void bindListeners() {
        binding.editText.setOnClickListener(this::onSearchIconClick);
        binding.btnCancel.setOnClickListener(this::onClearClick);
    }

    private void initView(Context context) {
        View root = binding.getRoot();
        addView(root);
        bindListeners();
        // 设置输入框内容改变的监听器
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change cancels the pending auto search and afterTextChanged posts it again,
                // so it runs only 1500 ms after the last edit.
                handler.removeCallbacks(autoSearchTask);
                if (TextUtils.isEmpty(s)) {
                    performSearch();
                    AppLogger.debug("SearchDebug", "onTextChanged_isempty");
                    binding.btnCancel.setVisibility(GONE);
                } else {
                    binding.btnCancel.setVisibility(VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
                handler.removeCallbacks(autoSearchTask);
                handler.postDelayed(autoSearchTask, 1500);
            }
        };
        binding.editText. addTextChangedListener(textWatcher);

        binding.editText.setOnEditorActionListener(this::onEditorAction);
        binding.editText.setOnFocusChangeListener(this::onFocusChanged);
        // Runs after the listeners are attached but while callback is still null, so any search it
        // triggers reaches no listener.
        binding.editText.setText("");
    }

    public void requestInputFocus() {
        binding.editText.requestFocus();
    }

    public EditText getEditText() {
        return binding.editText;
    }


    /**
     * Returns an empty string instead of null when the EditText has no Editable.
     */
    public String getSearchCondition() {
        Editable editable = binding.editText.getText();
        return editable == null ? "" : editable.toString();
    }

    public void setAutoSearchEnable(boolean autoSearch) {
        this.autoSearchEnabled = autoSearch;
    }

    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    public void setText(String filterContent) {
        binding.editText.setText(filterContent);
    }
}
