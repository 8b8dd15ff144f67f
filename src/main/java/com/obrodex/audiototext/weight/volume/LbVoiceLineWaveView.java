/*
 * Draws an audio volume waveform with a tick ruler, numbered tag markers and an optional playhead,
 * and holds the samples behind it. Samples live in volumeList, which keeps paddingCount
 * placeholder entries of 1 at its tail, so the real count is always size minus paddingCount. While
 * recording, pushVolume prepends each scaled sample, so the newest is drawn at the playhead and
 * older ones move left; the loaders instead fill a whole recording and set sampleCount, which
 * shifts drawing. Dragging changes scrollOffset and reports a 0..1 rate, which setCurPos turns
 * back into an offset.
 */
package com.obrodex.audiototext.weight.volume;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obrodex.audiototext.R;
import com.obrodex.audiototext.function.mp3.AudioConfig2;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.util.DensityUtil;
import com.obrodex.audiototext.subtitle.TagItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频波形图
 */

@SuppressWarnings("ALL")
public class LbVoiceLineWaveView extends View {
    private int backgroundColor = Color.WHITE;
    /**
     * Every real sample count in this class is volumeList.size() minus this.
     */
    protected int paddingCount = 1200;
    protected Paint pastBarPaint, futureBarPaint, backgroundPaint;    // 画笔
    protected Paint tagPaint; //标签画笔
    private Paint rulerPaint;//尺子画笔
    /**
     * While false, appendSample stores nothing and pushVolume returns early.
     */
    protected boolean recording = false;
    /**
     * When filled by appendSample, index 0 holds the newest sample.
     */
    protected List<Short> volumeList;
    /**
     * Bar height is value × heightScale, where heightScale = baseVolume / maxVolume × volumeScale,
     * so the loudest sample seen is drawn about baseVolume × volumeScale pixels tall.
     */
    protected float baseVolume = 65f;
    private float volumeScale = 2f;
    protected float maxVolume = baseVolume;
    protected int volumeOffset = 0;
    protected float barWidth;
    protected float barGap;

    List<TagItem> tags = new ArrayList<>();

    private float heightScale = 1f;
    protected float viewHeight;
    /**
     * clampOffset keeps this in [-realCount, 0] during drags; setCurPos sets it without clamping.
     */
    private int scrollOffset;
    /**
     * 1 puts the playhead at the right edge and hides its line; the loaders switch it to 0.5.
     */
    private float playheadRatio = 1f;
    private boolean canScroll;

    /**
     * This is the real sample count of loaded data, and it shifts every bar and tag by that many
     * pitches; it stays 0 during a fresh recording.
     */
    private int sampleCount;
    private float touchStartX;
    private int touchStartPos;
    private OnPositionChangeListener positionListener;

    /**
     * One tick per AudioConfig2.getFramesPerSecond() bar pitches, with every tenth tick longer and
     * darker; ticks start at x = 0 and do not follow scrollOffset.
     */
    private void drawRuler(Canvas canvas) {

        float perPix = getPerPixel();
        float perSecX = perPix * AudioConfig2.getFramesPerSecond();
        // The count is truncated, so width 1080 with spacing 100 draws 10 ticks, i = 0..9.
        int count = (int) (getMeasuredWidth() / perSecX);
        for (int i = 0; i < count; i++) {
            if (i % 10 == 0) {
                rulerPaint.setColor(Color.parseColor("#99000000"));
                canvas.drawLine(perSecX * i, 0, perSecX * i, DensityUtil.dp(5f), rulerPaint);
            } else {
                rulerPaint.setColor(Color.parseColor("#55000000"));
                canvas.drawLine(perSecX * i, 0, perSecX * i, DensityUtil.dp(2f), rulerPaint);

            }
        }
    }

    public interface OnTagAddedListener{
        void onTagAdded();
    }

    /**
     * rate is |scrollOffset| / real sample count, so it runs from 0 at the start to 1 at the clamp
     * limit.
     */
    public interface OnPositionChangeListener {
        void onPositionChanged(float rate);
    }

    public void setListener(OnPositionChangeListener positionListener) {
        this.positionListener = positionListener;
    }

    public enum VoiceType {
        DEFAULT,//默认样式
        RECORD_AND_TRANSLATE,
        RECORDER,
    }


    public void setVoiceType(VoiceType type) {
    }

