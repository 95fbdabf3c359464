/*
 * Tests the list screen for one gallery category. Its MyScrollLayout holds screens of eighteen
 * cells, a LinearLayout holds one dot per screen, and pre and next load the neighbouring request.
 * The long test moves focus with the D-pad between cells, dots and buttons, and uses the dots
 * string to check which screen is current and decor.findFocus to check the focused view. The other
 * tests cover an empty category, menu focus without a network, and the end of the loading dialog's
 * java.util.Timer thread.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import tv.huan.health.R;
import tv.huan.health.utils.scroll.MyScrollLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.huan.health.ui.Remote.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class GalleryCatagroyListActivityTest {
	private Application app;
	/**
	 * A field rather than a local, so the waitUntil lambdas can read it even though each test
	 * assigns it again after building its activity.
	 */
	private LinearLayout dots;

	@Before
	public void setUp() throws Exception {
		standin.ContentServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void theRemoteTurnsScreensOfEighteenFromTheEdgesAndTheDotsOnToNextAndPre() throws Exception {
		// as the gallery's "more" opens it: 92 items, a request of 90 (five screens) and one of 2
		Intent intent = new Intent(app, GalleryCatagroyListActivity.class).putExtra("cateId", "303")
				.putExtra("title", "四季养生");
		Activity act = Robolectric.buildActivity(GalleryCatagroyListActivity.class, intent).setup().get();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		MyScrollLayout scroll = act.findViewById(R.id.ScrollLayout);
		TextView pre = act.findViewById(R.id.pre), next = act.findViewById(R.id.next);
		dots = act.findViewById(R.id.button);
		assertEquals("四季养生", text(act.findViewById(android.R.id.content), R.id.title0));
		assertEquals("[1] 2 3 4 5", dots(dots));
		assertEquals(View.INVISIBLE, pre.getVisibility());
		// The first request covers screens 1 to 5, so next offers screens 6-10, and pre stays
		// invisible because no earlier request exists.
		assertEquals("6-10", next.getText().toString());
		View first = scroll.getChildAt(0);
		View second = scroll.getChildAt(1);
		// Screens hold eighteen items each, so the last cell of the first screen shows item 18 and
		// the second screen begins at item 19.
		assertEquals("大暑防病", text(first, R.id.right__text_5));
		assertEquals("处暑调养", text(second, R.id.left__text_1));
		assertTrue(first.findViewById(R.id.left__text_0).hasFocus());

		// down from a bottom cell reaches the current dot and up goes back; right from the right
		// edge turns onto the second screen's dot, where OK opens nothing
		View decor = act.getWindow().getDecorView();
		first.findViewById(R.id.right__text_5).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(dot(dots, 0), decor.findFocus());
		press(act, KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(first.hasFocus());
		first.findViewById(R.id.right__text_5).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("1 [2] 3 4 5", dots(dots));
		assertEquals(dot(dots, 1), decor.findFocus());
		// OK on a dot queues no intent, and assertNull shows the shadow's queue is empty after it.
		press(act, KeyEvent.KEYCODE_DPAD_CENTER);
		assertNull(shadowOf(app).getNextStartedActivity());
		second.findViewById(R.id.left__text_1).performClick();
		Intent item = shadowOf(app).getNextStartedActivity();
		assertEquals(InfoDetailActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("350", item.getStringExtra("infoId"));
		assertEquals("303", item.getStringExtra("cateId"));
		assertEquals("处暑调养", item.getStringExtra("title"));

		// the shown screen's cells alone take focus; left from its left edge turns back onto the dot
		press(act, KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(second.hasFocus());
		// Cells of screens not on show are made unfocusable, so the D-pad cannot move focus onto a
		// hidden screen.
		assertFalse(first.findViewById(R.id.left__text_0).isFocusable());
		second.findViewById(R.id.left__text_0).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals("[1] 2 3 4 5", dots(dots));
		assertEquals(dot(dots, 0), decor.findFocus());

		// right on the dots goes on to the last one and to next, which loads the next request
		for (int i = 0; i < 5; i++) {
			press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		assertTrue(next.isFocused());
		press(act, KeyEvent.KEYCODE_DPAD_CENTER);
		// After the 90 items of the first request, the second request brings 2 items: one screen,
		// numbered 6, so a single dot is the sign that the load has finished.
		waitUntil(() -> dots.getChildCount() == 1);
		assertEquals("[6]", dots(dots));
		assertEquals("养生小贴士 第71条", text(scroll.getChildAt(0), R.id.left__text_0));
		assertEquals("1-5", pre.getText().toString());
		assertEquals(View.VISIBLE, pre.getVisibility());
		// Only two requests exist, so next is hidden on the second request and pre offers screens
		// 1-5.
		assertEquals(View.INVISIBLE, next.getVisibility());
		assertEquals(1, pre.getTag());
		assertEquals(2, next.getTag());
		// left of the only dot reaches pre, which loads the first request again
		assertEquals(dot(dots, 0), decor.findFocus());
		press(act, KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(pre.isFocused());
		press(act, KeyEvent.KEYCODE_DPAD_CENTER);
		// pre loads the first request again, so five dots come back with the first one marked.
		waitUntil(() -> dots.getChildCount() == 5);
		assertEquals("[1] 2 3 4 5", dots(dots));

		// The gallery button starts the gallery home and finishes this list.
		act.findViewById(R.id.gallery).performClick();
		assertEquals(GalleryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(act.isFinishing());
	}

	@Test
	public void aCategoryWithoutItemsShowsNoScreenAndMarksNoDot() throws Exception {
		// Category 399 returns no items, so no screen is added, the dots string is empty and pre
		// is not selected.
		Intent intent = new Intent(app, GalleryCatagroyListActivity.class).putExtra("cateId", "399");
		Activity act = Robolectric.buildActivity(GalleryCatagroyListActivity.class, intent).setup().get();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		dots = act.findViewById(R.id.button);
		assertEquals(0, ((MyScrollLayout) act.findViewById(R.id.ScrollLayout)).getChildCount());
		assertEquals("", dots(dots));
		assertFalse(((TextView) act.findViewById(R.id.pre)).isSelected());
	}

	@Test
	public void withoutANetworkUpStillMovesAlongTheMenu() throws Exception {
		// No active network here, so the test does not wait on a loading dialog and only checks
		// menu focus.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Intent intent = new Intent(app, GalleryCatagroyListActivity.class).putExtra("cateId", "303");
		Activity act = Robolectric.buildActivity(GalleryCatagroyListActivity.class, intent).setup().get();
		// Up from guides moves to family, the next entry up the menu.
		act.findViewById(R.id.guides).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(act.findViewById(R.id.family).isFocused());
	}

	@Test
	public void theLoadingDialogsTimeoutEndsWhenTheLoadHasClosedIt() throws Exception {
		// Taken before the activity is built, so any Timer thread that appears later belongs to
		// this load.
		Set<Thread> before = timers();
		Intent intent = new Intent(app, GalleryCatagroyListActivity.class).putExtra("cateId", "303");
		Robolectric.buildActivity(GalleryCatagroyListActivity.class, intent).setup();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The wait passes once every live Timer thread was already present before the build, so
		// the dialog's timeout thread has ended once the load closed the dialog.
		waitUntil(() -> before.containsAll(timers()));
	}

	/** The live threads of java.util.Timer. */
	private static Set<Thread> timers() {
		// java.util.Timer names its threads "Timer-" followed by a number by default, so only
		// Timers left with default names are collected.
		Set<Thread> timers = new HashSet<>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().startsWith("Timer-")) {
				timers.add(t);
			}
		}
		return timers;
	}
}
