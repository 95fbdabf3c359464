/*
 * Opens ProgramInfoActivity for programme 413 with its name and title, waits for its data from
 * standin.ContentServer, and checks the header, the speaker, the texts and the related list. The
 * setting button must start UserSetListActivity. A related entry must start ProgramInfoActivity
 * again for that programme while this screen finishes.
 */
package tv.huan.health.ui;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.huan.health.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.huan.health.ui.Remote.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class ProgramInfoActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		standin.ContentServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * A method named text declared here hides the statically imported Remote.text of any
	 * signature, so the call has to name Remote.
	 */
	private static String text(ProgramInfoActivity act, int id) {
		return Remote.text(act.getWindow().getDecorView(), id);
	}

	@Test
	public void showsTheProgrammeAndEachRelatedOneReopensTheScreen() throws Exception {
		Intent intent = new Intent(app, ProgramInfoActivity.class).putExtra("programmeId", "413")
				.putExtra("programName", "心血管健康").putExtra("programTitle", "高血压的用药");
		ProgramInfoActivity act = Robolectric.buildActivity(ProgramInfoActivity.class, intent).setup().get();
		// No loading dialog is awaited; the screen counts as loaded once the third related title
		// is non-empty.
		waitUntil(() -> !text(act, R.id.info_rl3_title).isEmpty());
		assertEquals("心血管健康  •  第3期", text(act, R.id.info_ltitle));
		assertEquals("李红:", text(act, R.id.programnametv));
		assertEquals("副主任医师，擅长高血压诊治", text(act, R.id.info_lcontent1));
		assertEquals("\u3000\u3000降压药要长期规律服用，不能随意停药。", text(act, R.id.info_lcontent2));
		assertEquals("第1期", text(act, R.id.info_rl1_stage));
		assertEquals("血脂异常", text(act, R.id.info_rl2_title));

		act.findViewById(R.id.info_setting_btn).performClick();
		// getNextStartedActivity removes the intent it returns, so the next call sees only the
		// related entry's start.
		assertEquals(UserSetListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		act.findViewById(R.id.info_rlist_l3).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ProgramInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("414", next.getStringExtra("programmeId"));
		assertEquals("心血管健康", next.getStringExtra("programName"));
		assertEquals("心律不齐", next.getStringExtra("programTitle"));
		assertTrue(act.isFinishing());
	}
}
