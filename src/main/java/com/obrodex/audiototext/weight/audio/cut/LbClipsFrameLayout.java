/*
 * Shows an audio waveform with draggable start and end handles for picking a clip range, plus a
 * playhead line. After the first layout, gain values from the shared BufferPool are sampled once
 * per pixel column. onDraw then paints every second column as a vertical bar centred on the view's
 * middle and shades the parts outside the handles. The two handle ImageViews are child views found
 * by id. Their X translation is the drawn selection, while startProgress and endProgress hold the
 * same range as fractions of waveWidth and are pushed to the AudioSelectListener. The handles must
 * be bound, by the posted initHandles or by the first onDraw, before reset or any drag can work.
 */
package com.obrodex.audiototext.weight.audio.cut;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrodex.audiototext.wav.BufferPool;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.util.DensityUtil;
import com.lordatia.audiototext.R;


import java.security.SecureRandom;

/**
 * 音频剪切布局
 */
public class LbClipsFrameLayout extends FrameLayout {
    /**
     * Each of these paints is replaced by a new Paint in initPaints, so the anti-alias flag set
     * here never reaches drawing.
     */
    private Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint playheadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Semi-transparent black fill for the rounded rectangles that dim the waveform outside the
     * selected range.
     */
    private Paint shadePaint;

    private AudioSelectListener selectListener;

    /**
     * Source of the frame gains; it starts as the shared instance and can be swapped by
     * setSoundFile, which rebuilds the gains at once.
     */
    private BufferPool soundFile = BufferPool.getInstance();

    /**
     * 开始位置的手柄的宽度
     */
    private int startHandleWidth = 10;
    /**
     * 开始的手柄视图
     */
    private ImageView startHandle;
    /**
     * 结束手柄的宽度
     */
    private int endHandleWidth = 10;
    /**
     * 结束的手柄视图
     */
    private ImageView endHandle;

    /**
     * Playhead offset in pixels from the wave's left edge at startHandleWidth, derived in
     * setPlayingProgress as waveWidth times the progress.
     */
    private float playheadX = 0;
    //播放进度  startProgress 由手柄滑动设置
    private float playingProgress = 0.5f;
    /**
     * Selection start as a fraction of waveWidth in [0, 1]; the end handle copies it when it is
     * pushed against the start handle.
     */
    private float startProgress;
    /**
     * Selection end fraction, also kept in [0, 1]; 1 means the end handle sits flush with the
     * right edge.
     */
    private float endProgress = 1f;
    /**
     * Pixel width left for the waveform between the two handles; it stays 0 until initHandles sets
     * it from the view width at that moment.
     */
    private float waveWidth = 0;

    /**
     * The default is replaced by 5 dp converted to pixels during construction.
     */
    private int cornerRadius = 20;
    /**
     * One gain per pixel column of the view width at build time; onDraw reads only indices below
     * waveWidth.
     */
    private float[] smoothedGains;

    // 标记是否需要计算增益
    private boolean gainsPending = true;

    /**
     * Supplies the random bar heights that replace near-zero gains in randomizeLowGains.
     */
    private final SecureRandom random = new SecureRandom();


