/*
 * Routes toast, dialog, dialog-dismiss, permission, start-activity and finish-activity events from
 * posters to observers through one PublishSubject per event kind. A post method pushes an event
 * into its subject. The matching observe method returns that subject filtered by matchesViewModel,
 * so a subscriber sees only events whose emitter's class name equals the class it passed in.
 * Subjects keep no history: an observer gets only events posted after it subscribes, and events
 * posted while nobody is subscribed are lost.
 */
package com.obrodex.audiototext.eventbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import com.obrodex.audiototext.eventbus2.BaseEvent
import com.obrodex.audiototext.eventbus2.SimpleEvent as DialogDismissEvent
import com.obrodex.audiototext.eventbus2.DialogEvent
import com.obrodex.audiototext.eventbus2.SimpleEvent as FinishActivityEvent
import com.obrodex.audiototext.eventbus2.PermissionRequestEvent as PermissionEvent
import com.obrodex.audiototext.eventbus2.StartActivityEvent
import com.obrodex.audiototext.eventbus2.ToastEvent

class EventBus {

    /**
     * Finish and dialog-dismiss events are both SimpleEvent through the two import aliases, so
     * only these separate subjects stop a finish event from reaching dismiss observers and the
     * reverse.
     */
    private val finishActivitySubject: PublishSubject<FinishActivityEvent> = PublishSubject.create()
    private val startActivitySubject: PublishSubject<StartActivityEvent> = PublishSubject.create()
    private val toastSubject: PublishSubject<ToastEvent> = PublishSubject.create()
    private val dialogSubject: PublishSubject<DialogEvent> = PublishSubject.create()
    private val dialogDismissSubject: PublishSubject<DialogDismissEvent> = PublishSubject.create()
    private val permissionSubject: PublishSubject<PermissionEvent> = PublishSubject.create()

    fun postToast(toastEvent: ToastEvent) {
        toastSubject.onNext(toastEvent)
    }

    fun postDialog(dialogEvent: DialogEvent) {
        dialogSubject.onNext(dialogEvent)
    }

    fun postPermission(permissionEvent: PermissionEvent) {
        permissionSubject.onNext(permissionEvent)
    }

    fun postStartActivity(startActivityEvent: StartActivityEvent) {
        startActivitySubject.onNext(startActivityEvent)
    }

    fun postDialogDismiss(dialogDismissEvent: DialogDismissEvent) {
        dialogDismissSubject.onNext(dialogDismissEvent)
    }

    fun postFinishActivity(finishActivityEvent: FinishActivityEvent) {
        finishActivitySubject.onNext(finishActivityEvent)
    }

    /**
     * Each call returns a new filtered view over one shared subject, so several observers passing
     * the same class all receive every matching event.
     */
    fun observeFinishActivity(viewModelClass: Class<*>): Observable<FinishActivityEvent> {
        return finishActivitySubject.filter {
            matchesViewModel(it, viewModelClass)
        }
    }

    fun observeToast(viewModelClass: Class<*>): Observable<ToastEvent> {
        return toastSubject.filter {
            matchesViewModel(it, viewModelClass)
        }
    }

    fun observeDialog(viewModelClass: Class<*>): Observable<DialogEvent> {
        return dialogSubject.filter {
            matchesViewModel(it, viewModelClass)
        }
    }

    fun observePermission(viewModelClass: Class<*>): Observable<PermissionEvent> {
        return permissionSubject.filter {
            matchesViewModel(it, viewModelClass)
        }
    }

    fun observeDialogDismiss(viewModelClass: Class<*>): Observable<DialogDismissEvent> {
        return dialogDismissSubject.filter {
            matchesViewModel(it, viewModelClass)
        }
    }

    fun observeStartActivity(viewModelClass: Class<*>): Observable<StartActivityEvent> {
        return startActivitySubject.filter {
            matchesViewModel(it, viewModelClass)
        }
    }

    /**
     * Compares exact runtime class names, so subclasses do not match: if class B extends A, an
     * event whose emitter value is a B is not delivered to observeToast(A::class.java).
     */
    fun matchesViewModel(event: BaseEvent, viewModelClass: Class<*>): Boolean {
        return viewModelClass.name == event.getEmitterValue().javaClass.name
    }
}
