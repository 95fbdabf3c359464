/*
 * Plays one stream on a looping SampleVideoView with a MyMediaController attached, and offers a
 * button that opens TestJARActivity. onCreate loads the layout and resource ids, wires the button,
 * sets the path and starts playback. onPause stops playback and onResume sets the same url again,
 * so the url field is the one source for both.
 */
package com.lorvirel.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorvirel.domain.ResourcesIds;
import com.lorvirel.widget.MyMediaController;
import com.lorvirel.widget.SampleVideoView;

import tv.huan.health.R;

public class WindowVideoActivity extends Activity {

	SampleVideoView sampleVideo;
	
	MyMediaController mc;
	
	Button skip;

	// The stream; the system property lorvirel.window.url points it elsewhere.
	private final String url = System.getProperty("lorvirel.window.url",
			"http://203.0.113.10:9906/4fba10e6000a87cd02209d070d3e2983.ts");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_page);
		// Runs before the controller is built, since MyMediaController reads its layout and view
		// ids from ResourcesIds.
		ResourcesIds.inint(this);
		skip = (Button) findViewById(R.id.name1);
		sampleVideo = (SampleVideoView) findViewById(R.id.sampleVideo);
		
		skip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WindowVideoActivity.this,TestJARActivity.class);
				startActivity(intent);
			}
		});
		
		mc = new MyMediaController(this);
		sampleVideo.setMediaController(mc);
		sampleVideo.setVideoPath(url, true);
		sampleVideo.start();
		
		sampleVideo.setMediaPlayerLooping(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 进入后台 释放资源
	 */
	@Override
	protected void onPause() {
		// Runs whenever the activity leaves the foreground, including when the skip button opens
		// TestJARActivity.
		sampleVideo.stopPlayback();
		super.onPause();
	}
	
	/**
	 * 恢复资焦点
	 */
	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so on first launch the path is set twice.
		sampleVideo.setVideoPath(url, true);
		super.onResume();
	}
	
}
