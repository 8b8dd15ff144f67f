/*
 * Declares a runtime-retained annotation whose companion holds five integer load-state constants
 * numbered zero to four.
 */
package com.obrodex.audiototext.data.enums

@Retention(AnnotationRetention.RUNTIME)
annotation class LoadStates {

    companion object {
        const val LOAD_READ = 0
        const val LOADING = 1
        const val COMPLETE = 2
        const val LOAD_ERROR = 3
        const val WAIT_LOAD_MORE = 4
    }
}
