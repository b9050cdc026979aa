package com.fennolor.stickers.Utility;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it (and, when enabled, rotates it) with two.
 */
public class MultiTouchListener implements View.OnTouchListener {

	private boolean isRotateEnabled;
	/**
	 * Set when a finger lifts, so the next one-finger move only records its position. Otherwise
	 * the view would jump by the distance between the two fingers.
	 */
	private boolean rebase;
	private float prevX, prevY, prevSpan, prevAngle;

	public MultiTouchListener enableRotation(boolean enable) {
		isRotateEnabled = enable;
		return this;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used because translating the view moves its own local
			// coordinates.
			prevX = event.getRawX();
			prevY = event.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Starts a two-finger gesture. Only the first two pointers count.
			float[] pts = fingers(view, event);
			prevSpan = (float) Math.hypot(pts[2] - pts[0], pts[3] - pts[1]);
			prevAngle = (float) Math.toDegrees(Math.atan2(pts[3] - pts[1], pts[2] - pts[0]));
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger left on the screen becomes the drag pointer from the next move on.
			rebase = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1) {
				if (!rebase) {
					view.setTranslationX(view.getTranslationX() + event.getRawX() - prevX);
					view.setTranslationY(view.getTranslationY() + event.getRawY() - prevY);
				}
				rebase = false;
				prevX = event.getRawX();
				prevY = event.getRawY();
			} else {
				float[] p = fingers(view, event);
				float span = (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
				float angle = (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
				// Spans of 10 px or less are skipped, because dividing by a near-zero span makes
				// the scale leap.
				if (prevSpan > 10f && span > 10f) {
					float scale = view.getScaleX() * span / prevSpan;
					view.setScaleX(scale);
					view.setScaleY(scale);
				}
				if (isRotateEnabled) {
					view.setRotation(view.getRotation() + angle - prevAngle);
				}
				prevSpan = span;
				prevAngle = angle;
			}
			break;
		}
		// Returns true to keep receiving the rest of the gesture.
		return true;
	}

	/**
	 * The first two pointers in the parent's coordinates, so that scaling or rotating the view does
	 * not change how the fingers are measured.
	 */
	private static float[] fingers(View view, MotionEvent event) {
		float[] pts = { event.getX(0), event.getY(0), event.getX(1), event.getY(1) };
		view.getMatrix().mapPoints(pts);
		return pts;
	}
}
