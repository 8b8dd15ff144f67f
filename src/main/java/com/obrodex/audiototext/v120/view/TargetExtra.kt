/*
 * Pairs a FileExtra with the text index where it was found.
 */
package com.obrodex.audiototext.v120.view

import com.obrodex.audiototext.data.items.FileExtra

data class TargetExtra(var index: Int, val extra: FileExtra)
