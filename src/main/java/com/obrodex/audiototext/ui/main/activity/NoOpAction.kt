/*
 * One shared instance serves as a zero-argument callback wherever a Function0<Unit> is required.
 */
package com.obrodex.audiototext.ui.main.activity

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Action that does nothing.
 */
internal object NoOpAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {}
}
