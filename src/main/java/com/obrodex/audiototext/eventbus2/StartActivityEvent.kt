/*
 * Describes an activity launch as an event: chained setters store a target class, an Intent and a
 * finishCurrent flag, and getters read them back. Nothing in the class assigns flags or clearTop,
 * so they stay 0 and false. equals and hashCode compare emitter, class, clearTop, flags and Intent
 * but not finishCurrent, so two events that differ only in finishCurrent are equal.
 */
package com.obrodex.audiototext.eventbus2

import android.content.Intent

class StartActivityEvent(emitter: Any):BaseEvent() {

    private var finishCurrentValue = false
    private var startActivityClazzValue: Class<*>? = null
    private var intentValue: Intent? = null
    private var flagsValue:Int = 0
    private var clearTopValue :Boolean = false

    override val emitter: Any = emitter

    fun setIntent(intent: Intent):StartActivityEvent{
        this.intentValue = intent
        return this
    }

    fun setStartActivityClazz(startActivityClazz: Class<*>):StartActivityEvent{
        this.startActivityClazzValue = startActivityClazz
        return this
    }

    fun setFinishCurrent(finish: Boolean):StartActivityEvent{
        this.finishCurrentValue = finish
        return this
    }

    fun getStartActivityClazz(): Class<*>? {
        return this.startActivityClazzValue
    }

    fun isClearTop(): Boolean {
        return this.clearTopValue
    }
    fun getFlags():Int {
        return this.flagsValue
    }

    fun isFinishCurrent():Boolean{
        return this.finishCurrentValue
    }

    fun getIntent():Intent?{
        return this.intentValue
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StartActivityEvent

        if (emitter != other.emitter) return false
        if (startActivityClazzValue != other.startActivityClazzValue) return false
        if (isClearTop() != other.isClearTop()) return false
        if (getFlags() != other.getFlags()) return false
        // Intent does not override equals, so two separately built Intents with the same contents
        // compare unequal here.
        if (getIntent() != other.getIntent()) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields that equals checks, using multiplier 31, so equal events hash
        // equally; a null class or Intent contributes 0.
        var result = emitter.hashCode()
        result = 31 * result + (startActivityClazzValue?.hashCode() ?: 0)
        result = 31 * result + isClearTop().hashCode()
        result = 31 * result + getFlags()
        result = 31 * result + (getIntent()?.hashCode() ?: 0)
        return result
    }

    // The same values for Kotlin callers that read them as properties.
    val startActivityClazz: Class<*>? @JvmName("startActivityClazzProperty") get() = startActivityClazzValue
    val flags: Int @JvmName("flagsProperty") get() = flagsValue
    val intent: Intent? @JvmName("intentProperty") get() = intentValue
}
