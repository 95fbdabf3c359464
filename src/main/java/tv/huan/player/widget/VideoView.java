/*
 * Each setVideoPath tears down the previous MediaPlayer, builds a new one and prepares it
 * asynchronously. One Listener instance receives all of that player's callbacks and posts progress
 * and state codes to UIHandler. mPrepared gates every MediaEngine call, so MediaController can
 * call into the view before preparation without touching an unready player. The surface callback
 * attaches or detaches the display as the surface comes and goes. Playback moves through
 * PlayerList on completion and on the up and down keys.
 */
package tv.huan.player.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import tv.huan.player.view.MediaController;

/**
 * Plays one path after another from the PlayerList on Android's MediaPlayer, and tells the
 * activity's handler what happens with the codes of AppMessage: 0/1 loading shown/hidden,
 * 13 duration known, 3 progress, 6/7 last/first video reached, 8 the path can't be played,
 * 12 playback error, 15 the list has played to its end.
 */
public class VideoView extends SurfaceView implements MediaEngine {

	private static final String TAG = "VideoView";
	private MediaPlayer mMediaPlayer;
	private SurfaceHolder mSurfaceHolder;
	/**
	 * True only between onPrepared and the next release or error.
	 */
	private boolean mPrepared;
	private Handler UIHandler;
	private MediaController mMediaController;
	private PlayerList mPlayerList;

	public VideoView(Context context) {
		this(context, null);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(mSHCallback);
	}

	public void setHandler(Handler handler) {
		UIHandler = handler;
	}

	public void setPlayerList(PlayerList playerList) {
		mPlayerList = playerList;
	}

	public void setMediaController(MediaController controller) {
		mMediaController = controller;
		// The controller is wired both ways: it gets this view as its player and as its anchor.
		controller.setMediaPlayer(this);
		controller.setAnchorView(this);
	}

	/** 16 (high) asks for a 32-bit surface, lower values for a 16-bit one. */
	public void setVideoQuality(int quality) {
		getHolder().setFormat(quality >= 16 ? PixelFormat.RGBA_8888 : PixelFormat.RGB_565);
	}

	public void setVideoPath(String path) {
		// Releasing first keeps a single MediaPlayer alive and leaves mPrepared false until the
		// new player reports ready.
		release();
		send(AppMessage.PLAYER_SHOW_LOADINGDIALOG);
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnPreparedListener(mListener);
		mMediaPlayer.setOnCompletionListener(mListener);
		mMediaPlayer.setOnErrorListener(mListener);
		mMediaPlayer.setOnInfoListener(mListener);
		mMediaPlayer.setOnSeekCompleteListener(mListener);
		try {
			mMediaPlayer.setDataSource(path);
			// If the surface is not created yet, surfaceCreated attaches the display later.
			if (mSurfaceHolder != null) {
				mMediaPlayer.setDisplay(mSurfaceHolder);
			}
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			// On a path that cannot be opened the player is released, so mMediaPlayer is null and
			// every engine call stays a no-op until the next path.
			Log.e(TAG, "setVideoPath() can't open " + path, e);
			release();
			send(AppMessage.PLAYER_DISSMISS_LOADINGDIALOG);
			send(AppMessage.PLAYER_ERROR_VIDEO);
		}
		// the controller shows the name of the item now playing
		if (mMediaController != null) {
			mMediaController.setAnchorView(this);
		}
	}

	@Override
	public void start() {
		if (mPrepared) {
			mMediaPlayer.start();
		}
	}

	@Override
	public void pause() {
		if (isPlaying()) {
			mMediaPlayer.pause();
		}
	}

	@Override
	public boolean isPlaying() {
		return mPrepared && mMediaPlayer.isPlaying();
	}

	@Override
	public long getDuration() {
		// Returning -1 before preparation lets callers tell an unknown length from a zero one.
		return mPrepared ? mMediaPlayer.getDuration() : -1;
	}

	@Override
	public long getCurrentPosition() {
		return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public void seekTo(long msec) {
		if (mPrepared) {
			mMediaPlayer.seekTo((int) msec);
		}
	}

	/** UP and DOWN step to the previous and the next item of the list. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mPlayerList != null && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
			boolean prev = keyCode == KeyEvent.KEYCODE_DPAD_UP;
			// A true result is taken as the list's edge and only reported; otherwise the newly
			// current item is played.
			if (prev ? mPlayerList.selectPrev(false) : mPlayerList.selectNext(false)) {
				send(prev ? AppMessage.PLAYER_FIRST_VIDEO : AppMessage.PLAYER_LAST_VIDEO);
			} else {
				setVideoPath(mPlayerList.getCurrMediaBean().mPath);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Frees the native player when the view leaves its window.
		release();
	}

	private void release() {
		mPrepared = false;
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	private void send(int what) {
		if (UIHandler != null) {
			UIHandler.sendEmptyMessage(what);
		}
	}

	private class Listener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
			MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener {

		@Override
		public void onPrepared(MediaPlayer mp) {
			mPrepared = true;
			send(AppMessage.PLAYER_DISSMISS_LOADINGDIALOG);
			send(AppMessage.PLAYER_UPDATE_PROGRESS_TIME);
			// Playback starts on its own once preparation finishes, so the first play needs no
			// call to start().
			mp.start();
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			if (mMediaController != null) {
				mMediaController.setProgressCompletion();
			}
			// When selectNext(true) returns false, another item has become current and is played;
			// with no list or a true result, the end-of-list code goes out.
			if (mPlayerList != null && !mPlayerList.selectNext(true)) {
				setVideoPath(mPlayerList.getCurrMediaBean().mPath);
			} else {
				send(AppMessage.PLAYER_COMPLETION_BG);
			}
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.e(TAG, "onError() what = " + what + ", extra = " + extra);
			mPrepared = false;
			send(AppMessage.PLAYER_DISSMISS_LOADINGDIALOG);
			send(AppMessage.VIDEO_ERRORLISNTER);
			// Returning true marks the error as handled, so MediaPlayer does not go on to call
			// onCompletion and skip to the next item.
			return true;
		}

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
				send(AppMessage.PLAYER_SHOW_LOADINGDIALOG);
			} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
				send(AppMessage.PLAYER_DISSMISS_LOADINGDIALOG);
			}
			return false;
		}

		/** MediaController pauses and stops the progress updates before it seeks: play on. */
		@Override
		public void onSeekComplete(MediaPlayer mp) {
			send(AppMessage.PLAYER_DISSMISS_LOADINGDIALOG);
			mp.start();
			if (UIHandler != null) {
				UIHandler.removeMessages(AppMessage.PLAYER_UPDATE_PROGRESS);
			}
			send(AppMessage.PLAYER_UPDATE_PROGRESS);
		}
	}

	private final Listener mListener = new Listener();

	private final SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			mSurfaceHolder = holder;
			if (mMediaPlayer != null) {
				mMediaPlayer.setDisplay(holder);
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			mSurfaceHolder = null;
			if (mMediaPlayer != null) {
				mMediaPlayer.setDisplay(null);
			}
			// Pausing here stops audio from playing on with no picture; mPrepared stays true, so
			// start() can resume later.
			pause();
		}
	};
}
