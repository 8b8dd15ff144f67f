/*
 * Holds a message, a show flag defaulting to false and progress defaulting to 0; @JvmOverloads
 * lets Java callers omit the trailing two.
 */
package com.obrodex.audiototext.data.ui

class ProgressDialogBean @JvmOverloads constructor(val msg: String, val show: Boolean = false, val progress: Int = 0)
