/*
 * Builds one XML request per remote operation of the health service, sends it, and returns the
 * filled result object, or null when any stage fails. Every public method follows the same path:
 * take the device-info map from HealthApp, add its own arguments under fixed keys, open a named
 * request template from the classpath, and pass template and map to AppUtil.readSoapFile to get
 * the request text. It then posts that text to NET_REQUEST_RUL through a new HuanHttpConnect and
 * checks that the result object now has a response head. The methods share no instance state
 * beyond the fields they read, so they need no call order. Failures are logged and turned into
 * null, while exceptions from the helpers propagate to the caller.
 */
package tv.huan.health.data;

import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import tv.huan.health.app.HealthApp;
import tv.huan.health.bean.ResponseHeadInfo;
import tv.huan.health.utils.AppUtil;

/**
 * Each method creates its result object before building the request, so one instance is both the
 * object handed to SendHttpRequest and, when all checks pass, the value returned.
 */
public class HealthNetDataManageImpl implements HealthNetDataManage {

	private static final long serialVersionUID = 1L;
	/**
	 * Tag for every error log in the class; each message names the method and which stage failed:
	 * request build, send, or missing response head.
	 */
	private String TAG = "HealthNetDataManageImpl";

	/**
	 * One endpoint serves every request here, and each method reads it at the moment of sending.
	 * Because the field is public, static and not final, assigning it elsewhere redirects all
	 * later calls from every method.
	 */
	public static String NET_REQUEST_RUL = "http://api.example/CloudService/health";

	/**
	 * Classpath folder holding the request templates. The leading slash makes
	 * Class.getResourceAsStream resolve the path from the classpath root instead of relative to
	 * this class's package.
	 */
	private String XML_FILE_SRC = "/tv/huan/health/xmlreq";

	/* 通过XML文件名获得XML文件的输入流 */
	private InputStream getReqXmlStreamByFielName(String xmlFileName) {
		// With "/" as separator, "FamilyIndex.xml" becomes
		// "/tv/huan/health/xmlreq/FamilyIndex.xml". Class.getResourceAsStream returns null when no
		// resource has that name, and the result goes to readSoapFile unchecked.
		return HealthNetDataManageImpl.class
				.getResourceAsStream(XML_FILE_SRC + File.separator
						+ xmlFileName);
	}

