/*
 * Custom view drawing a seven-segment ring whose lit count follows the battery level held in
 * AppUtils.weatherData. updateFillCount turns the level into a segment count, onDraw paints gray
 * wedges, overlays the lit ones and cuts out the center to form a ring. While the battery state is
 * 1 and RootView is resumed, an AnimationThread adds extra lit segments each second; the LOCK
 * object guards the fields that thread and the UI thread share. Sizes scale from a 1280-pixel-high
 * design by DisplayUtils.screenHeight, so DisplayUtils.resetDensity must run before construction.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.kprogram.getjar.util.AppUtils;
import com.evrotia.goscreenlock.theme.kprogram.getjar.util.DisplayUtils;

/**
 * Ring of battery segments showing the battery level.
 */
public final class BatteryView extends View {

    private Context context = null;

    /**
     * Shared monitor for extraFill and animating, which the animation thread changes while onDraw
     * reads them on the UI thread.
     */
    public static final byte[] LOCK = new byte[0];

    // Number of segments lit for the current battery level. While charging the
    // animation lights extra segments; when low and discharging a darker color
    // is used.
    int fillCount = 0;

    /**
     * Segments lit by the animation on top of fillCount; the animation thread raises it once per
     * second and resets it to 0 once fillCount plus extraFill would exceed 7.
     */
    int extraFill = 0;

    /** The view is in animation? */
    boolean animating = false;

    /**
     * DST_OUT erases destination pixels wherever the source is drawn, which is how onDraw cuts the
     * hole in the ring.
     */
    PorterDuffXfermode clearMode = null;

    Paint paint;

    private int batterySize;

    private int ringPadding;

    RectF bounds;

    /** Thread driving the charging animation. */
    Thread animationThread;

    public BatteryView(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        // Scales a 182-pixel design size by screen height, e.g. on an 800-pixel-high screen 800 *
        // 182 / 1280 = 113.75, plus 0.5 gives 114.
        batterySize = (int) (DisplayUtils.screenHeight * 182 / 1280f + 0.5f);
        // Ring thickness, 16 px at 1280 high; on 800 high it is 10 + 0.5, truncated to 10.
        ringPadding = (int) (16f * DisplayUtils.screenHeight / 1280f + 0.5f);
        bounds = new RectF(0, 0, batterySize, batterySize);
    }

    private void stopAnimation() {
        synchronized (LOCK) {
            extraFill = 0;
            animating = false;
        }
        // Interrupting wakes the thread from its one-second sleep so its loop exits; the handle is
        // cleared here, so the thread's own cleanup check no longer matches and leaves the fields
        // alone.
        if (animationThread != null) {
            animationThread.interrupt();
            animationThread = null;
        }
        invalidate();
    }

    public final void updateLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(batterySize, batterySize);
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        // For a 720 x 1280 screen this is 20 + (50 + 20) + 6 = 96 px; the integer division in the
        // last term happens before adding 0.5.
        lp.topMargin = DisplayUtils.screenWidth * 20 / 720
                + (DisplayUtils.screenHeight * 50 / 1280 + DisplayUtils.screenWidth * 20 / 720)
                + (int) (DisplayUtils.screenHeight * 6 / 1280 + 0.5f);
        lp.rightMargin = DisplayUtils.screenHeight * 70 / 1280;
        setLayoutParams(lp);
        // Recomputes the lit count and redraws.
        updateFillCount();
    }

    public final void startAnimation() {
        startIfVisible();
    }

    public final void pauseAnimation() {
        stopAnimation();
        updateFillCount();
    }

    public final void destroyAnimation() {
        pauseAnimation();
    }

    public final void startIfVisible() {
        // Does nothing until RootView.onResume has set resumed, so animation never starts while
        // the lock screen is hidden.
        if (!RootView.resumed) {
            return;
        }
        if (AppUtils.weatherData.getBatteryState() == 1) {
            // The new thread steps extraFill and calls postInvalidate every second until animating
            // is cleared or it is interrupted.
            animationThread = new AnimationThread(this);
            animating = true;
            animationThread.start();
        } else {
            stopAnimation();
        }
    }

    public final void updateFillCount() {
        // Maps level 0 to 100 onto 2 to 100, then rounds to fourteenths: level 50 gives 51, 51 /
        // 14 = 3 with remainder 9 >= 8, so 4 segments; level 100 gives 100, 7 with remainder 2, so
        // 7.
        int countSegments = (int) (AppUtils.weatherData.getBatteryLevel() / 100f * 98.0f + 2f);
        fillCount = countSegments / 14;
        if ((countSegments % 14) >= 8) {
            fillCount++;
        }
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        paint.setColor(Color.rgb(53, 57, 58));
        // Drawing into an offscreen layer keeps the DST_OUT circle from erasing whatever lies
        // behind the view.
        int area = canvas.saveLayer(0, 0, batterySize, batterySize, null,
                Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        // Seven wedges of 26 degrees starting at 15 degrees and stepping 32, leaving 6-degree
        // gaps; the last spans 207 to 233 degrees.
        for (int i = 0; i < 7; i++) {
            canvas.drawArc(bounds, 15 + (i * 32), 26, true, paint);
        }
        paint.setColor(Color.rgb(194, 82, 0));
        // The darker red applies only when fewer than three segments are lit and the state is 0.
        if (fillCount < 3 && AppUtils.weatherData.getBatteryState() == 0) {
            paint.setColor(Color.rgb(194, 41, 0));
        }

        synchronized (LOCK) {
            // Reading fillCount plus extraFill under LOCK keeps the animation thread from changing
            // extraFill mid-loop.
            for (int i = 0; i < fillCount + extraFill; i++) {
                canvas.drawArc(bounds, 15 + (i * 32), 26, true, paint);
            }
        }
        paint.setXfermode(clearMode);
        // Clearing a circle smaller by ringPadding turns the pie wedges into ring segments.
        canvas.drawCircle(batterySize / 2, batterySize / 2, (batterySize / 2) - ringPadding, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(area);
    }
}
