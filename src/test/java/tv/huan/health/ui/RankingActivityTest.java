/*
 * Tests RankingActivity, the board a family member's header opens with a member cateId and a tab
 * number leftFlag. start builds it with the extras the family screen sends and waits for its
 * loading dialog, so each test reads a loaded board. The tests check the list each of tabs 1 to 3
 * fetches. They also check that OK on a tile in each of the three columns opens
 * FamilyDetailActivity for that tile's category and item, and how the last week tab, back, an
 * unknown member and tab 4 behave.
 */
package tv.huan.health.ui;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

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
import tv.huan.health.utils.scroll.MyScrollLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.huan.health.ui.Remote.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class RankingActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		standin.ContentServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** The board of member cateId on tab leftFlag, opened as the family screen's header opens it. */
	private RankingActivity start(String cateId, int leftFlag) throws InterruptedException {
		Intent intent = new Intent(app, RankingActivity.class).putExtra("cateId", cateId).putExtra("title", "爷爷")
				.putExtra("description", "饮食调理").putExtra("leftFlag", leftFlag).putExtra("src", "FamilyActivity");
		RankingActivity act = Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return act;
	}

	@Test
	public void eachTabFetchesItsListAndEachColumnOpensItsOwnCategory() throws Exception {
		String[] firstTitles = {"高血压患者的早餐", "每天吃多少盐合适", "降压药能不能停"};
		for (int flag = 1; flag <= 3; flag++) {
			// A fresh board per tab: flag 1 shows firstTitles[0] first, flag 2 firstTitles[1],
			// flag 3 firstTitles[2].
			RankingActivity act = start("3", flag);
			assertEquals(firstTitles[flag - 1], text(page(act), R.id.tab1_title));
		}
		RankingActivity act = start("3", 2);
		View page = page(act);
		// name1 sits outside the scroll page; only its start, the title extra followed by three
		// spaces, is fixed.
		assertTrue(text(act.findViewById(android.R.id.content), R.id.name1).startsWith("爷爷   "));
		assertEquals("饭后散步降血糖", text(page, R.id.center_tab0_title));
		assertEquals("办公室颈部操", text(page, R.id.right_tab0_title));

		// Each row names one tile id, looked up by name, and the cateId and infoId its detail must
		// get; there is one tile per column.
		String[][] tiles = {{"table2", "11", "104"}, {"center_table1", "12", "109"}, {"right_table2", "13", "116"}};
		for (String[] tile : tiles) {
			page.findViewById(app.getResources().getIdentifier(tile[0], "id", app.getPackageName())).requestFocus();
			// press goes through the view root, so the focused tile handles OK as it would from a
			// remote.
			press(act, KeyEvent.KEYCODE_DPAD_CENTER);
			Intent detail = shadowOf(app).getNextStartedActivity();
			assertEquals(FamilyDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals(tile[1], detail.getStringExtra("cateId"));
			assertEquals(tile[2], detail.getStringExtra("infoId"));
		}

		// the last week tab opens the board again on its list
		act.findViewById(R.id.family).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent lastWeek = shadowOf(app).getNextStartedActivity();
		assertEquals(1, lastWeek.getIntExtra("leftFlag", 0));
		assertEquals("3", lastWeek.getStringExtra("cateId"));
		// The board restarts itself on the other list rather than switching tabs in place.
		assertTrue(act.isFinishing());
	}

	@Test
	public void backReturnsToTheFamilyScreen() throws Exception {
		RankingActivity act = start("3", 2);
		press(act, KeyEvent.KEYCODE_BACK);
		assertEquals(FamilyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(act.isFinishing());
	}

	@Test
	public void anUnknownMemberLeavesTheBoardEmpty() throws Exception {
		RankingActivity act = start("99", 3);
		// With cateId 99 no list is shown, so the left column stays invisible.
		assertEquals(View.INVISIBLE, page(act).findViewById(R.id.left).getVisibility());
	}

	@Test
	public void aTabOutsideTheThreeFetchesNothingAndSaysSo() throws Exception {
		RankingActivity act = start("3", 4);
		TextView msg = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
		// Tab 4 fetches nothing; the msg_data toast is already there once the loading dialog has
		// closed.
		assertEquals(app.getString(R.string.msg_data), msg.getText().toString());
		assertEquals(View.INVISIBLE, page(act).findViewById(R.id.left).getVisibility());
	}

	private static View page(RankingActivity act) {
		// Page 0 of the scroll layout holds the first screen of tiles.
		return ((MyScrollLayout) act.findViewById(R.id.ScrollLayout)).getChildAt(0);
	}
}
