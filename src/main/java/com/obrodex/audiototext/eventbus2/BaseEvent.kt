/*
 * Abstract base for events; each subclass supplies a non-null emitter, which getEmitterValue
 * returns unchanged.
 */
package com.obrodex.audiototext.eventbus2

abstract class BaseEvent {

    abstract val emitter:Any

    fun getEmitterValue():Any{
        return emitter
    }
}
