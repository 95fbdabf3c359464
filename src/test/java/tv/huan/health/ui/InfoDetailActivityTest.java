/*
 * Drives InfoDetailActivity under Robolectric with native text layout, opened with an item id, a
 * category id and a title, and reads the texts it loads from standin.ContentServer. setUp waits
 * for the loading dialog to close and then drains the main looper, so each test starts on a filled
 * screen. One test checks how the body text spreads over two views and how the page arrows move
 * between items and toast at either end. The other checks that a recommendation starts a fresh
 * detail screen and finishes this one.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.huan.health.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.huan.health.ui.Remote.*;

/** Real text layout (NATIVE), so a long text runs over into the second view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class InfoDetailActivityTest {
	/**
	 * Only the opening of the first item's body; where the text breaks between the views depends
	 * on the real layout, so the tests match this prefix.
	 */
	private static final String LONG = "　　立春是二十四节气之首，";
	private Application app;
	private Activity act;

	@Before
	public void setUp() throws Exception {
		standin.ContentServer.start();
		app = RuntimeEnvironment.getApplication();
		// as a gallery slot opens it
		Intent intent = new Intent(app, InfoDetailActivity.class).putExtra("infoId", "337")
				.putExtra("cateId", "303").putExtra("title", "立春养生");
		act = Robolectric.buildActivity(InfoDetailActivity.class, intent).setup().get();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Runs main-thread work still queued once the dialog is gone, so the assertions read
		// settled views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String view(int id) {
		return text(act.getWindow().getDecorView(), id);
	}

	private void click(int id) {
		act.findViewById(id).performClick();
		// Idling after the click lets posted handlers and toasts run before anything is asserted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String toast() {
		// The app's toasts carry a custom view, so the message is read from its toast_msg text
		// view.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
	}

	@Test
	public void theTextRunsOverTwoViewsAndTheArrowsPageThroughTheItems() throws Exception {
		assertEquals("立春养生", view(R.id.info_ltitle));
		String all = view(R.id.info_lcontent1);
		String rest = view(R.id.info_lcontent2);
		assertTrue(all.startsWith(LONG));
		// content1 holds the whole body and content2 repeats only its tail: non-empty, shorter
		// than what follows LONG, and equal to the end of content1's text.
		assertTrue(rest.length() > 0 && rest.length() < all.length() - LONG.length() && all.endsWith(rest));
		assertEquals("夏季防暑", view(R.id.info_rl2_title));

		click(R.id.info_fy_up);
		// On the first item the up arrow does not move and only toasts.
		assertEquals(app.getString(R.string.first_page), toast());
		click(R.id.info_fy_down);
		assertEquals("　　立春前后流感多发，室内要常开窗通风，勤洗手。", view(R.id.info_lcontent1));
		// The second item is short enough to fit in content1, leaving content2 empty.
		assertEquals("", view(R.id.info_lcontent2));
		click(R.id.info_fy_down);
		assertEquals(app.getString(R.string.last_page), toast());
		click(R.id.info_fy_up);
		assertTrue(view(R.id.info_lcontent1).startsWith(LONG));
	}

	@Test
	public void aRecommendationReopensTheDetailForItsItem() throws Exception {
		View image = act.findViewById(R.id.left_v1);
		image.performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(InfoDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("334", next.getStringExtra("infoId"));
		assertEquals("303", next.getStringExtra("cateId"));
		assertEquals("冬季进补", next.getStringExtra("title"));
		assertTrue(act.isFinishing());
	}
}
