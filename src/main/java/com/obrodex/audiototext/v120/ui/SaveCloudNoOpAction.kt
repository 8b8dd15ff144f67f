/*
 * Singleton callback that does nothing, for places requiring a () -> Unit action.
 */
package com.obrodex.audiototext.v120.ui

import kotlin.jvm.internal.Lambda

internal object SaveCloudNoOpAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // no-op
    }
}
