/*
 * Drives the launch screen through key presses and clicks. start() builds the activity from the
 * package's launch intent and waits until the latest dialog is no longer showing; the tests then
 * read texts from the pages of MyScrollLayout and check the page dots in the button row. Started
 * screens are read back from the application's started-activity queue. Tests that point the static
 * NET_REQUEST_RUL elsewhere restore it in finally so later tests see the full index. The update
 * test also zeroes the static starttimes counter.
 */
package tv.huan.health.ui;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import tv.huan.health.R;
import tv.huan.health.app.HealthApp;
import tv.huan.health.data.HealthNetDataManageImpl;
import tv.huan.health.ui.view.HuanDialog;
import tv.huan.health.utils.scroll.MyScrollLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.huan.health.ui.Remote.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class FamilyActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		standin.ContentServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Returns only once the latest dialog has closed, so the loaded texts can be read at once.
	 */
	private FamilyActivity start() throws InterruptedException {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("tv.huan.health");
		FamilyActivity act = Robolectric.buildActivity(FamilyActivity.class, launch).setup().get();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return act;
	}

	@Test
	public void theAppStartsOnTheFamilyCategoriesAndOpensTheirScreens() throws Exception {
		assertTrue(app instanceof HealthApp);
		assertEquals(FamilyActivity.class.getName(), app.getPackageManager()
				.getLaunchIntentForPackage("tv.huan.health").getComponent().getClassName());
		FamilyActivity act = start();
		// Six categories fill two pages of three columns, headed by name1, center_name1 and
		// right_name1, which is why two dots are asserted below.
		View page = ((MyScrollLayout) act.findViewById(R.id.ScrollLayout)).getChildAt(0);
		assertEquals("爸爸", text(page, R.id.name1));
		assertEquals("妈妈", text(page, R.id.center_name1));
		assertEquals("爷爷", text(page, R.id.right_name1));
		assertEquals("算一算体重指数", text(page, R.id.tab2_title));
		assertEquals(2, ((LinearLayout) act.findViewById(R.id.button)).getChildCount());

		// OK on this tile sends its category id, info id 125 and title to the detail screen.
		page.findViewById(R.id.table2).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(FamilyDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("cateId"));
		assertEquals("125", detail.getStringExtra("infoId"));
		assertEquals("算一算体重指数", detail.getStringExtra("title"));

		// The right column's top tile opens the ranking for that column's category 3, with
		// leftFlag 2 and the source screen's name.
		page.findViewById(R.id.right_table0).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent ranking = shadowOf(app).getNextStartedActivity();
		assertEquals(RankingActivity.class.getName(), ranking.getComponent().getClassName());
		assertEquals("3", ranking.getStringExtra("cateId"));
		assertEquals(2, ranking.getIntExtra("leftFlag", 0));
		assertEquals("FamilyActivity", ranking.getStringExtra("src"));

		act.findViewById(R.id.setting).performClick();
		assertEquals(UserSetListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		act.findViewById(R.id.gallery).performClick();
		assertEquals(GalleryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Moving to the gallery finishes this screen instead of leaving it underneath.
		assertTrue(act.isFinishing());
	}

	@Test
	public void theRemoteTurnsThePagesFromTheEdgeTilesAndTheDotsButNotPastTheLast() throws Exception {
		FamilyActivity act = start();
		View decor = act.getWindow().getDecorView();
		MyScrollLayout scroll = act.findViewById(R.id.ScrollLayout);
		LinearLayout dots = act.findViewById(R.id.button);
		View page = scroll.getChildAt(1);

		// down from a bottom tile reaches the current dot; right on it turns the page, up goes into it
		scroll.getChildAt(0).findViewById(R.id.table4).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(dot(dots, 0), decor.findFocus());
		press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("1 [2]", dots(dots));
		assertEquals(dot(dots, 1), decor.findFocus());
		// The second page's first column is an unset member, shown as 待设置, with its own items.
		assertEquals("待设置", text(page, R.id.name1));
		assertEquals("一日三餐的搭配", text(page, R.id.tab0_title));
		press(act, KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(page.hasFocus());

		// the last page: the key is taken and the page stays
		page.findViewById(R.id.right_table4).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("1 [2]", dots(dots));
		// The key is consumed without moving focus, so the edge tile stays focused.
		assertTrue(page.findViewById(R.id.right_table4).isFocused());

		// a header of an unset member opens the member settings
		page.findViewById(R.id.table0).performClick();
		Intent set = shadowOf(app).getNextStartedActivity();
		assertEquals(UserSetListActivity.class.getName(), set.getComponent().getClassName());
		assertEquals("FamilyActivity", set.getStringExtra("src"));

		// left from the left edge turns back onto the first page's dot, where OK opens nothing
		page.findViewById(R.id.table1).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals("[1] 2", dots(dots));
		assertEquals(dot(dots, 0), decor.findFocus());
		press(act, KeyEvent.KEYCODE_DPAD_CENTER);
		// A dot only turns pages, so OK on it queues no activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void threeCategoriesMakeOnePageWithoutDotsWhoseEdgeKeysStayOnIt() throws Exception {
		// the stand-in's family index cut to its first three categories
		String url = serveCategories("three", 3);
		try {
			FamilyActivity act = start();
			MyScrollLayout scroll = act.findViewById(R.id.ScrollLayout);
			// Three categories fit one page, so no dots are made.
			assertEquals(1, scroll.getChildCount());
			assertEquals(0, ((LinearLayout) act.findViewById(R.id.button)).getChildCount());
			View page = scroll.getChildAt(0);
			assertEquals("爷爷", text(page, R.id.right_name1));
			View decor = act.getWindow().getDecorView();
			// With no dot row to move to, down on each column's bottom tile leaves focus where it
			// was, and right at the right edge has no next page.
			for (int tile : new int[] {R.id.table4, R.id.center_table4, R.id.right_table4}) {
				page.findViewById(tile).requestFocus();
				press(act, KeyEvent.KEYCODE_DPAD_DOWN);
				assertEquals(page.findViewById(tile), decor.findFocus());
			}
			press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
			assertEquals(page.findViewById(R.id.right_table4), decor.findFocus());
		} finally {
			// Puts back the URL that serveCategories returned, since NET_REQUEST_RUL is static.
			HealthNetDataManageImpl.NET_REQUEST_RUL = url;
		}
	}

	@Test
	public void backAsksToQuitAndOkEndsTheApp() throws Exception {
		FamilyActivity act = start();
		press(act, KeyEvent.KEYCODE_BACK);
		HuanDialog quit = (HuanDialog) ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		assertEquals(app.getString(R.string.quit), quit.message.getText().toString());

		assertEndsTheApp(() -> quit.getPositivism().performClick());
		assertTrue(act.isFinishing());
	}

	@Test
	public void withoutNetworkTheFailedLoadSaysSo() throws Exception {
		// With no active network and the request URL on port 1, the load fails; the toast carries
		// the network message and the first page's name stays empty.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		String url = HealthNetDataManageImpl.NET_REQUEST_RUL;
		HealthNetDataManageImpl.NET_REQUEST_RUL = "http://api.example:1/CloudService/health";
		try {
			FamilyActivity act = start();
			TextView msg = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
			assertEquals(app.getString(R.string.msg_network), msg.getText().toString());
			assertEquals("", text(((MyScrollLayout) act.findViewById(R.id.ScrollLayout)).getChildAt(0), R.id.name1));
		} finally {
			HealthNetDataManageImpl.NET_REQUEST_RUL = url;
		}
	}

	@Test
	public void theFirstStartFetchesANewerVersionFromTheAppStore() throws Exception {
		// starttimes is static and outlives each activity, so it is zeroed to make this start
		// count as the first one, whatever earlier tests did.
		FamilyActivity.starttimes = 0;
		File apk = new File(app.getFilesDir(), "updatehealth/tv.huan.health.ui.HomeActivity.apk");
		start();
		// The served bytes are read from test resources, and the download counts as complete once
		// the file has the same length.
		byte[] served = getClass().getResourceAsStream("/standin/files/appstore/tv.huan.health-1.0.26.apk").readAllBytes();
		waitUntil(() -> apk.length() == served.length);
		assertEquals(new String(served), new String(Files.readAllBytes(apk.toPath())));
		// its signature is not the installed app's: nothing is installed
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() == null);

		// later starts check no more
		assertTrue(apk.delete());
		start();
		// A fixed second gives any update check time to run; the file still being absent shows
		// that nothing was fetched.
		Thread.sleep(1000);
		assertFalse(apk.exists());
	}
}
