package com.obrodex.audiototext.config.scene.catalog.textchange

/** The edits TextChangeModel applies to one segment's text. */
object TextEditor {
    /** Removes the char at index (one deleted char). */
    fun delete(text: String, index: Int): String = StringBuilder(text).deleteCharAt(index).toString()

    /** Puts add in at index; index equal to the length appends. */
    fun insert(text: String, index: Int, add: String): String = StringBuilder(text).insert(index, add).toString()
}
