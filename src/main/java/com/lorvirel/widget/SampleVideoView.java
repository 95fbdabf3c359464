package com.lorvirel.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * A video view for a window on a screen: it plays a path at once when asked, loops when asked
 * and shows the MyMediaController loading indicator while the stream loads or buffers.
 */
public class SampleVideoView extends VideoView {
	private MyMediaController mController;
	private boolean mLooping;

	public SampleVideoView(Context context) {
		super(context);
	}

	public SampleVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMediaController(MyMediaController controller) {
		mController = controller;
		controller.setMediaPlayer(this);
		controller.setAnchorView(this);
	}

	/**
	 * Loads path, showing the loading indicator until the stream is ready; with play it starts
	 * playing as soon as it can.
	 */
	public void setVideoPath(String path, boolean play) {
		setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(mLooping);
				hideLoading();
			}
		});
		setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
					showLoading();
				} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
					hideLoading();
				}
				return false;
			}
		});
		setVideoPath(path);
		if (play) {
			start();
		}
		showLoading();
	}

	public synchronized void setMediaPlayerLooping(boolean looping) {
		mLooping = looping;
		if (mMediaPlayer != null) {
			mMediaPlayer.setLooping(looping);
		}
	}

	private void showLoading() {
		if (mController != null) {
			mController.show();
		}
	}

	private void hideLoading() {
		if (mController != null) {
			mController.hide();
		}
	}
}
