package tv.huan.player.widget;

/**
 * The player that MediaController drives.
 */
public interface MediaEngine {

	void start();

	void pause();

	boolean isPlaying();

	long getDuration();

	long getCurrentPosition();

	void seekTo(long msec);
}
