package io.vov.vitamio;

import android.content.Context;

/**
 * Stand-in for Vitamio's MediaPlayer: playback is handed on to android.media.MediaPlayer, which
 * this class is; it adds Vitamio's listener types, whose callbacks receive this player.
 */
public class MediaPlayer extends android.media.MediaPlayer {

	public MediaPlayer(Context context) {
		super();
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(MediaPlayer mp);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}
}
