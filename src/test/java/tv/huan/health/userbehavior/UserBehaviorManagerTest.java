/*
 * Drives the home FamilyActivity under Robolectric and reads the usage events it sends as
 * started-service intents carrying ACTION. It expects a start event when the home screen comes up,
 * a column event on enterContentBehavior and an end event when the app exits. After the exit, no
 * service of any kind is expected. nextEvent throws away other started services, so events are
 * checked in the order they were started.
 */
package tv.huan.health.userbehavior;

import android.app.Application;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.huan.health.app.HealthApp;
import tv.huan.health.ui.Remote;
import tv.huan.health.ui.FamilyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class UserBehaviorManagerTest {
	private static final String ACTION = "com.privonex.usractionmanager.UsrActionService_health";

	/**
	 * Takes started services off the queue until one carries ACTION. Any others in between are
	 * lost, and the AssertionError is thrown once the queue runs empty.
	 */
	private Intent nextEvent(Application app) {
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (ACTION.equals(i.getAction())) {
				return i;
			}
		}
		throw new AssertionError("no usage event");
	}

	@Test
	public void theHomeScreenStartsTheEventsAndQuittingEndsThem() throws Exception {
		standin.ContentServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// starttimes is static, so the test sets it to 0 here rather than rely on a value left by
		// an earlier test in the same run.
		FamilyActivity.starttimes = 0;
		FamilyActivity home = Robolectric.buildActivity(FamilyActivity.class).setup().get();

		Intent start = nextEvent(app);
		assertEquals("com.privonex.usractionmanager", start.getPackage());
		assertEquals("health", start.getStringExtra("software"));
		assertEquals(0, start.getIntExtra("priority", -1));
		String mac = start.getStringExtra("mac");
		// The start event's data is softwarestatus,{MAC,DATE TIME, }, where MAC must equal the mac
		// extra and the time is made only of digits, dashes and colons.
		assertTrue(start.getStringExtra("data").matches("softwarestatus,\\{" + mac + ",[-0-9]+ [:0-9]+, \\}"));
		// The resolution extra is two numbers joined by *. The @Config qualifiers fix the screen
		// at 1280 by 720 dp at mdpi.
		assertTrue(start.getStringExtra("resolution").matches("[0-9.]+\\*[0-9.]+"));

		UserBehaviorManager.getInstance(home).enterContentBehavior("节目收藏");
		assertTrue(nextEvent(app).getStringExtra("data").startsWith("assortmentstatus,{" + mac + ",节目收藏,"));

		Remote.assertEndsTheApp(() -> HealthApp.getInstance().exit());
		Intent end = nextEvent(app);
		assertEquals(1, end.getIntExtra("priority", -1));
		// The end event has priority 1, where the start had 0, and a blank field before the time
		// instead of after it.
		assertTrue(end.getStringExtra("data").matches("softwarestatus,\\{" + mac + ", ,[-0-9]+ [:0-9]+\\}"));
		// closed: no more column events
		UserBehaviorManager.getInstance(home).enterContentBehavior("节目收藏");
		// null here means no service at all was started, not merely none with ACTION.
		assertEquals(null, shadowOf(app).getNextStartedService());
	}
}
