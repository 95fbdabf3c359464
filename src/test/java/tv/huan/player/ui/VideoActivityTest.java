/*
 * Plays a three-item list (a, b, c) in VideoActivity under Robolectric. ShadowMediaPlayer makes
 * every source last ten minutes and reports each player it creates, so the newest entry in players
 * is the one now playing. Tests drive the activity with keys, controller clicks, broadcasts and
 * the fake clock. They then check the playing source, toasts, dialogs and whether the activity is
 * finishing. Each helper that acts runs the main looper afterwards, so posted work has happened
 * before the next check.
 */
package tv.huan.player.ui;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tv.huan.health.R;
import tv.huan.player.bean.MediaBean;
import tv.huan.player.view.HuanDialog;
import tv.huan.player.view.HuanLoadingDialog;
import tv.huan.player.view.MediaController;
import tv.huan.player.widget.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance per test, so this list starts empty each time. Its last entry is
	 * the most recently created player, which assertPlaying and the error test read.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void media() {
		// the device's media: every source plays for ten minutes
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	@Test
	public void theDemoLauncherPlaysTheFirstSample() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_01).performClick();
		// Robolectric only records the started activity, so start() builds it from the recorded
		// intent.
		VideoActivity act = start(shadowOf(main).getNextStartedActivity());

		assertPlaying(act, "http://media.example/ts/20130401/CDN2013040100345.ts");
	}

	@Test
	public void aGuidesIntentPlaysTheChosenItem() {
		// Index 1 starts at b, the middle item, so both Up and Down have somewhere to go.
		VideoActivity act = play(1);

		assertPlaying(act, "http://media.example/ts/b.ts");
		assertEquals("b", text(act.menuController, R.id.tv_mediaName));
	}

	@Test
	public void upAndDownStepThroughTheListAndSayWhenItEnds() {
		VideoActivity act = play(1);
		key(act, KeyEvent.KEYCODE_DPAD_UP);
		assertPlaying(act, "http://media.example/ts/a.ts");
		assertEquals("a", text(act.menuController, R.id.tv_mediaName));
		// From a, the first item, another Up has nowhere to go and only shows the first-video
		// toast.
		key(act, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(act.getString(R.string.msg_first_video), toast());

		// From b, the first Down reaches c, the last item. The next two stay on c, and the
		// last-video toast is expected.
		key(act, KeyEvent.KEYCODE_DPAD_DOWN);
		key(act, KeyEvent.KEYCODE_DPAD_DOWN);
		key(act, KeyEvent.KEYCODE_DPAD_DOWN);
		assertPlaying(act, "http://media.example/ts/c.ts");
		assertEquals(act.getString(R.string.msg_last_video), toast());
	}

	@Test
	public void eachItemPlaysToItsEndThenTheNextAndThePlayerQuitsAfterTheLast() {
		VideoActivity act = play(1);
		// Ten minutes of fake time plays b, 600000 ms long, to its end so c starts. The next ten
		// minutes ends c, the last item, and the activity is expected to finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertPlaying(act, "http://media.example/ts/c.ts");

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertTrue(act.isFinishing());
	}

	@Test
	public void okShowsTheControllerWhoseButtonsSeekAndPause() {
		VideoActivity act = play(0);
		// After 20 s of play, Center shows the controller. One more second lets the progress
		// update run, giving a start time of 00:00:21 and an end time of 00:10:00 from the 600000
		// ms duration.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		key(act, KeyEvent.KEYCODE_DPAD_CENTER);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		MediaController mc = act.menuController;
		assertTrue(mc.isShowing());
		assertEquals("a", text(mc, R.id.tv_mediaName));
		assertEquals("00:10:00", text(mc, R.id.tv_endTime));
		assertEquals("00:00:21", text(mc, R.id.tv_startTime));

		int progress = progress(mc);
		click(mc, R.id.imgbtn_next);
		// Next seeks 15000 ms ahead of the bar's progress, which is in ms, with 100 ms of slack.
		// From 21 s it lands near 36 s, so one second later the start time reads 00:00:37.
		assertEquals(progress + 15000, video(act).getCurrentPosition(), 100);
		assertTrue(video(act).isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("00:00:37", text(mc, R.id.tv_startTime));

		progress = progress(mc);
		click(mc, R.id.imgbtn_pre);
		// Previous seeks 15000 ms back from the bar's current progress.
		assertEquals(progress - 15000, video(act).getCurrentPosition(), 100);

		// The play button toggles: the first click pauses and the second resumes.
		click(mc, R.id.imgbtn_play);
		assertFalse(video(act).isPlaying());
		click(mc, R.id.imgbtn_play);
		assertTrue(video(act).isPlaying());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		// After 15 s with no input, the controller is expected to have hidden itself.
		assertFalse(mc.isShowing());

		// 10 s before a's end, >> goes past it: a ends and b plays
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600 - 10 - video(act).getCurrentPosition() / 1000));
		// With 10 s left, the 15 s jump passes a's end. For example, from 37 s the wait above is
		// 600 - 10 - 37 = 553 s, using integer division of the position in ms.
		click(mc, R.id.imgbtn_next);
		assertPlaying(act, "http://media.example/ts/b.ts");
	}

	@Test
	public void backAsksAndOkQuitsThePlayerInItsOwnProcess() throws Exception {
		VideoActivity act = play(0);
		key(act, KeyEvent.KEYCODE_BACK);
		// The quit dialog is the latest dialog shown. Cancel must close it and keep the activity,
		// while a second Back and its positive button finish it.
		HuanDialog dialog = (HuanDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(act.getString(R.string.quit_player), dialog.message.getText().toString());

		dialog.getCancel().performClick();
		assertFalse(dialog.isShowing());
		assertFalse(act.isFinishing());

		key(act, KeyEvent.KEYCODE_BACK);
		dialog.getPositivism().performClick();
		assertTrue(act.isFinishing());
		// quitting kills the process, which is the player's own, not the health app's
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// The process name comes from the manifest entry for VideoActivity. It must differ from
		// the application's, so the kill checked above ends the player's process only.
		String process = app.getPackageManager().getActivityInfo(new ComponentName(app, VideoActivity.class), 0).processName;
		assertNotEquals(app.getApplicationInfo().processName, process);
	}

	@Test
	public void losingTheNetworkPausesAndItsReturnResumesOnlyThatPause() {
		VideoActivity act = play(0);
		network(false);
		assertFalse(video(act).isPlaying());
		// The loss is expected to show the network error toast as well as pausing.
		assertEquals(act.getString(R.string.msg_net_error), toast());
		network(true);
		assertTrue(video(act).isPlaying());

		// a pause of the user's own stays when the network comes back
		click(act.menuController, R.id.imgbtn_play);
		network(false);
		network(true);
		assertFalse(video(act).isPlaying());
	}

	@Test
	public void aSourceThatCannotBeOpenedOrPlayedIsReported() {
		// The exception is registered for a's source before play(0), so opening a fails and the
		// error toast is expected.
		ShadowMediaPlayer.addException(DataSource.toDataSource("http://media.example/ts/a.ts"), new IOException("gone"));
		VideoActivity act = play(0);
		assertEquals(act.getString(R.string.msg_error_video), toast());

		key(act, KeyEvent.KEYCODE_DPAD_DOWN);
		// After Down moves to b, its player reports error what 1, MediaPlayer.MEDIA_ERROR_UNKNOWN.
		// After idling, the unknown-error dialog is expected.
		players.get(players.size() - 1).invokeErrorListener(1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		HuanDialog dialog = (HuanDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(act.getString(R.string.vitamio_videoview_error_text_unknown), dialog.message.getText().toString());
	}

	@Test
	public void theScreenGoingOffEndsThePlayer() {
		VideoActivity act = play(0);
		// The screen-off broadcast reaches the activity's receiver only once the main looper
		// idles.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(act.isFinishing());
	}

	@Test
	public void theProgressUpdateRunsOnceASecondHoweverOftenTheControllerShowsAndStopsWithThePlayer() {
		// Built through an ActivityController rather than play(), so the test can later pause,
		// stop and destroy it through the lifecycle.
		ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, playIntent(0)).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		for (int i = 0; i < 3; i++) {
			key(controller.get(), KeyEvent.KEYCODE_DPAD_CENTER);
		}
		ShadowLog.clear();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// The controller was shown three times, yet 10 s should give about 10 update lines (one
		// per second, ±1), not 30. Showing it again must not start a second update loop.
		assertEquals(10, progressUpdates(), 1);

		// a player ended by the system, not by its quit dialog, lets go of the network too
		int toasts = ShadowToast.shownToastCount();
		// Ending through the lifecycle must stop the updates and unhook the network receiver, so a
		// later network loss adds no toast.
		controller.pause().stop().destroy();
		ShadowLog.clear();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(0, progressUpdates());
		network(false);
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void theLoadingDialogEndsItsTimerWhenDismissedAndBackTellsItsCancelListener() throws Exception {
		VideoActivity act = play(0);
		// Compares the threads alive before and after show(). java.util.Timer names its threads
		// Timer-N by default, so exactly one new timer thread is expected, and dismiss must end it
		// within 5 s.
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		HuanLoadingDialog loading = new HuanLoadingDialog(act);
		loading.show();
		Set<Thread> timers = new HashSet<>(Thread.getAllStackTraces().keySet());
		timers.removeAll(before);
		timers.removeIf(thread -> !thread.getName().startsWith("Timer-"));
		assertEquals(1, timers.size());
		loading.dismiss();
		for (Thread timer : timers) {
			timer.join(5000);
			assertFalse(timer.isAlive());
		}

		// A one-element array lets the lambda set a flag the test can read afterwards.
		boolean[] cancelled = { false };
		loading.setOnCancelListener(dialog -> cancelled[0] = true);
		loading.show();
		loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cancelled[0]);
		assertFalse(loading.isShowing());
	}

	/**
	 * Counts MediaController log lines beginning with setProgress() mimDuration, taking each as
	 * one progress update.
	 */
	private static int progressUpdates() {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MediaController")) {
			if (item.msg.startsWith("setProgress() mimDuration")) {
				n++;
			}
		}
		return n;
	}

	private VideoActivity play(int index) {
		return start(playIntent(index));
	}

	private Intent playIntent(int index) {
		ArrayList<MediaBean> list = new ArrayList<MediaBean>();
		for (String name : new String[] { "a", "b", "c" }) {
			MediaBean bean = new MediaBean();
			bean.mName = name;
			bean.mPath = "http://media.example/ts/" + name + ".ts";
			list.add(bean);
		}
		return new Intent(app, VideoActivity.class).putParcelableArrayListExtra("playList", list)
				.putExtra("playIndex", index);
	}

	private static VideoActivity start(Intent intent) {
		VideoActivity act = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		// setup() runs create, start, resume and visibility. The idle then runs anything those
		// steps posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		return act;
	}

	private void assertPlaying(VideoActivity act, String path) {
		// Checks the source given to the newest player, as ShadowMediaPlayer recorded it, then
		// checks that the view reports playing.
		ShadowMediaPlayer player = players.get(players.size() - 1);
		assertEquals(DataSource.toDataSource(path), player.getDataSource());
		assertTrue(video(act).isPlaying());
	}

	private static VideoView video(VideoActivity act) {
		return (VideoView) act.findViewById(R.id.surface_view);
	}

	private static void key(VideoActivity act, int keyCode) {
		// Both the down and the up event are sent so that a handler acting on either is reached.
		// Idling afterwards runs what the key posted.
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(View parent, int id) {
		parent.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static int progress(View parent) {
		return ((ProgressBar) parent.findViewById(R.id.seekbar_process)).getProgress();
	}

	private static String toast() {
		// Toasts here carry a custom view, and the message is the text of its toast_msg view.
		return text(ShadowToast.getLatestToast().getView(), R.id.toast_msg);
	}

	private void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		// Sets the active network to a connected or disconnected Ethernet network.
		// CONNECTIVITY_ACTION then tells the activity's receiver, and the idle lets it react
		// before the helper returns.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, connected));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
