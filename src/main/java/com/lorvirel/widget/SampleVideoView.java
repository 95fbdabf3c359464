package com.lorvirel.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * A video view for a window on a screen: it loops when asked and shows the MyMediaController
 * loading indicator while the stream loads or buffers.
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

	/** Plays path; with showLoading the loading indicator shows until the stream is ready. */
	public void setVideoPath(String path, boolean showLoading) {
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
		if (showLoading) {
			showLoading();
		}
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
