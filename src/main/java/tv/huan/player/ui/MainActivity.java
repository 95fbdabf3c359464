/*
 * Launch screen with one button. The button builds a three-item play list of sample streams,
 * starts VideoActivity at index 0 and then finishes. names and paths are parallel arrays paired by
 * index, and paths sets the count, so names needs at least as many entries. onStop and onDestroy
 * also call finish, so leaving the screen ends this activity.
 */
package tv.huan.player.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import tv.huan.health.R;
import tv.huan.player.bean.MediaBean;

public class MainActivity extends Activity implements View.OnClickListener {

	private Button btn_01;
	private String[] names = new String[] { "皮肤里的健康之夏季防螨", "初夏您“去火”了吗？", "夏季的闹心病" };  

	private List<MediaBean> playList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvp_main);
		btn_01 = (Button) findViewById(R.id.btn_01);
		btn_01.setOnClickListener(this);
		playList = fillplayList();
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == btn_01.getId()) {
			Intent intent = new Intent(this, VideoActivity.class);
			// The cast holds because fillplayList builds an ArrayList. The keys playList and
			// playIndex are the ones VideoActivity reads.
			intent.putParcelableArrayListExtra("playList",(ArrayList<MediaBean>) playList);
			intent.putExtra("playIndex", 0);
			startActivity(intent);
			finish();
		}
	}

	
	private String[] paths = new String[] {
			"http://media.example/ts/20130401/CDN2013040100345.ts",
			"http://media.example/ts/20130401/CDN2013040100191.ts",
			"http://media.example/ts/20130401/CDN2013040100027.ts" };

	
	private List<MediaBean> fillplayList() {
		List<MediaBean> playList = new ArrayList<MediaBean>();
		for (int i = 0; i < paths.length; i++) {
			MediaBean mb = new MediaBean();
			mb.mName = names[i];
			mb.mPath = paths[i];
			// Ids come out as 0a, 1a, 2a. Subtitle and image fields are left null.
			mb.mVideoID = i + "a";
			mb.mVodType = 1;
			playList.add(mb);
		}
		return playList;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		finish();
	}

}
