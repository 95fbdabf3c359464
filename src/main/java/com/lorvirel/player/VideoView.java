/*
 * Wraps a MediaPlayer behind the MediaControl and MediaController.MediaPlayerControl calls. It
 * builds a new MediaPlayer for each path. mPrepared gates the engine calls, so duration and
 * position read 0 and seeks do nothing until the engine reports it is prepared. setVideoPath
 * releases the previous engine and builds a new one through createPlayer. It then installs
 * internal listeners that forward to those given through the setters, and starts asynchronous
 * preparation. The surface callbacks and the synchronized methods share mSurfaceHolder under the
 * view's own monitor, so the display is attached whichever comes first.
 */
package com.lorvirel.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lorvirel.widget.MediaControl;
import com.lorvirel.widget.MediaController;

/**
 * The player's video view on Android's MediaPlayer. setVideoPath prepares at once (the surface is
 * attached whenever it exists); playback starts only on start(), before or after preparing.
 * stopPlayback may be called from any thread.
 */
public class VideoView extends SurfaceView implements MediaControl, MediaController.MediaPlayerControl {
	private static final String TAG = "VideoView";

	/**
	 * Null before the first setVideoPath and after stopPlayback; protected so subclasses can reach
	 * the current engine, as SampleVideoView does to set looping.
	 */
	protected MediaPlayer mMediaPlayer;
	private SurfaceHolder mSurfaceHolder;
	/**
	 * True from this engine's onPrepared until the next release or error; the playback controls
	 * and queries check it before touching mMediaPlayer.
	 */
	private boolean mPrepared;
	/**
	 * Set by start() and cleared by pause, completion, error and release; onPrepared starts
	 * playback only when it is still true.
	 */
	private boolean mStartWhenPrepared;
	/**
	 * The last percent reported by the engine's buffering callback, reset to 0 on release.
	 */
	private int mBufferPercentage;

	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer.OnErrorListener mOnErrorListener;
	private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
	private MediaPlayer.OnInfoListener mOnInfoListener;

	public VideoView(Context context) {
		super(context);
		init();
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setFocusable(true);
		setFocusableInTouchMode(true);
		getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				synchronized (VideoView.this) {
					// Kept so that a player created later by setVideoPath can be given this
					// surface at once.
					mSurfaceHolder = holder;
					if (mMediaPlayer != null) {
						mMediaPlayer.setDisplay(holder);
					}
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				synchronized (VideoView.this) {
					// Detaching keeps the engine from drawing to the destroyed surface; the next
					// surfaceCreated attaches the new one.
					mSurfaceHolder = null;
					if (mMediaPlayer != null) {
						mMediaPlayer.setDisplay(null);
					}
				}
			}
		});
	}

	/** The engine that plays the next path. */
	protected MediaPlayer createPlayer() {
		// Called once per setVideoPath; the widget VideoView subclass overrides it to supply
		// Vitamio's engine.
		return new MediaPlayer();
	}

	@Override
	public synchronized void setVideoPath(String path) {
		// Releasing first drops the old engine and resets mPrepared, mStartWhenPrepared and the
		// buffer percent, so a start() issued for the old path does not carry over to this one.
		release();
		mMediaPlayer = createPlayer();
		final MediaPlayer mp = mMediaPlayer;
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer player) {
				// Callbacks from an engine that a later setVideoPath or stopPlayback replaced are
				// ignored; the completion callback uses the same check.
				if (player != mMediaPlayer) {
					return;
				}
				mPrepared = true;
				if (mOnPreparedListener != null) {
					mOnPreparedListener.onPrepared(player);
				}
				// A start() made while preparation was still running is honoured here; start() now
				// sees mPrepared and plays.
				if (mStartWhenPrepared) {
					start();
				}
			}
		});
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				if (player != mMediaPlayer) {
					return;
				}
				mStartWhenPrepared = false;
				if (mOnCompletionListener != null) {
					mOnCompletionListener.onCompletion(player);
				}
			}
		});
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer player, int what, int extra) {
				VideoView.this.onError(player, what, extra);
				// Returning true tells MediaPlayer the error was handled, so it does not go on to
				// call the completion listener.
				return true;
			}
		});
		mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer player) {
				if (mOnSeekCompleteListener != null) {
					mOnSeekCompleteListener.onSeekComplete(player);
				}
			}
		});
		mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer player, int what, int extra) {
				// Answers false, meaning not handled, when no listener is set.
				return mOnInfoListener != null && mOnInfoListener.onInfo(player, what, extra);
			}
		});
		mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer player, int percent) {
				mBufferPercentage = percent;
			}
		});
		try {
			mp.setDataSource(path);
			if (mSurfaceHolder != null) {
				mp.setDisplay(mSurfaceHolder);
			}
			mp.setScreenOnWhilePlaying(true);
			// Preparation runs in the background and reports back through onPrepared or onError.
			mp.prepareAsync();
		} catch (Exception e) {
			Log.w(TAG, "cannot open " + path + ": " + e);
			// A data source that cannot be opened reaches the error listener like an engine error,
			// with MEDIA_ERROR_UNKNOWN and extra 0.
			onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private boolean onError(MediaPlayer mp, int what, int extra) {
		mPrepared = false;
		mStartWhenPrepared = false;
		// Passes the listener's answer through, or false when none is set; the engine callback
		// above ignores it and answers true.
		return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
	}

	private void release() {
		if (mMediaPlayer != null) {
			// reset returns the engine to idle before release frees it; nulling the field makes
			// the callback guards ignore anything it still reports.
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mPrepared = false;
		mStartWhenPrepared = false;
		mBufferPercentage = 0;
	}

	@Override
	public synchronized void stopPlayback() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
		}
		release();
	}

	@Override
	public synchronized void start() {
		if (mPrepared) {
			mMediaPlayer.start();
		}
		// Set whether or not the engine is prepared; before preparation this flag is the only
		// effect, and onPrepared acts on it.
		mStartWhenPrepared = true;
	}

	@Override
	public synchronized void pause() {
		if (mPrepared && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
		// Cleared even when the engine is not yet prepared, so a pending preparation will not
		// start playback after a pause.
		mStartWhenPrepared = false;
	}

	@Override
	public synchronized boolean isPlaying() {
		return mPrepared && mMediaPlayer.isPlaying();
	}

	@Override
	public synchronized int getDuration() {
		return mPrepared ? mMediaPlayer.getDuration() : 0;
	}

	@Override
	public synchronized int getCurrentPosition() {
		return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public synchronized void seekTo(int msec) {
		if (mPrepared) {
			mMediaPlayer.seekTo(msec);
		}
	}

	@Override
	public void seekTo(long pos) {
		// Passes the position to seekTo(int) as int milliseconds, where the same mPrepared check
		// applies.
		seekTo((int) pos);
	}

	@Override
	public int getBufferPercentage() {
		// Not gated by mPrepared: it reads 0 after release and the last reported percent
		// otherwise.
		return mBufferPercentage;
	}

	@Override
	public boolean canPause() {
		// Pause and seeking in both directions are reported as always possible, whatever the
		// stream.
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	/** Hands this view to the control panel, anchored on the view's parent. */
	public void setMediaController(MediaController controller) {
		controller.setMediaPlayer(this);
		// Falls back to this view when the parent is not a View, for instance while the view has
		// no parent.
		controller.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		// The listener fields are read on each engine callback, so a listener set now also applies
		// to the engine already playing.
		mOnPreparedListener = l;
	}

	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	@Override
	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mOnErrorListener = l;
	}

	@Override
	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
		mOnSeekCompleteListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		mOnInfoListener = l;
	}
}
