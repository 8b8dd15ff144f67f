/*
 * Single-method callback for item clicks in a module, usable as a Kotlin lambda.
 */
package com.fenvalix.adapter.callback

fun interface ModuleClickListener<T> {
    fun onModuleItemClick(item: T, position: Int, moduleType: Int)
}
