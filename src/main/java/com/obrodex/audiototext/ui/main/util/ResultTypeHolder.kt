/*
 * Wraps a single EnResultType value in an immutable holder.
 */
package com.obrodex.audiototext.ui.main.util

import com.obrodex.audiototext.data.enums.EnResultType

class ResultTypeHolder(
    val resultType: EnResultType
)
