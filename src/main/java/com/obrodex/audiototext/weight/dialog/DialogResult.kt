/*
 * Defines three possible outcomes a dialog can report.
 */
package com.obrodex.audiototext.weight.dialog

enum class DialogResult {
    Ok,
    Cancel,
    Other
}
