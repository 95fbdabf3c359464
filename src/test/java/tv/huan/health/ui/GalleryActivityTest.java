/*
 * Exercises GalleryActivity's home screen. The first child of its MyScrollLayout holds three
 * category columns, whose titles, text rows and image slots are checked. Each click is matched
 * against the next intent taken from the application's shadow. The tests also cover the top menu:
 * settings keeps the screen, guides finishes it, up from the top-left slot reaches settings, and
 * BACK raises a quit dialog that cancel dismisses.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import tv.huan.health.R;
import tv.huan.health.ui.view.HuanDialog;
import tv.huan.health.utils.scroll.MyScrollLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.huan.health.ui.Remote.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class GalleryActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		standin.ContentServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * The latest dialog is the loading dialog shown during setup, and waiting for it to stop
	 * showing marks the data as loaded before any view is read.
	 */
	private Activity start() throws InterruptedException {
		Activity act = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return act;
	}

	/**
	 * Intents come off the shadow's queue in order, so each call takes the one started by the
	 * click just before it and checks which screen it targets.
	 */
	private Intent next(Class<?> screen) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void threeCategoriesOpenTheirItemsTheirListsAndTheMenu() throws Exception {
		Activity act = start();
		View page = ((MyScrollLayout) act.findViewById(R.id.ScrollLayout)).getChildAt(0);
		assertEquals("育儿宝典", text(page, R.id.left_title));
		assertEquals("急救常识", text(page, R.id.center_title));
		assertEquals("四季养生", text(page, R.id.right_title));
		assertEquals("流鼻血", text(page, R.id.center__text_3));

		// An image slot of the right column opens one item's detail, with the item id, its
		// category 303 and the item's title.
		page.findViewById(R.id.right_v2).performClick();
		Intent item = next(InfoDetailActivity.class);
		assertEquals("335", item.getStringExtra("infoId"));
		assertEquals("303", item.getStringExtra("cateId"));
		assertEquals("节气与饮食", item.getStringExtra("title"));

		// The sixth text row of the middle column does not open an item; it opens the whole list
		// of category 302 with the category's title.
		page.findViewById(R.id.center__text_5).performClick();
		Intent list = next(GalleryCatagroyListActivity.class);
		assertEquals("302", list.getStringExtra("cateId"));
		assertEquals("急救常识", list.getStringExtra("title"));

		// Settings opens on top of this screen, which stays unfinished. Guides replaces it, so
		// isFinishing is checked after each click in turn.
		act.findViewById(R.id.setting).performClick();
		next(UserSetListActivity.class);
		assertFalse(act.isFinishing());
		act.findViewById(R.id.guides).performClick();
		next(GuidesActivity.class);
		assertTrue(act.isFinishing());
	}

	@Test
	public void upFromTheTopLeftGoesToSettingsAndBackAsksToQuit() throws Exception {
		Activity act = start();
		View page = ((MyScrollLayout) act.findViewById(R.id.ScrollLayout)).getChildAt(0);
		// left_v1 is the top-left slot, so up leaves the grid for the menu row and gives focus to
		// the setting button.
		page.findViewById(R.id.left_v1).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(act.findViewById(R.id.setting).hasFocus());

		press(act, KeyEvent.KEYCODE_BACK);
		// The cast to HuanDialog exposes its message field and cancel button. Cancel closes the
		// dialog without finishing the activity.
		HuanDialog quit = (HuanDialog) ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		assertEquals(app.getString(R.string.quit), quit.message.getText().toString());
		quit.getCancel().performClick();
		assertFalse(quit.isShowing());
		assertFalse(act.isFinishing());
	}
}
