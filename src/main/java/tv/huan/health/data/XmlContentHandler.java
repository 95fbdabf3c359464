/*
 * Turns the SAX events for one XML response into bean objects. startElement creates a fresh object
 * or list for each recognised tag, characters buffers text, and endElement writes that text into
 * the current object according to the request code named in the result element, then adds finished
 * objects to their lists. The callbacks share state through the current-object fields, the text
 * buffer, the tag stack and parsFlag, so the result element must come before any data it governs.
 * After parsing, the getters return whatever the document's container tags created, and lists for
 * tags that never appeared stay null.
 */
package tv.huan.health.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import tv.huan.health.bean.CategoryInfo;
import tv.huan.health.bean.ItemInfo;
import tv.huan.health.bean.ResponseHeadInfo;
import tv.huan.health.bean.TempInfo;
import tv.huan.health.bean.UserInfo;
import tv.huan.health.utils.AppUtil;

/**
 * XmlContentHandler is a implements of org.xml.sax.helpers.DefaultHandler.
 * which parse strXmlContent when startElement() endElement() characters()
 * specified tag appeared.
 */

public class XmlContentHandler extends DefaultHandler {
	private final static String TAG = "XmlContentHandler";
	/**
	 * Maps the request name from the result element to the integer code that endElement switches
	 * on; rebuilt in startDocument.
	 */
	private Map<String, Integer> requestTypeMap;
	/**
	 * Holds the text of the element being read; cleared at each start tag and appended to by
	 * characters, possibly across several calls.
	 */
	private StringBuilder sb = new StringBuilder();
	/**
	 * Names of started elements; tags are only pushed and peeked here, so peek gives the most
	 * recently started tag, which for a leaf element is the one being closed.
	 */
	private Stack<String> mTagStack = new Stack<String>();
	private CategoryInfo categoryInfo;
	private ItemInfo itemInfo;
	/**
	 * Target list for item, video, subject and videoDetail objects; replaced whenever an items,
	 * videos, subjects or videoDetailList tag starts.
	 */
	private List<ItemInfo> itemList;
	/**
	 * Category id to that category's item list, filled when a cate tag ends.
	 */
	private HashMap<String, List<ItemInfo>> itemMap;
	private ResponseHeadInfo rspHeadMsg;
	private List<CategoryInfo> categoryList;
	private UserInfo userInfo;
	private List<UserInfo> userList;
	private String reqType;
	private TempInfo tempInfo;
	private List<TempInfo> tempList;

	public List<CategoryInfo> getCategoryList() {
		return categoryList;
	}

	public HashMap<String, List<ItemInfo>> getMapList() {
		return itemMap;
	}

	public ResponseHeadInfo getRspHeadMsg() {
		return rspHeadMsg;
	}

	public List<ItemInfo> getListItemInfo() {
		return itemList;
	}

	public ItemInfo getItemInfo() {
		return itemInfo;
	}