    public LbVoiceLineWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initPaints(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.voice_wave);
        // The attribute is read as a dimension, so it arrives in pixels; maxVolume starts equal to
        // it.
        maxVolume = baseVolume = typedArray.getDimension(R.styleable.voice_wave_vw_base_volume, baseVolume);
        backgroundColor = typedArray.getColor(R.styleable.voice_wave_vw_background_color, backgroundColor);
        typedArray.recycle();
    }

    /**
     * The placeholder tail is filled here so that the size-minus-padding rule already holds before
     * any sample arrives.
     */
    private void initData(Context context) {

        heightScale = volumeScale = DensityUtil.dpToPx(context, 1f);

        setVoiceType(VoiceType.DEFAULT);

        volumeList = new ArrayList<>(paddingCount);

        for (int i = 0; i < paddingCount; i++) {
            volumeList.add((short) 1);
        }

    }

    /**
     * This is the distance from the playhead of the bar at a pitch index: index bars plus (index +
     * 1) gaps plus half a bar; with barWidth and barGap both 1, index 0 maps to 1.5 and index 3 to
     * 7.5.
     */
    private float positionToX(long position) {
        return position * barWidth + barGap * (position + 1L) + barWidth / 2f;
    }

    public void initPaints(Context mContext) {
        backgroundPaint = new Paint();
        pastBarPaint = new Paint();
        futureBarPaint = new Paint();
        AppLogger.debug("VoiceLineWaveView", "mPerViewPaint.set");
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        tagPaint = new Paint();
        tagPaint.setColor(Color.parseColor("#AABEE3"));
        tagPaint.setAntiAlias(true);
        tagPaint.setStyle(Paint.Style.FILL);
        tagPaint.setStrokeWidth(DensityUtil.dp(1f));

        rulerPaint = new Paint();
        rulerPaint.setAntiAlias(true);
        rulerPaint.setStyle(Paint.Style.FILL);
        rulerPaint.setTextSize(DensityUtil.dp(9f));
        rulerPaint.setStrokeWidth(DensityUtil.dp(0.5f));

        barWidth = DensityUtil.dp(1f);
        barGap = DensityUtil.dp(1f);
        pastBarPaint.setColor(Color.parseColor("#6292FF"));
        pastBarPaint.setAntiAlias(true);
        pastBarPaint.setStrokeWidth(barWidth);
        pastBarPaint.setStyle(Paint.Style.FILL);

        futureBarPaint.setColor(Color.parseColor("#9397AC"));
        futureBarPaint.setAntiAlias(true);
        futureBarPaint.setStrokeWidth(barWidth);
        futureBarPaint.setStyle(Paint.Style.FILL);

        initData(mContext);
        initTouch();
    }

    /**
     * Returns the live backing list with its placeholders, not a copy.
     */
    public List<Short> pushVolume(double volume) {
        if (! recording) return volumeList;

        appendSample(volume);

        invalidate();
        return volumeList;
    }

    private void appendSample(double volume) {
        // Values at or below volumeOffset become 0 and are raised to 1 below.
        volume = volume>volumeOffset? volume- volumeOffset:0;
        // A new peak rescales every bar: with baseVolume 65, a peak of 100 gives heightScale 0.65
        // × volumeScale, and a peak of 300 is first capped to 195, which is also the value stored.
        if (volume>maxVolume&&maxVolume>0){
            if (volume>baseVolume*3){
                volume = (int)(baseVolume*3);
            }
            heightScale = baseVolume/(maxVolume=(int)volume)*volumeScale;
        }
        short value = (short) (int) volume;
        value = value<1?1:value;
        if (recording) {
            // Prepending keeps the placeholders at the tail.
            volumeList.add(0, (short) (value % Short.MAX_VALUE));
        }
    }

    /**
     * volumeData is copied in its given order, but tagList is kept by reference, so later addTag
     * calls add to the caller's list; a null volumeData changes nothing.
     */
    public void setVoiceData(List<Short> volumeData, List<TagItem> tagList) {

        if (volumeData==null) {
            return;
        }
        playheadRatio = 0.5f;
        volumeList.clear();
        volumeList.addAll(volumeData);//ArrayList

        // This runs before the placeholders are appended, so only real samples can raise
        // maxVolume.
        updateMaxVolume();

        sampleCount = volumeList.size();
        for (int i = 0; i < paddingCount; i++) {
            volumeList.add((short) 1);
        }
        if (tagList != null) {
            tags = tagList;
        }

        invalidate();
    }

    /**
     * Only the value used as the new maxVolume is capped at 3 × baseVolume; the stored samples
     * stay as loaded.
     */
    private void updateMaxVolume() {

        for (Short value : volumeList) {
            if (value > maxVolume) {
                if (value>baseVolume*3){
                    value = (short)(baseVolume*3);
                }
                heightScale = baseVolume/(maxVolume=value)*volumeScale;
                AppLogger.log("VoiceLineWaveView","onVolumeChangeDefault "+heightScale+" mMaxVolume:"+maxVolume  );
            }
        }
    }

    /**
     * After a drag scrollOffset is never positive, so an offset of -150 returns 150.
     */
    public long getMiddlePos() {
        return - scrollOffset ;
    }

    public void stopRecording() {

        recording = false;
    }

    public void startRecording() {
        recording = true;
    }

    public void addTag(OnTagAddedListener listener) {

        int lastTagId;
        // A tag is refused, without calling the listener, unless at least 10 samples came after
        // the last one: last id 50 with count 59 gives 60 > 59 and is refused, while count 60 is
        // accepted.
        if (tags.size()>0&&tags.get(tags.size()-1).getTagId()+10>(lastTagId=volumeList.size()-paddingCount)) {
            return;
        }
        // The id is the current real sample count.
        tags.add(new TagItem((lastTagId=volumeList.size()-paddingCount), ""));
        invalidate();
        listener.onTagAdded();
    }

    public List<TagItem> getTags() {
        return tags;
    }

    public ArrayList<Short> getVoiceVolume() {

        ArrayList<Short> shorts = new ArrayList<>();
        int size=volumeList.size();
        // While size <= paddingCount the result is an empty list.
        if (size>paddingCount) {
            shorts.addAll(volumeList.subList(0, size-paddingCount));
        }
        return shorts;
    }

    private boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // With canScroll false the event goes on to the view's normal handling; otherwise every
        // event is consumed.
        if (!canScroll) return false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                AppLogger.log("VoiceLineWaveView", "ACTION_DOWN "+event.getX()+"-"+event.getY());
                // A touch below the view's height leaves the drag anchor unchanged.
                if(event.getY()<getMeasuredHeight()) {
                    touchStartX = event.getX();
                    touchStartPos = scrollOffset;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
                AppLogger.log("VoiceLineWaveView", "ACTION_UP "+event.getX()+"-"+event.getY());
                break;
            default:
                break;
        }
        return true;
    }

    private void handleMove(MotionEvent event) {
        if(event.getY()<getMeasuredHeight()) {
            // Finger travel is turned into samples: with a 6 px pitch, dragging 60 px left from
            // offset -20 gives -30, while dragging right past the start clamps to 0.
            scrollOffset = clampOffset((int) (touchStartPos + (event.getX() - touchStartX) / getPerPixel()));
        }
        AppLogger.log("VoiceLineWaveView","onFling "+ scrollOffset);
        if (positionListener != null) {
            int realCount = volumeList.size() - paddingCount;
            // An empty recording reports 0 rather than dividing by zero; offset -150 over 500
            // samples reports 0.3.
            float rate = realCount > 0 ? (float) Math.abs(scrollOffset) / realCount : 0f;
            positionListener.onPositionChanged(rate);
        }
        invalidate();//全部刷新
    }

    private float getPerPixel() {
        return barWidth + barGap;
    }

    private int clampOffset(int offset) {
        int max = volumeList.size() - paddingCount;
        // With 500 real samples, 20 becomes 0, -600 becomes -500, and -200 stays as it is.
        return offset > 0 ? 0 : max + offset < 0 ? -max : offset;
    }

    public void clearAll() {
        tags.clear();
        volumeList.clear();
        for (int i = 0; i < paddingCount; i++) {
            volumeList.add((short) 1);
        }
        sampleCount = 0;
        setTags(new ArrayList<>());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The loop below walks pos indices but draws only those whose shifted index i +
        // scrollOffset falls within the real samples.
        long pos= volumeList.size() - scrollOffset;

        final int h = this.getMeasuredHeight();

        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), backgroundPaint);

        drawRuler(canvas);

        float perPix = getPerPixel();

        // This draws a 2 px centre line from short ticks, one per bar pitch, across the width.
        for (int x = 0; x < getMeasuredWidth() / perPix; x ++) {
            canvas.drawLine(x*perPix, h/2f-1f,x*perPix, h/2f+1f, pastBarPaint);
        }
        float centerX = getMeasuredWidth() * playheadRatio;
        for (int i = 0; i < pos; i ++ ){
            if (i+scrollOffset>=0&& i + scrollOffset< volumeList.size()-paddingCount){
                float barHeight = volumeList.get(i + scrollOffset) * heightScale;
                float minY = (viewHeight - barHeight) / 2f;
                float maxY = viewHeight - minY;
                // During a fresh recording (sampleCount 0, offset 0), sample 0 sits barGap +
                // barWidth/2 left of centerX and each older sample one pitch further left; with
                // loaded data, samples not yet scrolled past lie right of centerX.
                float x = centerX - positionToX(i - sampleCount);
                // Bars outside (0, width) are skipped.
                if (x > centerX && x<getMeasuredWidth()) canvas.drawLine(x ,minY,x,maxY, futureBarPaint);
                else if (x<=centerX && x>0) canvas.drawLine(x , minY,x , maxY, pastBarPaint);
            }
        }
        drawTags(canvas, tagPaint, pos);

        // At ratio 1 the line would sit on the right edge, so it is not drawn.
        if (playheadRatio!=1f) {
            tagPaint.setColor(Color.parseColor("#1675FE"));
            canvas.drawLine(centerX, 0, centerX, h, tagPaint);
        }
    }

    private void drawTags(Canvas canvas, Paint paint,long pos) {
        long offset;
        String numStr;
        for (int i = 0; i < tags.size(); i ++ ) {
            // The offset is real count + samples scrolled - tag id - sampleCount; during a
            // recording that is the number of samples since the tag, so count 80 with tag 50 puts
            // the marker 30 pitches back.
            offset = pos - tags.get(i).getTagId() - paddingCount - sampleCount;
            float xStart = (long)(getMeasuredWidth()* playheadRatio-positionToX(offset));
            // tagPaint is shared with the label text and the playhead line, so its colour is reset
            // for each tag.
            paint.setColor(Color.parseColor("#AABEE3"));
            canvas.drawLine(xStart, 0, xStart, viewHeight, paint);//标签
            // Labels are 1-based list positions, not tag ids.
            numStr = (i+1)+"";
            float middleSize = paint.measureText(numStr);
            float height = DensityUtil.dp(12f);
            float top = getHeight() - height;
            float bottom=getHeight();
            float cornerRadius = DensityUtil.dp(2f);
            canvas.drawRect(xStart,top,xStart+DensityUtil.dp(10f),bottom,paint);
            canvas.drawRoundRect(xStart+cornerRadius,top,xStart+height,bottom,cornerRadius,cornerRadius,paint);
            paint.setTextSize(DensityUtil.dp(8f));
            paint.setColor(Color.WHITE);
            canvas.drawText(numStr,xStart+(DensityUtil.dp(10f)-middleSize)/2f,getHeight()-DensityUtil.dp(4f),paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // viewHeight is set only here, and bars are centred vertically on it.
        viewHeight = getHeight();
        barWidth = DensityUtil.dp(1f);
        barGap = DensityUtil.dp(1f);
        pastBarPaint.setColor(Color.parseColor("#6292FF"));
        pastBarPaint.setAntiAlias(true);
        pastBarPaint.setStrokeWidth(barWidth);
        pastBarPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * volumeData is stored reversed, like a live recording, and each v becomes (short)(baseVolume
     * × v / 32767) × (32767 / scale), truncated twice: v = scale = 8192 gives 16 × 3.9999, stored
     * as 63; maxVolume and heightScale are left unchanged.
     */
    public void setVoiceDataScaled(List<Short> volumeData, float scale, List<TagItem> tagList) {
        if (volumeData==null) {
            return;
        }

        playheadRatio = 0.5f;
        float mult = Short.MAX_VALUE/scale;
        volumeList.clear();
        for(int i = volumeData.size()-1;i>=0;i--) {
            volumeList.add((short) ((short) (baseVolume * (volumeData.get(i)) / Short.MAX_VALUE) * mult));
        }
        sampleCount = volumeList.size();
        for (int i = 0; i < paddingCount; i++) {
            volumeList.add((short) 1);
        }
        if (tagList != null) {
            // Clearing the held list first also empties any list passed in an earlier call.
            tags.clear();
            tags = tagList;
        }

        invalidate();
    }

    /**
     * Raw volumes go through appendSample, so they get the same offset and capping as live samples
     * and end up in reverse order; recording is left on afterward.
     */
    public void setCacheList(List<Double> list) {
        volumeList.clear();
        recording = true;
        for (int i = 0; i < list.size(); i ++) {
            appendSample(list.get(i));
        }
        sampleCount=volumeList.size();
        for(int i=0;i<paddingCount;i++) {
            volumeList.add((short) 1);//添加占位
        }
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * This is the inverse of the drag rate: 500 real samples at rate 0.3 give offset -150, and the
     * result is not clamped.
     */
    public void setCurPos(float rate) {
        scrollOffset = -(int) ((volumeList.size() - paddingCount) * rate);
        invalidate();
    }

    /**
     * This does not redraw; the new offset shows on the next invalidate.
     */
    public void resetScroll() {
        scrollOffset = 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTouch() {
        setFocusable(false);
        setOnTouchListener((v, event) -> onTouch(v, event));
    }

    public void setTags(List<TagItem> tagList) {
        if (this.tags != null) {
            // tagList may be the same object as tags, which clear() would empty, so it is copied
            // first; the held list object is kept.
            List<TagItem> copy = new ArrayList<>(tagList);
            tags.clear();
            this.tags.addAll(copy);
        }
        invalidate();
    }

}
