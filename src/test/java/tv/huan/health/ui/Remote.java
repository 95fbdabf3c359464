package tv.huan.health.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.security.Permission;
import java.util.function.BooleanSupplier;

import tv.huan.health.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The TV remote and the waiting the screen tests share. */
public final class Remote {
	private Remote() {
	}

	/** Presses and releases key on the activity; true when the activity consumed the press. */
	static boolean press(Activity activity, int key) {
		// as on a device, the activity's current focus is the focused view of its window
		shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
		boolean down = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		shadowOf(Looper.getMainLooper()).idle();
		return down;
	}

	/** Runs the main looper until condition holds (background loading runs on real threads). */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Runs action, which must end the process with System.exit(0) (caught here). */
	public static void assertEndsTheApp(Runnable action) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
			fail("the app did not end");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
	}

	/** The numbers of the page dots in dots, the current (disabled) one in brackets. */
	static String dots(LinearLayout dots) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < dots.getChildCount(); i++) {
			TextView dot = dots.getChildAt(i).findViewById(R.id.img_button);
			sb.append(dot.isEnabled() ? dot.getText() + " " : "[" + dot.getText() + "] ");
		}
		return sb.toString().trim();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
