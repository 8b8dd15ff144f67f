package com.obrodex.audiototext.v120.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrodex.audiototext.exception.AppException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Base of the 1.2 view models: coroutines on viewModelScope, a loading flag and toast messages
 * that the screen observes (LbBaseActivity.observe(viewmodel)).
 */
open class HdBaseViewModel : ViewModel() {

    val dialogLoading = MutableLiveData<Boolean>()
    val toastMessage = MutableLiveData<String>()
    val toastMessageRes = MutableLiveData<Int>()

    /** Uncaught failures of [launch] become a toast; [context] picks the dispatcher (Main by default). */
    fun launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        launchIn(context, { toast(it.message) }, block)

    /** Uncaught failures reach [onError] as an AppException. */
    fun launchWithError(onError: (AppException) -> Unit, block: suspend CoroutineScope.() -> Unit): Job =
        launchIn(EmptyCoroutineContext, onError, block)

    private fun launchIn(context: CoroutineContext, onError: (AppException) -> Unit, block: suspend CoroutineScope.() -> Unit): Job {
        val handler = CoroutineExceptionHandler { _, e -> onError(e as? AppException ?: AppException(e)) }
        return viewModelScope.launch(context + handler, block = block)
    }

    /**
     * Runs [block]; its value or its failure (as AppException) comes back in a Promise. With
     * [withLoading] the loading dialog shows while it runs; a failure is toasted unless [type] is NONE.
     */
    suspend fun <T> call(withLoading: Boolean = false, type: ToastType = ToastType.ERROR, block: suspend () -> T): Promise<T> {
        if (withLoading) dialogLoading.postValue(true)
        return try {
            Promise(block(), null)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            val exception = e as? AppException ?: AppException(e)
            if (type != ToastType.NONE) toast(exception.message)
            Promise(null, exception)
        } finally {
            if (withLoading) dialogLoading.postValue(false)
        }
    }

    fun toast(text: String?) {
        if (!text.isNullOrEmpty()) toastMessage.postValue(text)
    }

    fun toastRes(@StringRes resId: Int) {
        toastMessageRes.postValue(resId)
    }
}
