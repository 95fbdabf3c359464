/*
 * Fades a view in over a fixed 800 ms, with alpha following the interpolated time from 0 to 1.
 */
package tv.huan.healthad.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Fades a view from transparent to fully opaque.
 */
public class AphaAppearAnimation extends Animation {

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Set in initialize, so these replace any duration or interpolator the caller set before
		// the animation starts.
		setDuration(800);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		t.setAlpha(interpolatedTime);
	}
}
