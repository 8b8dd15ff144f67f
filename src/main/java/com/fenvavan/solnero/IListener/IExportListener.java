package com.fenvavan.solnero.IListener;

import com.fenvavan.solnero.data.ResultStatus;

import java.util.List;

/** Progress and result of an audio tool's export. */
public interface IExportListener {
    void onExportStart(int duration);

    void onExporting(int progress, int max);

    void onExportEnd(boolean success, List<String> paths, ResultStatus status);
}
