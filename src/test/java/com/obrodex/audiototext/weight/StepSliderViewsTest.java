/*
 * Drives three stepped slider views with synthetic touch events after laying each out at a fixed
 * width, and records in order what each reports through its Kotlin callback. The tap points come
 * from the width: the step views split it into equal segments and snap a touch to the nearest
 * point, while the scroll-speed bar turns x into a level from 0 to 20. Because every report is
 * kept in order, a repeated report or a missed clamp shows up as a different list.
 */
package com.obrodex.audiototext.weight;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.weight.seekbar.LbScrollSpeedSeekBar;
import com.obrodex.audiototext.weight.text.LbFontSizeView;
import com.obrodex.audiototext.weight.text.LbPlayerSpeedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The stepped sliders: attributes read by position, snapping, when the listener fires, clamping. */
@RunWith(RobolectricTestRunner.class)
public class StepSliderViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Exact measure specs force the given width, so the step points land at known x values; the
     * height of 100 only has to hold the touch at y 50.
     */
    private static void layout(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 100);
    }

    private static void touch(View view, int action, float x) {
        // onTouchEvent is called directly, without going through dispatch, and each event is
        // recycled after use.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 50f, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void fontSizeViewSnapsToStepFromXmlCountAndReportsEachNewStepOnce() {
        // index 6 of the FontSizeView styleable is the step count: 2 steps on 400 px = points 0, 200, 400
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.fsv_step_count, "2").build();
        LbFontSizeView view = new LbFontSizeView(context, attrs);
        List<Integer> reported = new ArrayList<>();
        // The listener has a Kotlin function type, so the Java lambda must return Unit.
        view.setChangeCallbackListener(position -> { reported.add(position); return kotlin.Unit.INSTANCE; });
        layout(view, 400);

        touch(view, MotionEvent.ACTION_MOVE, 190f);   // snaps to point 1 (x 200)
        touch(view, MotionEvent.ACTION_MOVE, 230f);   // same point: not reported again
        touch(view, MotionEvent.ACTION_UP, 330f);     // nearest is point 2 (x 400)

        // The move to 230 stayed on point 1, so only changes of step are reported.
        assertEquals(List.of(1, 2), reported);
    }

    @Test
    public void playerSpeedViewReportsWhileDraggingAndNotAgainOnLiftAtSameStep() {
        // default 5 steps on 500 px: points every 100 px
        LbPlayerSpeedView view = new LbPlayerSpeedView(context, null);
        List<Integer> reported = new ArrayList<>();
        view.setChangeCallbackListener(position -> { reported.add(position); return kotlin.Unit.INSTANCE; });
        layout(view, 500);

        // 190 is nearest 200, which is point 2, and it is reported on the move, before any lift.
        touch(view, MotionEvent.ACTION_MOVE, 190f);   // reported while the finger is still down
        assertEquals(List.of(2), reported);
        touch(view, MotionEvent.ACTION_MOVE, 205f);
        // 205 is still nearest 200, so neither this move nor the lift adds a report.
        touch(view, MotionEvent.ACTION_UP, 205f);
        assertEquals(List.of(2), reported);
    }

    @Test
    public void scrollSpeedSeekBarMapsFingerToLevelClampedTo0Through20() {
        // 3 labels = 2 segments on 400 px: points at 0, 200, 400; level = 20 * x / 200
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fssb_text_array, "@array/default_font_size_seek_bar_point").build();
        LbScrollSpeedSeekBar bar = new LbScrollSpeedSeekBar(context, attrs);
        List<Integer> reported = new ArrayList<>();
        bar.setChangeCallbackListener(level -> { reported.add(level); return kotlin.Unit.INSTANCE; });
        layout(bar, 400);

        // 20 * 100 / 200 = 10.
        touch(bar, MotionEvent.ACTION_MOVE, 100f);
        // 20 * 1000 / 200 = 100, which is clamped to 20.
        touch(bar, MotionEvent.ACTION_MOVE, 1000f);
        // 20 * -50 / 200 = -5, which is clamped to 0; the lift reports just as a move does.
        touch(bar, MotionEvent.ACTION_UP, -50f);

        assertEquals(List.of(10, 20, 0), reported);
        // The stored level matches the last value reported.
        assertEquals(0, bar.getCurrentProgressScrollLevel());
    }
}
