/*
 * Draws a compass face: a white ring at 90% of the smaller half-size and a red needle from the
 * centre. updateDirection stores the azimuth and invalidates the view, so the next onDraw redraws
 * the needle for it.
 */
package com.belreza.ghost.scanner.hunter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Compass on the scanner screen. The orientation listener hands it the azimuth in degrees. The
 * needle points to north, so it turns against the azimuth.
 */
public class MyCompassView extends View {

	private float direction = 0;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyCompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(4);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void updateDirection(float dir) {
		direction = dir;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) * 0.9f;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, cy, radius, paint);
		// Azimuth 90 gives -90°, so sin is -1 and cos is 0, and the needle ends at (cx - radius,
		// cy), left of centre.
		double north = Math.toRadians(-direction);
		paint.setColor(Color.RED);
		canvas.drawLine(cx, cy, cx + (float)(radius * Math.sin(north)), cy - (float)(radius * Math.cos(north)), paint);
	}
}
