/*
 * A no-argument callable whose invoke does nothing when called.
 */
package com.obrodex.audiototext.v120.ui

internal class RecognizeLanguageSelectDialog3 : () -> Unit {
    override fun invoke() {}
}
