/*
 * Event carrying an array of permission names and an optional no-argument callback. Its setters
 * return Unit, so calls cannot be chained. Both values start null, and passing null clears them.
 */
package com.obrodex.audiototext.eventbus2

class PermissionRequestEvent(emitter: Any):BaseEvent() {

    override val emitter: Any = emitter

    private var callbackValue: (() -> Unit)? =null

    private var permissionsValue:Array<String>? = null


    fun setPermissions(permissions: Array<String>?){
        this.permissionsValue = permissions
    }


    fun setCallback(callback: (() -> Unit)?){
        this.callbackValue = callback
    }

    fun getCallback():(() -> Unit)?{
        return callbackValue
    }

    fun getPermissions():Array<String>?{
        return this.permissionsValue
    }

    // The same values for Kotlin callers that read them as properties.
    val callback: (() -> Unit)? @JvmName("callbackProperty") get() = callbackValue
    val permissions: Array<String>? @JvmName("permissionsProperty") get() = permissionsValue
}
