/*
 * Drives the family member list and the member settings screen with remote keys and clicks,
 * against standin.ContentServer. startList opens UserSetListActivity and loaded waits until its
 * roles are shown. open moves focus to a cell and presses OK to build the UserSetActivity that
 * starts, and back pauses and resumes the list so it fetches again. manage, the app's
 * HealthNetDataManage, seeds and resets roles on the server directly. Here grid position 4 holds
 * role 5 and position 5 holds role 6.
 */
package tv.huan.health.ui;

import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import tv.huan.health.R;
import tv.huan.health.app.HealthApp;
import tv.huan.health.bean.TempInfo;
import tv.huan.health.bean.UserInfo;
import tv.huan.health.data.HealthNetDataManage;
import tv.huan.health.data.HealthNetDataManageImpl;
import tv.huan.health.ui.view.HuanDialog;
import tv.huan.health.ui.view.ImgSetDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.huan.health.ui.Remote.*;

/**
 * The family member settings: the member list, and a member's save and delete. Roles 5 and 6,
 * which no other test relies on, are changed and reset again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class UserSetActivityTest {
	private Application app;
	private HealthNetDataManage manage;
	/**
	 * Kept across helpers so that open and back act on the same list activity.
	 */
	private ActivityController<UserSetListActivity> list;

	@Before
	public void setUp() throws Exception {
		standin.ContentServer.start();
		app = RuntimeEnvironment.getApplication();
		manage = HealthApp.getInstance().getHealthNetDataManage();
	}

	/** The member list as the home screen's setting button opens it, once its roles are shown. */
	private GridView startList() throws InterruptedException {
		Intent intent = new Intent().putExtra("src", "FamilyActivity");
		list = Robolectric.buildActivity(UserSetListActivity.class, intent).setup();
		return loaded();
	}

	private GridView loaded() throws InterruptedException {
		// the loading dialog of onResume closes once the roles are in
		Dialog loading = ShadowDialog.getLatestDialog();
		GridView grid = list.get().findViewById(R.id.user_set_list_grid);
		// Polls both because loading runs off the main thread; the dialog is read once before the
		// wait, so a dialog shown later is not the one checked.
		waitUntil(() -> grid.getAdapter() != null && !loading.isShowing());
		return grid;
	}

	/** OK on the member at position: its settings screen. */
	private UserSetActivity open(GridView grid, int position) throws InterruptedException {
		grid.requestFocus();
		// Assumes three columns: one DOWN per full row, then RIGHT for the column. Position 5
		// gives one DOWN and two RIGHTs (row 1, column 2); position 1 gives a single RIGHT.
		for (int i = 3; i <= position; i += 3) {
			press(list.get(), KeyEvent.KEYCODE_DPAD_DOWN);
		}
		for (int i = 0; i < position % 3; i++) {
			press(list.get(), KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		press(list.get(), KeyEvent.KEYCODE_DPAD_CENTER);
		// The list starts the settings screen, and that intent, extras included, is used to build
		// it.
		Intent set = shadowOf(app).getNextStartedActivity();
		assertEquals(UserSetActivity.class.getName(), set.getComponent().getClassName());
		return Robolectric.buildActivity(UserSetActivity.class, set).setup().get();
	}

	/** The list again as the user returns to it. */
	private GridView back() throws InterruptedException {
		// Pausing and resuming reruns onResume, which fetches the roles again behind a new loading
		// dialog.
		list.pause().resume();
		return loaded();
	}

	/** The name the cell at position shows. */
	private String name(GridView grid, int position) {
		// Child index equals position only while every cell is laid out, as with six roles at this
		// screen size.
		return text(grid.getChildAt(position), R.id.user_set_text);
	}

	private String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
	}

	@Test
	public void theListShowsTheRolesOpensOneAndBackReturnsHome() throws Exception {
		GridView grid = startList();
		assertEquals(6, grid.getCount());
		assertEquals("爸爸", name(grid, 0));
		assertEquals("待设置", name(grid, 5));

		UserSetActivity set = open(grid, 1);
		assertEquals("妈妈", ((TextView) set.findViewById(R.id.set_name)).getText().toString());
		assertEquals("18-40岁", text(set.getWindow().getDecorView(), R.id.set_age));
		assertEquals("规律作息", text(set.getWindow().getDecorView(), R.id.set_order));
		// the list fetched again on return hands on each member's head once
		set = open(back(), 1);
		// Six each after a second fetch: the lists are replaced, not appended to.
		assertEquals(6, set.getIntent().getStringArrayListExtra("ids").size());
		assertEquals(6, set.getIntent().getStringArrayListExtra("names").size());

		press(list.get(), KeyEvent.KEYCODE_BACK);
		assertEquals(FamilyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(list.get().isFinishing());
	}

	@Test
	public void aSavedMemberShowsInTheNextList() throws Exception {
		// Position 5 is role 6, which finally resets whether or not the save went through.
		try {
			UserSetActivity set = open(startList(), 5);
			// the avatar picker: a pick takes the avatar's name too
			set.findViewById(R.id.user_set_img).performClick();
			// The picker loads its heads on another thread, so the wait is for that dialog type to
			// be showing.
			waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ImgSetDialog && ShadowDialog.getLatestDialog().isShowing());
			GridView heads = ShadowDialog.getLatestDialog().findViewById(R.id.user_img_gridview);
			// Head position 4 is saved later as head id 35, and its name fills set_name.
			heads.performItemClick(null, 4, 4);
			TextView nameView = set.findViewById(R.id.set_name);
			assertEquals("儿子", nameView.getText().toString());
			// The list later shows this name without the spaces.
			nameView.setText(" 小明 ");

			set.findViewById(R.id.set_age).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			assertEquals("0-6岁", text(set.getWindow().getDecorView(), R.id.set_age));
			set.findViewById(R.id.set_order).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			assertEquals("规律作息", text(set.getWindow().getDecorView(), R.id.set_order));

			// up to three health states
			GridView states = set.findViewById(R.id.health_stat_gridview);
			// Four clicks on states 0 to 3: the fourth is refused with msg_health_num and stays
			// unchecked, so the saved sicknessCate has entry 2 true and entry 3 false.
			for (int i = 0; i < 4; i++) {
				states.getChildAt(i).performClick();
			}
			assertEquals(app.getString(R.string.msg_health_num), toast());
			assertFalse(((CheckBox) states.getChildAt(3)).isChecked());
			set.findViewById(R.id.submit_btn).performClick();
			// Saving runs off the main thread, and the screen finishes after it; only then is the
			// msg_save_ok toast checked.
			waitUntil(set::isFinishing);
			assertEquals(app.getString(R.string.msg_save_ok), toast());

			GridView grid = back();
			assertEquals("小明", name(grid, 5));
			// Adapter items are the UserInfo objects the list fetched, so the stored selections
			// can be read.
			UserInfo saved = (UserInfo) grid.getAdapter().getItem(5);
			assertEquals("35", saved.getHeadPic().getId());
			assertEquals("true", saved.getAgeCate().get(0).getIsSelect());
			assertEquals("true", saved.getSicknessCate().get(2).getIsSelect());
			assertEquals("false", saved.getSicknessCate().get(3).getIsSelect());
			assertEquals("true", saved.getOrderCate().get(2).getIsSelect());
		} finally {
			manage.resetRole("6");
		}
	}

	@Test
	public void aDeletedMemberIsUnsetAfterItsConfirmation() throws Exception {
		// Seeds role 5 straight on the server, so position 4 holds a set member to delete.
		manage.saveFamliyRole("5", "小红", "23", "36", "14", "规律作息");
		try {
			UserSetActivity set = open(startList(), 4);
			set.findViewById(R.id.delete_btn).performClick();
			// The delete button opens a HuanDialog confirmation, and its positive button runs the
			// delete.
			HuanDialog confirm = (HuanDialog) ShadowDialog.getLatestDialog();
			assertEquals(app.getString(R.string.role_delete), confirm.message.getText().toString());
			confirm.getPositivism().performClick();
			waitUntil(set::isFinishing);
			assertEquals(app.getString(R.string.role_delete_ok), toast());
			assertEquals("待设置", name(back(), 4));
		} finally {
			manage.resetRole("5");
		}
	}

	@Test
	public void aMemberIsNotSavedWithoutANewName() throws Exception {
		UserSetActivity set = open(startList(), 5);
		TextView nameView = set.findViewById(R.id.set_name);
		assertEquals("待设置", nameView.getText().toString());
		set.findViewById(R.id.submit_btn).performClick();
		// The unchanged placeholder name counts as no new name.
		assertEquals(app.getString(R.string.msg_name_change), toast());

		nameView.setText("  ");
		set.findViewById(R.id.submit_btn).performClick();
		assertEquals(app.getString(R.string.msg_name_noexsit), toast());
		// A blank name gives a different message and hands focus back to the name field; the
		// screen stays open.
		assertTrue(nameView.hasFocus());
		assertFalse(set.isFinishing());
	}

	/** Member settings opened straight on the role at position, with its ages and plans as given. */
	private UserSetActivity open(int position, List<TempInfo> ages, List<TempInfo> plans) throws Exception {
		// The role comes from manage rather than the list screen, and its lists are replaced
		// before it is passed as the userInfo extra.
		UserInfo role = manage.getFamliyRoleList("1", "6").getUserList().get(position);
		role.setAgeCate(ages);
		role.setOrderCate(plans);
		return Robolectric.buildActivity(UserSetActivity.class,
				new Intent(app, UserSetActivity.class).putExtra("userInfo", role)).setup().get();
	}

	/** The first entry of each of the role's ages and plans, with none chosen. */
	private static List<TempInfo> first(List<TempInfo> all) {
		// The list is new, but its entry is the same TempInfo, so setIsSelect changes that object
		// in place.
		List<TempInfo> one = new ArrayList<>(all.subList(0, 1));
		one.get(0).setIsSelect("false");
		return one;
	}

	@Test
	public void oneOrNoAgeAndPlanWithNoneChosenStillOpenTheMember() throws Exception {
		UserInfo role = manage.getFamliyRoleList("1", "6").getUserList().get(2);
		// One age and one plan, neither selected, still show that entry's text.
		UserSetActivity set = open(2, first(role.getAgeCate()), first(role.getOrderCate()));
		assertEquals("0-6岁", text(set.getWindow().getDecorView(), R.id.set_age));
		assertEquals("饮食调理", text(set.getWindow().getDecorView(), R.id.set_order));

		// with none there is nothing to show or choose, and a save is refused by the server
		set = open(2, new ArrayList<>(), new ArrayList<>());
		assertEquals("", text(set.getWindow().getDecorView(), R.id.set_age));
		assertEquals("", text(set.getWindow().getDecorView(), R.id.set_order));
		set.findViewById(R.id.set_age).performClick();
		assertEquals(app.getString(R.string.msg_no_selector), toast());
		set.findViewById(R.id.submit_btn).performClick();
		// The save answer arrives off the main thread; the msg_no_selector toast already present
		// keeps toast() readable until msg_data replaces it.
		waitUntil(() -> toast().equals(app.getString(R.string.msg_data)));
		assertFalse(set.isFinishing());
		assertEquals("爷爷", manage.getFamliyRoleList("1", "6").getUserList().get(2).getName());
	}

	@Test
	public void aHeadListTheServerRefusesClosesTheLoadingAndSaysSo() throws Exception {
		try {
			// Serves every request on this path with a HEAD_LIST answer carrying resultCode 1; the
			// IllegalArgumentException is swallowed when an earlier test in the same run has
			// already registered the path.
			standin.ContentServer.handle("/refused/CloudService/health", exchange -> standin.ContentServer.reply(exchange,
					200, "text/xml;charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><result "
							+ "reqCode=\"HEAD_LIST\" resultCode=\"1\" resultMsg=\"busy\"/></root>"));
		} catch (IllegalArgumentException alreadyServed) {
		}
		// The member opens against the usual address; only the head list request after the switch
		// goes to the refusing path.
		UserSetActivity set = open(startList(), 5);
		String url = HealthNetDataManageImpl.NET_REQUEST_RUL;
		HealthNetDataManageImpl.NET_REQUEST_RUL = "http://api.example/refused/CloudService/health";
		try {
			set.findViewById(R.id.user_set_img).performClick();
			Dialog loading = ShadowDialog.getLatestDialog();
			// The click shows a loading dialog first, which must close even though the answer is a
			// refusal.
			assertTrue(loading.isShowing());
			waitUntil(() -> !loading.isShowing());
			assertEquals(app.getString(R.string.msg_data), toast());
		} finally {
			// NET_REQUEST_RUL is static, so it is put back for the tests that follow.
			HealthNetDataManageImpl.NET_REQUEST_RUL = url;
		}
	}
}
