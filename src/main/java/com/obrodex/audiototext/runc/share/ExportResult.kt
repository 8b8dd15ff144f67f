/*
 * Outcome codes the export functions return, with Txt marking a source that is a text file.
 */
package com.obrodex.audiototext.runc.share

enum class ExportResult {
    Success,
    Fail,
    NotExist,
    Txt
}
