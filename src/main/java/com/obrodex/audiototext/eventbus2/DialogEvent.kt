/*
 * Mutable description of a dialog, carried as an event: each setter stores one value and returns
 * the same instance, and getters or read-only properties read the values back. Values left unset
 * keep their defaults: null strings and callback, not cancelable, and dialog type -1.
 * ignoreDialogType takes an argument but changes nothing.
 */
package com.obrodex.audiototext.eventbus2

import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog

class DialogEvent(emitter:Any):BaseEvent() {
    override val emitter: Any = emitter

    private var cancelableValue:Boolean = false

    private var callbackValue: LbOkCancelDialog.OkCancelListener? = null

    private var titleValue :String? = null

    /**
     * Stays -1 until setDialogType is called, so getDialogType returns -1 for an event whose type
     * was never set.
     */
    private var dialogTypeValue = -1

    private var rightButtonTextValue:String? = null

    private var leftButtonTextValue:String? = null

    private var contentValue:String? = null

    /**
     * Returning this lets calls chain, e.g. DialogEvent(x).setTitle(t).setContent(c); calling a
     * setter again overwrites the earlier value.
     */
    fun setCallback(callback: LbOkCancelDialog.OkCancelListener):DialogEvent{
        this.callbackValue = callback
        return this
    }

    fun setCancelable(cancelable:Boolean):DialogEvent{
        this.cancelableValue = cancelable
        return this
    }
    fun setTitle(title:String):DialogEvent{
        this.titleValue = title
        return this
    }

    fun setDialogType(dialogType:Int):DialogEvent{
        this.dialogTypeValue = dialogType
        return this
    }
    // Takes a dialog type but leaves the event unchanged.
    fun ignoreDialogType(dialogType: Int):DialogEvent{
        return this
    }
    fun setRightButtonText(rightButtonText:String):DialogEvent{
        this.rightButtonTextValue = rightButtonText
        return this
    }
    fun setLeftButtonText(leftButtonText:String):DialogEvent{
        this.leftButtonTextValue = leftButtonText
        return this
    }
    fun setContent(content:String):DialogEvent{
        this.contentValue = content
        return this
    }

    /**
     * Returns null until setCallback is called; the event only stores the listener and never
     * invokes it.
     */
    fun getCallback():LbOkCancelDialog.OkCancelListener?{
        return callbackValue
    }

    fun isCancelable():Boolean{
        return cancelableValue
    }

    fun getTitle():String?{
        return titleValue
    }
    fun getDialogType():Int{
        return dialogTypeValue
    }
    fun getRightButtonText():String?{
        return rightButtonTextValue
    }
    fun getLeftButtonText():String?{
        return leftButtonTextValue
    }
    fun getContent():String?{
        return contentValue
    }

    // The same values for Kotlin callers that read them as properties.
    val callback: LbOkCancelDialog.OkCancelListener? @JvmName("callbackProperty") get() = callbackValue
    val isCancelable: Boolean @JvmName("isCancelableProperty") get() = cancelableValue
    val title: String? @JvmName("titleProperty") get() = titleValue
    val dialogType: Int @JvmName("dialogTypeProperty") get() = dialogTypeValue
    val rightButtonText: String? @JvmName("rightButtonTextProperty") get() = rightButtonTextValue
    val leftButtonText: String? @JvmName("leftButtonTextProperty") get() = leftButtonTextValue
    val content: String? @JvmName("contentProperty") get() = contentValue
}
