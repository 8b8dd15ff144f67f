/*
 * Calls block with the given item and result, passing both unchanged.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.data.items.FileExtItem

internal inline fun loadTextBlock(crossinline block: (FileExtItem, String?) -> Unit, item: FileExtItem, result: String?) {
    block(item, result)
}
