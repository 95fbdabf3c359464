package com.lorvirel.widget;

/**
 * What the player screen drives, whichever engine view plays the video.
 */
public interface MediaControl {
	void setVideoPath(String path);

	void start();

	void pause();

	boolean isPlaying();

	int getDuration();

	int getCurrentPosition();

	void seekTo(int msec);

	void stopPlayback();
}
