/*
 * Tests GuidesActivity's home screen, whose first scroll screen shows three categories of five
 * slots each. The main test checks the titles and rows, then presses OK on a focused image slot
 * and on the middle column's last row. It reads the extras of the video list and category list
 * intents, then clicks the menu buttons in order. A second test presses BACK and cancels the quit
 * dialog.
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
public class GuidesActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		standin.ContentServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	private Activity start() throws InterruptedException {
		// The loading dialog shown during setup closing is the sign that the columns are filled.
		Activity act = Robolectric.buildActivity(GuidesActivity.class).setup().get();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return act;
	}

	private String started() {
		// Takes the next started intent off the shadow's queue and returns only its target class.
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void threeCategoriesOfFiveSlotsOpenTheirGuidesListsAndTheOtherTabs() throws Exception {
		Activity act = start();
		View page = ((MyScrollLayout) act.findViewById(R.id.ScrollLayout)).getChildAt(0);
		assertEquals("名医讲堂", text(page, R.id.left_title));
		assertEquals("运动健身", text(page, R.id.center_title));
		assertEquals("读懂体检报告", text(page, R.id.left__text_4));
		assertEquals("广场健身操", text(page, R.id.center__text_2));
		assertEquals("健康零食", text(page, R.id.right__text_4));

		// the image slot of the right column is its second video
		page.findViewById(R.id.right_v1).requestFocus();
		// OK is pressed on the focused slot rather than calling performClick, so the key handling
		// of a focused slot is what gets checked.
		press(act, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent video = shadowOf(app).getNextStartedActivity();
		assertEquals(GuidesVideoListActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("232", video.getStringExtra("infoId"));
		assertEquals("宝宝辅食", video.getStringExtra("title"));
		// The slot passes the video's id, title, description, image URL and category, the same
		// five extras GuidesVideoListActivityTest supplies when it opens the screen as a slot
		// would.
		assertEquals("六个月到一岁宝宝的辅食添加。", video.getStringExtra("description"));
		assertEquals("http://cdn.example/health/video203.png", video.getStringExtra("imgUrl"));
		assertEquals("203", video.getStringExtra("cateId"));

		// The last text row of the middle column opens the whole list of category 202, with the
		// category's title.
		page.findViewById(R.id.center__text_5).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent more = shadowOf(app).getNextStartedActivity();
		assertEquals(GuidesCatagroyListActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("202", more.getStringExtra("cateId"));
		assertEquals("运动健身", more.getStringExtra("title"));

		act.findViewById(R.id.setting).performClick();
		assertEquals(UserSetListActivity.class.getName(), started());
		// Settings leaves this screen running. Gallery and family are clicked next, and
		// isFinishing is checked only after the last of them.
		assertFalse(act.isFinishing());
		act.findViewById(R.id.gallery).performClick();
		assertEquals(GalleryActivity.class.getName(), started());
		act.findViewById(R.id.family).performClick();
		assertEquals(FamilyActivity.class.getName(), started());
		assertTrue(act.isFinishing());
	}

	@Test
	public void backAsksToQuit() throws Exception {
		Activity act = start();
		// BACK on the home screen raises the quit dialog and does not close the activity.
		press(act, KeyEvent.KEYCODE_BACK);
		HuanDialog quit = (HuanDialog) ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		assertEquals(app.getString(R.string.quit), quit.message.getText().toString());
		quit.getCancel().performClick();
		assertFalse(quit.isShowing());
		assertFalse(act.isFinishing());
	}
}
