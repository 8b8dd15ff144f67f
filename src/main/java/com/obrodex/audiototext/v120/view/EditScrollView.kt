/*
 * A LinearLayout that, once inflated, walks its descendants depth-first and stores an EditText it
 * finds in mEditText.
 */
package com.obrodex.audiototext.v120.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

class EditScrollView : LinearLayout {

    private var mEditText: EditText? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, int: Int) : super(context, attributeSet, int)

    // 递归查找布局中的EditText
    private fun findEditText(group: ViewGroup) {
        val count = group.childCount
        for (i in 0 until count) {
            val childAt: View = group.getChildAt(i)
            if (childAt is EditText) {
                mEditText = childAt
                // break stops only the current group's loop. After a nested search returns, the
                // outer loop keeps going, so an EditText found later can replace the stored one.
                break
            } else if (childAt is ViewGroup) {
                findEditText(childAt)
            }
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onFinishInflate runs after the XML children are added, so the search can see them.
        findEditText(this)
    }
}
