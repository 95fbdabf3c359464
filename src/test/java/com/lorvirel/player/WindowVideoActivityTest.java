/*
 * Runs WindowVideoActivity under Robolectric and checks its small video window. The stream named
 * by the lorvirel.window.url system property is registered as 60 s of media. It must play in a
 * loop, stop when the activity pauses and start again on resume. A click on name1 must then start
 * TestJARActivity.
 */
package com.lorvirel.player;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.ContentServer;
import tv.huan.health.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WindowVideoActivityTest {

	@Test
	public void theWindowPlaysItsStreamInALoopAndSkipOpensThePlayerLauncher() throws Exception {
		ContentServer.start();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("lorvirel.window.url")),
				new ShadowMediaPlayer.MediaInfo(60000, 100));
		ActivityController<WindowVideoActivity> controller = Robolectric.buildActivity(WindowVideoActivity.class).setup();
		VideoView video = (VideoView) controller.get().findViewById(R.id.sampleVideo);
		// 200 ms of looper time covers the 100 ms preparation delay registered above.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		assertTrue(video.isPlaying());
		// mMediaPlayer is read straight from the VideoView to check the loop flag.
		assertTrue(video.mMediaPlayer.isLooping());

		controller.pause();
		assertFalse(video.isPlaying());
		controller.resume();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		assertTrue(video.isPlaying());

		controller.get().findViewById(R.id.name1).performClick();
		assertEquals(TestJARActivity.class.getName(),
				shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
	}
}
