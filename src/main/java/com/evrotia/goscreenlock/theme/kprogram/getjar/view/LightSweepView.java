/*
 * Animates a light glint sliding along four short line bitmaps arranged as a cross around the view
 * centre, one on each side. onDraw draws the line four times, turning a quarter turn between
 * copies. Each drawSweep call composes the line, a small light bitmap placed by the elapsed
 * fraction of a two-second pass, and a mask applied with DST_IN inside its own layer. While
 * running, every draw requests another, and once per pass the listener is told the sweep passed
 * halfway. start restarts the pass, and stop lets drawing fall back to the plain ImageView.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.kprogram.getjar.R;
import com.evrotia.goscreenlock.theme.kprogram.getjar.util.DisplayUtils;

public final class LightSweepView extends ImageView {
	Bitmap lineBitmap;
	Bitmap lightBitmap;
	Bitmap maskBitmap;
	Paint paint = new Paint();
	PorterDuffXfermode xfermode;
	boolean midpointReached = false;
	private long startTime = 0;
	private boolean running = false;
	private LightSweepListener listener;
	/**
	 * Half of 170/1280 of RootView.contentHeight, e.g. 85px for 1280, giving the gap between the
	 * centre and each line; it is read at construction, so contentHeight must be set first.
	 */
	private int offset = RootView.contentHeight * 170 / 1280 / 2; // 四周边距

	public LightSweepView(Context context, LightSweepListener listener) {
		super(context);
		this.listener = listener;
		lineBitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.line_light);
		// Line and mask are scaled to the same 123x11-per-1280 size, so the mask lines up pixel
		// for pixel with the line.
		lineBitmap = Bitmap.createScaledBitmap(lineBitmap,
				DisplayUtils.screenHeight * 123 / 1280,
				DisplayUtils.screenHeight * 11 / 1280, true);
		lightBitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.light);
		lightBitmap = Bitmap.createScaledBitmap(lightBitmap,
				DisplayUtils.screenHeight * 12 / 1280,
				DisplayUtils.screenHeight * 11 / 1280, true);
		maskBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.light_mask);
		maskBitmap = Bitmap.createScaledBitmap(maskBitmap,
				DisplayUtils.screenHeight * 123 / 1280,
				DisplayUtils.screenHeight * 11 / 1280, true);

		// DST_IN keeps what is already drawn only where the mask is opaque, scaling it by the
		// mask's alpha.
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
		paint.setXfermode(xfermode);

		start();
	}

	public final void start() {
		startTime = System.currentTimeMillis();
		midpointReached = false;
		running = true;
		invalidate();
	}

	/**
	 * Only clears the flag; the next draw uses ImageView's own drawing and requests no further
	 * frames.
	 */
	public final void stop() {
		running = false;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		canvas.save();
		// 畫四條線
		canvas.translate(getWidth() / 2 + offset, getHeight() / 2
				- lineBitmap.getHeight() / 2);
		drawSweep(canvas);
		canvas.rotate(90, -offset, lineBitmap.getHeight() / 2);
		drawSweep(canvas);
		canvas.rotate(90, -offset, lineBitmap.getHeight() / 2);
		drawSweep(canvas);
		canvas.rotate(90, -offset, lineBitmap.getHeight() / 2);
		drawSweep(canvas);
		canvas.restore();
		// The two repaint bands run vertically and horizontally through the centre, each one
		// line-width wide, and cover the top/bottom and left/right copies.
		if (running) {
			invalidate(getWidth() / 2 - lineBitmap.getWidth() / 2, 0,
					getWidth() / 2 + lineBitmap.getWidth() / 2, getHeight());
			invalidate(0, getHeight() / 2 - lineBitmap.getWidth() / 2,
					getWidth(), getHeight() / 2 + lineBitmap.getWidth() / 2);
		}
	}

	private void drawSweep(Canvas canvas) {
		if (running) {
			// One pass lasts 2000 ms; completion is elapsed/2000, e.g. 500 ms gives 0.25.
			float runTime = 2f * 1000;
			float duration = System.currentTimeMillis() - startTime;
			float completion = duration / runTime;
			int modeFlags = Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
					| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
					| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
					| Canvas.CLIP_TO_LAYER_SAVE_FLAG;
			// A layer the size of the line confines the DST_IN mask to this copy instead of the
			// whole canvas.
			int count = canvas.saveLayer(0, 0, lineBitmap.getWidth(),
					lineBitmap.getHeight(), null, modeFlags);
			if (completion < 1) {
				canvas.save();
				canvas.drawBitmap(lineBitmap, 0, 0, null);
				// Light x is half the line width minus completion times the width. With width 123
				// it is 61 at the start, 30.25 at 0.25, about 0 at 0.5, then negative, so the
				// light moves from the middle to the left end and beyond.
				canvas.translate(lineBitmap.getWidth() / 2 - completion
						* lineBitmap.getWidth(), 0);
				canvas.drawBitmap(lightBitmap, 0, 0, null);
				// Shift back so the mask covers the whole line from the layer origin.
				canvas.translate(-(lineBitmap.getWidth() / 2 - completion
						* lineBitmap.getWidth()), 0);
				canvas.drawBitmap(maskBitmap, 0, 0, paint);
				canvas.restore();
				// The flag is shared by all four copies in a frame, so the first copy past halfway
				// fires the listener and the rest do not.
				if (completion > .5f && !midpointReached) {
					midpointReached = true;
					listener.onHalfway();
				}
			} else {
				// Here the light is drawn at x equal to the line width, outside the layer bounds,
				// so it is clipped away.
				canvas.drawBitmap(lineBitmap, 0, 0, null);
				canvas.drawBitmap(lightBitmap, lineBitmap.getWidth(),
						lightBitmap.getHeight(), null);
				canvas.drawBitmap(maskBitmap, 0, 0, paint);
				// reset
				startTime = System.currentTimeMillis();
				// Because the clock was just reset, the remaining copies drawn in the same frame
				// already start the new pass near completion 0.
				midpointReached = false;
			}
			canvas.restoreToCount(count);
			// Requesting another frame from inside drawing keeps the animation going until stop.
			invalidate();
		} else {
			super.onDraw(canvas);
		}
	}
}
