package tv.huan.health.ui;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import tv.huan.health.R;
import tv.huan.health.data.HealthNetDataManageImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The TV remote and the waiting the screen tests share. */
public final class Remote {
	private Remote() {
	}

	/**
	 * Presses and releases key as a remote does: through the window's view root, so that a key
	 * that no view and no activity takes moves focus.
	 */
	static void press(Activity activity, int key) {
		View decor = activity.getWindow().getDecorView();
		ViewRootImpl root = decor.getViewRootImpl();
		// the window has its focus back once a loading dialog has closed
		((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
		for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
			// as on a device, the activity's current focus is the focused view of its window
			shadowOf(activity).setCurrentFocus(decor.findFocus());
			long now = SystemClock.uptimeMillis();
			root.dispatchInputEvent(new KeyEvent(now, now, action, key, 0, 0, -1, 0, 0, InputDevice.SOURCE_DPAD));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Serves the stand-in's answer cut to its first n categories under /name/ and points the app
	 * there; returns the address to put back.
	 */
	static String serveCategories(String name, int n) {
		try {
			standin.ContentServer.handle("/" + name + "/CloudService/health", exchange -> {
				HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/CloudService/health").openConnection();
				c.setDoOutput(true);
				try (OutputStream out = c.getOutputStream()) {
					out.write(standin.ContentServer.body(exchange).getBytes(StandardCharsets.UTF_8));
				}
				String all = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				standin.ContentServer.reply(exchange, 200, "text/xml;charset=UTF-8",
						all.replaceFirst("((?:<cate .*?</cate>){" + n + "}).*(</cates>)", "$1$2"));
			});
		} catch (IllegalArgumentException alreadyServed) {
		}
		String url = HealthNetDataManageImpl.NET_REQUEST_RUL;
		HealthNetDataManageImpl.NET_REQUEST_RUL = "http://api.example/" + name + "/CloudService/health";
		return url;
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

	/** The page dot at index in dots. */
	static TextView dot(LinearLayout dots, int index) {
		return dots.getChildAt(index).findViewById(R.id.img_button);
	}

	/** The numbers of the page dots in dots, the current (selected) one in brackets. */
	static String dots(LinearLayout dots) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < dots.getChildCount(); i++) {
			TextView dot = dot(dots, i);
			sb.append(dot.isSelected() ? "[" + dot.getText() + "] " : dot.getText() + " ");
		}
		return sb.toString().trim();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
