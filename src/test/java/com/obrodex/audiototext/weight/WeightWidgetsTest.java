/*
 * Builds the custom widgets directly, feeds them text, touches, clicks or volume samples, and
 * asserts on what they display and report. Views that only need resources are built on an AppTheme
 * context, and anything that needs a window (the pickers, clip handles, dialogs and popup menu) on
 * a plain Activity. The HorizontalPickerView tests share layOut, which gives the picker a fixed
 * 600 by 80 size, and textAdapter, whose TextView items let the adapter's select and deselect
 * calls be logged by their text next to the picker's own listener. Event lists are cleared after
 * set-up where needed, so only the step under test is checked.
 */
package com.obrodex.audiototext.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.weight.audio.cut.LbClipsFrameLayout;
import com.obrodex.audiototext.weight.dialog.VipTipDialog;
import com.obrodex.audiototext.weight.edittext.LbMaxLengthEditText;
import com.obrodex.audiototext.weight.edittext.MaxLengthTextWatcher;
import com.obrodex.audiototext.weight.pickview.OptionsPickerBuilder;
import com.obrodex.audiototext.weight.floatmenu.FloatMenuItem;
import com.obrodex.audiototext.weight.floatmenu.ItemLongClickListener;
import android.widget.PopupMenu;
import org.robolectric.shadows.ShadowPopupMenu;
import com.obrodex.audiototext.weight.pickview.OptionsPickerView;
import android.app.Dialog;
import android.widget.NumberPicker;
import org.robolectric.shadows.ShadowDialog;
import com.obrodex.audiototext.weight.volume.LbVoiceLineWaveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Item view attributes, the length-limited edit text, the wave view's recording rules, the touch toggle, the tip dialog. */
@RunWith(RobolectricTestRunner.class)
public class WeightWidgetsTest {
    /**
     * The application context is wrapped in AppTheme so that theme attributes used by the views'
     * layouts resolve.
     */
    private final Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void rectificationItemTakesTitleAndCutLineFromItsAttributes() {
        // Attributes are given as strings, as from XML: a title of "Noise" and the cut line turned
        // on.
        LbRectificationCommItemView item = new LbRectificationCommItemView(themed, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rciv_title, "Noise").addAttribute(R.attr.rciv_show_cut_line, "true").build());
        // Text set after construction goes to the right-hand text view.
        item.setItemText("On");

        assertEquals("Noise", ((TextView) item.findViewById(R.id.item_title)).getText().toString());
        assertEquals("On", ((TextView) item.findViewById(R.id.item_right)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.cut_off_rule).getVisibility());

