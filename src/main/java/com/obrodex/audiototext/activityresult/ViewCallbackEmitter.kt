package com.obrodex.audiototext.activityresult

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Passes a screen's callbacks (back, key down, activity result, hidden state) to the view models
 * attached to it. Attached observers also join the bound lifecycle, and are dropped when it ends.
 */
class ViewCallbackEmitter {

    enum class FragmentEvent { ON_BACK_PRESS, ON_KEY_DOWN, ON_ACTIVITY_RESULT, ON_HIDDEN, ON_UNHIDDEN }

    private val observers = ArrayList<ActivityEventObserver>()
    private val handledEvents = HashSet<FragmentEvent>()
    private var lifecycle: Lifecycle? = null
    private var atRootFolder = true

    fun attach(observer: ActivityEventObserver) {
        if (observers.contains(observer)) return
        observers.add(observer)
        lifecycle?.addObserver(observer)
    }

    fun bindLifecycle(lifecycle: Lifecycle) {
        if (this.lifecycle === lifecycle) return
        this.lifecycle = lifecycle
        observers.forEach { lifecycle.addObserver(it) }
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && this.lifecycle === lifecycle) {
                observers.clear()
                this.lifecycle = null
            }
        })
    }

    /** An event counts as handled when an observer consumed it on its last emit. */
    fun emit(event: FragmentEvent, payload: Any?) {
        handledEvents.remove(event)
        for (observer in ArrayList(observers)) {
            when (event) {
                // onBackPressed returns false when the observer took the back press itself.
                FragmentEvent.ON_BACK_PRESS -> if (!observer.onBackPressed()) handledEvents.add(event)
                FragmentEvent.ON_KEY_DOWN -> observer.onKeyDown(payload as KeyDownResult)
                FragmentEvent.ON_ACTIVITY_RESULT -> observer.onActivityResult(payload as ActivityResult)
                // The observers have no hidden-state callback: these only reset the handled mark.
                FragmentEvent.ON_HIDDEN, FragmentEvent.ON_UNHIDDEN -> {}
            }
        }
    }

    fun isHandled(event: FragmentEvent): Boolean = handledEvents.contains(event)

    /** The file list tells its host whether the root folder is showing. */
    fun pullParentsToRootCallBack(isRootFolder: Boolean) {
        atRootFolder = isRootFolder
    }
}
