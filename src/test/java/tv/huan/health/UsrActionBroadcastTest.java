/*
 * Checks that a boot-completed broadcast reaches a receiver declared in the manifest, which starts
 * a service with the asserted action and boot extra, and that a time-tick broadcast starts none.
 */
package tv.huan.health;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsrActionBroadcastTest {

    @Test
    public void bootCompletedReachesTheManifestReceiverWhichStartsTheActionService() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast before the started-service queue is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.privonex.usractionmanager.UsrActionService_health", started.getAction());
        assertEquals("boot", started.getStringExtra("boot"));

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getNextStartedService already consumed the first start, so null means the time tick
        // started no further service.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