	/**
	 * 获得家族故事分类列表
	 * 
	 * @return 家族故事的分类列表
	 * @throws Exception
	 */
	@Override
	public GetIndexData getHealthFamilyIndex(String cateNum) throws Exception {
		// Created first so that the object whose response head is checked later is the same one
		// passed to SendHttpRequest. It is returned only if the request builds, the send reports
		// true and a response head is present; otherwise the method returns null.
		GetIndexData infoListData = new GetIndexData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();

		// --准备请求用xml文档
		InputStream inStream = getReqXmlStreamByFielName("FamilyIndex.xml");
		// A new AppUtil per call, so nothing from an earlier request's template processing is
		// reused.
		AppUtil appUtil = new AppUtil();
		// readSoapFile receives the template stream and the parameter map and returns the full
		// request body. For index calls like this one, the map holds only the device-info entries,
		// since no keys are added.
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		// A null or empty string means no request could be produced, so nothing is sent and the
		// method drops to the build-failure branch, which returns null.
		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			// A new connection object per call, so no connection state carries over from one
			// request to the next.
			HuanHttpConnect conn = new HuanHttpConnect();
			// The boolean reports whether the exchange succeeded. The URL is read from the static
			// field here, at send time.
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, infoListData);
			// On a failed send the result object is discarded, so callers must test the return
			// value for null rather than inspect an empty object.
			if (!result) {
				Log.e(TAG, "getHealthFamilyIndex() fail...");
				infoListData = null;

			} else { // 请求成功
				// A true result from the send is not enough on its own. The result object must
				// also carry a response head; if it does not, the reply counts as unusable and
				// null is returned.
				ResponseHeadInfo rspHeadMsg = infoListData.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "getHealthFamilyIndex() rspHeadMsg is null...");
					infoListData = null;
				}
			}
		} else {
			// Reached when readSoapFile returns null or an empty string, for example when the
			// template resource was not found or could not be filled.
			Log.e(TAG, "getHealthFamilyIndex() req xml build fail...");
			infoListData = null;
		}

		return infoListData;
	}

	/**
	 * 获得视频目录列表
	 * 
	 * @return 视频目录列表
	 * @throws Exception
	 */
	@Override
	public GetIndexData getVideoIndex(String cateNum) throws Exception {
		// Same three stages as the family index call, built from VideoIndex.xml plus the device
		// info alone. A failure at any stage yields null.
		GetIndexData infoListData = new GetIndexData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();

		// --准备请求用xml文档
		InputStream inStream = getReqXmlStreamByFielName("VideoIndex.xml");
		AppUtil appUtil = new AppUtil();
		// No call-specific keys are added before this call, so the request text depends only on
		// the template and the device-info map.
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, infoListData);
			// Null on a failed send, matching the other methods, so callers can treat every
			// failure the same way.
			if (!result) {
				Log.e(TAG, "getVideoIndex() fail...");
				infoListData = null;

			} else { // 请求成功
				ResponseHeadInfo rspHeadMsg = infoListData.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "getVideoIndex() rspHeadMsg is null...");
					infoListData = null;
				}
			}
		} else {
			Log.e(TAG, "getVideoIndex() req xml build fail...");
			infoListData = null;
		}

		return infoListData;
	}

	/**
	 * 获得萌宝盒分类列表
	 * 
	 * @return 萌宝盒的分类列表
	 * @throws Exception
	 */
	@Override
	public GetIndexData getBabyBoxIndex(String cateNum) throws Exception {
		// Index request built from BoxIndex.xml. Apart from the template name and log text, it is
		// identical to the other two index calls.
		GetIndexData infoListData = new GetIndexData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();

		// --准备请求用xml文档
		InputStream inStream = getReqXmlStreamByFielName("BoxIndex.xml");
		AppUtil appUtil = new AppUtil();
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, infoListData);
			if (!result) {
				Log.e(TAG, "getBabyBoxIndex() fail...");
				infoListData = null;

			} else { // 请求成功
				// The response head is the marker that the reply was written into the result
				// object; without it the method returns null.
				ResponseHeadInfo rspHeadMsg = infoListData.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "getBabyBoxIndex() rspHeadMsg is null...");
					infoListData = null;
				}
			}
		} else {
			Log.e(TAG, "getBabyBoxIndex() req xml build fail...");
			infoListData = null;
		}

		return infoListData;
	}

	/**
	 * 获得涉及某个部分知识的视频列表
	 * 
	 * @param cateId
	 *            :分类Id
	 * @param page
	 *            :页码
	 * @param count
	 *            :每页数量
	 * @return 涉及视频列表
	 * @throws Exception
	 */
	@Override
	public GetCategoryListData getVideoList(String cateId, String page,
			String count) throws Exception {
		// Paged list request. The category, page and count are added to the device-info map before
		// the VideoList.xml template is filled.
		GetCategoryListData cateListData = new GetCategoryListData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();
		// Opening the stream before the puts is harmless: the template is only read inside
		// readSoapFile, and by then all keys are in the map.
		InputStream inStream = getReqXmlStreamByFielName("VideoList.xml");
		// Values pass through as unvalidated strings. For example, cateId "12", page "1" and count
		// "10" add three entries beside the device info. A put replaces any device-info entry
		// already stored under the same key, and HashMap also accepts null values.
		reqValuesMap.put("cateId", cateId);
		reqValuesMap.put("page", page);
		reqValuesMap.put("count", count);

		// --准备请求用xml文档
		AppUtil appUtil = new AppUtil();
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, cateListData);
			if (!result) {
				Log.e(TAG, "getVideoList() fail...");
				cateListData = null;

			} else { // 请求成功
				// The reply must carry a response head; a missing head makes this list call return
				// null just like a failed send.
				ResponseHeadInfo rspHeadMsg = cateListData.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "getVideoList() rspHeadMsg is null...");
					cateListData = null;
				}
			}
		} else {
			Log.e(TAG, "getVideoList() req xml build fail...");
			cateListData = null;
		}

		return cateListData;
	}

	/**
	 * 获得涉及某个部分的萌宝盒列表
	 * 
	 * @param cateId
	 *            :分类Id
	 * @param page
	 *            :页码
	 * @param count
	 *            :每页数量
	 * @return 涉及萌宝盒列表
	 * @throws Exception
	 */
	@Override
	public GetCategoryListData getBabyList(String cateId, String page,
			String count) throws Exception {
		// Takes the same cateId, page and count keys as getVideoList. The two calls differ only in
		// the template (BoxList.xml) and the log text.
		GetCategoryListData cateListData = new GetCategoryListData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();
		InputStream inStream = getReqXmlStreamByFielName("BoxList.xml");
		reqValuesMap.put("cateId", cateId);
		reqValuesMap.put("page", page);
		reqValuesMap.put("count", count);

		// --准备请求用xml文档
		AppUtil appUtil = new AppUtil();
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			// The result object handed over here is the one checked for a response head below and,
			// on success, returned.
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, cateListData);
			if (!result) {
				Log.e(TAG, "getBabyList() fail...");
				cateListData = null;

			} else { // 请求成功
				ResponseHeadInfo rspHeadMsg = cateListData.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "getBabyList() rspHeadMsg is null...");
					cateListData = null;
				}
			}
		} else {
			Log.e(TAG, "getBabyList() req xml build fail...");
			cateListData = null;
		}

		return cateListData;
	}

	/**
	 * 获得头像列表
	 * 
	 * @return 头像列表
	 * @throws Exception
	 */
	@Override
	public GetHeadListData getHeadList(String page, String count)
			throws Exception {
		// Filled from the device info map plus page and count, using RoleHeadList.xml.
		GetHeadListData headListData = new GetHeadListData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();

		// --准备请求用xml文档
		InputStream inStream = getReqXmlStreamByFielName("RoleHeadList.xml");
		// page and count are the only call-specific entries. HashMap accepts null, so a null
		// argument is stored as a null value rather than rejected.
		reqValuesMap.put("page", page);
		reqValuesMap.put("count", count);
		AppUtil appUtil = new AppUtil();
		// Called only after both puts, so the paging values are in the map when the template is
		// processed.
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, headListData);
			if (!result) {
				Log.e(TAG, "getHeadList() fail...");
				headListData = null;

			} else { // 请求成功
				// Same rule as elsewhere: without a response head the method returns null even
				// though the send reported success.
				ResponseHeadInfo rspHeadMsg = headListData.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "getHeadList() rspHeadMsg is null...");
					headListData = null;
				}
			}
		} else {
			Log.e(TAG, "getHeadList() req xml build fail...");
			headListData = null;
		}

		return headListData;
	}

	/**
	 * 获得视频简介
	 * 
	 * @param videoId
	 *            ：视频Id
	 * @return 视频的详细信息
	 * @throws Exception
	 */
	@Override
	public GetInfoDetailData getVideoDetail(String videoId) throws Exception {
		// Detail request in which videoId is the single call-specific key, filled into the
		// VideoDetail.xml template.
		GetInfoDetailData itemData = new GetInfoDetailData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();
		InputStream inStream = getReqXmlStreamByFielName("VideoDetail.xml");
		// Stored under the exact key videoId. HashMap keys are case-sensitive, so the key spelling
		// here decides which entry the map carries.
		reqValuesMap.put("videoId", videoId);

		// --准备请求用xml文档
		AppUtil appUtil = new AppUtil();
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, itemData);
			if (!result) {
				Log.e(TAG, "getVideoDetail() fail...");
				// Null marks a failed send, so callers cannot tell a network failure from a
				// missing head except through the logs.
				itemData = null;

			} else { // 请求成功
				ResponseHeadInfo rspHeadMsg = itemData.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "getVideoDetail() rspHeadMsg is null...");
					itemData = null;
				}
			}
		} else {
			Log.e(TAG, "getVideoDetail() req xml build fail...");
			itemData = null;
		}

		return itemData;
	}

	/**
	 * 获得萌宝盒简介
	 * 
	 * @param subjectId
	 *            ：萌宝盒Id
	 * @return 萌宝盒的详细信息
	 * @throws Exception
	 */
	@Override
	public GetInfoDetailData getBabyBoxDetail(String subjectId)
			throws Exception {
		// Detail request in which subjectId is the single call-specific key, filled into
		// BoxDetail.xml. It returns the same result type as getVideoDetail.
		GetInfoDetailData itemData = new GetInfoDetailData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();
		InputStream inStream = getReqXmlStreamByFielName("BoxDetail.xml");
		// The only key added here. Any device-info entry already named subjectId would be
		// replaced.
		reqValuesMap.put("subjectId", subjectId);

		// --准备请求用xml文档
		AppUtil appUtil = new AppUtil();
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, itemData);
			if (!result) {
				Log.e(TAG, "getBabyBoxDetail() fail...");
				itemData = null;

			} else { // 请求成功
				ResponseHeadInfo rspHeadMsg = itemData.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "getBabyBoxDetail() rspHeadMsg is null...");
					itemData = null;
				}
			}
		} else {
			Log.e(TAG, "getBabyBoxDetail() req xml build fail...");
			itemData = null;
		}

		return itemData;
	}

	/**
	 * 获得家庭故事内容
	 * 
	 * @param cateid
	 *            ：分类Id
	 * @param itemid
	 *            ：家庭故事Id
	 * @return 家庭故事的详细信息
	 * @throws Exception
	 */
	@Override
	public GetInfoDetailData getFamilyDetail(String cateid, String itemid)
			throws Exception {
		// Detail request that needs two identifiers, a category and an item, filled into
		// FamilyDetail.xml.
		GetInfoDetailData itemData = new GetInfoDetailData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();
		InputStream inStream = getReqXmlStreamByFielName("FamilyDetail.xml");
		// These two keys are all lower case (cateid, itemid), unlike the cateId key used by other
		// methods. Because HashMap keys are case-sensitive, cateid and cateId would be separate
		// entries.
		reqValuesMap.put("cateid", cateid);
		reqValuesMap.put("itemid", itemid);

		// --准备请求用xml文档
		AppUtil appUtil = new AppUtil();
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, itemData);
			if (!result) {
				Log.e(TAG, "getFamilyDetail() fail...");
				itemData = null;

			} else { // 请求成功
				// A missing response head makes this call return null even after a successful
				// send.
				ResponseHeadInfo rspHeadMsg = itemData.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "getFamilyDetail() rspHeadMsg is null...");
					itemData = null;
				}
			}
		} else {
			Log.e(TAG, "getFamilyDetail() req xml build fail...");
			itemData = null;
		}

		return itemData;
	}

	/**
	 * 获得涉及某个部分知识视频推荐列表
	 * 
	 * @param cateId
	 *            :分类Id
	 * @return 涉及视频推荐列表
	 * @throws Exception
	 */
	@Override
	public GetCategoryListData getVideoRecommendList(String cateId)
			throws Exception {
		// Recommendation list without paging: only cateId is added, and VideoRecommendList.xml is
		// the template.
		GetCategoryListData cateListData = new GetCategoryListData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();
		InputStream inStream = getReqXmlStreamByFielName("VideoRecommendList.xml");
		// A single put, so the request differs from getVideoList's only by the missing page and
		// count entries and by its template.
		reqValuesMap.put("cateId", cateId);

		// --准备请求用xml文档
		AppUtil appUtil = new AppUtil();
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, cateListData);
			if (!result) {
				Log.e(TAG, "getVideoRecommendList() fail...");
				cateListData = null;

			} else { // 请求成功
				ResponseHeadInfo rspHeadMsg = cateListData.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "getVideoRecommendList() rspHeadMsg is null...");
					cateListData = null;
				}
			}
		} else {
			Log.e(TAG, "getVideoRecommendList() req xml build fail...");
			cateListData = null;
		}

		return cateListData;
	}

	/**
	 * 获得涉及某个部分萌宝盒推荐列表
	 * 
	 * @param cateId
	 *            :分类Id
	 * @return 涉及萌宝盒推荐列表
	 * @throws Exception
	 */
	@Override
	public GetCategoryListData getBabyRecommendList(String cateId)
			throws Exception {
		// Mirror of getVideoRecommendList with BoxRecommendList.xml as template. It uses the same
		// cateId key and returns the same result type.
		GetCategoryListData cateListData = new GetCategoryListData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();
		InputStream inStream = getReqXmlStreamByFielName("BoxRecommendList.xml");
		reqValuesMap.put("cateId", cateId);

		// --准备请求用xml文档
		AppUtil appUtil = new AppUtil();
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, cateListData);
			if (!result) {
				Log.e(TAG, "getBabyRecommendList() fail...");
				cateListData = null;

			} else { // 请求成功
				ResponseHeadInfo rspHeadMsg = cateListData.getRspHeadInfo();
				// Same response-head check as every other method; null results mean either a
				// failed send or a reply without a head.
				if (rspHeadMsg == null) {
					Log.e(TAG, "getBabyRecommendList() rspHeadMsg is null...");
					cateListData = null;
				}
			}
		} else {
			Log.e(TAG, "getBabyRecommendList() req xml build fail...");
			cateListData = null;
		}

		return cateListData;
	}

	/**
	 * 获得家庭成员列表
	 * 
	 * @return 家庭成员的列表
	 * @throws Exception
	 */
	@Override
	public GetFamliyRoleData getFamliyRoleList(String page, String count)
			throws Exception {
		// Filled from the device info map plus page and count, using FamilyRoleList.xml.
		GetFamliyRoleData roleList = new GetFamliyRoleData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();

		// --准备请求用xml文档
		InputStream inStream = getReqXmlStreamByFielName("FamilyRoleList.xml");
		// Paged role list. It adds page and count after opening FamilyRoleList.xml, which works
		// because the template is only read inside readSoapFile.
		reqValuesMap.put("page", page);
		reqValuesMap.put("count", count);
		AppUtil appUtil = new AppUtil();
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			// The role list object filled here is also the return type of saveFamliyRole and
			// resetRole, so all three are handled by callers in the same way.
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, roleList);
			if (!result) {
				Log.e(TAG, "getFamliyRoleList() fail...");
				roleList = null;

			} else { // 请求成功
				ResponseHeadInfo rspHeadMsg = roleList.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "getFamliyRoleList() rspHeadMsg is null...");
					roleList = null;
				}
			}
		} else {
			Log.e(TAG, "getFamliyRoleList() req xml build fail...");
			roleList = null;
		}

		return roleList;
	}

	/**
	 * 保存家庭成员
	 * 
	 * @return 家庭成员的列表
	 * @throws Exception
	 */
	@Override
	public GetFamliyRoleData saveFamliyRole(String id, String name,
			String ageid, String headId, String sicknessids, String order)
			throws Exception {
		// Save request with six call-specific values. The reply is placed in a role-list object,
		// and as elsewhere null signals any failure.
		GetFamliyRoleData roleList = new GetFamliyRoleData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();
		InputStream inStream = getReqXmlStreamByFielName("FamilyRoleSave.xml");
		// Six puts go into the device-info map. The ageid argument is stored under the key age,
		// while the other keys match their parameter names.
		reqValuesMap.put("id", id);
		reqValuesMap.put("name", name);
		reqValuesMap.put("age", ageid);
		reqValuesMap.put("headId", headId);
		reqValuesMap.put("sicknessids", sicknessids);
		reqValuesMap.put("order", order);

		// --准备请求用xml文档
		AppUtil appUtil = new AppUtil();
		// readSoapFile runs only after all six entries are present. A null argument is stored as a
		// null map value and passed on as is.
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, roleList);
			if (!result) {
				Log.e(TAG, "saveFamliyRole() fail...");
				roleList = null;

			} else { // 请求成功
				ResponseHeadInfo rspHeadMsg = roleList.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "saveFamliyRole() rspHeadMsg is null...");
					roleList = null;
				}
			}
		} else {
			Log.e(TAG, "saveFamliyRole() req xml build fail...");
			roleList = null;
		}

		return roleList;
	}

	/**
	 * 获取今日推荐
	 * 
	 * @param cateId
	 *            :分类Id
	 * @throws Exception
	 */
	@Override
	public GetRecommedData getTodayrecommed(String cateId) throws Exception {
		// One of three calls (with getComingNextWeek and getSelectionLaseWeek) that share the
		// cateId key and the GetRecommedData result type. They differ only in template:
		// TodayRecommed.xml here.
		GetRecommedData recommedData = new GetRecommedData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();
		InputStream inStream = getReqXmlStreamByFielName("TodayRecommed.xml");
		reqValuesMap.put("cateId", cateId);

		// --准备请求用xml文档
		AppUtil appUtil = new AppUtil();
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, recommedData);
			if (!result) {
				Log.e(TAG, "getTodayrecommed() fail...");
				recommedData = null;

			} else { // 请求成功
				// The reply counts only if the response head was set; otherwise the method returns
				// null.
				ResponseHeadInfo rspHeadMsg = recommedData.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "getTodayrecommed() rspHeadMsg is null...");
					recommedData = null;
				}
			}
		} else {
			Log.e(TAG, "getTodayrecommed() req xml build fail...");
			recommedData = null;
		}

		return recommedData;
	}

	/**
	 * 获取下周要来
	 * 
	 * @param cateId
	 *            :分类Id
	 * @throws Exception
	 */
	@Override
	public GetRecommedData getComingNextWeek(String cateId) throws Exception {
		// Built from ComingNextWeek.xml and the cateId key; otherwise identical to
		// getTodayrecommed.
		GetRecommedData recommedData = new GetRecommedData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();
		InputStream inStream = getReqXmlStreamByFielName("ComingNextWeek.xml");
		reqValuesMap.put("cateId", cateId);
		// --准备请求用xml文档
		AppUtil appUtil = new AppUtil();
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			// Each call sends to the endpoint held in NET_REQUEST_RUL at that moment.
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, recommedData);
			if (!result) {
				Log.e(TAG, "getComingNextWeek() fail...");
				recommedData = null;

			} else { // 请求成功
				ResponseHeadInfo rspHeadMsg = recommedData.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "getComingNextWeek() rspHeadMsg is null...");
					recommedData = null;
				}
			}
		} else {
			Log.e(TAG, "getComingNextWeek() req xml build fail...");
			recommedData = null;
		}

		return recommedData;
	}

	/**
	 * 精选往期回顾
	 * 
	 * @param cateId
	 *            :分类Id
	 * @throws Exception
	 */
	@Override
	public GetRecommedData getSelectionLaseWeek(String cateId) throws Exception {
		// Built from SelectionLastWeek.xml and the cateId key; it completes the trio of
		// recommendation calls.
		GetRecommedData recommedData = new GetRecommedData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();
		InputStream inStream = getReqXmlStreamByFielName("SelectionLastWeek.xml");
		reqValuesMap.put("cateId", cateId);
		
		// --准备请求用xml文档
		AppUtil appUtil = new AppUtil();
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, recommedData);
			if (!result) {
				Log.e(TAG, "getSelectionLaseWeek() fail...");
				recommedData = null;

			} else { // 请求成功
				// Null is returned when no response head is present, matching the other two
				// recommendation calls.
				ResponseHeadInfo rspHeadMsg = recommedData.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "getSelectionLaseWeek() rspHeadMsg is null...");
					recommedData = null;
				}
			}
		} else {
			Log.e(TAG, "getSelectionLaseWeek() req xml build fail...");
			recommedData = null;
		}

		return recommedData;
	}

	/**
	 * 角色重置
	 * 
	 * @param roleId
	 *            :角色Id
	 * @throws Exception
	 */
	@Override
	public GetFamliyRoleData resetRole(String roleId) throws Exception {
		// Reset request whose reply, like saveFamliyRole's, is held in a role-list object.
		GetFamliyRoleData roleList = new GetFamliyRoleData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();
		InputStream inStream = getReqXmlStreamByFielName("RoleReset.xml");
		// The role id is stored under the key cateId; no roleId key is added to the map.
		reqValuesMap.put("cateId", roleId);
		// --准备请求用xml文档
		AppUtil appUtil = new AppUtil();
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, roleList);
			if (!result) {
				Log.e(TAG, "resetRole() fail...");
				roleList = null;

			} else { // 请求成功
				// Only a reply with a response head is returned; otherwise null.
				ResponseHeadInfo rspHeadMsg = roleList.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "resetRole() rspHeadMsg is null...");
					roleList = null;
				}
			}
		} else {
			Log.e(TAG, "resetRole() req xml build fail...");
			roleList = null;
		}

		return roleList;
	}

	/**
	 * 获得导育内容
	 * 
	 * @param videoId
	 *            ：视频Id
	 * @return 导育内容信息
	 * @throws Exception
	 */
	@Override
	public GetGuideDetailData getGuideDetail(String videoId) throws Exception {
		// Guide request keyed by videoId. It uses the same key as getVideoDetail but a different
		// template (GuideDetail.xml) and a different result type.
		GetGuideDetailData itemData = new GetGuideDetailData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();
		InputStream inStream = getReqXmlStreamByFielName("GuideDetail.xml");
		// The only key added. HashMap replaces any device-info value already stored under videoId.
		reqValuesMap.put("videoId", videoId);

		// --准备请求用xml文档
		AppUtil appUtil = new AppUtil();
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, itemData);
			if (!result) {
				Log.e(TAG, "getGuideDetail() fail...");
				itemData = null;

			} else { // 请求成功
				ResponseHeadInfo rspHeadMsg = itemData.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "getGuideDetail() rspHeadMsg is null...");
					itemData = null;
				}
			}
		} else {
			Log.e(TAG, "getGuideDetail() req xml build fail...");
			itemData = null;
		}

		return itemData;
	}

	/**
	 * 获得节目收藏首页: every programme category with its first programmes
	 * 
	 * @throws Exception
	 */
	@Override
	public FavoriteIndexData getProgrammeFavoriteIndex() throws Exception {
		// No call-specific keys: the request depends only on the device info and the
		// ProgrammeFavoriteIndex.xml template.
		FavoriteIndexData indexData = new FavoriteIndexData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();

		// --准备请求用xml文档
		InputStream inStream = getReqXmlStreamByFielName("ProgrammeFavoriteIndex.xml");
		AppUtil appUtil = new AppUtil();
		// With no puts before this call, two calls on the same device produce the same request
		// text, provided the device info has not changed.
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, indexData);
			if (!result) {
				Log.e(TAG, "getProgrammeFavoriteIndex() fail...");
				indexData = null;

			} else { // 请求成功
				ResponseHeadInfo rspHeadMsg = indexData.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "getProgrammeFavoriteIndex() rspHeadMsg is null...");
					indexData = null;
				}
			}
		} else {
			Log.e(TAG, "getProgrammeFavoriteIndex() req xml build fail...");
			indexData = null;
		}

		return indexData;
	}

	/**
	 * 获得某个分类的节目列表
	 * 
	 * @param cateId
	 *            :分类Id
	 * @param page
	 *            :页码
	 * @param count
	 *            :每页数量
	 * @throws Exception
	 */
	@Override
	public GetProgramListData getProgramList(String cateId, String page,
			String count) throws Exception {
		// Paged programme list with the same cateId, page and count keys as getVideoList but the
		// ProgramList.xml template and its own result type.
		GetProgramListData programListData = new GetProgramListData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();
		InputStream inStream = getReqXmlStreamByFielName("ProgramList.xml");
		reqValuesMap.put("cateId", cateId);
		reqValuesMap.put("page", page);
		reqValuesMap.put("count", count);

		// --准备请求用xml文档
		AppUtil appUtil = new AppUtil();
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, programListData);
			if (!result) {
				Log.e(TAG, "getProgramList() fail...");
				programListData = null;

			} else { // 请求成功
				// Checked for a response head before being returned; without one the caller gets
				// null.
				ResponseHeadInfo rspHeadMsg = programListData.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "getProgramList() rspHeadMsg is null...");
					programListData = null;
				}
			}
		} else {
			Log.e(TAG, "getProgramList() req xml build fail...");
			programListData = null;
		}

		return programListData;
	}

	/**
	 * 获得节目详细信息及相关节目
	 * 
	 * @param programmeId
	 *            ：节目Id
	 * @throws Exception
	 */
	@Override
	public GetProgramInfoData getProgramInfo(String programmeId) throws Exception {
		// Detail request keyed by programmeId, filled into ProgramInfo.xml.
		GetProgramInfoData programInfoData = new GetProgramInfoData();

		// --基础配置参数
		HashMap<String, String> reqValuesMap = HealthApp.getInstance()
				.getDeviceInfo();
		InputStream inStream = getReqXmlStreamByFielName("ProgramInfo.xml");
		// Stored under programmeId, a key no other method in this class uses.
		reqValuesMap.put("programmeId", programmeId);

		// --准备请求用xml文档
		AppUtil appUtil = new AppUtil();
		String requestXmlString = appUtil.readSoapFile(inStream, reqValuesMap);

		if (requestXmlString != null
				&& !"".equalsIgnoreCase(requestXmlString)) {
			HuanHttpConnect conn = new HuanHttpConnect();
			boolean result = conn.SendHttpRequest(NET_REQUEST_RUL,
					requestXmlString, programInfoData);
			if (!result) {
				Log.e(TAG, "getProgramInfo() fail...");
				programInfoData = null;

			} else { // 请求成功
				ResponseHeadInfo rspHeadMsg = programInfoData.getRspHeadInfo();
				if (rspHeadMsg == null) {
					Log.e(TAG, "getProgramInfo() rspHeadMsg is null...");
					programInfoData = null;
				}
			}
		} else {
			Log.e(TAG, "getProgramInfo() req xml build fail...");
			programInfoData = null;
		}

		// Null when the request could not be built, the send failed, or the reply had no response
		// head; otherwise the object filled by the send.
		return programInfoData;
	}

}
