/*
 * Shows an audio waveform in a fixed 42 dp band between two edge handle images and lets the user
 * place a split marker by touching or dragging anywhere on the view. After the first layout, gains
 * from the shared BufferPool are sampled once per pixel of the wave width and drawn as bars every
 * second pixel. Touch DOWN and MOVE only move the marker. Releasing the finger turns its offset
 * into a fraction of the wave width and reports it through onPositionChanged. setPlayingProgress
 * moves the same marker from playback and reports through onPlayingProgressChanged.
 */
package com.obrodex.audiototext.weight.audio.split;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.obrodex.audiototext.wav.BufferPool;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.util.DensityUtil;
import com.lordatia.audiototext.R;


import java.security.SecureRandom;

public class LbClipsSplitLayout extends FrameLayout {
    /**
     * Each of these paints is replaced by a new Paint in initPaints.
     */
    private Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private SplitSelectListener selectListener;

    /**
     * Source of the frame gains, read once when the first layout builds the gains.
     */
    private BufferPool soundFile = BufferPool.getInstance();

    /**
     * Bar heights in pixels, one per column of the wave width, built once at the first layout.
     */
    private float[] gains;

    /**
     * These 10 px defaults hold until initBitmaps sets both margins to 12 dp in pixels.
     */
    private int leftMargin = 10;
    private int rightMargin = 10;
    /**
     * Later set to 2 dp in pixels; onDraw moves the border lines inward by half of it.
     */
    private int lineWidth = 2;

    /**
     * X at which the split bitmap's left edge is drawn; touch, reset and setPlayingProgress each
     * assign it with their own formula.
     */
    private float playheadX = 0;