        // With no attributes the cut line defaults to GONE.
        LbRectificationCommItemView plain = new LbRectificationCommItemView(themed, Robolectric.buildAttributeSet().build());
        assertEquals(View.GONE, plain.findViewById(R.id.cut_off_rule).getVisibility());
    }

    @Test
    public void maxLengthEditTextCutsInputAtMaxLengthAndTellsTheListener() {
        // The standard android:maxLength attribute sets the limit of 5.
        LbMaxLengthEditText edit = new LbMaxLengthEditText(themed, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.maxLength, "5").build());
        List<Integer> reached = new ArrayList<>();
        edit.setMaxLengthEditTextListener(reached::add);

        // 3 of 5 characters, so the listener is not called.
        edit.setText("abc");
        edit.append("defg");   // only 2 chars fit
        edit.append("x");      // none fits

        assertEquals("abcde", edit.getText().toString());
        // One report each time input hit the limit, even when nothing fit; the value reported is
        // the limit.
        assertEquals(List.of(5, 5), reached);
    }

    @Test
    public void maxLengthWatcherCutsWordsAtTheLimitWithoutLosingACharacter() {
        android.widget.EditText edit = new android.widget.EditText(themed);
        // Limit of 5 with a Kotlin callback that does nothing.
        edit.addTextChangedListener(new MaxLengthTextWatcher(edit, 5, () -> kotlin.Unit.INSTANCE));

        edit.setText("  abcdefg");   // leading spaces do not count toward the 5
        assertEquals("  abcde", edit.getText().toString());
        // Spaces inside the text do count: the first five characters of "abcd e fgh" are "abcd ",
        // and the rest is dropped.
        edit.setText("abcd e fgh");
        assertEquals("abcd ", edit.getText().toString());
    }

    @Test
    public void waveViewKeepsSamplesOnlyWhileRecordingAndSpacesTagsTenSamplesApart() {
        LbVoiceLineWaveView wave = new LbVoiceLineWaveView(themed, Robolectric.buildAttributeSet().build());
        // Not recording yet, so the sample is dropped.
        wave.pushVolume(50);
        assertTrue(wave.getVoiceVolume().isEmpty());

        wave.startRecording();
        for (int i = 1; i <= 12; i++) {
            // Values 1 to 12, so 12 is the newest.
            wave.pushVolume(i);
        }
        assertEquals(12, wave.getVoiceVolume().size());
        assertEquals(Short.valueOf((short) 12), wave.getVoiceVolume().get(0));   // newest first

        int[] added = {0};
        // The first tag is accepted, and its id is the sample count at that moment, 12.
        wave.addTag(() -> added[0]++);
        wave.addTag(() -> added[0]++);          // refused: no 10 new samples since the last tag
        for (int i = 0; i < 10; i++) {
            wave.pushVolume(5);
        }
        // 12 + 10 samples brings the count to 22, so the gap is met and this tag is accepted.
        wave.addTag(() -> added[0]++);
        // The callback runs only for accepted tags: the first and the third.
        assertEquals(2, added[0]);
        assertEquals(12, wave.getTags().get(0).getTagId());
        assertEquals(22, wave.getTags().get(1).getTagId());
    }

    @Test
    public void touchViewTogglesCheckedOnEachPress() {
        LbTouchView view = new LbTouchView(themed, Robolectric.buildAttributeSet().build());
        // The same down event is reused; each press flips the value, with no up event needed.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0);
        view.onTouchEvent(down);
        assertEquals(Boolean.TRUE, view.getCheckLivedata().getValue());
        view.onTouchEvent(down);
        assertEquals(Boolean.FALSE, view.getCheckLivedata().getValue());
    }

    @Test
    public void pickerSelectsTheClickedItemOnceAndTellsAdapterAndListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalPickerView picker = new HorizontalPickerView(activity, Robolectric.buildAttributeSet().build());
        List<String> events = new ArrayList<>();
        // Item 0 starts selected, as the "off item0" below shows.
        picker.setAdapter(textAdapter(events, "item0", "item1", "item2"));
        picker.setSelectListener((from, to) -> events.add(from + "->" + to));
        layOut(picker);
        // Drops whatever set-up and layout reported, so only the click's events are left.
        events.clear();

        // Order: the old item is deselected, the new one selected, then the listener gets the old
        // and new index.
        picker.getChildAt(2).performClick();
        picker.getChildAt(2).performClick();   // already selected: nothing

        assertEquals(List.of("off item0", "on item2", "0->2"), events);
        assertEquals(2, picker.getSelectedIndex());
    }

    @Test
    public void pickerPlacesTheItemsOfAnAdapterSetAfterItsFirstLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalPickerView picker = new HorizontalPickerView(activity, Robolectric.buildAttributeSet().build());
        List<String> events = new ArrayList<>();
        // Laid out with no adapter, so the items must still be placed once the adapter arrives and
        // the picker is laid out again.
        layOut(picker);   // laid out before the data has loaded
        picker.setAdapter(textAdapter(events, "item0", "item1", "item2"));
        picker.setSelectListener((from, to) -> events.add(from + "->" + to));
        layOut(picker);
        events.clear();

        // The items sit side by side with no gap, and each has a non-zero width.
        assertEquals(picker.getChildAt(0).getRight(), picker.getChildAt(1).getLeft());
        assertTrue(picker.getChildAt(1).getRight() > picker.getChildAt(1).getLeft());
        picker.getChildAt(2).performClick();

        assertEquals(List.of("off item0", "on item2", "0->2"), events);
    }

    @Test
    public void pickerRefreshedWithANewAdapterHoldsAndSelectsOnlyTheNewItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalPickerView picker = new HorizontalPickerView(activity, Robolectric.buildAttributeSet().build());
        List<String> events = new ArrayList<>();
        picker.setAdapter(textAdapter(events, "old0", "old1", "old2"));
        layOut(picker);
        // A new adapter replaces the old one after a layout has placed the old items.
        picker.setAdapter(textAdapter(events, "new0", "new1"));   // the list is refreshed
        picker.setSelectListener((from, to) -> events.add(from + "->" + to));
        layOut(picker);
        events.clear();

        // Only the two new items remain as children.
        assertEquals(2, picker.getChildCount());
        assertEquals(picker.getChildAt(0).getRight(), picker.getChildAt(1).getLeft());
        picker.getChildAt(1).performClick();

        // The selection restarts at new0 and does not carry over from the old list.
        assertEquals(List.of("off new0", "on new1", "0->1"), events);
    }

    private static void layOut(HorizontalPickerView picker) {
        // Exact specs give every layout pass the same 600 by 80 size.
        picker.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 600, 80);
    }

    private static HorizontalPickerView.Adapter textAdapter(List<String> events, String... names) {
        return new HorizontalPickerView.Adapter() {
            @Override
            public View createItemView(int position, ViewGroup parent, LayoutInflater inflater) {
                // Plain TextViews, so the event log can read each item's name back.
                TextView item = new TextView(parent.getContext());
                item.setText(names[position]);
                return item;
            }

            @Override
            public int getItemCount() {
                return names.length;
            }

            @Override
            public void onItemDeselected(View view) {
                events.add("off " + ((TextView) view).getText());
            }

            // onItemLaidOut and onItemGrayed are left empty because no test checks their calls.
            @Override
            public void onItemLaidOut(View view) {
            }

            @Override
            public void onItemSelected(View view) {
                events.add("on " + ((TextView) view).getText());
            }

            @Override
            public void onItemGrayed(View view) {
            }
        };
    }

    @Test
    public void clipHandlesReportTheirProgressAndCannotCrossEachOther() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LbClipsFrameLayout clips = new LbClipsFrameLayout(activity, null);
        // The handles are found by these ids, so the test supplies them as children.
        for (int id : new int[]{R.id.iv_start, R.id.iv_end}) {
            ImageView handle = new ImageView(activity);
            handle.setId(id);
            clips.addView(handle, new FrameLayout.LayoutParams(10, 100));
        }
        List<String> events = new ArrayList<>();
        clips.setAudioSelectListener(new LbClipsFrameLayout.AudioSelectListener() {
            @Override
            public void onStartProgressChanged(float start) {
                events.add("start " + start);
            }

            @Override
            public void onEndProgressChanged(float end) {
                events.add("end " + end);
            }

            @Override
            public void onGainsReady() {
            }
        });
        // 1000 px wide; the progress values below are measured against this width.
        activity.setContentView(clips, new ViewGroup.LayoutParams(1000, 100));
        // Both the layout and the handle set-up posted after it have to run before the touches.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);   // layout, then the posted handle set-up
        View start = clips.findViewById(R.id.iv_start);
        View end = clips.findViewById(R.id.iv_end);
        // The handle width is 24 dp in pixels, and the wave is the width left between the two
        // handles; at density 1 that is 24 and 952, so the start move below lands at x 500.
        int handle = Math.round(24 * activity.getResources().getDisplayMetrics().density);
        float wave = 1000 - 2 * handle;

        start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, handle + wave / 2, 5, 0));
        end.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2 * handle + wave * 3 / 4, 5, 0));   // measured on the wave, as the start is
        end.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 5, 0));   // left of start: stops at it
        start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -5, 5, 0));    // past the left end: 0
        // A value past 1 is clamped to 1.
        clips.setPlayingProgress(1.5f);

        // The end dragged left of the start stops at the start's 0.5, and the start lifted past
        // the left edge reports 0.
        assertEquals(List.of("start 0.5", "end 0.75", "end 0.5", "start 0.0"), events);
        assertEquals(1f, clips.getPlayingProgress(), 0f);
    }

    @Test
    public void compoundTextTurnsFullWidthCharactersToHalfWidth() {
        // Full-width A, B, digit 1 and exclamation mark become their ASCII forms, and the
        // ideographic space U+3000 becomes a normal space.
        assertEquals("AB 1!", CompoundText.toHalfWidth("\uFF21\uFF22\u3000\uFF11\uFF01"));
    }

    @Test
    public void vipTipDialogShowsContentAndReportsTheButtonWithItsResultCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // The setters chain, and 7 is handed back to whichever callback fires.
        VipTipDialog dialog = new VipTipDialog(activity).setContent("Members only").setRightText("Join")
                .setResultListener(7, new VipTipDialog.VipTipListener() {
                    @Override
                    public void onLeftClick(int resultCode) {
                        calls.add("left " + resultCode);
                    }

                    @Override
                    public void onRightClick(int resultCode) {
                        calls.add("right " + resultCode);
                    }
                });
        dialog.show();
        assertEquals("Members only", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Join", ((TextView) dialog.findViewById(R.id.btn_right)).getText().toString());

        dialog.findViewById(R.id.btn_right).performClick();

        assertEquals(List.of("right 7"), calls);
        // The right button reports once, with its code, then closes the dialog.
        assertFalse(dialog.isShowing());
    }
    @Test
    public void optionsPickerLinksItsColumnsAndReportsTheChosenPositions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OptionsPickerView<String> picker = new OptionsPickerBuilder(activity).setTitleText("Language").build();
        List<int[]> chosen = new ArrayList<>();
        boolean[] dismissed = {false};
        picker.setOnOptionsSelectListener((o1, o2, o3, v) -> chosen.add(new int[] {o1, o2, o3}));
        picker.setOnDismissListener(o -> dismissed[0] = true);
        // Two linked columns: the second column shows the list under the chosen first entry, and
        // the third level is null.
        picker.setPicker(List.of("Common", "Dialect"),
                List.of(List.of("Chinese", "English"), List.of("Cantonese", "Sichuanese", "Shanghainese")), null);
        // First column Dialect, its third entry Shanghainese, and 0 for the empty third column.
        picker.setSelectOptions(1, 2, 0);
        picker.show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The root's third child holds the wheels, which sit at indices 0, 2 and 4.
        ViewGroup wheels = (ViewGroup) root.getChildAt(2);
        NumberPicker second = (NumberPicker) wheels.getChildAt(2);
        assertEquals("Shanghainese", second.getDisplayedValues()[second.getValue()]);
        // With no third-level data the third wheel is GONE.
        assertEquals(View.GONE, wheels.getChildAt(4).getVisibility());

        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        // The click above is on the third child of the root's top bar; it reports and dismisses,
        // and the idle runs anything that click posted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, chosen.size());
        // The positions reported are the ones set, without any wheel being turned.
        assertEquals(List.of(1, 2, 0), List.of(chosen.get(0)[0], chosen.get(0)[1], chosen.get(0)[2]));
        assertTrue(dismissed[0]);
        assertFalse(picker.isShowing());
    }
    @Test
    public void floatMenuShowsItsRowsAndReportsTheChosenPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = new View(activity);
        List<String> events = new ArrayList<>();
        // Wraps the row view that the long press belongs to.
        ItemLongClickListener menu = new ItemLongClickListener(activity, row);
        menu.setMenuItems(List.of(new FloatMenuItem("To text"), new FloatMenuItem("Rename"), new FloatMenuItem("Delete")));
        menu.setMenuListener(new ItemLongClickListener.MenuEventListener() {
            @Override public void onItemClick(View view, int position) { events.add("click " + position); }
            @Override public void onMenuShow() { events.add("show"); }
            @Override public void onMenuDismiss() { events.add("dismiss"); }
        });

        // Returns the popup it shows, with rows in the order given; "show" is reported straight
        // away.
        PopupMenu popup = menu.onItemLongClick();
        assertEquals("Rename", popup.getMenu().getItem(1).getTitle().toString());
        ShadowPopupMenu shadow = org.robolectric.Shadows.shadowOf(popup);
        // The shadow exposes the menu's click listener, so a tap on item 2 can be simulated; it is
        // reported as position 2.
        shadow.getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(2));
        popup.dismiss();
        // The dismiss callback only arrives after the main looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("show", "click 2", "dismiss"), events);
    }
}
