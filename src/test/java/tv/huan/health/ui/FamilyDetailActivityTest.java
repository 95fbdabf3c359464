/*
 * Opens the article screen for category 3 with an info id and title, waits for the latest dialog
 * to close and idles the main looper, then checks the article and its related list. Choosing a
 * related item reloads the article in the same screen without starting an activity. An id that the
 * category does not contain gives the data-message toast.
 */
package tv.huan.health.ui;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static tv.huan.health.ui.Remote.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class FamilyDetailActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		standin.ContentServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	private FamilyDetailActivity start(String infoId) throws InterruptedException {
		Intent intent = new Intent(app, FamilyDetailActivity.class).putExtra("cateId", "3")
				.putExtra("infoId", infoId).putExtra("title", "糖尿病饮食三原则");
		FamilyDetailActivity act = Robolectric.buildActivity(FamilyDetailActivity.class, intent).setup().get();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Idling after the dialog closes runs the work posted to the main thread, so the texts are
		// set before they are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return act;
	}

	@Test
	public void showsTheArticleAndReloadsARelatedOneInPlace() throws Exception {
		FamilyDetailActivity act = start("107");
		assertEquals("糖尿病饮食三原则", text(act.getWindow().getDecorView(), R.id.info_ltitle));
		assertEquals("　　定时定量、粗细搭配、少油少糖，是控制血糖的基础。", text(act.getWindow().getDecorView(), R.id.info_lcontent1));
		assertEquals("高血压患者的早餐", text(act.getWindow().getDecorView(), R.id.info_rl1_title));
		assertEquals("低头族的颈椎", text(act.getWindow().getDecorView(), R.id.info_rl3_left));

		act.findViewById(R.id.info_rlist_l1).requestFocus();
		// OK on the first related item starts a reload, so the helper's wait and idle are repeated
		// before the title is read.
		press(act, KeyEvent.KEYCODE_DPAD_CENTER);
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("高血压患者的早餐", text(act.getWindow().getDecorView(), R.id.info_ltitle));
		// null shows that the related article loaded in place rather than in a new screen.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void anArticleNotInTheCategoryGivesTheDataMessage() throws Exception {
		// Info 999 is not in category 3, so the screen shows the data message instead of an
		// article.
		start("999");
		TextView msg = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
		assertEquals(app.getString(R.string.msg_data), msg.getText().toString());
	}
}
