/*
 * A LinearLayout that shows a vertical RecyclerView list of strings and keeps one real row
 * selected. setItems loads the adapter with the real items followed by placeholder rows. The
 * adapter's height report turns each real row into a pixel segment. While scrolling, onScrolled
 * adds each dy to addDy and selects the segment that contains it. When scrolling stops, the first
 * visible row is clamped to the last real item and sent to callBackChange. The selectPosition
 * setter scrolls to a row, selects it and fires the same callback, so onFinishInflate must run
 * first to create recyclerView.
 */
package com.lordatia.audiototext.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvalix.adapter.AdapterHost
import com.lordatia.audiototext.R

class PickTopView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) :
    LinearLayout(context, attributeSet, defStyle) {

    /**
     * The getter reads the adapter's selection, not the backing field, and caps it at the last
     * real item: with 5 items and the adapter at 7, it returns 4.
     */
    var selectPosition = -1
        get() {
            val pos = pickTopAdapter.selectedPosition
            if (pos >= itemCount) return itemCount - 1
            return pickTopAdapter.selectedPosition
        }

        set(value) {
            field = value
            // With no items loaded, only the field is stored. Nothing scrolls and no callback
            // fires. Larger values are capped, so with 3 items, 9 becomes 2.
            if (itemCount > 0) {
                if (value >= itemCount) {
                    field = itemCount - 1
                }
                recyclerView!!.smoothScrollToPosition(field)
                pickTopAdapter.selectedPosition = field
                callBackChange?.invoke(field)
            }
        }

    private var itemHeight = 0
    private var segments = mutableListOf<NavItemInfo>()
    var mFirstVisiblePosition = 0
    var addDy = 0
    var lastDy = 0
    /**
     * Receives the capped position, both from the setter and when scrolling settles.
     */
    var callBackChange: ((Int) -> Unit?)? = null

    /**
     * Counts only the real items and excludes placeholder rows; every clamp in this class uses it.
     */
    private var itemCount = 0

    private var recyclerView: RecyclerView? = null

    private val pickTopAdapter by lazy {
        PickTopAdapter().apply {
            // Segments are built once, from the first height reported after setItems clears them.
            // Only real items get one, and each covers the half-open range [height*i, height*(i+1));
            // with height 100, item 2 covers 200 to 299.
            itemHeightListener = {
                itemHeight = it
                if (segments.size == 0) {
                    for (i in 0 until itemCount) {
                        segments.add(NavItemInfo(i, itemHeight * i, itemHeight * (i + 1)))
                    }
                }
            }
        }
    }
    private var items = arrayListOf<String>()

    init {
        setWillNotDraw(false)
        // onScrolled matches segments against this running total, so it starts 40 ahead of the
        // real offset: after scrolling 60, the total is 100, which selects item 1 at height 100.
        addDy = 40
    }

    fun setItems(list: List<String>, placeholderCount: Int) {
        items.clear()
        // Clearing segments here makes the next height report rebuild them for the new itemCount.
        segments.clear()

        items.addAll(list)
        itemCount = items.size
        // Trailing placeholder entries after the real items
        for (i in 0 until placeholderCount) {
            items.add("占位数据")
        }
        pickTopAdapter.setList(items)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context)
            .inflate(R.layout.pick_top_view, this)
        recyclerView = findViewById(R.id.pick_recycler_view)
        val scroller = SnapToStartScroller(recyclerView!!.context)
        // After super starts the default smooth scroll, startSmoothScroll with the shared scroller
        // replaces it and aims at the same position.
        recyclerView!!.layoutManager = object : LinearLayoutManager(context) {
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView,
                state: RecyclerView.State,
                position: Int
            ) {
                super.smoothScrollToPosition(recyclerView, state, position)
                scroller.targetPosition = position
                startSmoothScroll(scroller)
            }
        }
        recyclerView!!.adapter = AdapterHost(pickTopAdapter)
        listenForScroll()
    }

    private fun listenForScroll() {
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a settled list reports a position, so the callback does not fire on every
                // scrolled pixel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val manager = recyclerView.layoutManager as LinearLayoutManager?
                    mFirstVisiblePosition = manager!!.findFirstVisibleItemPosition()
                    // A first visible row at or past the last real item, as when placeholders
                    // reach the top, is pulled back: with 5 items, row 6 becomes 4. A -1 for no
                    // visible row passes to the callback unchanged.
                    if (mFirstVisiblePosition != -1 && mFirstVisiblePosition >= itemCount - 1) {
                        mFirstVisiblePosition = itemCount - 1
                        this@PickTopView.recyclerView!!.smoothScrollToPosition(itemCount - 1)
                        pickTopAdapter.selectedPosition = mFirstVisiblePosition
                    }
                    callBackChange?.invoke(mFirstVisiblePosition)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                addDy += dy
                segments.forEach {
                    // If addDy lies outside every segment, for example past the last real row, the
                    // selection stays as it was.
                    if (addDy >= it.start && addDy < it.end) {
                        if (it.index == itemCount - 1) {
                            pickTopAdapter.selectedPosition = itemCount - 1
                        } else {
                            pickTopAdapter.selectedPosition = it.index
                        }
                    }
                }
            }

        })
    }
}
