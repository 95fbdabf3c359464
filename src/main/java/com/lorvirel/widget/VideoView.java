/*
 * Keeps the player VideoView's lifecycle and only swaps the engine: createPlayer returns Vitamio's
 * MediaPlayer, which the parent handles as an android.media.MediaPlayer. The listener setters take
 * Vitamio's listener types and wrap each in the matching Android listener. The wrapper casts the
 * engine back to Vitamio's type on each callback, which holds because createPlayer is the only
 * place the parent gets its engine.
 */
package com.lorvirel.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

/**
 * The player's video view on Vitamio's MediaPlayer (the decoder chosen with the "decode" extra):
 * the same view as com.lorvirel.player.VideoView, with Vitamio's engine and listener types.
 */
public class VideoView extends com.lorvirel.player.VideoView {

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected android.media.MediaPlayer createPlayer() {
		// Vitamio's engine is built with the view's context.
		return new MediaPlayer(getContext());
	}

	public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
		// These are overloads, not overrides: the parent's Android-typed setters stay callable,
		// and they write the same field, so whichever setter runs last wins.
		setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer mp) {
				l.onPrepared((MediaPlayer) mp);
			}
		});
	}

	public void setOnCompletionListener(final MediaPlayer.OnCompletionListener l) {
		setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(android.media.MediaPlayer mp) {
				l.onCompletion((MediaPlayer) mp);
			}
		});
	}

	public void setOnErrorListener(final MediaPlayer.OnErrorListener l) {
		setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
				// The Vitamio listener's answer is returned, but the parent's engine callback
				// answers true regardless.
				return l.onError((MediaPlayer) mp, what, extra);
			}
		});
	}

	public void setOnSeekCompleteListener(final MediaPlayer.OnSeekCompleteListener l) {
		setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(android.media.MediaPlayer mp) {
				l.onSeekComplete((MediaPlayer) mp);
			}
		});
	}

	public void setOnInfoListener(final MediaPlayer.OnInfoListener l) {
		setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
				return l.onInfo((MediaPlayer) mp, what, extra);
			}
		});
	}
}
