package com.obrodex.audiototext.core

import com.obrodex.audiototext.data.usecase.LogUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test

/** The use-case bus: how one screen hands data to the next (e.g. the log screen's mode). */
class CoreUseCaseBusTest {

    private val bus = UseCaseBus.getInstance()

    @Test
    fun aRegisteredCaseIsTakenOnceByItsClass() {
        bus.register(LogUseCase(1))
        assertTrue(bus.isRegistered(LogUseCase::class.java))
        bus.register(LogUseCase(2)) // the newer one of a class replaces the older
        assertEquals(2, bus.unregister(LogUseCase::class.java)!!.type)
        assertFalse(bus.isRegistered(LogUseCase::class.java))
        assertNull(bus.unregister(LogUseCase::class.java))
    }

    @Test
    fun observeRemovedDeliversLaterRegistrationsAndTakesThem() {
        val seen = ArrayList<Int>()
        val d = bus.observeRemoved(LogUseCase::class.java).subscribe { seen.add(it.type) }
        bus.register(LogUseCase(7))
        d.dispose()
        assertEquals(listOf(7), seen)
        assertFalse(bus.isRegistered(LogUseCase::class.java))
    }

    @After
    fun takeOutLeftovers() {
        bus.unregister(LogUseCase::class.java)
    }

    /** A screen that subscribes after the case was posted (e.g. the main screen's one-key login) still gets it. */
    @Test
    fun stickyObservableDeliversTheCasePostedBeforeAndLaterOnes() {
        bus.post(LogUseCase(3))
        val seen = ArrayList<Int>()
        val d = bus.toStickyObservable(LogUseCase::class.java).subscribe { seen.add(it.type) }
        bus.post(LogUseCase(4))
        d.dispose()
        assertEquals(listOf(3, 4), seen)
        val none = ArrayList<Int>()
        bus.unregister(LogUseCase::class.java)
        bus.toStickyObservable(LogUseCase::class.java).subscribe { none.add(it.type) }.dispose()
        assertTrue(none.isEmpty())
    }
}
