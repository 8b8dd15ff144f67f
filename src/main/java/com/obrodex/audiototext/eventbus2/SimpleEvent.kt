/*
 * Event holding only its emitter; asSimpleEvent returns the same instance typed as SimpleEvent.
 */
package com.obrodex.audiototext.eventbus2

class SimpleEvent(emitter:Any):BaseEvent() {
    override val emitter: Any = emitter

    fun asSimpleEvent():SimpleEvent{
        return this
    }

}
