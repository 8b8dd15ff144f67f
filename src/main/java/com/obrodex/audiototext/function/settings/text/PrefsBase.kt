/*
 * Gives subclasses one shared SharedPreferences file, named "TEXT_TAG" and opened in private mode
 * from the Context passed in.
 */
package com.obrodex.audiototext.function.settings.text

import android.content.Context
import android.content.SharedPreferences

abstract class PrefsBase(context: Context) {
    protected val preferences: SharedPreferences

    init {
        preferences = context.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE)
    }
}
