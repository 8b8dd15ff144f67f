/*
 * Event subclass that holds only its emitter and adds nothing to BaseEvent.
 */
package com.obrodex.audiototext.eventbus2

class ValueEvent(emitter:Any):BaseEvent() {
    override val emitter: Any = emitter
}
