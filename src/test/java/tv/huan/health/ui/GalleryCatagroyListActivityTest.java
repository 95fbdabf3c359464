package tv.huan.health.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.huan.health.ui.Remote.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class GalleryCatagroyListActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		standin.ContentServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void theCategoryFillsScreensOfEighteenThatTheKeysTurn() throws Exception {
		// as the gallery's "more" opens it: twenty items, two screens
		Intent intent = new Intent().setClassName(app, UI + "GalleryCatagroyListActivity").putExtra("cateId", "303")
				.putExtra("title", "四季养生");
		Activity act = Robolectric.buildActivity(screen(UI + "GalleryCatagroyListActivity"), intent).setup().get();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		MyScrollLayout scroll = act.findViewById(R.id.ScrollLayout);
		LinearLayout dots = act.findViewById(R.id.button);
		assertEquals("四季养生", text(act.findViewById(android.R.id.content), R.id.title0));
		assertEquals(2, scroll.getChildCount());
		assertEquals(2, dots.getChildCount());
		View first = scroll.getChildAt(0);
		View second = scroll.getChildAt(1);
		assertEquals("大暑防病", text(first, R.id.right__text_5));
		assertEquals("处暑调养", text(second, R.id.left__text_1));
		assertTrue(first.findViewById(R.id.left__text_0).hasFocus());
		assertFalse(act.findViewById(R.id.next).isShown());

		// right from the right edge shows the second screen: its dot is marked, its cells take focus
		first.findViewById(R.id.right__text_5).requestFocus();
		assertTrue(press(act, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertFalse(dots.getChildAt(1).findViewById(R.id.img_button).isEnabled());
		assertTrue(dots.getChildAt(0).findViewById(R.id.img_button).isEnabled());
		second.findViewById(R.id.left__text_1).performClick();
		Intent item = shadowOf(app).getNextStartedActivity();
		assertEquals(UI + "InfoDetailActivity", item.getComponent().getClassName());
		assertEquals("350", item.getStringExtra("infoId"));
		assertEquals("303", item.getStringExtra("cateId"));
		assertEquals("处暑调养", item.getStringExtra("title"));

		// the next key makes only the shown screen's cells focusable; left from its left edge goes back
		press(act, KeyEvent.KEYCODE_DPAD_UP);
		assertFalse(first.findViewById(R.id.left__text_0).isFocusable());
		assertTrue(second.findViewById(R.id.left__text_0).requestFocus());
		assertTrue(press(act, KeyEvent.KEYCODE_DPAD_LEFT));
		assertFalse(dots.getChildAt(0).findViewById(R.id.img_button).isEnabled());

		act.findViewById(R.id.gallery).performClick();
		assertEquals(UI + "GalleryActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(act.isFinishing());
	}
}
