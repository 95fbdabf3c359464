/*
 * Fades a view from fully opaque to fully transparent over a caller-given duration, using an
 * accelerate-decelerate curve.
 */
package tv.huan.healthad.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AphaDisAppearAnimation extends Animation {
	private int dur;
	private boolean keep;

	public AphaDisAppearAnimation(int duration, boolean keepstatus) {

		this.dur = duration;
		this.keep = keepstatus;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Duration, interpolator and fill are applied here at initialize, so the values given to
		// the constructor take effect when the animation starts.
		setDuration(this.dur);
		setInterpolator(new AccelerateDecelerateInterpolator());
		// With keep true the final alpha of 0 stays applied after the end.
		setFillAfter(this.keep);
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		t.setAlpha(1-interpolatedTime);
	}
}
