/*
 * A Kotlin property delegate that reads and writes one SharedPreferences entry. The type of the
 * default picks the getter, and anything not Long, Int, Boolean or Float is read as a nullable
 * String.
 */
package com.fenvavan.solnero.manager.accompaniment.utils

import android.content.Context
import com.fenvavan.solnero.SDKApplication
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A value kept in the app's "accompaniment" preferences under the key, with a default. */
class Preference<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {
    private val prefs by lazy {
        SDKApplication.mContext.getSharedPreferences("accompaniment", Context.MODE_PRIVATE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
        is Long -> prefs.getLong(key, default)
        is Int -> prefs.getInt(key, default)
        is Boolean -> prefs.getBoolean(key, default)
        is Float -> prefs.getFloat(key, default)
        else -> prefs.getString(key, default as String?)
    } as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val e = prefs.edit()
        // This picks the setter by the runtime type of the new value, not by the default; a null
        // value takes the String branch.
        when (value) {
            is Long -> e.putLong(key, value)
            is Int -> e.putInt(key, value)
            is Boolean -> e.putBoolean(key, value)
            is Float -> e.putFloat(key, value)
            else -> e.putString(key, value as String?)
        }
        // apply updates the in-memory values at once, so a read right after a set already sees the
        // new value.
        e.apply()
    }
}
