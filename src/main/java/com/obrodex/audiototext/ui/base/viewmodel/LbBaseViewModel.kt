/*
 * Base ViewModel that runs coroutines in viewModelScope under a default handler, which turns
 * uncaught failures into toast messages. It also wraps suspend calls in Promise results that carry
 * either data or an AppException. Loading and toast state are posted into private LiveData fields.
 * Rx disposables added here are cleared only when a lifecycle this object observes reaches
 * ON_DESTROY. setViewCallbackEmitter stores an emitter and attaches this model to it as an
 * observer.
 */
package com.obrodex.audiototext.ui.base.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrodex.audiototext.activityresult.ActivityEventObserver
import com.obrodex.audiototext.activityresult.ViewCallbackEmitter
import com.obrodex.audiototext.exception.AppException
import com.obrodex.audiototext.v120.viewmodel.Promise
import com.obrodex.audiototext.v120.viewmodel.ToastType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class LbBaseViewModel: ViewModel(), ActivityEventObserver {

    open fun addSubscription(disposable: Disposable) {
        lifecycleSubscriptions.add(disposable)
    }

    /**
     * Runs only if this object is registered as an observer of a lifecycle that reaches
     * ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearBaseLifecycleSubscriptions() { // clear all lifecycle subscriptions on destroy
        lifecycleSubscriptions.clear()
    }

    private val lifecycleSubscriptions = CompositeDisposable()

    val eventSubject = PublishSubject.create<Int>()

    /**
     * Uncaught coroutine failures are wrapped in AppException and toasted; a null message posts
     * nothing.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            toast(AppException(exception).message)
        }
    }

    /**
     * Passing a custom context replaces the default handler rather than adding to it.
     */
    fun launch(context: CoroutineContext = exceptionHandler, scope: CoroutineScope = viewModelScope,
               block: suspend CoroutineScope.() -> Unit) : Job {
        return scope.launch(context, block = block)
    }

    /**
     * On success with withLoading true, the sequence is show, run, hide, then Promise(data, null).
     * On failure, hideLoading is posted even when withLoading is false. An existing AppException
     * is reused, otherwise the error is wrapped. The message is toasted only for ALL or ERROR, and
     * the result is Promise(null, exception).
     */
    suspend fun <T> call(withLoading: Boolean = false, type: ToastType = ToastType.ERROR, block: suspend () -> T): Promise<T> {
        if (withLoading) showLoading()
        return try {
            val data = block()
            if (withLoading) hideLoading()
            Promise(data, null)
        } catch (e: Throwable) {
            e.printStackTrace()
            hideLoading()
            val exception = if (e is AppException) e else AppException(e)
            when (type) {
                ToastType.ALL ,ToastType.ERROR -> toast(exception.message)
                else -> {
                }
            }
            Promise(null, exception)
        }
    }

    private val loadingState = MutableLiveData<Boolean>()

    /**
     * postValue can be called off the main thread. Values arrive on the main thread, so a show
     * quickly followed by a hide may reach observers only as the final false.
     */
    fun hideLoading() = loadingState.postValue(false)

    fun showLoading() = loadingState.postValue(true)

    private val toastMessage = MutableLiveData<String>()

    /**
     * 弹出错误信息
     * @param text 错误信息
     */
    fun toast(text: String?) {
        // A null text is ignored, so nothing is posted.
        text?.let { toastMessage.postValue(it) }
    }

    private var viewCallbackEmitter: ViewCallbackEmitter? = null

    /**
     * The model keeps the emitter and registers itself with it through attach(this).
     */
    open fun setViewCallbackEmitter(viewCallbackEmitter: ViewCallbackEmitter) {
        this.viewCallbackEmitter = viewCallbackEmitter
        viewCallbackEmitter.attach(this)
    }
}
