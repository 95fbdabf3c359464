/*
 * Tests GuidesVideoListActivity, opened either with a full set of extras as a home slot sends them
 * or with only a video id and category id. The first test checks the shown title, description,
 * episode grid and recommendations. It then checks that the play button and a chosen grid episode
 * start VideoActivity with the whole episode list and the right start index, and that a
 * recommendation opens another list screen and finishes this one. The second test checks that the
 * title, description and episode list are filled in from ContentServer's answers.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import tv.huan.health.R;
import tv.huan.player.bean.MediaBean;
import tv.huan.player.ui.VideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.huan.health.ui.Remote.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class GuidesVideoListActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		standin.ContentServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	private Activity start(Intent intent) throws InterruptedException {
		// Each test passes only its extras, and the class is set here so both go through the same
		// build and the same wait for the loading dialog.
		intent.setClass(app, GuidesVideoListActivity.class);
		Activity act = Robolectric.buildActivity(GuidesVideoListActivity.class, intent).setup().get();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return act;
	}

	/** The player's intent: its play list as paths, and the index it starts at. */
	private String player() {
		// Consumes the next started intent, so each call reads the player started by the press
		// just before it.
		Intent play = shadowOf(app).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
		StringBuilder sb = new StringBuilder();
		ArrayList<MediaBean> list = play.getParcelableArrayListExtra("playList");
		for (MediaBean mb : list) {
			sb.append(mb.mPath).append(' ');
		}
		// The paths are joined with trailing spaces and the start index comes last. An absent
		// playIndex would read as -1, which no assertion here expects.
		return sb.append(play.getIntExtra("playIndex", -1)).toString();
	}

	@Test
	public void showsTheGuideAndPlaysItsEpisodesAndOpensARecommendation() throws Exception {
		// as a slot of the guides home opens it
		Activity act = start(new Intent().putExtra("infoId", "214").putExtra("title", "老年人防跌倒")
				.putExtra("description", "居家环境改造和平衡能力训练。").putExtra("imgUrl", "http://cdn.example/health/video201.png")
				.putExtra("cateId", "201"));
		View root = act.getWindow().getDecorView();
		assertEquals("老年人防跌倒", text(root, R.id.v_list_ltitle));
		assertEquals("居家环境改造和平衡能力训练。", text(root, R.id.v_list_info));
		GridView grid = act.findViewById(R.id.v_list_gridview);
		// Guide 214 has three episodes, and grid child 1 is the second, shown as 第2集.
		assertEquals(3, grid.getCount());
		assertEquals("老年人防跌倒 第2集", text(grid.getChildAt(1), R.id.v_item_name));
		assertEquals("血糖管理课", text(root, R.id.v_rl1_title));
		assertEquals("心血管健康讲座", text(root, R.id.v_rl3_left));

		// The trailing space lets list + index match the string player() builds.
		String list = "http://cdn.example/ts/214_1.ts http://cdn.example/ts/214_2.ts http://cdn.example/ts/214_3.ts ";
		act.findViewById(R.id.v_list_btn).requestFocus();
		// The play button starts at episode 0 with the full list.
		press(act, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(list + 0, player());
		grid.requestFocus();
		grid.setSelection(2);
		// the grid lays out its selection on the next frame
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		press(act, KeyEvent.KEYCODE_DPAD_CENTER);
		// Choosing an episode still passes all three paths and changes only the start index, to 2.
		assertEquals(list + 2, player());

		// v_rlist_l1 is the recommendation titled like v_rl1_title. It reopens this screen for
		// video 212 in the same category 201 and finishes the current one.
		act.findViewById(R.id.v_rlist_l1).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(GuidesVideoListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("212", next.getStringExtra("infoId"));
		assertEquals("血糖管理课", next.getStringExtra("title"));
		assertEquals("201", next.getStringExtra("cateId"));
		assertTrue(act.isFinishing());
	}

	@Test
	public void openedByVideoIdAloneItTakesTheGuideFromTheServer() throws Exception {
		// as the launcher's GUIDE_DETAIL action opens it
		Activity act = start(new Intent().putExtra("infoId", "222").putExtra("cateId", "202"));
		View root = act.getWindow().getDecorView();
		assertEquals("办公室拉伸", text(root, R.id.v_list_ltitle));
		assertEquals("坐着就能做的五分钟拉伸。", text(root, R.id.v_list_info));
		// Guide 222 has two episodes, so the player gets two paths and starts at 0.
		act.findViewById(R.id.v_list_btn).performClick();
		assertEquals("http://cdn.example/ts/222_1.ts http://cdn.example/ts/222_2.ts 0", player());
	}
}
