/*
 * Holds output paths and a function code in final fields, with a listener whose one callback
 * receives such a result wrapped in a DataResult.
 */
package com.fenvavan.solnero.data.result;

import com.fenvavan.solnero.data.DataResult;

import java.util.List;

/**
 * 编辑器结果
 */

public class EditorResult {
    private final List<String> outPath;
    private final int functionCode;

    public EditorResult(List<String> outPath, int functionCode) {
        // The list is kept as passed, not copied.
        this.outPath = outPath;
        this.functionCode = functionCode;
    }

    public int getFunctionCode() {
        return functionCode;
    }

    public List<String> getOutPath() {
        return outPath;
    }


    public interface EditorResultListener {
        void onResult(DataResult<EditorResult> result);


    }

}
