/*
 * Lifecycle observer with no-op defaults for key-down and activity-result callbacks; onBackPressed
 * returns true unless overridden.
 */
package com.obrodex.audiototext.activityresult

import androidx.lifecycle.LifecycleObserver

interface ActivityEventObserver: LifecycleObserver {
    fun onKeyDown(result: KeyDownResult){

    }
    fun onActivityResult(result: ActivityResult){

    }
    fun onBackPressed():Boolean{
        return true
    }

}
