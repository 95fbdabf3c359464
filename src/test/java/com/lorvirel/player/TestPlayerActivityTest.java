/*
 * Drives TestPlayerActivity under Robolectric through key events on its MediaController panel,
 * checking playback state, subtitles, the result intent and teardown. launch builds a two-item
 * playlist, starts the activity and, in most cases, waits until A plays. waitFor and play advance
 * the main looper, because the shadow player's timing runs on that looper's clock. Helpers find
 * the VideoView, the shown panel dialog and the subtitle text through ResourcesIds. controller is
 * static and holds the last launched activity.
 */
package com.lorvirel.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvirel.domain.MediaBean;
import com.lorvirel.domain.ResourcesIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import standin.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TestPlayerActivity's jobs through its MediaController panel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class TestPlayerActivityTest {
	private static final String A = "http://media.example/m/a.ts", B = "http://media.example/m/b.ts";
	/**
	 * Kept so a test can drive the launched activity's lifecycle, as the subtitle-ticker test
	 * does.
	 */
	private static ActivityController<TestPlayerActivity> controller;

	@Before
	public void setUp() throws Exception {
		ContentServer.start();
		for (String url : new String[] { A, B }) {
			// Both URLs get a 600000 ms duration and a 100 ms preparation delay, so prepareAsync
			// completes only after the looper advances.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 100));
		}
	}

	private static TestPlayerActivity launch(String... subtitles) throws Exception {
		ArrayList<MediaBean> list = new ArrayList<MediaBean>();
		for (String url : new String[] { A, B }) {
			MediaBean mb = new MediaBean();
			mb.mName = url.substring(url.lastIndexOf('/') + 1);
			mb.mPath = url;
			// Compared with == on purpose, because url is the very A constant in this loop.
			mb.isPlayAds = url == A ? "no" : null; // b plays after an ad (the stand-in's ends at once)
			mb.subTitleURL = subtitles;
			list.add(mb);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestPlayerActivity.class)
				.putExtra("IsMediaBean", true).putParcelableArrayListExtra("playlist", list);
		controller = Robolectric.buildActivity(TestPlayerActivity.class, intent).setup();
		TestPlayerActivity act = controller.get();
		// With two or more subtitle files the activity first asks which one to use, so the caller
		// waits for that dialog instead.
		if (subtitles.length < 2) {
			waitPlaying(act, A);
		}
		return act;
	}

	private static VideoView video(Activity act) {
		return (VideoView) act.findViewById(ResourcesIds.playContrloBatteryFillImg);
	}

	private static int position(Activity act) {
		return video(act).getCurrentPosition();
	}

	private static void waitPlaying(Activity act, String url) throws Exception {
		String name = url.substring(url.lastIndexOf('/') + 1);
		// Ready means playing, with a known duration and the title view naming the item, for
		// example "a.ts" for A.
		waitFor(() -> video(act).isPlaying() && video(act).getDuration() > 0
				&& name.equals(((TextView) act.findViewById(ResourcesIds.Title)).getText().toString()));
	}

	private static void waitFor(Callable<Boolean> cond) throws Exception {
		// Polls at most 250 times 20 ms, about 5 s of wall time, idling the main looper between
		// checks, then fails with "timed out".
		for (int i = 0; i < 250 && !cond.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", cond.call());
	}

	private static void play(long ms) {
		// Runs looper time forward by ms, which moves a playing ShadowMediaPlayer's position by
		// the same amount.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The control panel's dialog while it shows. */
	private static Dialog panel() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// The panel is told apart from other shown dialogs, such as the subtitle choice, by
			// its pause control.
			if (d.isShowing() && d.findViewById(ResourcesIds.playControlPause) != null) {
				return d;
			}
		}
		return null;
	}

	private static void key(Activity act, int code) {
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** OK on a control of the panel. */
	private static void ok(int control) {
		Dialog panel = panel();
		// Focus comes first because the centre key acts on the focused control.
		panel.findViewById(control).requestFocus();
		panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void thePanelPlaysPausesSeeksAndChangesTheItem() throws Exception {
		TestPlayerActivity act = launch();
		assertNull(panel());
		key(act, KeyEvent.KEYCODE_MENU);
		assertTrue(panel() != null);
		assertEquals(View.VISIBLE, act.findViewById(ResourcesIds.title_bg).getVisibility());

		// The pause control toggles: the first OK pauses and the second resumes.
		ok(ResourcesIds.playControlPause);
		assertFalse(video(act).isPlaying());
		ok(ResourcesIds.playControlPause);
		assertTrue(video(act).isPlaying());

		ok(ResourcesIds.playControlforward);
		waitFor(() -> position(act) >= 30000);
		ok(ResourcesIds.playrewind);
		waitFor(() -> position(act) < 30000);

		SeekBar bar = (SeekBar) panel().findViewById(ResourcesIds.playControlProgress);
		bar.setProgress(90000); // the thumb moved by hand: OK on the bar goes there
		ok(ResourcesIds.playControlProgress);
		waitFor(() -> position(act) >= 90000);

		// next and pre step through the list; each change shows in the title and in playback.
		ok(ResourcesIds.playControlnext);
		waitPlaying(act, B);
		ok(ResourcesIds.playControlpre);
		waitPlaying(act, A);

		Dialog panel = panel();
		// MENU on the panel itself closes it, and only the down event is sent.
		panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(panel());
	}

	@Test
	public void theChosenSubtitlesShowInTime() throws Exception {
		TestPlayerActivity act = launch("http://media.example/lorvirel/sample.srt", "http://media.example/lorvirel/sample.ass");
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && "请选择字幕".equals(String.valueOf(shadowOf(d).getTitle()));
		});
		// Chooses the first entry of the dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitPlaying(act, A);
		View frame = act.findViewById(ResourcesIds.fsubtitle);
		waitFor(() -> frame.getVisibility() == View.VISIBLE);
		assertEquals("第一句", subtitleAt(act, 4000));
		assertEquals("", subtitleAt(act, 6000));
		assertEquals("最后一句", subtitleAt(act, 12000));
		// Moves past the last line so the frame can be checked as hidden.
		subtitleAt(act, 14000);
		assertEquals(View.INVISIBLE, frame.getVisibility());
	}

	private static String subtitleAt(Activity act, int ms) {
		// Time only runs forward, so each call must ask for a moment no earlier than the current
		// position.
		assertTrue(position(act) <= ms);
		play(ms - position(act));
		return ((TextView) act.findViewById(ResourcesIds.subtitletext)).getText().toString();
	}

	@Test
	public void backClosesThePlayerWithTheItemAndWhereItStopped() throws Exception {
		TestPlayerActivity act = launch();
		key(act, KeyEvent.KEYCODE_MENU);
		ok(ResourcesIds.playControlnext);
		waitPlaying(act, B);
		// Advances B to exactly 65000 ms, which the result reports as 00:01:05.
		play(65000 - position(act));
		assertNull(panel());
		key(act, KeyEvent.KEYCODE_BACK);
		waitFor(act::isFinishing);
		// BACK ends with RESULT_CANCELED, yet the intent still carries the item and the position
		// as text.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
		Intent result = shadowOf(act).getResultIntent();
		assertEquals("b.ts", ((MediaBean) result.getParcelableExtra("mediaBean")).mName);
		assertEquals("00:01:05", result.getStringExtra("lastPlayPosition"));
	}

	@Test
	public void aStartWithoutItemsClosesThePlayer() {
		Intent[] starts = { new Intent(RuntimeEnvironment.getApplication(), TestPlayerActivity.class),
				new Intent(RuntimeEnvironment.getApplication(), TestPlayerActivity.class).putExtra("IsMediaBean", true)
						.putParcelableArrayListExtra("playlist", new ArrayList<MediaBean>()) };
		for (Intent intent : starts) {
			ActivityController<TestPlayerActivity> c = Robolectric.buildActivity(TestPlayerActivity.class, intent).setup();
			// An intent with no playlist and one with an empty playlist both finish the activity
			// during setup.
			assertTrue(c.get().isFinishing());
			// The rest of the lifecycle is run so the finished activity is torn down.
			c.pause().stop().destroy();
		}
	}

	@Test
	public void theSubtitleTickerEndsWithThePlayer() throws Exception {
		TestPlayerActivity act = launch("http://media.example/lorvirel/sample.srt");
		waitFor(() -> act.findViewById(ResourcesIds.fsubtitle).getVisibility() == View.VISIBLE);
		assertEquals("第一句", subtitleAt(act, 4000));
		controller.pause().stop().destroy();
		// The handler field is read by reflection; after destroy, no message of code 17 may stay
		// queued on it.
		Field handler = TestPlayerActivity.class.getDeclaredField("handler");
		handler.setAccessible(true);
		assertFalse(((Handler) handler.get(act)).hasMessages(17));
	}
}
