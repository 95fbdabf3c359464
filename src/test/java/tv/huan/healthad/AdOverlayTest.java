/*
 * Exercises the ad overlay. A broadcast to MainReceiver with channelCode and channelName starts
 * AdService, which attaches the window held in AdBaseService.mWindow and fills it from a template
 * picked by channel. Robolectric only records started services, so show() builds and starts the
 * recorded one by hand and then waits for the window. assertClosed checks the three signs of an
 * ended overlay: the window is detached, the completion broadcast was sent and the service stopped
 * itself. The tests cover the per-channel templates, the timer and Back, votes with and without
 * server acceptance, the COMMOND broadcast, and broadcasts missing an extra.
 */
package tv.huan.healthad;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import standin.AdServer;
import tv.huan.health.R;
import tv.huan.health.app.HealthApp;
import tv.huan.health.data.HealthNetDataManageImpl;
import tv.huan.healthad.bean.ActMsg;
import tv.huan.healthad.receiver.MainReceiver;
import tv.huan.healthad.service.AdBaseService;
import tv.huan.healthad.service.AdService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdOverlayTest {
    private Application app;
    /**
     * Set by each show() and read by assertClosed, so it always refers to the most recently shown
     * overlay's service.
     */
    private AdService service;

    @Before
    public void setUp() throws Exception {
        standin.ContentServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Advances the main looper's fake clock by millis and runs every task due in that time. With
     * idleFor(0), only tasks already due are run.
     */
    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * An extra whose value is null is left out entirely. This lets a test send a broadcast that
     * lacks it, which is not the same as sending an empty value.
     */
    private Intent channel(String code, String name) {
        Intent intent = new Intent(app, MainReceiver.class);
        if (code != null) intent.putExtra("channelCode", code);
        if (name != null) intent.putExtra("channelName", name);
        return intent;
    }

    /** Sends the channel broadcast, runs the service it starts and waits for the overlay. */
    private View show(String code, String name) throws Exception {
        app.sendBroadcast(channel(code, name));
        // Running the looper delivers the broadcast, whose receiver is expected to start the
        // service.
        idleFor(0);
        Intent started = shadowOf(app).getNextStartedService();
        // The service is resolved through the package manager, so the check holds whether the
        // intent names the class directly or only an action.
        assertEquals(AdService.class.getName(), app.getPackageManager().resolveService(started, 0).serviceInfo.name);
        service = Robolectric.buildService(AdService.class, started).create().startCommand(0, 1).get();
        View decor = AdBaseService.mWindow.getDecorView();
        // Real sleeps let background work progress, and each idleFor(0) runs what that work posted
        // to the main looper. The loop gives up after 100 rounds of 100 ms, about 10 s.
        for (int i = 0; i < 100 && !decor.isAttachedToWindow(); i++) {
            Thread.sleep(100);
            idleFor(0);
        }
        assertTrue("overlay for " + code, decor.isAttachedToWindow());
        return decor;
    }

    /** The overlay is gone, the host was told and the service stopped. */
    private void assertClosed(View decor) {
        assertFalse(decor.isAttachedToWindow());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, so an older completion notice from an earlier
        // overlay cannot pass for this one.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("huan.tv.strongtv.ITV.complete", last.getAction());
        assertEquals("tv.huan.health", last.getStringExtra("packageName"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void eachChannelShowsItsTemplateUntilTheTimerOrBackHidesIt() throws Exception {
        View tip = show("1001", "健康一台");
        assertEquals("冬季养生小贴士", text(tip, R.id.title_temp));
        assertEquals("天冷早睡晚起，多喝温水，饭后散步半小时。", text(tip, R.id.content));
        // 10000 ms in, part one is expected hidden and part two shown. Another 3500 ms makes 13500
        // ms, just past the overlay's 13 s timer, so it should have closed.
        idleFor(10000);
        assertEquals(View.GONE, tip.findViewById(R.id.part2_1).getVisibility());
        assertEquals(View.VISIBLE, tip.findViewById(R.id.part2_2).getVisibility());
        idleFor(3500);
        assertClosed(tip);

        View survey = show("1002", "健康二台");
        assertEquals("不运动", text(survey, R.id.quest_1_text));
        assertEquals("一到三次", text(survey, R.id.quest_2_text));
        assertEquals("三次以上", text(survey, R.id.quest_3_text));
        // Back is sent straight to the overlay's decor view, and 500 ms of fake time lets the
        // close run.
        survey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleFor(500);
        assertClosed(survey);

        View registration = show("1003", "健康三台");
        assertEquals("扫码预约挂号", text(registration, R.id.text1));
        assertEquals("用手机扫描二维码，即可预约本节目专家门诊。", text(registration, R.id.text2));

        // The channel 1003 overlay is left open. show() reads AdBaseService.mWindow again, so
        // patients refers to the channel 1004 overlay.
        View patients = show("1004", "健康四台");
        assertTrue(patients.findViewById(R.id.QR_code).isFocused());
        assertNull(patients.findViewById(R.id.text1));
    }

    @Test
    public void aVoteAndASupportReachTheServerThenTheOverlayCloses() throws Exception {
        View survey = show("1002", "健康二台");
        // Counts are read before acting, so the checks below need only a rise of one, whatever
        // earlier tests left on the server.
        int votes = AdServer.votes("survey-1002", "opt-b");
        int support = AdServer.support("survey-1002", "1");
        survey.findViewById(R.id.quest_2).performClick();
        // Polls until the vote is counted and focus has moved to the support button. It stops
        // after 50 rounds of 100 ms, and the asserts below then show which condition failed.
        for (int i = 0; i < 50 && (AdServer.votes("survey-1002", "opt-b") == votes
                || !survey.findViewById(R.id.support).isFocused()); i++) {
            Thread.sleep(100);
            idleFor(0);
        }
        assertEquals(votes + 1, AdServer.votes("survey-1002", "opt-b"));
        assertTrue(survey.findViewById(R.id.support).isFocused());
        // A vote alone must leave the overlay open.
        assertTrue(survey.isAttachedToWindow());

        survey.findViewById(R.id.support).performClick();
        // Unlike the poll above, each round also moves the fake clock 100 ms, so main-looper tasks
        // posted with a short delay come due.
        for (int i = 0; i < 50 && (AdServer.support("survey-1002", "1") == support
                || survey.isAttachedToWindow()); i++) {
            Thread.sleep(100);
            idleFor(100);
        }
        assertEquals(support + 1, AdServer.support("survey-1002", "1"));
        assertClosed(survey);
    }

    @Test
    public void aVoteAndASupportTheServerDoesNotTakeStillCloseTheOverlay() throws Exception {
        View survey = show("1002", "健康二台");
        // NET_REQUEST_RUL is a static field, so its value is saved here and put back in finally
        // for the tests that follow.
        String url = HealthNetDataManageImpl.NET_REQUEST_RUL;
        // the server answers the votes with 404
        HealthNetDataManageImpl.NET_REQUEST_RUL = "http://api.example/ad/none";
        try {
            survey.findViewById(R.id.quest_2).performClick();
            survey.findViewById(R.id.support).performClick();
            // both steps count though neither was taken, so the overlay closes well before its 13 s
            for (int i = 0; i < 50 && survey.isAttachedToWindow(); i++) {
                Thread.sleep(100);
                idleFor(100);
            }
            // At most 50 rounds advance the fake clock 5000 ms, well under the 13 s timer, so a
            // close seen here comes from the two clicks.
            assertClosed(survey);
        } finally {
            HealthNetDataManageImpl.NET_REQUEST_RUL = url;
        }
    }

    @Test
    public void onlyCommandTypeOneHidesTheOverlay() throws Exception {
        View patients = show("1004", "健康四台");
        app.sendBroadcast(new Intent("huan.tv.strongtv.COMMOND").putExtra("commond.type", 2));
        // 500 ms gives the receiver time to act, so a window still attached means type 2 was
        // ignored, not merely not yet handled.
        idleFor(500);
        assertTrue(patients.isAttachedToWindow());
        app.sendBroadcast(new Intent("huan.tv.strongtv.COMMOND").putExtra("commond.type", 1));
        idleFor(500);
        assertClosed(patients);
    }

    @Test
    public void aBroadcastWithoutBothExtrasStartsNothing() {
        // The current ActMsg is kept so the test can check by identity that none of the three
        // broadcasts replaced it.
        ActMsg before = HealthApp.getActMsg();
        app.sendBroadcast(channel("1001", null));
        app.sendBroadcast(channel(null, "健康一台"));
        // An empty channelName must be treated like an absent one.
        app.sendBroadcast(channel("1001", ""));
        idleFor(0);
        // getNextStartedService gives null only if nothing at all was started.
        assertNull(shadowOf(app).getNextStartedService());
        assertSame(before, HealthApp.getActMsg());
    }
}
