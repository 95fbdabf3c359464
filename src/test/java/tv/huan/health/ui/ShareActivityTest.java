/*
 * Starts ShareActivity and LauncherShareActivity as other apps would, and checks which screen each
 * starts and with which extras. ShareActivity chooses by its type extra, and for type 0 by the
 * screen named in startparam. LauncherShareActivity chooses by the intent action and marks what it
 * starts with enterType "huan". The ranking test also follows the started intent into
 * RankingActivity to check the list it shows.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import tv.huan.health.R;
import tv.huan.health.utils.scroll.MyScrollLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.huan.health.ui.Remote.*;

/** The two entry points other apps start: ShareActivity (extra type) and LauncherShareActivity (action). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class ShareActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		standin.ContentServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	private Intent share(String type) {
		Robolectric.buildActivity(ShareActivity.class, new Intent(app, ShareActivity.class).putExtra("type", type)
				.putExtra("startparam", "FamilyDetailActivity|104").putExtra("cateId", "11").putExtra("title", "爷爷")).setup();
		// Null when the type starts nothing; getNextStartedActivity also removes the intent, so
		// each call sees only its own start.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void eachTypeOpensItsScreen() {
		assertEquals(GuidesActivity.class.getName(), share("1").getComponent().getClassName());
		assertEquals(GalleryActivity.class.getName(), share("2").getComponent().getClassName());
		assertEquals(UserSetListActivity.class.getName(), share("3").getComponent().getClassName());
		// Type 0 splits startparam at the bar into the screen name and 104 as infoId; cateId and
		// title are passed on.
		Intent detail = share("0");
		assertEquals(FamilyDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("104", detail.getStringExtra("infoId"));
		assertEquals("11", detail.getStringExtra("cateId"));
		assertEquals("爷爷", detail.getStringExtra("title"));
		// Type 9 routes nowhere, so no activity is started.
		assertNull(share("9"));
	}

	@Test
	public void aRankingOpenedByAnotherAppShowsTodaysList() throws Exception {
		// Here startparam names RankingActivity with member 3, as an outside app would open a
		// board.
		ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class, new Intent(app, ShareActivity.class)
				.putExtra("type", "0").putExtra("startparam", "RankingActivity|3").putExtra("cateId", "3").putExtra("title", "爷爷")).setup();
		Intent ranking = shadowOf(app).getNextStartedActivity();
		assertEquals(RankingActivity.class.getName(), ranking.getComponent().getClassName());
		assertEquals("3", ranking.getStringExtra("cateId"));
		assertEquals("爷爷", ranking.getStringExtra("title"));
		// covered by the screen it opened, it leaves the back stack
		share.pause().stop();
		assertTrue(share.get().isFinishing());

		// Built from the exact intent ShareActivity sent; the first title is the one
		// RankingActivityTest expects on tab 2.
		Activity act = Robolectric.buildActivity(RankingActivity.class, ranking).setup().get();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("每天吃多少盐合适", text(((MyScrollLayout) act.findViewById(R.id.ScrollLayout)).getChildAt(0), R.id.tab1_title));
	}

	@Test
	public void eachLauncherActionOpensItsScreenAndANewIntentDispatchesAgain() {
		// action, screen, the infoId it gets (the lists get none)
		String[][] routes = {{"huan.health.action.GUIDE_DETAIL", "GuidesVideoListActivity", "201"},
				{"huan.health.action.guide_list", "GuidesCatagroyListActivity", null},
				{"HUAN.HEALTH.ACTION.BOX_DETAIL", "InfoDetailActivity", "201"}, {"huan.health.action.Box_List", "GalleryCatagroyListActivity", null}};
		// Null until the first route; later routes go through newIntent on the same activity,
		// which must dispatch again.
		ActivityController<LauncherShareActivity> launcher = null;
		for (String[] route : routes) {
			// Every action is spelled in a different case and each must still route; infoId and
			// cateId are always sent, but the two list screens get no infoId.
			Intent in = new Intent(route[0]).setClass(app, LauncherShareActivity.class).putExtra("infoId", "201").putExtra("cateId", "21");
			if (launcher == null) {
				launcher = Robolectric.buildActivity(LauncherShareActivity.class, in).setup();
			} else {
				launcher.newIntent(in);
			}
			Intent out = shadowOf(app).getNextStartedActivity();
			assertEquals("tv.huan.health.ui." + route[1], out.getComponent().getClassName());
			assertEquals("21", out.getStringExtra("cateId"));
			assertEquals(route[2], out.getStringExtra("infoId"));
			assertEquals("huan", out.getStringExtra("enterType"));
		}
	}
}
