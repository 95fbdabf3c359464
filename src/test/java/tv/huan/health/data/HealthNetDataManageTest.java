/*
 * Runs each data-manager call against the content server started in setUp and checks the parsed
 * result objects field by field. These are category lists, per-category item maps keyed by
 * category id as a string, paged lists, details, and the head info that reports errors. The role
 * test changes what the server returns, so it restores the original roles in a finally block. Two
 * tests set reply XML directly on parser objects without sending anything. The last test points
 * the static request URL at an address with no service to show that a failed send returns null.
 */
package tv.huan.health.data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import tv.huan.health.app.HealthApp;
import tv.huan.health.bean.ItemInfo;
import tv.huan.health.bean.ProgramInfo;
import tv.huan.health.bean.TempInfo;
import tv.huan.health.bean.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Every call of the data manager, through the request templates, HuanHttpConnect and the real
 * handlers, against the content server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthNetDataManageTest {
	/**
	 * Taken from the HealthApp singleton, which HealthAppTest shows returns one instance, so these
	 * calls go through the same manager the screens use.
	 */
	private HealthNetDataManage manage;

	@Before
	public void setUp() throws Exception {
		// Every request below needs this server running before the manager sends.
		standin.ContentServer.start();
		manage = HealthApp.getInstance().getHealthNetDataManage();
	}

	@Test
	public void familyHomeRankingAndArticle() throws Exception {
		GetIndexData index = manage.getHealthFamilyIndex("3");
		assertEquals(6, index.getCategoryList().size());
		assertEquals("爸爸", index.getCategoryList().get(0).getTitle());
		assertEquals("待设置", index.getCategoryList().get(3).getTitle());
		// The item map is keyed by category id as a string; "1" holds the items of the first
		// category, 爸爸.
		List<ItemInfo> dad = index.getMapList().get("1");
		assertEquals(4, dad.size());
		assertEquals("算一算体重指数", dad.get(1).getTitle());
		// The start parameter joins a screen name and an info id with '|': FamilyDetailActivity
		// and 125, the same id getFamilyDetail is given below.
		assertEquals("FamilyDetailActivity|125", dad.get(1).getStartParam());

		GetRecommedData today = manage.getTodayrecommed("1");
		assertEquals("肥胖", today.getCategoryList().get(1).getTitle());
		assertEquals("每天一万步", today.getItemslist().get(1).get(0).getTitle());
		assertEquals("血压为什么早上高", manage.getSelectionLaseWeek("1").getItemslist().get(0).get(1).getTitle());
		assertEquals("降压药能不能停", manage.getComingNextWeek("1").getItemslist().get(0).get(0).getTitle());

		// The detail returns the category's items, with only the requested one marked selected, as
		// the string "true" rather than a boolean.
		List<ItemInfo> article = manage.getFamilyDetail("1", "125").getItemList();
		assertEquals("true", article.get(1).getSelected());
		assertEquals("false", article.get(0).getSelected());
		assertEquals("体重指数等于体重除以身高的平方，超过二十八属于肥胖。", article.get(1).getDescription());
	}

	@Test
	public void guidesIndexListAndVideo() throws Exception {
		GetIndexData index = manage.getVideoIndex("3");
		assertEquals("运动健身", index.getCategoryList().get(1).getTitle());
		assertEquals("7", index.getCategoryList().get(0).getItemTotal());
		assertEquals("广场健身操", index.getMapList().get("202").get(2).getTitle());

		// Arguments are category, page and page size: page 2 of size 4 over 7 items holds items 5
		// to 7, which is why the size asserted is 3.
		GetCategoryListData list = manage.getVideoList("201", "2", "4");
		assertEquals("7", list.getCategoryInfo().getItemTotal());
		assertEquals(3, list.getItemList().size());
		assertEquals("春季过敏防护", list.getItemList().get(1).getTitle());

		assertEquals("老年人防跌倒", manage.getGuideDetail("214").getDetailInfo().getName());
		List<ItemInfo> episodes = manage.getVideoDetail("214").getItemList();
		assertEquals(3, episodes.size());
		assertEquals("214_2.ts", episodes.get(1).getVideoUrl());

		GetCategoryListData recommend = manage.getVideoRecommendList("201");
		assertEquals("201", recommend.getCategoryInfo().getCateId());
		assertEquals("血糖管理课", recommend.getItemList().get(0).getTitle());
	}

	@Test
	public void galleryIndexListAndSubject() throws Exception {
		GetIndexData index = manage.getBabyBoxIndex("3");
		assertEquals("急救常识", index.getCategoryList().get(1).getTitle());
		assertEquals(5, index.getMapList().get("303").size());

		GetCategoryListData list = manage.getBabyList("302", "1", "2");
		assertEquals("6", list.getCategoryInfo().getItemTotal());
		assertEquals("异物卡喉", list.getItemList().get(1).getTitle());

		List<ItemInfo> pages = manage.getBabyBoxDetail("321").getItemList();
		assertEquals(3, pages.size());
		assertEquals("按压深度五到六厘米，每按压三十次做两次人工呼吸。", pages.get(2).getDescription());

		assertEquals("烫伤处理", manage.getBabyRecommendList("302").getItemList().get(2).getTitle());
	}

	@Test
	public void rolesHeadsAndTheirSaveAndReset() throws Exception {
		// Page 1 of size 6 covers every head; the fifth, at index 4, is 儿子, which the paging test
		// below finds first on page 2 of size 4.
		assertEquals("儿子", manage.getHeadList("1", "6").getHeadList().get(4).getName());

		UserInfo dad = manage.getFamliyRoleList("1", "6").getUserList().get(0);
		assertEquals("爸爸", dad.getName());
		assertEquals("31", dad.getHeadPic().getId());
		// Each option in a role's age and order lists carries its selection as a "true" or "false"
		// string.
		assertEquals("true", dad.getAgeCate().get(3).getIsSelect());
		assertEquals("true", dad.getOrderCate().get(1).getIsSelect());
		assertEquals("运动健身", dad.getOrderCate().get(1).getName());

		// The save and the reset change what the server returns to later tests, so finally resets
		// role 4 and saves role 1 again with head picture 31 and order 运动健身, the values the
		// assertions above read.
		try {
			assertEquals("false", manage.saveFamliyRole("4", "小明", "22", "35", "13,14", "规律作息")
					.getRspHeadInfo().getIsError());
			assertEquals("false", manage.resetRole("1").getRspHeadInfo().getIsError());
			List<UserInfo> roles = manage.getFamliyRoleList("1", "6").getUserList();
			// After the reset, role 1 comes back under the unset name 待设置.
			assertEquals("待设置", roles.get(0).getName());
			UserInfo saved = roles.get(3);
			assertEquals("小明", saved.getName());
			assertEquals("35", saved.getHeadPic().getId());
			assertEquals("true", saved.getAgeCate().get(1).getIsSelect());
			assertEquals("true", saved.getSicknessCate().get(3).getIsSelect());
			assertEquals("true", saved.getOrderCate().get(2).getIsSelect());
		} finally {
			manage.resetRole("4");
			manage.saveFamliyRole("1", "爸爸", "24", "31", "11,15", "运动健身");
		}
	}

	@Test
	public void headsAndRolesComePageByPage() throws Exception {
		// Page 2 of size 4 holds the remaining 2 heads, starting with the fifth, 儿子, so pages
		// count from 1.
		List<TempInfo> heads = manage.getHeadList("2", "4").getHeadList();
		assertEquals(2, heads.size());
		assertEquals("儿子", heads.get(0).getName());

		List<UserInfo> roles = manage.getFamliyRoleList("2", "4").getUserList();
		assertEquals(2, roles.size());
		assertEquals("5", roles.get(0).getId());
	}

	@Test
	public void programmeFavouritesListAndInfo() throws Exception {
		FavoriteIndexData index = manage.getProgrammeFavoriteIndex();
		assertEquals(7, index.getCategoryList().size());
		assertEquals("血脂异常", index.getMapList().get("401").get(1).getTitle());

		GetProgramListData list = manage.getProgramList("401", "2", "3");
		assertEquals("心血管健康", list.getCategoryInfo().getTitle());
		assertEquals("4", list.getCategoryInfo().getItemTotal());
		assertEquals("心律不齐", list.getProgramInfoList().get(0).getTitle());

		GetProgramInfoData info = manage.getProgramInfo("413");
		assertEquals("心血管健康", info.getCategoryInfo().getTitle());
		ProgramInfo programme = info.getProgramInfo();
		assertEquals("第3期", programme.getStage());
		assertEquals("李红", programme.getSpecialistName());
		assertEquals(3, info.getProgramInfoList().size());
		assertEquals("412", info.getProgramInfoList().get(1).getId());
	}

	@Test
	public void theGenericHandlerKeepsAnEntryWhoseLastChildIsEmpty() throws Exception {
		// The reply text is set on the field directly, so no request is sent and only
		// CreateXmlParser with the generic handler runs.
		XmlMsgFactory reply = new XmlMsgFactory() {
			@Override
			public boolean ParsingXmlMsg() {
				return false;
			}
		};
		reply.mXMLRspContent = "<root><result reqCode=\"VIDEO_DETAIL_LIST\" resultCode=\"0\" resultMsg=\"ok\"/>"
				+ "<videoDetailList><videoDetail><id>214_1</id><title>老年人防跌倒 第1集</title><videoUrl>214_1.ts</videoUrl></videoDetail>"
				+ "<videoDetail><id>214_2</id><title>老年人防跌倒 第2集</title><videoUrl></videoUrl></videoDetail></videoDetailList></root>";
		XmlContentHandler handler = new XmlContentHandler();
		assertTrue(reply.CreateXmlParser(handler));
		List<ItemInfo> episodes = handler.getListItemInfo();
		// The second entry ends in an empty videoUrl element, yet both entries are kept, with the
		// second still titled.
		assertEquals(2, episodes.size());
		assertEquals("老年人防跌倒 第2集", episodes.get(1).getTitle());
	}

	@Test
	public void anEscapedAmpersandInAReplyReadsAsOne() {
		GetGuideDetailData reply = new GetGuideDetailData();
		// The &amp; in element text must come back as a single '&' in the parsed URL.
		reply.mXMLRspContent = "<root><result reqCode=\"GUIDE_DETAIL\" resultCode=\"0\" resultMsg=\"ok\"/>"
				+ "<video><id>214</id><name>老年人防跌倒</name>"
				+ "<bigImageUrl>http://cdn.example/guide.png?w=1280&amp;h=720</bigImageUrl></video></root>";
		assertTrue(reply.ParsingXmlMsg());
		assertEquals("http://cdn.example/guide.png?w=1280&h=720", reply.getDetailInfo().getBigImageUrl());
	}

	@Test
	public void anErrorResultShowsInTheHeadAndAFailedSendGivesNull() throws Exception {
		// Role 99 does not exist; the reply marks it with isError "true" and error code "2"
		// instead of throwing.
		GetFamliyRoleData unknownRole = manage.saveFamliyRole("99", "小明", "22", "35", "13", "规律作息");
		assertEquals("true", unknownRole.getRspHeadInfo().getIsError());
		assertEquals("2", unknownRole.getRspHeadInfo().getErrorCode());
		// A non-numeric page number also comes back as an error head rather than an exception.
		assertEquals("true", manage.getVideoList("201", "x", "4").getRspHeadInfo().getIsError());

		// NET_REQUEST_RUL is a mutable static that every manager call reads, so it is saved and
		// put back in finally; otherwise later tests would keep sending to the address with no
		// service.
		String url = HealthNetDataManageImpl.NET_REQUEST_RUL;
		HealthNetDataManageImpl.NET_REQUEST_RUL = "http://api.example/CloudService/none";
		try {
			// When the send fails, the manager returns null rather than a result with an error
			// head.
			assertNull(manage.getHealthFamilyIndex("3"));
		} finally {
			HealthNetDataManageImpl.NET_REQUEST_RUL = url;
		}
	}
}
