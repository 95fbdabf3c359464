/*
 * Drives FavoriteListActivity under Robolectric on a 1280x720 mdpi screen. Each test opens
 * category 401 and checks the screen through its views and through the next intent recorded on the
 * application's shadow. The tests cover the first page's titles and the intent a block click
 * sends, paging across the two children of the ViewFlipper with left and right, and the page box's
 * three error toasts plus a valid jump. A last test clears the active network and checks that the
 * loading dialog closes and the keys still turn pages.
 */
package tv.huan.health.ui;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.huan.health.ui.Remote.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class FavoriteListActivityTest {
	/**
	 * The Robolectric application: it builds the intents, resolves string resources for the
	 * message checks, and its shadow hands out each activity the screen starts.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		// setUp runs before every test, so standin.ContentServer is started before any activity in
		// this class is built.
		standin.ContentServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** Category 401 (four programmes), opened as the index's header opens it. */
	private FavoriteListActivity start() throws InterruptedException {
		FavoriteListActivity act = Robolectric.buildActivity(FavoriteListActivity.class,
				new Intent(app, FavoriteListActivity.class).putExtra("cateId", "401")).setup().get();
		// The counter reaching "1 / 2" marks the load as finished: four programmes at three a page
		// give two pages, three blocks on the first and one on the second.
		waitUntil(() -> text(act, R.id.tv_page_index).equals("1 / 2"));
		return act;
	}

	/**
	 * Looks the id up under the window's decor view, so any view in the activity's window can be
	 * read, not only views under the content view.
	 */
	private static String text(FavoriteListActivity act, int id) {
		return Remote.text(act.getWindow().getDecorView(), id);
	}

	@Test
	public void aCategoryThreeAPageOpensItsProgrammesAndTurnsWithTheKeys() throws Exception {
		FavoriteListActivity act = start();
		assertEquals("心血管健康", text(act, R.id.tv_title));
		assertEquals("胸痛要警惕", text(act, R.id.tv_title0));
		assertEquals("李红", text(act, R.id.tv_specialistName2));
		// The click should start the detail screen with the programme's id, the category name and
		// that block's own title as extras, which the next lines read back.
		act.findViewById(R.id.block1).performClick();
		Intent info = shadowOf(app).getNextStartedActivity();
		assertEquals(ProgramInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("412", info.getStringExtra("programmeId"));
		assertEquals("心血管健康", info.getStringExtra("programName"));
		assertEquals("血脂异常", info.getStringExtra("programTitle"));

		ViewFlipper flipper = act.findViewById(R.id.vf_favorite);
		// block2 is the last block on page one, so right has no block on this page to move to and
		// turns the page instead.
		act.findViewById(R.id.block2).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		// The counter is polled rather than asserted at once, and "2 / 2" shows the second page's
		// programmes have been applied.
		waitUntil(() -> text(act, R.id.tv_page_index).equals("2 / 2"));
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals("心律不齐", text(act, R.id.tv_title3));
		// The second page holds only the fourth programme, so block3 is filled and block4 is
		// hidden with GONE.
		assertEquals(View.GONE, act.findViewById(R.id.block4).getVisibility());

		// block3 is the first block of page two, so left turns back a page, and focus lands on
		// block2, the last block of page one.
		act.findViewById(R.id.block3).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_LEFT);
		waitUntil(() -> text(act, R.id.tv_page_index).equals("1 / 2"));
		assertEquals(0, flipper.getDisplayedChild());
		assertTrue(act.findViewById(R.id.block2).isFocused());

		act.findViewById(R.id.favorite).performClick();
		assertEquals(FavoriteIndexActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void thePageBoxJumpsToAPageOrSaysWhatIsWrong() throws Exception {
		FavoriteListActivity act = start();
		EditText box = act.findViewById(R.id.et_page);
		// The entries pair by index with the messages: an empty box needs input, 0 is less than
		// one, and 3 is more than the two pages.
		String[] entries = {"", "0", "3"};
		int[] messages = {R.string.msg_require_input, R.string.msg_less_than_one, R.string.msg_more_than_total};
		for (int i = 0; i < entries.length; i++) {
			box.setText(entries[i]);
			act.findViewById(R.id.btn_ok).performClick();
			// The toast's text sits in a custom view under toast_msg, and each click shows a new
			// toast, so the latest toast belongs to this entry.
			TextView msg = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
			assertEquals(app.getString(messages[i]), msg.getText().toString());
		}
		// "2" lies within 1..2, so the page turns to the flipper's second child and its counter
		// changes.
		box.setText("2");
		act.findViewById(R.id.btn_ok).performClick();
		waitUntil(() -> text(act, R.id.tv_page_index).equals("2 / 2"));
		assertEquals(1, ((ViewFlipper) act.findViewById(R.id.vf_favorite)).getDisplayedChild());
		assertEquals("心律不齐", text(act, R.id.tv_title3));
	}

	@Test
	public void withoutNetworkTheLoadingClosesAndTheKeysStillTurnThePages() throws Exception {
		// With no active network, building the activity should show the network message as a toast
		// in place of a load.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		FavoriteListActivity act = Robolectric.buildActivity(FavoriteListActivity.class,
				new Intent(app, FavoriteListActivity.class).putExtra("cateId", "401")).setup().get();
		TextView msg = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
		assertEquals(app.getString(R.string.msg_network), msg.getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// right from the last block turns to the other half, whose blocks the remote then crosses
		act.findViewById(R.id.block2).requestFocus();
		press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(1, ((ViewFlipper) act.findViewById(R.id.vf_favorite)).getDisplayedChild());
		// Turning a page without a network leaves no loading dialog showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(act.findViewById(R.id.block3).isFocused());
		press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(act.findViewById(R.id.block4).isFocused());
	}
}
