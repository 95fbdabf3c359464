/*
 * Drives Tv_PlayerActivity under Robolectric with shadow media players, and checks playback
 * through remote keys, panel buttons, dialogs, toasts and the result it returns. Each test
 * registers fake media with ShadowMediaPlayer and starts the player in one of two ways: through
 * TestJARActivity's button or with a hand-built playlist intent. It then advances the main looper
 * and polls until the player reaches the expected state. The helpers share one ActivityController
 * field set by launch, so lifecycle calls act on the player launched last. Real sleeps sit beside
 * looper idling to space key presses and clicks as the player's timing rules require.
 */
package com.lorvirel.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.domain.MediaBean;
import com.lorvirel.domain.ResourcesIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import standin.ContentServer;
import tv.huan.health.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tv_PlayerActivity's jobs, most of them started as TestJARActivity starts the player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class TvPlayerActivityTest {
	/**
	 * setUp registers TS + id + ".ts" for each of the nine ids. The launcher's first item plays
	 * from the first of them, which is why okPausesMenuShowsThePanelAndLeftRightSeek shortens
	 * IDS[0] to make item 1 end at 40 s.
	 */
	private static final String TS = "http://media.example/ts/20130702-B/CDN20130702";
	private static final String[] IDS = { "00053", "00065", "00077", "00089", "00101", "00124", "00136", "00148",
			"00160" };
	/**
	 * Subtitle files for the playlist items. The subtitle tests expect the cues at 4, 8 and 12 s
	 * from the srt one, and the 5 s line from the ass one, chosen as picker item 1.
	 */
	private static final String SRT = "http://media.example/lorvirel/sample.srt";
	private static final String ASS = "http://media.example/lorvirel/sample.ass";

	/**
	 * Reassigned by every launch, so it always refers to the most recent player; pause(), stop()
	 * and destroy() in the tests act on that one.
	 */
	private ActivityController<Tv_PlayerActivity> controller;

	@Before
	public void setUp() throws Exception {
		ContentServer.start();
		// Every launcher stream starts as 600000 ms (10 min) with a 100 ms preparation delay; a
		// test may re-register one address to change it.
		for (String id : IDS) {
			media(TS + id + ".ts", 600000);
		}
	}

	private static void media(String url, int duration) {
		// Registers the address with Robolectric's shadow player, giving the duration in ms and a
		// 100 ms preparation delay. A second call for the same address replaces the first, which
		// is how a test shortens one stream.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(duration, 100));
	}

	/** The player as TestJARActivity's button starts it, playing its first item. */
	private Tv_PlayerActivity fromLauncher() throws Exception {
		// setup() runs the whole create-start-resume lifecycle, so the launcher's button exists
		// and can be clicked.
		Activity jar = Robolectric.buildActivity(TestJARActivity.class).setup().get();
		jar.findViewById(R.id.name1).performClick();
		// The click only records the intent in the shadow; launch then builds the player from that
		// recorded intent, keeping its extras.
		Tv_PlayerActivity act = launch(shadowOf(jar).getNextStartedActivity());
		waitPlaying(act, "1帽哆土豆");
		return act;
	}

	/** A list of items named a, b, c... with these paths, for the Android engine. */
	private static Intent list(String... paths) {
		ArrayList<MediaBean> list = new ArrayList<MediaBean>();
		for (int i = 0; i < paths.length; i++) {
			MediaBean mb = new MediaBean();
			// Names follow the index: 0 gives "a", 2 gives "c". The same letter serves as the
			// video id, so titles in the asserts are these letters.
			mb.mName = String.valueOf((char) ('a' + i));
			mb.mPath = paths[i];
			mb.mVideoID = mb.mName;
			mb.isPlayAds = "no";
			list.add(mb);
		}
		// The player reads the items from the "playlist" extra; aStartWithoutItemsClosesThePlayer
		// shows that an intent without it closes the player.
		return new Intent().putExtra("IsMediaBean", true).putParcelableArrayListExtra("playlist", list);
	}

	private Tv_PlayerActivity launch(Intent intent) {
		// The explicit class is set on whatever intent arrives, including the one recorded from
		// TestJARActivity, so Robolectric builds Tv_PlayerActivity with those extras.
		intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), Tv_PlayerActivity.class);
		controller = Robolectric.buildActivity(Tv_PlayerActivity.class, intent).setup();
		return controller.get();
	}

	/** The engine view that plays: Vitamio's or Android's, as the "decode" extra chose. */
	private static VideoView engine(Tv_PlayerActivity act) {
		View v = act.findViewById(ResourcesIds.playContrloVideoView);
		// When the view under playContrloVideoView is hidden, the one under
		// playContrloBatteryFillImg is taken instead. Both are cast to VideoView, so every state
		// helper below goes through this one choice.
		return (VideoView) (v.getVisibility() == View.VISIBLE ? v : act.findViewById(ResourcesIds.playContrloBatteryFillImg));
	}

	private static boolean playing(Tv_PlayerActivity act) {
		return engine(act).isPlaying();
	}

	private static int position(Tv_PlayerActivity act) {
		return engine(act).getCurrentPosition();
	}

	private static String title(Activity act) {
		return ((TextView) act.findViewById(ResourcesIds.Title)).getText().toString();
	}

	private static void waitPlaying(Tv_PlayerActivity act, String title) throws Exception {
		// Requiring the title as well keeps a wait from passing on the previous item, which may
		// still be playing right after a switch.
		waitFor(() -> playing(act) && title.equals(title(act)));
	}

	private static void waitFor(Callable<Boolean> cond) throws Exception {
		// Polls up to 250 times with 20 ms real sleeps, about 5 s in all, running the main
		// looper's due tasks between checks; the final assert reports "timed out" if the condition
		// never held.
		for (int i = 0; i < 250 && !cond.call(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue("timed out", cond.call());
	}

	private static void idle() {
		// Runs only tasks already due on the paused main looper, without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void play(long ms) {
		// Moves the looper clock forward by ms and runs what comes due, which is how the shadow
		// player's position advances; play(11000) carries a 10 s item past its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A press of the remote's key; the player ignores presses less than 100 ms apart. */
	private static void key(Activity act, int code) throws InterruptedException {
		// The first sleep puts over 100 ms between this press and any earlier one; the second
		// keeps the up at least 110 ms after the down.
		Thread.sleep(110);
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		Thread.sleep(110);
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle();
	}

	/** A key held down: the player takes a press of over 1.5 s as a long one. */
	private static void hold(Activity act, int code) throws InterruptedException {
		Thread.sleep(110);
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		// 1600 ms passes the 1.5 s mark; the following down event with repeat count 1 marks the
		// key as held before the up arrives.
		Thread.sleep(1600);
		act.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 1));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle();
	}

	/** OK on a control of the panel. */
	private static void ok(Activity act, int button) throws InterruptedException {
		// Focus decides which panel control the ENTER press acts on.
		act.findViewById(button).requestFocus();
		key(act, KeyEvent.KEYCODE_ENTER);
	}

	private static boolean shown(Activity act, int id) {
		return act.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String toast() {
		// The text is read from the toast's custom view under toast_info, so a toast must have
		// been shown before this is called.
		Toast toast = ShadowToast.getLatestToast();
		return ((TextView) toast.getView().findViewById(ResourcesIds.toast_info)).getText().toString();
	}

	@Test
	public void okPausesMenuShowsThePanelAndLeftRightSeek() throws Exception {
		// The first launcher stream becomes 40 s long, so a 30 s step taken from beyond 10 s runs
		// off its end.
		media(TS + IDS[0] + ".ts", 40000);
		final Tv_PlayerActivity act = fromLauncher();
		assertTrue(shown(act, ResourcesIds.playControlMainLayout));

		// MENU hides the panel shown at start; ENTER then both pauses and shows it again, and a
		// second ENTER resumes.
		key(act, KeyEvent.KEYCODE_MENU);
		assertFalse(shown(act, ResourcesIds.playControlMainLayout));
		key(act, KeyEvent.KEYCODE_ENTER);
		assertFalse(playing(act));
		assertTrue(shown(act, ResourcesIds.playControlMainLayout));
		key(act, KeyEvent.KEYCODE_ENTER);
		assertTrue(playing(act));

		key(act, KeyEvent.KEYCODE_MENU);
		key(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		// One right press moves the position to 30 s or more from near the start; the left press
		// brings it back under 30 s.
		waitFor(() -> playing(act) && position(act) >= 30000);
		key(act, KeyEvent.KEYCODE_DPAD_LEFT);
		waitFor(() -> playing(act) && position(act) < 30000);
		key(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		waitFor(() -> playing(act) && position(act) >= 30000);
		key(act, KeyEvent.KEYCODE_DPAD_CENTER); // the seek gave the hidden panel no focus: OK pauses
		assertFalse(playing(act));
		key(act, KeyEvent.KEYCODE_MENU);
		for (int i = 0; i < 2; i++) { // each long press shows the seek bar, OK hides it
			hold(act, KeyEvent.KEYCODE_DPAD_RIGHT);
			assertTrue(shown(act, ResourcesIds.rlseekBar));
			key(act, KeyEvent.KEYCODE_DPAD_CENTER);
			assertFalse(shown(act, ResourcesIds.rlseekBar));
		}
		// 30 s on from there is past the 40 s item: the next item plays
		key(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		waitPlaying(act, "2帽哆大白菜");
		// The next item starts near zero rather than from the seek target.
		assertTrue(position(act) < 30000);
	}

	@Test
	public void nextPreviousAndThePlayListChangeTheItem() throws Exception {
		Tv_PlayerActivity act = fromLauncher();
		ok(act, ResourcesIds.playControlnext);
		waitPlaying(act, "2帽哆大白菜");
		ok(act, ResourcesIds.playControlpre);
		waitPlaying(act, "1帽哆土豆");

		ok(act, ResourcesIds.playControllist);
		assertTrue(shown(act, ResourcesIds.pv));
		ListView list = (ListView) act.findViewById(ResourcesIds.playlist);
		// The launcher's list holds nine items, one per registered stream; position 5 is the sixth
		// item.
		assertEquals(9, list.getAdapter().getCount());
		shadowOf(list).performItemClick(5);
		waitPlaying(act, "6帽哆萝卜");
	}

	@Test
	public void loopAndRandomModesChooseTheNextItem() throws Exception {
		String a = "http://media.example/m/a.ts", b = "http://media.example/m/b.ts", c = "http://media.example/m/c.ts";
		media(a, 10000);
		media(b, 10000);
		media(c, 10000);
		Tv_PlayerActivity act = launch(list(a, b, c));
		waitPlaying(act, "a");

		ok(act, ResourcesIds.playControlLoop); // 循环: after the last item comes the first
		// Each 11 s step ends the current 10 s item, so the order b, c, a shows the wrap from the
		// last item back to the first.
		for (String next : new String[] { "b", "c", "a" }) {
			play(11000);
			waitPlaying(act, next);
		}
		ok(act, ResourcesIds.playControlLoop); // 单集: the item plays again
		play(11000);
		waitPlaying(act, "a");
		// A position under 5 s shows that a restarted from the beginning rather than carrying on.
		assertTrue(position(act) < 5000);

		ok(act, ResourcesIds.playControlLoop); // back to 顺序, then 随机
		ok(act, ResourcesIds.playControlRandom);
		Set<String> seen = new HashSet<String>();
		// Three nexts in random mode must reach three different titles, one full pass of the
		// shuffled order; a fourth next then shows the end-of-random toast.
		for (int i = 0; i < 3; i++) {
			ok(act, ResourcesIds.playControlnext);
			waitFor(() -> playing(act));
			seen.add(title(act));
		}
		assertEquals(3, seen.size());
		ok(act, ResourcesIds.playControlnext);
		assertEquals("列表随机播放已经结束", toast());
	}

	@Test
	public void aStartTimeAsksWhereToStart() throws Exception {
		String a = "http://media.example/m/a.ts", b = "http://media.example/m/b.ts";
		media(a, 600000);
		media(b, 600000);
		Intent intent = list(a, b);
		// The list is read out of the intent, edited and put back, so the extras carry the start
		// times.
		ArrayList<MediaBean> items = intent.getParcelableArrayListExtra("playlist");
		items.get(0).playStartTime = "00:01:00";
		items.get(1).playStartTime = "00:01:00";
		Tv_PlayerActivity act = launch(intent.putParcelableArrayListExtra("playlist", items));

		// Confirming starts a at 00:01:00, which is 60000 ms, so its position is at least that;
		// declining on b starts it below 60000.
		answer("是否从上次的播放位置开始播放", DialogInterface.BUTTON_POSITIVE);
		waitPlaying(act, "a");
		assertTrue(position(act) >= 60000);

		ok(act, ResourcesIds.playControlnext);
		answer("是否从上次的播放位置开始播放", DialogInterface.BUTTON_NEGATIVE);
		waitPlaying(act, "b");
		assertTrue(position(act) < 60000);
	}

	/** Waits for the dialog with this title or message. */
	private static AlertDialog dialog(String text) throws Exception {
		// String.valueOf turns a missing title or message into "null", so a dialog without one
		// simply fails to match instead of throwing.
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing()
					&& (text.equals(String.valueOf(shadowOf(d).getTitle())) || text.equals(String.valueOf(shadowOf(d).getMessage())));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void answer(String text, int button) throws Exception {
		// getButton needs the dialog to be showing, which dialog() waited for; idle runs what the
		// click posted.
		dialog(text).getButton(button).performClick();
		idle();
	}

	@Test
	public void subtitlesShowInTime() throws Exception {
		String a = "http://media.example/m/a.ts", b = "http://media.example/m/b.ts";
		media(a, 600000);
		media(b, 600000);
		Intent intent = list(a, b);
		ArrayList<MediaBean> items = intent.getParcelableArrayListExtra("playlist");
		items.get(0).subTitleURL = new String[] { SRT };
		items.get(1).subTitleURL = new String[] { SRT, ASS };
		final Tv_PlayerActivity act = launch(intent.putParcelableArrayListExtra("playlist", items));
		waitPlaying(act, "a");
		waitFor(() -> shown(act, ResourcesIds.fsubtitle));
		// The 6 s check falls in the gap between cues and gives empty text; the 8 s cue has two
		// lines joined by a newline.
		assertEquals("第一句", subtitleAt(act, 4000));
		assertEquals("", subtitleAt(act, 6000));
		assertEquals("第二句\nsecond line", subtitleAt(act, 8000));
		ok(act, ResourcesIds.playControlPause); // paused, the cue of the position stays
		assertFalse(playing(act));
		play(1000);
		assertEquals("第二句\nsecond line", subtitle(act));
		ok(act, ResourcesIds.playControlPause);
		assertEquals("最后一句", subtitleAt(act, 12000));
		// At 14 s, after the last cue, the subtitle frame is hidden altogether rather than showing
		// empty text.
		subtitleAt(act, 14000);
		assertFalse(shown(act, ResourcesIds.fsubtitle));

		// two files: the user picks one
		ok(act, ResourcesIds.playControlnext);
		// Item b has two subtitle files, so a picker appears. Item 1 is the ass file, whose line
		// is absent at 4.2 s and shown at 5 s.
		shadowOf(dialog("请选择字幕")).clickOnItem(1);
		waitPlaying(act, "b");
		waitFor(() -> shown(act, ResourcesIds.fsubtitle));
		assertEquals("", subtitleAt(act, 4200));
		assertEquals("你好, world", subtitleAt(act, 5000));
	}

	/** The subtitle shown once the item has played to ms. */
	private static String subtitleAt(Tv_PlayerActivity act, int ms) {
		// The looper clock only moves forward, so the target may not be behind the current
		// position; at 4000 asking for 6000 advances 2000 ms.
		assertTrue(position(act) <= ms);
		play(ms - position(act));
		return subtitle(act);
	}

	private static String subtitle(Activity act) {
		// idle runs any subtitle update already due before the text is read.
		idle();
		return ((TextView) act.findViewById(ResourcesIds.subtitletext)).getText().toString();
	}

	@Test
	public void theFavouriteButtonAddsAndCancels() throws Exception {
		final Tv_PlayerActivity act = fromLauncher();
		final View favorite = act.findViewById(ResourcesIds.playControlfavorite);
		assertTrue(shown(act, ResourcesIds.playControlfavorite));
		favorite.performClick();
		// The button's tag records the state, TRUE once added and FALSE once cancelled; the wait
		// covers the request completing.
		waitFor(() -> Boolean.TRUE.equals(favorite.getTag()));
		assertEquals("收藏成功", toast());

		// Spaces the second click 110 ms after the first, as key() does for presses.
		Thread.sleep(110);
		favorite.performClick();
		waitFor(() -> Boolean.FALSE.equals(favorite.getTag()));
		assertEquals("已经取消收藏", toast());
	}

	@Test
	public void theSkinChoiceChangesTheIconsAndIsKept() throws Exception {
		Tv_PlayerActivity act = fromLauncher();
		controller.pause().resume(); // toasts still show after the player was in the background

		act.findViewById(ResourcesIds.changeSkin).performClick();
		// The skin list shows in a popup whose content view is the ListView. Its first entry leads
		// to the skin-orange asset folder, as the preference check below confirms.
		ListView skins = (ListView) shadowOf(act.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("华贵金", skins.getItemAtPosition(0));
		shadowOf(skins).performItemClick(0);
		idle();
		assertEquals("换肤已完成", toast());
		// The toast after a skin change has a #ffff00 background.
		assertEquals(Color.parseColor("#ffff00"), ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());
		// Pixel (4, 4) of the pause button's background must equal that pixel of the asset image,
		// so the icon comes from the skin-orange folder.
		assertEquals(color(act, "skin-orange/pause_normal.png"), pauseColor(act));

		Tv_PlayerActivity again = fromLauncher();
		// A new player finds "skin-orange" in the "skin" preferences, so the choice outlives the
		// first player.
		assertEquals("skin-orange", again.getSharedPreferences("skin", Context.MODE_PRIVATE).getString("skin", null));
		// Focus moves off pause before its icon is compared with pause_normal.png.
		again.findViewById(ResourcesIds.playControlnext).requestFocus();
		assertEquals(color(again, "skin-orange/pause_normal.png"), pauseColor(again));
	}

	private static int pauseColor(Activity act) {
		return ((BitmapDrawable) act.findViewById(ResourcesIds.playControlPause).getBackground()).getBitmap().getPixel(4, 4);
	}

	private static int color(Activity act, String asset) throws IOException {
		return BitmapFactory.decodeStream(act.getAssets().open(asset)).getPixel(4, 4);
	}

	@Test
	public void aFailingItemIsRetriedThenOffersSkipOrExit() throws Exception {
		String a = "http://media.example/m/a.ts", b = "http://media.example/m/b.ts", c = "http://media.example/m/c.ts";
		// a fails while preparing, each time it is tried
		int[] fails = { 0 };
		// A preparation delay of -1 keeps a in PREPARING, so the error event posted below still
		// finds it there.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a), new ShadowMediaPlayer.MediaInfo(0, -1));
		// Every new player posts a check 50 ms later. It raises error (1, 0) only on a player
		// whose source is a and which is still preparing, so b and c are untouched.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.postEventDelayed((mp, s) -> {
			if (DataSource.toDataSource(a).equals(s.getDataSource()) && s.getState() == ShadowMediaPlayer.State.PREPARING) {
				fails[0]++;
				s.invokeErrorListener(1, 0);
			}
		}, 50));
		media(b, 600000);
		// c fails in another way: setting its data source throws IOException.
		ShadowMediaPlayer.addException(DataSource.toDataSource(c), new IOException("unreachable"));
		final Tv_PlayerActivity act = launch(list(a, b, c));
		AlertDialog skip = dialog("加载失败,请选择：");
		assertEquals(3, fails[0]); // tried twice more before asking
		assertEquals("a", title(act));
		// Choice 0 skips to the next item, b.
		shadowOf(skip).clickOnItem(0);
		waitPlaying(act, "b");

		// the last item fails: only leaving is left
		ok(act, ResourcesIds.playControlnext);
		answer("播放视频失败！", DialogInterface.BUTTON_POSITIVE);
		waitFor(act::isFinishing);
	}

	@Test
	public void backReturnsTheItemAndWhereItStopped() throws Exception {
		final Tv_PlayerActivity act = fromLauncher();
		ok(act, ResourcesIds.playControlnext);
		waitPlaying(act, "2帽哆大白菜");
		// Advances to exactly 65000 ms, which the result formats as 00:01:05 (1 min 5 s).
		play(65000 - position(act));
		assertFalse(shown(act, ResourcesIds.playControlMainLayout)); // hidden 20 s after the last key
		key(act, KeyEvent.KEYCODE_BACK);
		waitFor(act::isFinishing);
		// Back ends with RESULT_CANCELED yet still returns data: videoIndex 1 is the second item,
		// along with its MediaBean and the stop point as hh:mm:ss.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
		Intent result = shadowOf(act).getResultIntent();
		assertEquals(1, result.getIntExtra("videoIndex", -1));
		assertEquals("2帽哆大白菜", ((MediaBean) result.getParcelableExtra("mediaBean")).mName);
		assertEquals("00:01:05", result.getStringExtra("lastPlayPosition"));
	}

	@Test
	public void aVodItemPlaysThroughTheLocalStreamingClient() throws Exception {
		// Only the local address on port 9906 is registered. The item therefore plays only if the
		// player sends its VOD path there, as ch42 without the .ts.
		media("http://127.0.0.1:9906/ch42", 600000);
		Intent intent = list("http://media.example/vod/ch42.ts");
		ArrayList<MediaBean> items = intent.getParcelableArrayListExtra("playlist");
		items.get(0).mURLType = "VOD";
		Tv_PlayerActivity act = launch(intent.putParcelableArrayListExtra("playlist", items));
		waitPlaying(act, "a");
	}

	@Test
	public void aStartWithoutItemsClosesThePlayer() {
		Tv_PlayerActivity act = launch(new Intent());
		assertTrue(act.isFinishing());
		// The rest of the lifecycle must also complete without error for a player that had no
		// items.
		controller.pause().stop().destroy();
	}

	@Test
	public void aVodAddressWithoutAnExtensionPlaysAndAnUnresolvedOneReportsTheFailure() throws Exception {
		// The path has no extension here, and the local name is still ch43.
		media("http://127.0.0.1:9906/ch43", 600000);
		Intent intent = list("http://media.example/vod/ch43");
		ArrayList<MediaBean> items = intent.getParcelableArrayListExtra("playlist");
		items.get(0).mURLType = "VOD";
		waitPlaying(launch(intent.putParcelableArrayListExtra("playlist", items)), "a");

		intent = list("http://media.example/vod/ch 44.ts"); // the local client can't be asked for it
		items = intent.getParcelableArrayListExtra("playlist");
		items.get(0).mURLType = "VOD";
		Tv_PlayerActivity act = launch(intent.putParcelableArrayListExtra("playlist", items));
		answer("播放视频失败！", DialogInterface.BUTTON_POSITIVE);
		waitFor(act::isFinishing);
	}

	@Test
	public void randomSwitchedOffAndOnAfterAFullPassPlaysOn() throws Exception {
		Tv_PlayerActivity act = randomOfThree();
		for (int i = 0; i < 3; i++) { // the whole random order
			ok(act, ResourcesIds.playControlnext);
			waitFor(() -> playing(act));
		}
		ok(act, ResourcesIds.playControlRandom);
		ok(act, ResourcesIds.playControlRandom); // a new random order
		assertPlaysOn(act);
	}

	@Test
	public void aNewRandomLoopPassPlaysOnWhenTheLoopIsSwitchedOff() throws Exception {
		Tv_PlayerActivity act = randomOfThree();
		ok(act, ResourcesIds.playControlLoop); // random loop
		for (int i = 0; i < 4; i++) { // the whole random order, then the first of a new one
			ok(act, ResourcesIds.playControlnext);
			waitFor(() -> playing(act));
		}
		ok(act, ResourcesIds.playControlLoop); // random without loop, in the new order
		assertPlaysOn(act);
	}

	/** Three 10 s items a, b and c, with a playing and random switched on. */
	private Tv_PlayerActivity randomOfThree() throws Exception {
		String a = "http://media.example/m/a.ts", b = "http://media.example/m/b.ts", c = "http://media.example/m/c.ts";
		media(a, 10000);
		media(b, 10000);
		media(c, 10000);
		Tv_PlayerActivity act = launch(list(a, b, c));
		waitPlaying(act, "a");
		ok(act, ResourcesIds.playControlRandom);
		return act;
	}

	/** The playing item ends and the next one starts, with the player still open. */
	private void assertPlaysOn(Tv_PlayerActivity act) throws Exception {
		// 11 s passes the 10 s item's end; a position under 5 s then means a new item started, and
		// the player must not be finishing.
		play(11000);
		waitFor(() -> playing(act) && position(act) < 5000);
		assertFalse(act.isFinishing());
	}

	@Test
	public void theSubtitleTickerEndsWithThePlayer() throws Exception {
		String a = "http://media.example/m/a.ts";
		media(a, 600000);
		Intent intent = list(a);
		ArrayList<MediaBean> items = intent.getParcelableArrayListExtra("playlist");
		items.get(0).subTitleURL = new String[] { SRT };
		Tv_PlayerActivity act = launch(intent.putParcelableArrayListExtra("playlist", items));
		waitPlaying(act, "a");
		waitFor(() -> shown(act, ResourcesIds.fsubtitle));
		assertEquals("第一句", subtitleAt(act, 4000));
		controller.pause().stop().destroy();
		// After destroy, the player's handler must hold no pending message 17.
		assertFalse(act.handler.hasMessages(17));
	}

	@Test
	public void withoutANetworkTheFavouriteStaysAsItWas() throws Exception {
		final Tv_PlayerActivity act = fromLauncher();
		final View favorite = act.findViewById(ResourcesIds.playControlfavorite);
		favorite.performClick();
		waitFor(() -> Boolean.TRUE.equals(favorite.getTag()));

		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Clearing the active network info takes the network away; the earlier value is kept to
		// restore it below.
		shadowOf(cm).setActiveNetworkInfo(null);
		Thread.sleep(110);
		favorite.performClick();
		// Waiting for either toast makes a wrong outcome fail on the assert below rather than as a
		// timeout.
		waitFor(() -> "无网络，无法收藏".equals(toast()) || "收藏失败".equals(toast()));
		assertEquals("无网络，无法收藏", toast());
		// The tag stays TRUE: the favourite was not cancelled.
		assertEquals(Boolean.TRUE, favorite.getTag());

		shadowOf(cm).setActiveNetworkInfo(network); // with the network back the cancel goes through
		Thread.sleep(110);
		favorite.performClick();
		waitFor(() -> Boolean.FALSE.equals(favorite.getTag()));
		assertEquals("已经取消收藏", toast());
	}

	@Test
	public void subtitleFilesBeforeAnEmptyEntryAreOffered() throws Exception {
		String a = "http://media.example/m/a.ts";
		media(a, 600000);
		Intent intent = list(a);
		ArrayList<MediaBean> items = intent.getParcelableArrayListExtra("playlist");
		items.get(0).subTitleURL = new String[] { SRT, ASS, null };
		Tv_PlayerActivity act = launch(intent.putParcelableArrayListExtra("playlist", items));
		AlertDialog choice = dialog("请选择字幕");
		// The null third entry leaves only the two files before it in the picker.
		assertEquals(2, shadowOf(choice).getItems().length);
		shadowOf(choice).clickOnItem(1);
		waitPlaying(act, "a");
		waitFor(() -> shown(act, ResourcesIds.fsubtitle));
		assertEquals("你好, world", subtitleAt(act, 5000));
	}

	@Test
	public void aDodItemPlaysWhereNoThreeDMenuIs() throws Exception {
		String a = "http://media.example/m/a.ts";
		media(a, 600000);
		Intent intent = list(a);
		ArrayList<MediaBean> items = intent.getParcelableArrayListExtra("playlist");
		items.get(0).mURLType = "DOD";
		// With checkActivities on, Robolectric throws when a started intent resolves to no
		// activity. The DOD item must therefore play even where no such screen exists.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
		Tv_PlayerActivity act = launch(intent.putParcelableArrayListExtra("playlist", items));
		waitPlaying(act, "a");
	}
}
