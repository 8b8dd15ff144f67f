/*
 * Toast request carried as an event: chained setters store a message (default empty) and an
 * integer duration (default 0), which getters or properties read back.
 */
package com.obrodex.audiototext.eventbus2

class ToastEvent(emitter: Any):BaseEvent() {

    override val emitter: Any = emitter

    private var messageValue:String = ""
    private var durationValue:Int = 0

    fun setMessage(message:String):ToastEvent{
        this.messageValue = message
        return this
    }

    fun setDuration(duration:Int):ToastEvent{
        this.durationValue = duration
        return this
    }

    fun getDuration():Int{
        return durationValue
    }

    fun getMessage():String{
        return messageValue
    }

    /**
     * Equality ignores the emitter, so toasts from different emitters with the same message and
     * duration are equal and hash the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ToastEvent

        if (messageValue != other.messageValue) return false
        if (durationValue != other.durationValue) return false

        return true
    }

    /**
     * For example, an empty message (hash 0) with duration 1 gives 31*0+1 = 1.
     */
    override fun hashCode(): Int {
        var result = messageValue.hashCode()
        result = 31 * result + durationValue
        return result
    }

    // The same values for Kotlin callers that read them as properties.
    val duration: Int @JvmName("durationProperty") get() = durationValue
    val message: String @JvmName("messageProperty") get() = messageValue
}
