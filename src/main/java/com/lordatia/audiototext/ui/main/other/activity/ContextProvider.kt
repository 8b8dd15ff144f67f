/*
 * Holds the context given at construction and returns that same instance on every call.
 */
package com.lordatia.audiototext.ui.main.other.activity

import android.content.Context

internal class ContextProvider(
    private val context: Context
) : Function0<Context> {
    override fun invoke(): Context = context
}
