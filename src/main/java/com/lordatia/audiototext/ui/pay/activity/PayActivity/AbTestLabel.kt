/*
 * Reads the AbTestManager singleton's current testType on each invoke and labels it "A" for
 * TestType.A, otherwise "B".
 */
package com.lordatia.audiototext.ui.pay.activity

import com.obrodex.audiototext.cache.prefs.AbTestManager
import com.obrodex.audiototext.cache.prefs.TestType

private object PayActivityAbTestLabel: () -> String {
    override fun invoke(): String {
        return if (AbTestManager.getInstance().testType == TestType.A) "A" else "B"
    }
}
