/*
 * Tests the list screen for one guides category, whose screens of eighteen cells sit in a
 * MyScrollLayout, with one dot per screen and pre and next buttons that load the neighbouring
 * request. Focus moves with the D-pad from edge cells onto dots, along the dots to next, and back
 * from the last screen. OK on next loads the second request, and OK on pre reloads the first. A
 * second test checks that an empty category builds no screen and marks no dot.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
public class GuidesCatagroyListActivityTest {
	private Application app;
	/**
	 * Kept as a field so the waitUntil lambdas can read it after the test assigns it.
	 */
	private LinearLayout dots;

	@Before
	public void setUp() throws Exception {
		standin.ContentServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void theRemoteTurnsScreensOfEighteenFromTheEdgesAndTheDotsOnToNextAndPre() throws Exception {
		// category 204 holds 92 videos: a first request of 90 (five screens) and a second of 2
		Intent intent = new Intent(app, GuidesCatagroyListActivity.class).putExtra("title", "健康百问")
				.putExtra("cateId", "204");
		Activity act = Robolectric.buildActivity(GuidesCatagroyListActivity.class, intent).setup().get();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		MyScrollLayout scroll = act.findViewById(R.id.ScrollLayout);
		TextView pre = act.findViewById(R.id.pre), next = act.findViewById(R.id.next);
		dots = act.findViewById(R.id.button);
		assertEquals("健康百问", ((TextView) act.findViewById(R.id.title0)).getText().toString());
		// The 92 videos split into a first request of 90 and a second of 2: 90 at eighteen a
		// screen gives five screens, hence five dots.
		assertEquals(5, scroll.getChildCount());
		assertEquals("[1] 2 3 4 5", dots(dots));
		assertEquals(View.INVISIBLE, pre.getVisibility());
		assertEquals("6-10", next.getText().toString());
		// Each column holds six text cells: left has items 1-6, center 7-12 and right 13-18. So
		// right__text_4 is the 17th item, and on the second screen right__text_5 is 18+18, the
		// 36th.
		assertEquals("健康百问 第1问", text(scroll.getChildAt(0), R.id.left__text_0));
		assertEquals("健康百问 第17问", text(scroll.getChildAt(0), R.id.right__text_4));
		assertEquals("健康百问 第36问", text(scroll.getChildAt(1), R.id.right__text_5));

		// center__text_0 is the seventh item, so its title reads 第7问, and the click opens the
		// video list with its id and the category.
		scroll.getChildAt(0).findViewById(R.id.center__text_0).performClick();
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(GuidesVideoListActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2407", detail.getStringExtra("infoId"));
		assertEquals("健康百问 第7问", detail.getStringExtra("title"));
		assertEquals("204", detail.getStringExtra("cateId"));

		// down from a bottom cell reaches the current dot and up goes back; right from a right-edge
		// cell turns the screen onto its dot, where OK opens nothing
		View decor = act.getWindow().getDecorView();
		// right_v2 sits on the bottom row, so down leaves the screen for the dot of the current
		// screen, and up returns into that screen.
		scroll.getChildAt(0).findViewById(R.id.right_v2).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(dot(dots, 0), decor.findFocus());
		press(act, KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(scroll.getChildAt(0).hasFocus());
		// right_v1 is on the right edge, so right turns to the second screen and puts focus on its
		// dot.
		scroll.getChildAt(0).findViewById(R.id.right_v1).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("1 [2] 3 4 5", dots(dots));
		assertEquals(dot(dots, 1), decor.findFocus());
		press(act, KeyEvent.KEYCODE_DPAD_CENTER);
		assertNull(shadowOf(app).getNextStartedActivity());
		// right on the dots goes on to the last one, then to next
		for (int i = 0; i < 3; i++) {
			press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		assertEquals("1 2 3 4 [5]", dots(dots));
		assertEquals(dot(dots, 4), decor.findFocus());
		press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(next.isFocused());
		// at the last screen an edge cell keeps the screen; the left edge turns back
		scroll.getChildAt(4).findViewById(R.id.right_v1).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("1 2 3 4 [5]", dots(dots));
		scroll.getChildAt(4).findViewById(R.id.left__text_0).requestFocus();
		// Left from the last screen's left edge turns back one screen, to the fourth, and focuses
		// its dot.
		press(act, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals("1 2 3 [4] 5", dots(dots));
		assertEquals(dot(dots, 3), decor.findFocus());

		// From dot 3, one right reaches dot 4 and the next reaches next, where OK loads the second
		// request.
		press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		press(act, KeyEvent.KEYCODE_DPAD_CENTER);
		// The second request holds 92-90=2 videos, one screen numbered 6, starting at the 91st.
		waitUntil(() -> dots.getChildCount() == 1);
		assertEquals("[6]", dots(dots));
		assertEquals("健康百问 第91问", text(scroll.getChildAt(0), R.id.left__text_0));
		assertEquals("1-5", pre.getText().toString());
		assertEquals(View.VISIBLE, pre.getVisibility());
		assertEquals(View.INVISIBLE, next.getVisibility());
		assertEquals(1, pre.getTag());
		assertEquals(2, next.getTag());
		// left_v2 on this screen opens the 92nd video, the second of the two.
		scroll.getChildAt(0).findViewById(R.id.left_v2).performClick();
		assertEquals("健康百问 第92问", shadowOf(app).getNextStartedActivity().getStringExtra("title"));
		// left of the only dot reaches pre, which loads the first request again
		assertEquals(dot(dots, 0), decor.findFocus());
		press(act, KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(pre.isFocused());
		press(act, KeyEvent.KEYCODE_DPAD_CENTER);
		waitUntil(() -> dots.getChildCount() == 5);
		assertEquals("[1] 2 3 4 5", dots(dots));
		assertEquals("健康百问 第1问", text(scroll.getChildAt(0), R.id.left__text_0));
		// Once the first request is back, no earlier request exists, so pre is hidden again.
		assertFalse(pre.getVisibility() == View.VISIBLE);
	}

	@Test
	public void aCategoryWithoutVideosShowsNoScreenAndMarksNoDot() throws Exception {
		// Category 299 has no videos, so no screen or dot is built and pre stays unselected.
		Intent intent = new Intent(app, GuidesCatagroyListActivity.class).putExtra("cateId", "299");
		Activity act = Robolectric.buildActivity(GuidesCatagroyListActivity.class, intent).setup().get();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		dots = act.findViewById(R.id.button);
		assertEquals(0, ((MyScrollLayout) act.findViewById(R.id.ScrollLayout)).getChildCount());
		assertEquals("", dots(dots));
		assertFalse(((TextView) act.findViewById(R.id.pre)).isSelected());
	}
}
