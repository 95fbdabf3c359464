/*
 * Slides a view along a straight line over 800 ms with ease-in-out timing, moving the offset
 * linearly between the from and to points.
 */
package tv.huan.healthad.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view from (fromX, fromY) to (toX, toY), in pixels from its place.
 */
public class DTransAnimation extends Animation {
	private float fromX;
	private float toX;
	private float fromY;
	private float toY;

	public DTransAnimation(float fromX, float toX, float fromY, float toY) {
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Fixed here, so it overrides any duration set on the instance before it runs.
		setDuration(800);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// With fromX 0 and toX 100, an interpolated time of 0.5 shifts the view 50 px;
		// postTranslate adds this shift to the matrix.
		t.getMatrix().postTranslate(fromX + (toX - fromX) * interpolatedTime,
				fromY + (toY - fromY) * interpolatedTime);
	}
}
