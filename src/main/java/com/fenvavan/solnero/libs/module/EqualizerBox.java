/*
 * setBindData builds one screen-wide page for each map entry. A labelled entry gets the five FIVE
 * bands named by its list, and a null entry gets the ten TEN bands named by frequency. Bars run
 * from 0 to 24 with 12 as flat, so progress minus 12 is the gain in dB. Each bar change reports
 * that band through onSingle and the page's chain from filter through onWhole. reset flattens
 * every page and reports the chain of the page chosen with setSelect.
 */
package com.fenvavan.solnero.libs.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The equalizer's pages, one a tab: the amateur page has the labelled bands it is given (bass to
 * treble), a page given no labels has ten octave bands (31 Hz - 16 kHz). Each band sets a gain of
 * -12..+12 dB; every change reports the band (onSingle) and the page's whole filter chain
 * (onWhole: FFmpeg "equalizer" filters of the bands that are not flat, "" when all are).
 */
public class EqualizerBox extends HorizontalScrollView {
    public interface EqualizerBoxCallback {
        void onWhole(EqualizerBox box, int code, String value);

        void onSingle(EqualizerBox box, int type, int position, int progress);
    }

    /**
     * The midpoint of the bar range: each bar has a maximum of 2 * FLAT = 24 and starts here.
     */
    private static final int FLAT = 12;
    private static final int[] FIVE = {60, 230, 910, 3600, 14000};
    private static final int[] TEN = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
    private final LinearLayout pages;
    private final List<List<SeekBar>> bands = new ArrayList<>();
    private final List<int[]> freqs = new ArrayList<>();
    private EqualizerBoxCallback callback;
    private int select;

    public EqualizerBox(Context context) {
        this(context, null);
    }

    public EqualizerBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        addView(pages);
    }

    public EqualizerBox setBindData(Map<String, List<String>> data) {
        pages.removeAllViews();
        bands.clear();
        freqs.clear();
        for (Map.Entry<String, List<String>> tab : data.entrySet()) {
            // The page's index, equal to the number of pages built so far; it is the type passed
            // to the callbacks, filter and setBand.
            final int type = bands.size();
            List<String> labels = tab.getValue();
            // A non-null label list always gets the five bands; labels past the fifth are unused,
            // and missing ones fall back to frequency text.
            int[] f = labels == null ? TEN : FIVE;
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            List<SeekBar> bars = new ArrayList<>();
            for (int i = 0; i < f.length; i++) {
                TextView label = new TextView(getContext());
                label.setText(labels != null && i < labels.size() ? labels.get(i)
                        : (f[i] >= 1000 ? f[i] / 1000 + "kHz" : f[i] + "Hz"));
                page.addView(label);
                SeekBar bar = new SeekBar(getContext());
                bar.setMax(2 * FLAT);
                // The progress is set before the listener is attached, so building a page makes no
                // callbacks.
                bar.setProgress(FLAT);
                final int position = i;
                bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Also fires for changes made in code, so setBand and reset report through
                        // here too, unless the progress is already at the new value.
                        if (callback == null) return;
                        callback.onSingle(EqualizerBox.this, type, position, progress);
                        callback.onWhole(EqualizerBox.this, type, filter(type));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                page.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                bars.add(bar);
            }
            // Each page is one screen wide, and the pages sit side by side inside the scroll view.
            pages.addView(page, new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
            bands.add(bars);
            freqs.add(f);
        }
        return this;
    }

    public EqualizerBox addCallback(EqualizerBoxCallback callback) {
        this.callback = callback;
        return this;
    }

    /** The filter chain of the page's bands that are not flat. */
    public String filter(int type) {
        StringBuilder sb = new StringBuilder();
        List<SeekBar> bars = bands.get(type);
        for (int i = 0; i < bars.size(); i++) {
            // For example, progress 18 gives +6 dB, 5 gives -7 dB, and 12 is skipped.
            int gain = bars.get(i).getProgress() - FLAT;
            if (gain == 0) continue;
            if (sb.length() > 0) sb.append(',');
            // One octave-wide filter per band; for example, the 1 kHz band at progress 15 gives
            // "equalizer=f=1000:t=o:w=1:g=3", and filters are joined by commas.
            sb.append(String.format(Locale.ROOT, "equalizer=f=%d:t=o:w=1:g=%d", freqs.get(type)[i], gain));
        }
        return sb.toString();
    }

    /** Sets the band of the page to the progress (0..24, 12 = flat). */
    public void setBand(int type, int position, int progress) {
        // type and position must fall within the pages and bands already built, or the list lookup
        // throws.
        bands.get(type).get(position).setProgress(progress);
    }

    /** All bands of every page back to flat. */
    public void reset() {
        for (List<SeekBar> bars : bands) for (SeekBar b : bars) b.setProgress(FLAT);
        // Reports the page chosen by setSelect, 0 unless set; after a reset its chain is the empty
        // string.
        if (callback != null && !bands.isEmpty()) callback.onWhole(this, select, filter(select));
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getBoxWidth() {
        return getWidth();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (List<SeekBar> bars : bands) for (SeekBar b : bars) b.setEnabled(enabled);
    }
}
