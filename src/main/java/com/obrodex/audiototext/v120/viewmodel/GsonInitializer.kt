/*
 * Function object that builds a new Gson instance on every invocation.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.google.gson.Gson

internal object GsonInitializer : () -> Gson {
    override fun invoke() = Gson()
}
