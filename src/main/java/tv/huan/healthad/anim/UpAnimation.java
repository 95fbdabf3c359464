/*
 * Moves a view toward its laid-out position over a fixed 800 ms while its alpha rises to a
 * caller-given peak and falls back to zero.
 */
package tv.huan.healthad.anim;

import android.content.Context;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class UpAnimation extends Animation {
	private Context context;
	private boolean Fillafter = false;
	private float updistance;
	private float alpha = 1;

	public UpAnimation(Context context, boolean fillafter, float updistance, float alpha) {
		this.context  = context;
		this.updistance = updistance;
		this.alpha = alpha;
		this.Fillafter = fillafter;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		setDuration(800);
		// Fill-after is only switched on, never off, so with false the view returns to its
		// untransformed state when the animation ends.
		if (Fillafter) {
			setFillAfter(true);
		}
		setInterpolator(new AccelerateDecelerateInterpolator());

	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation t) {
		final Matrix matrix = t.getMatrix();
		// The view fades in to alpha then out: with alpha 1, t=0.25 gives 0.5, t=0.75 gives 0.5,
		// t=1 gives 0.
		if (interpolatedTime <= 0.5) {
			t.setAlpha(alpha*2*interpolatedTime);
		}else {
			t.setAlpha(alpha*(2-2*interpolatedTime));
		}
		// The offset shrinks linearly in interpolated time from updistance to 0. With updistance
		// 100 and t=0.5, the view sits 50 px lower than its resting place, since positive y points
		// down.
		matrix.postTranslate(0, updistance*(1-interpolatedTime));

	}
}
