/*
 * Scrolls image barrages across a ViewGroup and keeps re-adding them on a timer. addBarrage
 * inflates an item for a bean, measures it at its natural size and moves it frame by frame with a
 * 20-second linear animator. The item is removed when the animation ends or is cancelled. Every
 * add also arms a delayed message on a main-looper handler; when that fires, the handler adds a
 * right-entering copy of the same image and re-arms itself, so one call starts a loop that runs
 * while the view is reachable. All positions depend on the width captured in onMeasure.
 */
package com.obrodex.audiototext.weight.danmaku

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.lordatia.audiototext.R
import java.lang.ref.WeakReference

class LooperBarrageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Width from the last measure pass, which sets both the travel path and the right-edge start;
     * it stays 0 until the first onMeasure, so a right-entry barrage added earlier only moves from
     * 0 to just off the left edge.
     */
    private var containerWidth = 0

    /**
     * One handler per view posts the repeat messages on the main looper.
     */
    private val handler: BarrageHandler = BarrageHandler(this)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        containerWidth = MeasureSpec.getSize(widthMeasureSpec)
    }

    /**
     * Children are placed only by the animator's direct layout calls, so a normal layout pass
     * leaves them where the last frame put them.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    }

    /**
     * The left edge is startX minus duration, so one helper serves both directions: fromLeft
     * passes x - width and 0, right-entry passes containerWidth and x. With containerWidth 1080
     * and width 200, x runs 0 to 1280, so the left edge moves from -200 to 1080 going right, or
     * from 1080 to -200 going left.
     */
    private fun layoutView(view: View, startX: Int, duration: Int, width: Int, height: Int) {
        val l = startX - duration
        val t = 0
        val r = l + width
        val b = t + height
        view.layout(l, t, r, b)
    }

    /**
     * The item is inflated with no parent, so its XML root layout params are not applied; the
     * image view inside gets the bean's drawable.
     */
    private fun createItemView(bean: BarrageBean): View {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_barrage_view, null, false)
        val imageView = itemView.findViewById<ImageView>(com.fenvavan.R.id.image)
        imageView.setImageResource(bean.imageRes)
        return itemView
    }

    private fun addBarrageView(barrageView: View, bean: BarrageBean) {
        // Unspecified specs let the item take its natural size, and that size is used for every
        // frame.
        barrageView.measure(
            MeasureSpec.makeMeasureSpec(
                0,
                MeasureSpec.UNSPECIFIED
            ),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val width = barrageView.measuredWidth
        val height = barrageView.measuredHeight

        // The duration is fixed at 20 seconds, so a wider container makes the barrage move faster
        // rather than take longer.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 20000f.toLong()
        animator.interpolator = LinearInterpolator()
        // Each frame turns the fraction into distance along a path of item width plus container
        // width, so the item starts fully off one edge and ends fully off the other.
        animator.addUpdateListener { animation ->
            val progress = animation.animatedFraction
            //P = v * t
            val x = ((width + containerWidth) * progress).toInt()


            if (bean.fromLeft) {
                layoutView(barrageView, x - width, 0, width, height)
            } else {
                layoutView(barrageView, containerWidth, x, width, height)
            }
        }
        // Both the end and cancel paths remove the item, so a finished barrage does not stay
        // attached.
        animator.addListener(object :
            AnimatorListenerAdapter() { //动画结束的时候处触发removeView
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animator.cancel()
                Log.d("BarrageViewContainer", "onAnimationEnd ")
                removeView(barrageView)
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                Log.d("BarrageViewContainer", "onAnimationCancel ")
                animator.cancel()
                removeView(barrageView)
            }
        })

        // The item is placed at its start edge before the first frame; a right-entry item sits
        // just past the container's right edge.
        addView(barrageView)
        if (bean.fromLeft) {
            barrageView.layout(0, 0, width, height)
        } else {
            barrageView.layout(containerWidth, 0, width + containerWidth, height)
        }
        //start animator
        animator.start()

        // Each added barrage re-arms a single repeat 4.3 seconds later; scheduleBarrage drops any
        // pending message first, so only the latest add counts.
        handler.scheduleBarrage(bean, 4300L)
    }

    fun addBarrage(barrage: BarrageBean) {
        Log.d("BarrageViewContainer", "addBarrageItem $barrage")
        val item = createItemView(barrage)
        addBarrageView(item, barrage)
    }

    /**
     * The view is held weakly, so pending messages do not keep a discarded view alive; once it is
     * collected, the message is ignored and the loop stops.
     */
    private class BarrageHandler(looperBarrageView: LooperBarrageView) : Handler(Looper.getMainLooper()) {
        private val viewRef: WeakReference<LooperBarrageView> = WeakReference(looperBarrageView)
        fun scheduleBarrage(barrage: BarrageBean, delayed: Long) {
            // Keeps at most one pending repeat.
            removeMessages(0)
            val message = Message()
            message.obj = barrage
            message.what = 0
            sendMessageDelayed(message, delayed)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val msgId = msg.what
            if (msgId == 0) {
                val barrageViewContainer = viewRef.get()
                if (barrageViewContainer != null) {
                    val bean = msg.obj as BarrageBean
                    // Repeats always enter from the right, whichever side the first bean used.
                    // This add schedules a repeat at 4.3 seconds, but the next line replaces it
                    // with 12 seconds, so repeats come every 12 seconds.
                    barrageViewContainer.addBarrage(BarrageBean(bean.imageRes, false, false))
                    scheduleBarrage(bean, 12000)
                }
            }
        }
    }
}
