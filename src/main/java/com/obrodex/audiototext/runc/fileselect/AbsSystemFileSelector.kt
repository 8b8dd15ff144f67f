/*
 * Base for selectors that open a picker screen for one FileType. select logs the type and hands
 * the stored request code to the subclass; that code defaults to the type's code.
 */
package com.obrodex.audiototext.runc.fileselect

import android.app.Activity
import com.obrodex.audiototext.util.AppLogger

abstract class AbsSystemFileSelector(val type: FileType, var requestCode: Int = type.code) {

    /**
     * Subclasses store this in startSelection so their result handlers can report failures later.
     */
    protected var errorCallback: ((Exception) -> Unit)? = null


    abstract fun startSelection(activity: Activity, requestCode: Int, errorCallback: (Exception) -> Unit)

    fun select(activity: Activity, errorCallback:(Exception) -> Unit){
        AppLogger.log("AbsSystemFileSelector" ,"select ${type.code}" )
        startSelection(activity, requestCode, errorCallback)
    }
}
