package com.obrodex.audiototext.core

import com.obrodex.audiototext.data.usecase.UseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class UseCaseBus {
    companion object {
        private val INSTANCE = UseCaseBus()

        @JvmStatic
        @Synchronized
        fun getInstance(): UseCaseBus {
            return INSTANCE
        }
    }

    /**
     * Holds one instance per class. Registering another of the same class replaces it.
     */
    private val useCases: ConcurrentMap<Class<*>, UseCase> = ConcurrentHashMap()
    private val publishSubject: PublishSubject<Class<*>> = PublishSubject.create()

    fun register(useCase: UseCase) {
        // Keyed by runtime class, so observers must pass the concrete class, not a supertype.
        val registeredClass: Class<out UseCase> = useCase.javaClass
        useCases[registeredClass] = useCase
        // Only current subscribers are notified. PublishSubject does not replay, so later
        // observers miss earlier registrations.
        publishSubject.onNext(registeredClass)
    }

    fun <T : UseCase> observe(useCaseClass: Class<T>): Observable<T> {
        return publishSubject
            .filter { t -> t == useCaseClass }
            .map { useCases[useCaseClass] }
            .cast(useCaseClass)
    }

    fun <T : UseCase> unregister(useCaseClass: Class<T>): T? {
        return useCases.remove(useCaseClass) as T?
    }

    /**
     * Takes each matching instance out of the map as it is delivered, after which isRegistered
     * returns false.
     */
    fun <T : UseCase> observeRemoved(useCaseClass: Class<T>): Observable<T> {
        return publishSubject
            .filter { t -> t == useCaseClass }
            .map { useCases.remove(useCaseClass) }
            .cast(useCaseClass)
    }

    fun <T : UseCase> isRegistered(useCaseClass: Class<T>): Boolean {
        return useCases.containsKey(useCaseClass)
    }

    /**
     * Other names for contains and get: a screen asks whether data was handed over, then takes it,
     * so it is read once.
     */
    fun <T : UseCase> hasData(useCaseClass: Class<T>): Boolean = isRegistered(useCaseClass)
    fun <T : UseCase> getData(useCaseClass: Class<T>): T? = unregister(useCaseClass)

    /** Other names callers use for register. */
    fun post(useCase: UseCase) = register(useCase)
    fun execute(useCase: UseCase) = register(useCase)
    fun dispatch(useCase: UseCase) = register(useCase)

    /**
     * Other names callers use for unregister and isRegistered: a screen checks contains, then
     * takes the handed-over data with get, so it is read once.
     */
    fun <T : UseCase> get(useCaseClass: Class<T>): T? = unregister(useCaseClass)
    fun <T : UseCase> contains(useCaseClass: Class<T>): Boolean = isRegistered(useCaseClass)

    /** observe, delivered on the main thread. */
    fun <T : UseCase> observeOnMain(useCaseClass: Class<T>): Observable<T> =
        observe(useCaseClass).observeOn(AndroidSchedulers.mainThread())

    /**
     * Sticky: an instance registered before the subscription is delivered first, then later
     * registrations as observe gives them.
     */
    fun <T : UseCase> toStickyObservable(useCaseClass: Class<T>): Observable<T> =
        Observable.defer {
            @Suppress("UNCHECKED_CAST")
            val current = useCases[useCaseClass] as T?
            if (current == null) observe(useCaseClass) else observe(useCaseClass).startWith(current)
        }
}