	public List<TempInfo> getTempList() {
		return tempList;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public List<UserInfo> getUserList() {
		return userList;
	}

	/**
	 * Marks whether id and name text under FAMILY_ROLE_LIST belongs to an age, sickness or head
	 * entry; empty means it belongs to the current role.
	 */
	private String parsFlag = "";

	/**
	 * Use Map set REQ_TYPE So there are same item in different function module.
	 */
	public void startDocument() throws SAXException {
		Log.d(TAG, "startDocument() enter...");

		// Created anew for each document, so a header from an earlier parse is not carried over.
		rspHeadMsg = new ResponseHeadInfo();

		// Example: a result whose first attribute is VIDEO_DETAIL_LIST maps to 9, so endElement
		// fills id, title and videoUrl of the current ItemInfo.
		requestTypeMap = new HashMap<String, Integer>();
		requestTypeMap.put("FAMILY_INDEX", 1);
		requestTypeMap.put("VIDEO_INDEX", 2);
		requestTypeMap.put("SUBJECT_INDEX", 3);

		requestTypeMap.put("VIDEO_CATE_LIST", 4);
		requestTypeMap.put("SUBJECT_CATE_LIST", 5);

		requestTypeMap.put("FAMILY_ROLE_LIST", 6);
		requestTypeMap.put("FAMILY_ROLE_SAVE", 7);

		requestTypeMap.put("HEAD_LIST", 8);

		requestTypeMap.put("VIDEO_DETAIL_LIST", 9);
		requestTypeMap.put("SUBJECT_DETAIL_LIST", 10);
		
		requestTypeMap.put("VIDEO_RECOMMEND_LIST", 11);
		requestTypeMap.put("SUBJECT_RECOMMEND_LIST", 12);
	}

	/**
	 * Resets the text buffer, records the tag, creates the current object for a data tag and, in a
	 * separate if chain, creates the container list for a list tag.
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		Log.d(TAG, "startElement() enter...");

		sb.delete(0, sb.length());
		sb.setLength(0);
		mTagStack.push(localName);

		if (localName.equals("result")) {
			// The result attributes are read by position, so the request name, result code and
			// message must appear in that order.
			reqType = attributes.getValue(0);
			rspHeadMsg.setReqCode(reqType);
			rspHeadMsg.setResultCode(attributes.getValue(1));
			rspHeadMsg.setResultMsg(attributes.getValue(2));
		} else if (localName.equals("item") || localName.equals("video")
				|| localName.equals("subject")) {
			itemInfo = new ItemInfo();
		} else if (localName.equals("cate")) {
			categoryInfo = new CategoryInfo();
			// Attribute names are matched ignoring case; unknown ones are skipped.
			for (int i = 0; i < attributes.getLength(); i++) {
				String attriName;
				String value;
				attriName = attributes.getLocalName(i);
				value = attributes.getValue(attriName);
				if ("id".equalsIgnoreCase(attriName)) {
					categoryInfo.setCateId(value);
				} else if ("title".equalsIgnoreCase(attriName)) {
					categoryInfo.setTitle(value);
				} else if ("description".equalsIgnoreCase(attriName)) {
					categoryInfo.setDescription(value);
				} else if ("publishDate".equalsIgnoreCase(attriName)) {
					categoryInfo.setPublishTime(value);
				} else if ("img".equalsIgnoreCase(attriName)) {
					categoryInfo.setImageUrl(value);
				} else if ("startParam".equalsIgnoreCase(attriName)){
					categoryInfo.setStartParam(value);
				}
			}
		} else if (localName.equals("head")) {
			// Entries under head, age and sickness share tempInfo; the flag tells case 6 of
			// endElement which fields to fill.
			parsFlag = "head";
			tempInfo = new TempInfo();
		} else if (localName.equals("role")) {
			userInfo = new UserInfo();
		} else if (localName.equals("videoDetail")) {
			itemInfo = new ItemInfo();
		} else if (localName.equals("age")) {
			parsFlag = "age";
			tempInfo = new TempInfo();
		} else if (localName.equals("sickness")) {
			parsFlag = "sickness";
			tempInfo = new TempInfo();
		}
		
		if (localName.equals("items") || localName.equals("videos")
				|| localName.equals("subjects")) {
			itemList = new ArrayList<ItemInfo>();
			for (int i = 0; i < attributes.getLength(); i++) {
				String attriName;
				String value;
				attriName = attributes.getLocalName(i);
				value = attributes.getValue(attriName);

				// count and total go onto the last cate started, so an items list nested in a cate
				// records that category's counts; with no cate seen yet they are dropped.
				if (categoryInfo != null) {
					if ("count".equalsIgnoreCase(attriName)) {
						categoryInfo.setItemNum(value);
					} else if ("total".equalsIgnoreCase(attriName)) {
						categoryInfo.setItemTotal(value);
					}
				}
			}
		} else if (localName.equals("cates")) {
			// Both category collections are created only by a cates tag; without it, cate end tags
			// add nothing.
			itemMap = new HashMap<String, List<ItemInfo>>();
			categoryList = new ArrayList<CategoryInfo>();
		} else if (localName.equals("heads")) {
			tempList = new ArrayList<TempInfo>();
		} else if (localName.equals("roles")) {
			userList = new ArrayList<UserInfo>();
		} else if (localName.equals("videoDetailList")) {
			itemList = new ArrayList<ItemInfo>();
		}else if (localName.equals("ageCate")) {
			tempList = new ArrayList<TempInfo>();
		}else if (localName.equals("sicknessCate")) {
			tempList = new ArrayList<TempInfo>();
		}
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {

		try {
			// SAX may deliver one text node in several chunks, so text is appended rather than
			// assigned.
			sb.append(ch, start, length);

		} catch (EmptyStackException e) {
			Log.i(TAG, "Tag Name is null or empty from Tag Stack.");
			Log.e(TAG, e.getMessage());
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		Log.d(TAG, "endElement() enter...");
		String preTagName;
		if (!mTagStack.isEmpty()) {
			// Text is applied to the tag on top of the stack, the latest one started.
			preTagName = mTagStack.peek();
			if (preTagName == null) {
				return;
			} else {
				String txtValue = sb.toString();
				// 这里不做处理的话，如果msg中一个节点中有一对换行，那么此处的保存内容为null或者回车符号

				boolean noText = txtValue == null || "".equalsIgnoreCase(txtValue)
						|| "\n".equalsIgnoreCase(txtValue);
				// noText was computed from the text before this filtering.
				txtValue = AppUtil.filteString(txtValue);

				// Codes 4, 5, 7 and 10 to 12 fall to default, so no text is stored for them; so does
				// an end tag with no text (code 0), which still closes its item, cate or role below.
				int reqCode = noText ? 0 : requestTypeMap.get(reqType);
				switch (reqCode) {

				// Cases 1 to 3 fill the same three fields on the current ItemInfo.
				case 1: // FAMILY_INDEX

					if ("title".equalsIgnoreCase(preTagName)) {
						itemInfo.setTitle(txtValue);
					} else if ("description".equalsIgnoreCase(preTagName)) {
						itemInfo.setDescription(txtValue);
					} else if ("smallImageUrl".equalsIgnoreCase(preTagName)) {
						itemInfo.setSmallImageUrl(txtValue);
					}
					break;
				case 2: // VIDEO_INDEX
					if ("title".equalsIgnoreCase(preTagName)) {
						itemInfo.setTitle(txtValue);
					} else if ("description".equalsIgnoreCase(preTagName)) {
						itemInfo.setDescription(txtValue);
					} else if ("smallImageUrl".equalsIgnoreCase(preTagName)) {
						itemInfo.setSmallImageUrl(txtValue);
					}
					break;
				case 3: // SUBJECT_INDEX
					if ("title".equalsIgnoreCase(preTagName)) {
						itemInfo.setTitle(txtValue);
					} else if ("description".equalsIgnoreCase(preTagName)) {
						itemInfo.setDescription(txtValue);
					} else if ("smallImageUrl".equalsIgnoreCase(preTagName)) {
						itemInfo.setSmallImageUrl(txtValue);
					}
					break;
				case 6: // FAMILY_ROLE_LIST
					// Example: inside an age element, an id goes to tempInfo; once the age end tag
					// resets the flag, the next id goes to userInfo.
					if (parsFlag.equals("age")){
						if ("id".equalsIgnoreCase(preTagName)) {
							tempInfo.setId(txtValue);
						} else if ("name".equalsIgnoreCase(preTagName)) {
							tempInfo.setName(txtValue);
						} 
					}else if(parsFlag.equals("sickness")){
						if ("id".equalsIgnoreCase(preTagName)) {
							tempInfo.setId(txtValue);
						} else if ("name".equalsIgnoreCase(preTagName)) {
							tempInfo.setName(txtValue);
						} 
					}else if(parsFlag.equals("head")){
						if ("id".equalsIgnoreCase(preTagName)) {
							tempInfo.setId(txtValue);
						} else if ("imgUrl".equalsIgnoreCase(preTagName)) {
							tempInfo.setImgUrl(txtValue);
						} 
					}else{
						if ("id".equalsIgnoreCase(preTagName)) {
							userInfo.setId(txtValue);
						} else if ("name".equalsIgnoreCase(preTagName)) {
							userInfo.setName(txtValue);
						} else if ("order".equalsIgnoreCase(preTagName)) {
							userInfo.setOrder(txtValue);
						} 
					}
					break;
				case 8: // HEAD_LIST
					if ("id".equalsIgnoreCase(preTagName)) {
						tempInfo.setId(txtValue);
					} else if ("name".equalsIgnoreCase(preTagName)) {
						tempInfo.setName(txtValue);
					} else if ("imgUrl".equalsIgnoreCase(preTagName)) {
						tempInfo.setImgUrl(txtValue);
					}									
					break;
				case 9: // VIDEO_DETAIL_LIST
					if ("id".equalsIgnoreCase(preTagName)) {
						itemInfo.setId(txtValue);
					} else if ("title".equalsIgnoreCase(preTagName)) {
						itemInfo.setTitle(txtValue);
					} else if ("videoUrl".equalsIgnoreCase(preTagName)) {
						itemInfo.setVideoUrl(txtValue);
					} 	
					break;

				default:
					break;
				}
			}
		}
		// This chain runs whether or not text was stored, attaching the finished object to its
		// container.
		if (localName.equals("item") || localName.equals("video")
				|| localName.equals("subject")) {
			itemList.add(itemInfo);
		} else if (localName.equals("cate")) {
			if (itemMap != null){
			   	// Stores the list most recently created by an items, videos or subjects tag under
			   	// this category's id; a repeated id replaces the earlier list.
			   	itemMap.put(categoryInfo.getCateId(), itemList);
			}
			if (categoryList != null) {
				categoryList.add(categoryInfo);
			}		
		} else if (localName.equals("videoDetail")) {
			itemList.add(itemInfo);
		} else if (localName.equals("head")) {
			if (tempList != null)
				tempList.add(tempInfo);
			// A head inside a role also becomes that role's head picture and clears the flag;
			// under HEAD_LIST with no role started, only the list is filled.
			if (userInfo != null){
				parsFlag = "";
				userInfo.setHeadPic(tempInfo);
			}		
		} else if (localName.equals("role")) {
			userList.add(userInfo);
		} else if (localName.equals("age")) {
			parsFlag = "";
			tempList.add(tempInfo);
		}else if (localName.equals("ageCate")) {
			// The list created by the matching ageCate start goes to the current role;
			// sicknessCate does the same below.
			userInfo.setAgeCate(tempList);
		}else if (localName.equals("sickness")) {
			parsFlag = "";
			tempList.add(tempInfo);
		}else if (localName.equals("sicknessCate")) {
			userInfo.setSicknessCate(tempList);
		}
	}

	public void endDocument() throws SAXException {
		// Clears the tag stack so a reused handler starts its next document with no leftover tags.
		Log.d(TAG, "endDocument() enter...");
		Log.i(TAG, "endDocument()");

		// 清空处理
		if (!mTagStack.isEmpty()) {
			mTagStack.clear();
		}
	}

}
