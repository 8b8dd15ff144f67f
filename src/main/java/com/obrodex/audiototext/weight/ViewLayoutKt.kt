/*
 * Sets a view's bottom margin from dp; the cast throws unless the view sits in a ConstraintLayout.
 */
package com.obrodex.audiototext.weight

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.obrodex.audiototext.util.viewDpToPx

fun View.setLayoutParamsHeightInConstraintLayout(dp: Float) {
    val params = layoutParams

    (params as ConstraintLayout.LayoutParams).bottomMargin = viewDpToPx(dp)
    // Reassigning the params makes the view request layout, so the new margin is applied.
    layoutParams = params
}
