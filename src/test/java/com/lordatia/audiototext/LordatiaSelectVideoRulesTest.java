/*
 * Tests two selector helpers without any screen: the keyword highlighter colours only the first
 * match and leaves the view untouched when nothing matches, and a VideoData keeps equals and
 * hashCode through a Parcel round trip.
 */
package com.lordatia.audiototext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lordatia.audiototext.ui.videoselector.bean.VideoData;
import com.lordatia.audiototext.ui.videoselector.highlight.HighlightUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Select video rules: search hits are coloured once; a video keeps its identity through a parcel. */
@RunWith(RobolectricTestRunner.class)
public class LordatiaSelectVideoRulesTest {

    @Test
    public void searchKeywordIsColouredAtItsFirstOccurrenceOnly() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        // "trip" occurs at 0 and 11, but only the span 0–4 is expected.
        HighlightUtil.highlight("trip video trip", "trip", 0xFF175FF1, tv);
        Spanned text = (Spanned) tv.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(4, text.getSpanEnd(spans[0]));

        // The preset text shows that a search with no match does not overwrite the view.
        tv.setText("kept");
        HighlightUtil.highlight("trip video", "beach", 0xFF175FF1, tv);
        assertEquals("kept", tv.getText().toString());
    }

    @Test
    public void aParcelledVideoEqualsItsSourceAndNoOtherVideo() {
        VideoData video = new VideoData();
        Parcel parcel = Parcel.obtain();
        video.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading, or createFromParcel would start from the end
        // of what was written.
        parcel.setDataPosition(0);
        VideoData back = VideoData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(video, back);
        assertEquals(video.hashCode(), back.hashCode());
        // Two default-built instances must differ, so equality rests on something each new
        // instance gets for itself and the parcel carries over.
        assertNotEquals(video, new VideoData());
    }
}
