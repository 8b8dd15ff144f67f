/* Replaces com.alvaza.listener.ExportListener of the unserved media engine. */
package com.alvaza.listener;

public interface ExportListener {
    void onExportStart();

    /** @return false to cancel the export */
    boolean onExporting(int progress, int max);

    /** @param result BaseVirtual.RESULT_SUCCESS or above on success, else an error/cancel code */
    void onExportEnd(int result, int what, String outputPath);
}
