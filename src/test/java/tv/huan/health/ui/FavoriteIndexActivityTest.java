/*
 * Exercises the favourites index, where categories sit three to a page inside a ViewFlipper with
 * one dot per page in the button row. View ids end in a row digit and a column digit counted
 * across pages, so rly_20 is row 2 of the first column and rly_13 the first column of page 2. Row
 * 0 opens a category's list and lower rows open a programme. Seven categories give three dots, yet
 * the third page is shown on flipper child 0, whose rows without data show the no-data text and
 * open nothing. The two-category test swaps the request URL and restores it in finally.
 */
package tv.huan.health.ui;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import tv.huan.health.R;
import tv.huan.health.data.HealthNetDataManageImpl;
import tv.huan.health.ui.view.HuanDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.huan.health.ui.Remote.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class FavoriteIndexActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		standin.ContentServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	private FavoriteIndexActivity start() throws InterruptedException {
		FavoriteIndexActivity act = Robolectric.buildActivity(FavoriteIndexActivity.class,
				new Intent(app, FavoriteIndexActivity.class)).setup().get();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return act;
	}

	/**
	 * Searches the whole window, so one call reads ids on whichever flipper child shows them.
	 */
	private static String text(FavoriteIndexActivity act, int id) {
		return Remote.text(act.getWindow().getDecorView(), id);
	}

	/**
	 * Takes the page counted from 1 and passes Remote.dot the index counted from 0, so dot(act, 3)
	 * is the third dot, at index 2.
	 */
	private static View dot(FavoriteIndexActivity act, int page) {
		return Remote.dot(act.findViewById(R.id.button), page - 1);
	}

	@Test
	public void categoriesThreeAPageOpenTheirListsAndProgrammes() throws Exception {
		FavoriteIndexActivity act = start();
		// Child 0 is shown first, and seven categories at three a page make three dots.
		assertEquals(0, ((ViewFlipper) act.findViewById(R.id.vf_favorite)).getDisplayedChild());
		assertEquals(3, ((LinearLayout) act.findViewById(R.id.button)).getChildCount());
		// Rows and columns come from the id digits: tv_stage20 is row 2 of the first column,
		// tv_specialistInfo11 is in the second column and tv_publishDate32 in the third.
		assertEquals("第2期", text(act, R.id.tv_stage20));
		assertEquals("血脂异常：低密度脂蛋白偏高是动脉硬化的重要原因。", text(act, R.id.tv_content20));
		assertEquals("专家：陈静，主任医师，内分泌科主任", text(act, R.id.tv_specialistInfo11));
		assertEquals("2024-03-17", text(act, R.id.tv_publishDate32));

		// A programme row sends its id 412 with the category title and the programme title as
		// extras.
		act.findViewById(R.id.rly_20).performClick();
		Intent info = shadowOf(app).getNextStartedActivity();
		assertEquals(ProgramInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("412", info.getStringExtra("programmeId"));
		assertEquals("心血管健康", info.getStringExtra("programName"));
		assertEquals("血脂异常", info.getStringExtra("programTitle"));

		// The header row of the second column opens that category's list, id 402.
		act.findViewById(R.id.rly_01).performClick();
		Intent list = shadowOf(app).getNextStartedActivity();
		assertEquals(FavoriteListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("402", list.getStringExtra("cateId"));

		act.findViewById(R.id.setting).performClick();
		assertEquals(UserSetListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		act.findViewById(R.id.guides).performClick();
		assertEquals(GuidesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(act.isFinishing());
	}

	@Test
	public void rightAndLeftAtTheEdgeColumnsAndOnTheDotsSlideToTheNextAndPreviousPage() throws Exception {
		FavoriteIndexActivity act = start();
		View decor = act.getWindow().getDecorView();
		ViewFlipper flipper = act.findViewById(R.id.vf_favorite);
		act.findViewById(R.id.rly_12).requestFocus();
		// Right on the last column of page 1 flips to child 1 with in and out animations set and
		// focuses the same row of page 2's first column.
		press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(1, flipper.getDisplayedChild());
		assertTrue(flipper.getInAnimation() != null && flipper.getOutAnimation() != null);
		assertTrue(act.findViewById(R.id.rly_13).isFocused());
		assertEquals("失眠的原因：压力、作息不规律和环境噪音都会导致失眠。", text(act, R.id.tv_content13));
		assertEquals("咳嗽不止：咳嗽超过八周要查明原因。", text(act, R.id.tv_content14));
		assertTrue(dot(act, 2).isSelected());

		// Left from page 2's first column flips back and focuses the same row of page 1's last
		// column.
		press(act, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(0, flipper.getDisplayedChild());
		assertTrue(act.findViewById(R.id.rly_12).isFocused());
		assertTrue(dot(act, 1).isSelected());
		assertFalse(dot(act, 2).isSelected());

		// down from the bottom row reaches the current dot; right on it turns the page, up goes into it
		act.findViewById(R.id.rly_31).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals(dot(act, 1), decor.findFocus());
		press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(dot(act, 2), decor.findFocus());
		assertTrue(dot(act, 2).isSelected());
		press(act, KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(flipper.getChildAt(1).hasFocus());
	}

	@Test
	public void aDotJumpsTwoPagesIntoTheShownChildWhoseEmptyRowsOpenNothing() throws Exception {
		FavoriteIndexActivity act = start();
		ViewFlipper flipper = act.findViewById(R.id.vf_favorite);
		// Focusing a dot alone turns the page: dot 3 shows child 0 again with the last page's
		// texts, a row without data reading the no-data text and block2 hidden.
		dot(act, 3).requestFocus();
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals("眼睛干涩：看屏幕每隔一小时要远眺休息。", text(act, R.id.tv_content10));
		assertEquals(act.getString(R.string.msg_no_data), text(act, R.id.tv_stage20));
		assertEquals(View.GONE, act.findViewById(R.id.block2).getVisibility());
		// The empty row has nothing to open, so the click queues no activity.
		act.findViewById(R.id.rly_20).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());

		dot(act, 2).requestFocus();
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals("失眠的原因：压力、作息不规律和环境噪音都会导致失眠。", text(act, R.id.tv_content13));
	}

	@Test
	public void theRemoteWalksTheDotsToTheLastPageWhoseEmptyRowsOpenNothing() throws Exception {
		FavoriteIndexActivity act = start();
		View decor = act.getWindow().getDecorView();
		ViewFlipper flipper = act.findViewById(R.id.vf_favorite);
		// Down from the bottom row reaches dot 1, and two presses of right walk it to dot 3.
		act.findViewById(R.id.rly_30).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_DOWN);
		press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(dot(act, 3), decor.findFocus());
		assertTrue(dot(act, 3).isSelected());
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals("眼睛干涩：看屏幕每隔一小时要远眺休息。", text(act, R.id.tv_content10));
		assertEquals(act.getString(R.string.msg_no_data), text(act, R.id.tv_stage20));
		act.findViewById(R.id.rly_20).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_CENTER);
		assertNull(shadowOf(app).getNextStartedActivity());

		// From page 3, left on the dots goes back to page 2, which is child 1.
		act.findViewById(R.id.rly_30).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_DOWN);
		press(act, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(dot(act, 2), decor.findFocus());
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals("失眠的原因：压力、作息不规律和环境噪音都会导致失眠。", text(act, R.id.tv_content13));
	}

	@Test
	public void backAsksToQuit() throws Exception {
		FavoriteIndexActivity act = start();
		press(act, KeyEvent.KEYCODE_BACK);
		HuanDialog quit = (HuanDialog) ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		assertEquals(act.getString(R.string.quit), quit.message.getText().toString());
		// Cancel only closes the dialog; the activity keeps running.
		quit.getCancel().performClick();
		assertFalse(quit.isShowing());
		assertFalse(act.isFinishing());
	}

	@Test
	public void withoutNetworkTheLoadingClosesAndSaysSo() throws Exception {
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// Here setup() alone is enough: the toast is already there and the latest dialog is
		// closed, so start()'s wait is not used.
		FavoriteIndexActivity act = Robolectric.buildActivity(FavoriteIndexActivity.class,
				new Intent(app, FavoriteIndexActivity.class)).setup().get();
		TextView msg = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
		assertEquals(app.getString(R.string.msg_network), msg.getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void onAPageOfTwoCategoriesRightGoesToTheCenterColumnAndThenToTheSettings() throws Exception {
		// the stand-in's favourites cut to their first two categories: one page with no right column
		String url = serveCategories("two", 2);
		try {
			FavoriteIndexActivity act = start();
			assertEquals(1, ((LinearLayout) act.findViewById(R.id.button)).getChildCount());
			// With two categories the third column's block is hidden and one dot is made.
			assertEquals(View.GONE, act.findViewById(R.id.block3).getVisibility());
			View decor = act.getWindow().getDecorView();
			act.findViewById(R.id.rly_00).requestFocus();
			// Right on the first column goes to the second; on the second, with no third column
			// and no next page, it goes on to the settings button.
			press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
			assertEquals(act.findViewById(R.id.rly_01), decor.findFocus());
			act.findViewById(R.id.rly_20).requestFocus();
			press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
			assertEquals(act.findViewById(R.id.rly_21), decor.findFocus());
			press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
			assertEquals(act.findViewById(R.id.setting), decor.findFocus());
		} finally {
			// Puts back the URL that serveCategories returned, so later tests see all seven
			// categories.
			HealthNetDataManageImpl.NET_REQUEST_RUL = url;
		}
	}
}
