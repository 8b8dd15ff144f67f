/*
 * For each child it checks whether the adapter position falls in the module's range, from
 * startPosition up to but not including startPosition plus size. Only those children get the side
 * offsets and a bottom gap, and onDrawOver fills that gap with the paint colour after the children
 * are drawn. setNoneBottomDivider(true) removes both the gap and the line. The range is read on
 * every call, so it follows the module's current start and size.
 */
package com.fenvalix.adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing and bottom dividers for the rows of one module (section) of an [AdapterHost]: rows of
 * other modules get no offsets.
 */
open class ModuleItemDecoration(
    private val module: AbstractItemAdapter<*>,
    private val leftOffset: Int,
    private val rightOffset: Int
) : RecyclerView.ItemDecoration() {

    private var noneBottomDivider = false
    private val paint = Paint().apply { style = Paint.Style.FILL }
    /**
     * The height is 1 pixel, not 1 dp; getItemOffsets reserves it and onDrawOver fills it.
     */
    private val dividerHeight = 1

    fun setNoneBottomDivider(none: Boolean) {
        noneBottomDivider = none
    }

    fun setDividerColor(color: Int) {
        paint.color = color
    }

    /** Whether the adapter position belongs to this decoration's module. */
    protected fun inModule(position: Int): Boolean =
        position != RecyclerView.NO_POSITION &&
            position >= module.startPosition && position < module.startPosition + module.size()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view with NO_POSITION, such as one being removed, fails inModule and keeps zero
        // offsets.
        if (!inModule(parent.getChildAdapterPosition(view))) return
        outRect.left = leftOffset
        outRect.right = rightOffset
        if (!noneBottomDivider) outRect.bottom = dividerHeight
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (noneBottomDivider) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!inModule(parent.getChildAdapterPosition(child))) continue
            // The rectangle fills the gap reserved below the child and runs only across the
            // child's own width, not the side offsets.
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(),
                (child.bottom + dividerHeight).toFloat(), paint)
        }
    }
}