    /**
     * The images are decoded here and again in initBitmaps; onDraw re-runs initBitmaps while
     * splitBitmap is null.
     */
    private Bitmap splitBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_audio_split);
    private Bitmap leftHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_asa_left);
    private Bitmap rightHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_asa_right);


    // 标记是否需要计算增益
    private boolean gainsPending = true;

    /**
     * Supplies the random bar heights for near-zero gains.
     */
    private final SecureRandom random = new SecureRandom();


    public LbClipsSplitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //初始化画笔
        initPaints(context);

    }

    //通过手柄滑动改变进度
    private void notifyPosition(float progress) {
        // 1. 限制进度在[0, 1]之间
        if (progress > 1) {
            progress = 1f;
        } else if (progress < 0) {
            progress = 0f;
        }
        // Nothing is stored here; the clamped value goes straight to the listener, if one is set.
        if (null != selectListener) {
            selectListener.onPositionChanged(progress);
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initPaints(Context context) {
        setWillNotDraw(false); // 必须为false才能触发onDraw

        lineWidth = DensityUtil.dp2px(2f);
        int playLineWidth = DensityUtil.dp2px(2f);
        wavePaint = new Paint();
        wavePaint.setColor(Color.parseColor("#007CFF"));
        wavePaint.setStrokeWidth(0);
        wavePaint.setAntiAlias(false);

        Paint midlinePaint = new Paint();
        midlinePaint.setColor(Color.parseColor("#666666"));
        midlinePaint.setStrokeWidth(0);
        midlinePaint.setAntiAlias(false);

        bitmapPaint = new Paint();
        bitmapPaint.setColor(Color.parseColor("#FFDC2A"));
        bitmapPaint.setStrokeWidth(playLineWidth);
        bitmapPaint.setAntiAlias(false);

        Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadePaint.setColor(0xff000000); // 黑色
        shadePaint.setStyle(Paint.Style.FILL); // 填充模式
        shadePaint.setAlpha(100);

        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#007CFF"));
        borderPaint.setStrokeWidth(lineWidth);
        borderPaint.setAntiAlias(false);


        Paint borderPaintGrey = new Paint();
        borderPaintGrey.setColor(Color.parseColor("#666666"));
        borderPaintGrey.setStrokeWidth(1);
        borderPaintGrey.setAntiAlias(false);

        // onDraw calls initBitmaps directly if splitBitmap is still null when drawing starts.
        postDelayed(this::initBitmaps, 10);
    }

    /**
     * Derived on each call from the current width and margins; for example, 1080 - 36 - 36 = 1008
     * when both margins are 36 px.
     */
    private int getWavePath() {
        return getWidth() - leftMargin - rightMargin;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initBitmaps() {
        // Until this runs, no touch listener is attached and the margins are the 10 px defaults.
        splitBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_audio_split);
        leftHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_asa_left);
        rightHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_asa_right);
        leftMargin = DensityUtil.dp2px(12f);
        rightMargin = DensityUtil.dp2px(12f);
        setOnTouchListener((v, event) -> onWaveTouch(v, event));

        invalidate(); // 重绘视图
    }


    /**
     * The view X is clamped to [leftMargin, leftMargin + width]. DOWN and MOVE only move the
     * marker. UP, CANCEL and OUTSIDE also report it. Returning true keeps the rest of the gesture
     * coming here.
     */
    private boolean onWaveTouch(View v, MotionEvent event) {
        // With leftMargin 36 and width 1008, x 540 gives playheadX 504 and, on release, position
        // 504 / 1008 = 0.5; x 1100 is clamped to 1044, giving 1008 and position 1.
        int width = getWavePath();
        float pointX;
        if (event.getX() >= leftMargin + width) {//点击右边
            pointX = leftMargin + width;
        } else if (event.getX() < leftMargin) {//点击左边
            pointX = leftMargin;
        } else {
            pointX = event.getX();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                playheadX = pointX - leftMargin;
                AppLogger.debug("ClipsFrameLayout", "mPlayingPosition  pointX:" + pointX + playheadX + " action:" + event.getAction() + " width:" + width);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                playheadX = pointX - leftMargin;
                // The reported value is the marker's offset from the wave start as a fraction of
                // the wave width.
                notifyPosition(playheadX / width);
                AppLogger.debug("ClipsFrameLayout", "mPlayingPosition  pointX:" + pointX + playheadX + " action:" + event.getAction() + " width:" + width);
                invalidate();
                break;
            }
            default:
                break;
        }
        return true;
    }


    /**
     * Samples one gain per wave pixel using the step frames / width, then replaces quiet columns
     * and notifies the listener. For example, 2016 frames over a 1008 px wave give a step of 2, so
     * column i shows frame 2i. It uses whatever margins are set when the first layout arrives.
     */
    private void computeSmoothedGains() {
        AppLogger.debug("ClipsFrameLayout", "computeSmoothedGains 1");
        // 1. 获取音频帧数据
        int[] frameGains = soundFile.allocate();

        // 2. 计算采样点需要填充的宽度
        float maxWidth = getWavePath();
        // The length equals the wave width at this layout; onDraw's loop stops at the shorter of the two.
        gains = new float[getWavePath()];
        float gainCountPerWidth = frameGains.length / maxWidth;
        AppLogger.debug("ClipsFrameLayout", "computeSmoothedGains getWavePath()" + getWavePath() + " frameGains.length:" + frameGains.length + " countPerWidth:" + gainCountPerWidth);
        AppLogger.debug("ClipsFrameLayout", "computeSmoothedGains 2");
        // 3. 每个像素列取其对应的音频帧增益
        for (int i = 0; i < gains.length; i++) {
            gains[i] = frameGains[(int) (i * gainCountPerWidth)];
        }

        randomizeLowGains();

        AppLogger.debug("ClipsFrameLayout", "computeSmoothedGains 5");
        if (null != selectListener) {
            selectListener.onGainsReady();
        }
    }

    // 低于阈值的增益用随机值填充
    private void randomizeLowGains() {
        for (int i = 0; i < gains.length; i++) {
            if (gains[i] < 10) {
                // Replaced bars get a random height below 42 dp, so they fit inside the drawn
                // band.
                gains[i] = (random.nextInt(DensityUtil.dp2px(getContext(), 42)));
            }
        }
    }

    /**
     * 重置选择区域
     */
    public void reset() {
        // Places the marker at half the wave width plus leftMargin and reports position 0 to the
        // listener.
        playheadX = getWavePath() / 2f + leftMargin;
        notifyPosition(0);
        invalidate();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // drawBitmap below needs the split image, so decoding and touch binding happen here if
        // they have not yet run.
        if (splitBitmap == null) {
            initBitmaps();
        }
        // 数组不能为空
        if (soundFile != null) {
            int wavePath = getWavePath();
            // The band is 42 dp tall and starts 5 dp from the top, so bars centre at 5 + 21 = 26
            // dp and the band ends at 47 dp.
            int waveHeight = DensityUtil.dp2px(getContext(), 42);
            int startX = leftMargin;
            int startY = DensityUtil.dp2px(getContext(), 5);
            int endY = DensityUtil.dp2px(getContext(), 47);
            float centerY = waveHeight / 2.0f;


            // 4. 遍历绘制每个像素列的波形
            if (gains != null) {
                for (int x = 0; x < Math.min(wavePath, gains.length); x += 2) { // 步长为2，根据效果调整
                    // 计算线条两端的Y坐标（上下对称）

                    float lineX = startX + x;

                    // Each bar's pixel height equals its gain, split evenly around centerY and
                    // shifted down by startY.
                    float lineY0 = centerY - gains[x] / 2;
                    float lineY1 = centerY + gains[x] / 2;
                    canvas.drawLine(lineX, startY + lineY0, lineX, startY + lineY1, wavePaint);
                }
            }

            // Insetting by half the stroke puts each border's outer edge on the band edge at 5 dp
            // and 47 dp.
            canvas.drawLine(leftMargin, startY + lineWidth / 2.0f, leftMargin + wavePath, startY + lineWidth / 2.0f, borderPaint);
            // The left handle image fills the left margin from x 0, and the right one starts where
            // the wave ends.
            canvas.drawBitmap(leftHandleBitmap, 0, startY, borderPaint);
            canvas.drawLine(leftMargin, endY - lineWidth / 2.0f, leftMargin + wavePath, endY - lineWidth / 2.0f, borderPaint);
            canvas.drawBitmap(rightHandleBitmap, leftMargin + wavePath, startY, borderPaint);

            // The split image is drawn from the top of the view.
            canvas.drawBitmap(splitBitmap, playheadX, 0, bitmapPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 只在第一次布局完成后计算增益
        if (gainsPending) {
            // Later layouts keep the array from the first one; onDraw limits reads to its length.
            gainsPending = false;
            computeSmoothedGains();
        }
    }

    public void setAudioSelectListener(SplitSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Clamps to [0, 1] and places the marker at wave width times progress, for example 0.25 on
     * 1008 px gives 252. It forwards the clamped value to onPlayingProgressChanged;
     * onPositionChanged is not called.
     */
    public void setPlayingProgress(float playingProgress) {
        //计算绘制 播放进度线位置
        if (playingProgress <= 0) {
            playingProgress = 0;
        } else if (playingProgress >= 1f) {
            playingProgress = 1f;
        }

        playheadX = getWavePath() * playingProgress;
        invalidate();
        if (selectListener != null) {
            selectListener.onPlayingProgressChanged(playingProgress);
        }
    }


    /**
     * onPositionChanged comes from touch release and reset, onPlayingProgressChanged from
     * setPlayingProgress, and onGainsReady once after the first layout.
     */
    public interface SplitSelectListener {
        /**
         * @param position 分割位置的比例，0 ~ 1f
         */
        void onPositionChanged(float position);

        void onPlayingProgressChanged(float progress);

        /**
         * 音频增益计算完成回调
         */
        void onGainsReady();
    }

}
