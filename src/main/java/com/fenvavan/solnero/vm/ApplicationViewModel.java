/*
 * Holds payment strategies shared across features: one default strategy, per-function-type
 * strategies kept in a map, and an editor result listener. getStrategy looks up the function type
 * first and falls back to the default.
 */
package com.fenvavan.solnero.vm;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.result.EditorResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用全局ViewModel
 */
public class ApplicationViewModel extends ViewModel {

    private PayStrategy mStrategy;
    private final Map<Integer, PayStrategy> mPayStrategy = new HashMap<>();
    private EditorResult.EditorResultListener mEditorResultListener;

    public final MutableLiveData<DataResult<EditorResult>> audioEditorResult = new MediatorLiveData<>();

    private PayStrategy getFunctionStrategy(int function_type) {
        return mPayStrategy.get(function_type);
    }

    public EditorResult.EditorResultListener getEditorResultListener() {
        return mEditorResultListener;
    }

    /**
     * Example: if only type 20005 is registered, getStrategy(20006) returns the default from
     * setPayStrategy, which is null if none was set.
     */
    public PayStrategy getStrategy(int function_type) {
        PayStrategy strategy = getFunctionStrategy(function_type);
        if (strategy == null) {
            strategy = mStrategy;
        }
        return strategy;
    }

    public void removeEditorResultListener() {
        this.mEditorResultListener = null;
    }

    public void setEditorResultListener(EditorResult.EditorResultListener listener) {
        this.mEditorResultListener = listener;
    }

    public void setFunctionStrategy(int function_type, PayStrategy strategy) {
        // Keeps the first strategy stored for a type; a later call for the same type is ignored
        // unless the stored value is null.
        if (mPayStrategy.get(function_type) == null) {
            mPayStrategy.put(function_type, strategy);
        }
    }

    public void setPayStrategy(PayStrategy strategy) {
        this.mStrategy = strategy;
    }
}
