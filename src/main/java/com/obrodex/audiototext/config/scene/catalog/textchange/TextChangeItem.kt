package com.obrodex.audiototext.config.scene.catalog.textchange

/** One edit of the joined subtitle text, as TextWatcher.onTextChanged reports it. */
class TextChangeItem(val charSequence: CharSequence, val start: Int, val deleteCount: Int, val addCount: Int)
