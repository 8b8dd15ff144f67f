/*
 * Keeps playback speed and loop settings in SharedPreferences, shared through one lazily made
 * instance.
 */
package com.obrodex.audiototext.cache.prefs

import android.content.Context
import android.content.SharedPreferences

class PlayerPrefs {
    private val prefsName = "profile_app_kt_name"
    private var prefs: SharedPreferences =
        AppContext.getContext().getSharedPreferences(prefsName,Context.MODE_PRIVATE)
    private val speedKey = "PlayerSpeed"
    private val loopKey = "PlayerLoop"


    fun setSpeed(speed:Int){
            prefs.edit().putInt(speedKey,speed).apply()
    }

    fun setLoop(loop:Boolean){
        prefs.edit().putBoolean(loopKey,loop).apply()
    }

    fun getSpeed(): Int {
        // Returns 2 when no speed has been saved.
        return prefs.getInt(speedKey,2)
    }

    fun isLoop(): Boolean {
        return prefs.getBoolean(loopKey,false)
    }



    companion object {
        /**
         * SYNCHRONIZED lets only one thread build the instance.
         */
        val instance: PlayerPrefs by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PlayerPrefs()
        }
    }

}