    public LbClipsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //初始化画笔
        initPaints(context);

    }

    /**
     * Reports to the listener on every call, so a drag produces a stream of callbacks, including
     * repeats of the same value.
     */
    private void setEndProgress(float progress) {
        // 1. 限制进度在[0, 1]之间
        if (progress > 1) {
            progress = 1f;
        } else if (progress < 0) {
            progress = 0f;
        }
        // 2. 更新进度
        endProgress = progress;
        // 3. 通知监听器
        if (null != selectListener) {
            selectListener.onEndProgressChanged(progress);
        }
    }


    /**
     * Same clamping as setEndProgress; the stored value is also what the end handle copies when it
     * collides with the start handle.
     */
    private void setStartProgress(float progress) {
        // 1. 限制进度在[0, 1]之间
        if (progress > 1) {
            progress = 1f;
        } else if (progress < 0) {
            progress = 0f;
        }
        //startProgress 缓存手柄触摸进度
        startProgress = progress;
        if (null != selectListener) {
            selectListener.onStartProgressChanged(progress);
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initPaints(Context context) {
        setWillNotDraw(false); // 必须为false才能触发onDraw

        cornerRadius = DensityUtil.dp2px(5f);
        int lineWidth = DensityUtil.dp2px(2f);
        int playLineWidth = DensityUtil.dp2px(2f);
        wavePaint = new Paint();
        wavePaint.setColor(Color.parseColor("#007CFF"));
        wavePaint.setStrokeWidth(0);
        wavePaint.setAntiAlias(false);

        Paint midlinePaint = new Paint();
        midlinePaint.setColor(Color.parseColor("#666666"));
        midlinePaint.setStrokeWidth(0);
        midlinePaint.setAntiAlias(false);

        playheadPaint = new Paint();
        playheadPaint.setColor(Color.parseColor("#FFDC2A"));
        playheadPaint.setStrokeWidth(playLineWidth);
        playheadPaint.setAntiAlias(false);

        // Alpha 100 out of 255 gives roughly 39 percent opaque black over the unselected audio.
        shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadePaint.setColor(0xff000000); // 黑色
        shadePaint.setStyle(Paint.Style.FILL); // 填充模式
        shadePaint.setAlpha(100);

        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#007CFF"));
        borderPaint.setStrokeWidth(lineWidth);
        borderPaint.setAntiAlias(false);


        Paint borderPaintGrey = new Paint();
        borderPaintGrey.setColor(Color.parseColor("#666666"));
        borderPaintGrey.setStrokeWidth(lineWidth);
        borderPaintGrey.setAntiAlias(false);

        // 在view里初始化
        startHandleWidth = DensityUtil.dp2px(getContext(), 24);
        // Both handles are 24 dp wide, so waveWidth becomes the view width minus 48 dp in pixels.
        endHandleWidth = DensityUtil.dp2px(getContext(), 24);
        // onDraw also calls initHandles while startHandle is null, so whichever runs first binds
        // the handles.
        postDelayed(this::initHandles, 10);
    }

    /**
     * Uses the width at the moment it runs, so waveWidth does not follow later resizes.
     */
    private void initHandles() {
        startHandle = findViewById(R.id.iv_start);
        endHandle = findViewById(R.id.iv_end);
        waveWidth = getWidth() - startHandleWidth - endHandleWidth;
        bindStartHandle();
        bindEndHandle();
        invalidate(); // 重绘视图
    }


    /**
     * 绑定开始位置的手柄事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindStartHandle() {
        startHandle.setOnTouchListener((v, event) -> onStartHandleTouch(v, event));
    }

    /**
     * 绑定结束位置的手柄事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindEndHandle() {
        endHandle.setOnTouchListener((v, event) -> onEndHandleTouch(v, event));
        // Places the end handle's left edge at width minus its own width, matching an endProgress
        // of 1.
        endHandle.setTranslationX(getWidth() - endHandleWidth);
    }


    /**
     * Acts on MOVE and UP only; DOWN is consumed without moving anything. The raw screen X minus
     * (getLeft() + startHandleWidth) is both the handle translation and the distance into the
     * wave. For example, with getLeft() 0, handle width 72 and rawX 372, the translation is 300;
     * with waveWidth 900 the start progress is 300 / 900 = 0.333.
     */
    private boolean onStartHandleTouch(View v, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE){
            float left = getLeft() + startHandleWidth;
            float translationX = event.getRawX() - left;
            // Finger left of the wave start: pin the handle to the far left and report 0.
            if (translationX < 0) {
                AppLogger.debug("ClipsFrameLayout", "onSelectStartTime 1 " + event.getRawX() + " " + translationX);
                setStartProgress(0);
                startHandle.setTranslationX(0);
                invalidate();
            }else if (translationX > endHandle.getTranslationX() - left) {//起点不能与结束点交叉
                AppLogger.debug("ClipsFrameLayout", "onSelectStartTime 2 endProgress:"+endProgress + " " + translationX);
                // Snaps the start handle so its right edge meets the end handle's left edge and
                // copies endProgress, leaving an empty selection.
                setStartProgress(endProgress);
                startHandle.setTranslationX(endHandle.getTranslationX() - startHandleWidth);
                invalidate();
            } else {
                startHandle.setTranslationX(translationX);
                AppLogger.debug("ClipsFrameLayout", "onTouch " + translationX/waveWidth + " translationX:" + translationX + " wavesWidth:" + waveWidth);
                AppLogger.debug("ClipsFrameLayout", "onSelectStartTime 3 " + event.getRawX() + " " + translationX);
                // 记录起点的调整进度
                setStartProgress(translationX / waveWidth);
                invalidate();
            }

        }
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }

    /**
     * Only MOVE events move the end handle. With handle width 72, waveWidth 900 and rawX 822, the
     * translation is 750 and the progress is (750 - 72) / 900 = 0.753.
     */
    private boolean onEndHandleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float translationX = event.getRawX() - endHandleWidth;
            AppLogger.debug("ClipsFrameLayout", "onTouch " + event.getRawX() + " " + translationX);
            AppLogger.debug("ClipsFrameLayout", "TranslationX2:" + startHandle.getTranslationX() + "," + endHandle.getTranslationX());
            // 不超出边界
            if (translationX >= getWidth() - endHandleWidth) {
                // Past the right limit: keep the handle flush right and report 1.
                setEndProgress(1f);
                endHandle.setTranslationX(getWidth() - endHandleWidth);
                invalidate();
            }else if (event.getRawX() < startHandle.getTranslationX() + startHandleWidth + endHandleWidth) {//结束点不能与起点点交叉
                // Snaps the end handle just right of the start handle and copies startProgress, so
                // the range becomes empty rather than inverted.
                setEndProgress(startProgress);
                endHandle.setTranslationX(startHandle.getTranslationX() + startHandleWidth);
                invalidate();
            }else {
                if (translationX >= getWidth()) {
                    translationX = getWidth();
                }
                endHandle.setTranslationX(translationX);
                // The handle's left edge, measured from the wave start, as a fraction of waveWidth,
                // matching how the start progress is measured.
                setEndProgress((translationX - startHandleWidth) / waveWidth);
                invalidate();
            }
        }
        return true;
    }


    /**
     * Samples one gain per view pixel by stepping through the frame gains at the ratio length /
     * width, then lifts quiet columns and tells the listener. For example, 4000 gains on a 1000 px
     * view give a ratio of 4, so column i takes frame 4i; 500 gains give 0.5, so each frame fills
     * two columns. With a width of 0 the array is empty and onDraw skips the waveform.
     */
    private void computeSmoothedGains() {
        AppLogger.debug("ClipsFrameLayout", "computeSmoothedGains 1");
        // 1. 获取音频帧数据
        int[] frameGains = soundFile.allocate();

        // 2. 计算采样点需要填充的宽度
        float maxWidth = (float) getWidth();
        smoothedGains = new float[getWidth()];
        float gainCountPerWidth = frameGains.length / maxWidth;
        AppLogger.debug("ClipsFrameLayout", "computeSmoothedGains getWidth()" + getWidth() + " frameGains.length:" + frameGains.length + " countPerWidth:" + gainCountPerWidth);
        AppLogger.debug("ClipsFrameLayout", "computeSmoothedGains 2");
        // 3. 每个像素列取其对应的音频帧增益
        for (int i = 0; i < smoothedGains.length; i++) {
            smoothedGains[i] = frameGains[(int) (i * gainCountPerWidth)];
        }

        randomizeLowGains();

        AppLogger.debug("ClipsFrameLayout", "computeSmoothedGains 5");
        // onGainsReady fires after every rebuild, both from the first layout and from
        // setSoundFile.
        if (selectListener != null) {
            selectListener.onGainsReady();
        }
    }

    // 低于阈值的增益用随机值填充
    private void randomizeLowGains() {
        // Any column below 10 gets a random height from 0 to 99 pixels; the new value is not
        // checked again, so it can still be under 10.
        for (int i = 0; i < smoothedGains.length; i++) {
            if (smoothedGains[i] < 10) {
                smoothedGains[i] = (random.nextInt(100));
            }
        }
    }

    /**
     * 重置选择区域
     */
    public void reset() {
        // Needs both handles bound, since it moves both views to the outer edges before reporting
        // 0 and 1 to the listener.
        startHandle.setTranslationX(0);
        endHandle.setTranslationX(getWidth() - endHandleWidth);
        setStartProgress(0);
        setEndProgress(1f);
        invalidate();
    }

    /**
     * Returns the clamped value last given to setPlayingProgress, or 0.5 if it was never called.
     */
    public float getPlayingProgress() {
        return playingProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Binds the handles here if the posted initHandles has not run yet, because the drawing
        // below reads both handle translations.
        if (startHandle == null) {
            initHandles();
        }

        // 数组不能为空
        if (soundFile != null) {

            int viewWidth = getWidth();
            int viewHeight = getHeight();
            float centerY = viewHeight / 2.0f;
            // Selection in view pixels runs from the start handle's right edge to the end handle's
            // left edge.
            int startX = (int) (startHandle.getTranslationX() + startHandleWidth);
            int endX = (int) endHandle.getTranslationX();


            // 4. 遍历绘制每个像素列的波形
            if (smoothedGains != null && smoothedGains.length > 0) {
                // Each bar's height in pixels equals its gain, split evenly above and below the
                // centre line, and bars start at the wave's left edge.
                for (int x = 0; x < waveWidth; x += 2) { // 步长为2，根据效果调整
                    // 计算线条两端的Y坐标（上下对称）

                    float lineX = startHandleWidth + x;

                    float lineY0 = centerY - smoothedGains[x] / 2;
                    float lineY1 = centerY + smoothedGains[x] / 2;
                    canvas.drawLine(lineX, lineY0, lineX, lineY1, wavePaint);
                }
            }

            // Border lines span only the selected range; the bottom one sits at height - 1 so it
            // stays inside the view.
            canvas.drawLine(startX, 0, endX, 0, borderPaint);
            canvas.drawLine(startX, viewHeight - 1, endX, viewHeight - 1, borderPaint);

            // Dims the unselected wave on each side; when a handle is at its outer limit the
            // rectangle has zero width.
            canvas.drawRoundRect(startHandleWidth, 0, startX, viewHeight - 1, cornerRadius, cornerRadius, shadePaint);
            canvas.drawRoundRect(endX, 0, viewWidth - endHandleWidth, viewHeight - 1, cornerRadius, cornerRadius, shadePaint);

            // Offset by startHandleWidth because playheadX is measured from the wave start.
            canvas.drawLine(startHandleWidth + playheadX, 0, startHandleWidth + playheadX, viewHeight, playheadPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 只在第一次布局完成后计算增益
        if (gainsPending) {
            gainsPending = false;
            computeSmoothedGains();
        }
    }

    public void setAudioSelectListener(AudioSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Clamps to [0, 1] and converts to a pixel offset, for example waveWidth 900 and 0.25 give
     * playheadX 225, drawn at startHandleWidth + 225. The listener is not called here.
     */
    public void setPlayingProgress(float playingProgress) {
        //计算绘制 播放进度线位置
        if (playingProgress <= 0) {
            playingProgress = 0;
        } else if (playingProgress >= 1f) {
            playingProgress = 1f;
        }
        this.playingProgress = playingProgress;
        playheadX = waveWidth * playingProgress;
        invalidate();
    }

    /**
     * 设置音频文件
     *
     * @param soundFile 音频文件
     */
    public void setSoundFile(BufferPool soundFile) {
        // Rebuilds from the current width, so a call before layout yields an empty array until the
        // first layout rebuilds it.
        this.soundFile = soundFile;
        computeSmoothedGains();
    }


    /**
     * Start and end callbacks fire on every handle move and on reset; onGainsReady fires after
     * each gain rebuild.
     */
    public interface AudioSelectListener {
        /**
         * @param start 开始位置的比例，0 ~ 1f
         */
        void onStartProgressChanged(float start);

        /**
         * @param end 结束位置的比例，0 ~ 1f
         */
        void onEndProgressChanged(float end);

        /**
         * 音频增益计算完成回调
         */
        void onGainsReady();
    }

}
