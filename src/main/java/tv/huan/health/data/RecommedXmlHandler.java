/*
 * Parses the recommended-page XML reply with SAX into a response header, a list of categories, and
 * a parallel list of item lists. A category is added to categoryList when its items element opens,
 * and that items list is added to itemslist when the element closes. So when each cate holds
 * exactly one items element, index i of both lists refers to the same category. The handler shares
 * current-record state across callbacks, and the getters hold results only after a parse finishes.
 */
package tv.huan.health.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import tv.huan.health.bean.CategoryInfo;
import tv.huan.health.bean.ItemInfo;
import tv.huan.health.bean.ResponseHeadInfo;

/** 类或接口注释
 * @类名    	: RecommedXmlHandler
 * @功能描述     	：解析推荐首页Xml数据
 */



public class RecommedXmlHandler extends DefaultHandler {
	private final static String TAG = "RecommedXmlHandler";
	// 每个视频信息
	private ItemInfo itemInfo;
	// 每个栏目的信息（每个栏目下面有多个视频信息）
	private CategoryInfo categoryInfo;
	// 栏目列表
	private List<CategoryInfo> categoryList;
	// 返回的信息头
	private ResponseHeadInfo rspHeadMsg;
	// 视频信息列表
	private List<ItemInfo> itemList;
	/**
	 * Holds one list per closed items element, in document order.
	 */
	private List<List<ItemInfo>> itemslist;
	// 保存字符数组的StringBuffer
	private StringBuffer stringBuffer;

	public List<CategoryInfo> getCategoryList() {
		return categoryList;
	}

	public List<List<ItemInfo>> getItemslist() {
		return itemslist;
	}

	public ResponseHeadInfo getRspHeadMsg() {
		return rspHeadMsg;
	}

	@Override
	public void startDocument() throws SAXException {
		Log.d(TAG, "startDocument() enter...");
		itemslist = new ArrayList<List<ItemInfo>>();
		categoryList = new ArrayList<CategoryInfo>();
		rspHeadMsg = new ResponseHeadInfo();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// 初始化StringBuffer容器
		stringBuffer = new StringBuffer();

		// The header attributes are read by position: the first three attributes of result, then
		// the first two of packages.
		if (localName.equals("result")) {
			rspHeadMsg.setReqCode(attributes.getValue(0));
			rspHeadMsg.setResultCode(attributes.getValue(1));
			rspHeadMsg.setResultMsg(attributes.getValue(2));
		} else if (localName.equals("packages")) {
			rspHeadMsg.setResultCateNum(attributes.getValue(0));
			rspHeadMsg.setCateCount(attributes.getValue(1));
		} else if (localName.equals("cate")) {
			// No item list is created here; the list starts at the items element, which also
			// registers this category.
			categoryInfo = new CategoryInfo();
			for (int index = 0; index < attributes.getLength(); index++) {
				String attriName = attributes.getLocalName(index);
				String attriValue = attributes.getValue(attriName);
				if ("id".equalsIgnoreCase(attriName)) {
					categoryInfo.setCateId(attriValue);
				} else if ("title".equalsIgnoreCase(attriName)) {
					categoryInfo.setTitle(attriValue);
				} else if ("description".equalsIgnoreCase(attriName)) {
					categoryInfo.setDescription(attriValue);
				} else if ("publishDate".equalsIgnoreCase(attriName)) {
					categoryInfo.setPublishTime(attriValue);
				} else if ("img".equalsIgnoreCase(attriName)) {
					categoryInfo.setImageUrl(attriValue);
				} else if ("startParam".equalsIgnoreCase(attriName)) {
					categoryInfo.setStartParam(attriValue);
				} else if ("currentDate".equalsIgnoreCase(attriName)) {
					categoryInfo.setCurrentDate(attriValue);
				}
			}
		} else if (localName.equals("items")) {
			// Because the category is added here, a cate without items is never listed, and a cate
			// with two items elements is listed twice.
			itemList = new ArrayList<ItemInfo>();
			for (int index = 0; index < attributes.getLength(); index++) {
				String attriName = attributes.getLocalName(index);
				String attriValue = attributes.getValue(attriName);
				if ("count".equalsIgnoreCase(attriName)) {
					categoryInfo.setItemNum(attriValue);
				} else if ("total".equalsIgnoreCase(attriName)) {
					categoryInfo.setItemTotal(attriValue);
				}
			}
			categoryList.add(categoryInfo);
		} else if (localName.equals("item")) {
			// Only elements named "item" start a record here, unlike the home-page handler, which
			// also accepts video and subject.
			itemInfo = new ItemInfo();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		stringBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Leaf text is copied onto the current item, ignoring case. Element names not listed here
		// fall through to the final branch and are dropped.
		if ("id".equalsIgnoreCase(localName)) {
			itemInfo.setId(stringBuffer.toString());
		} else if ("title".equalsIgnoreCase(localName)) {
			itemInfo.setTitle(stringBuffer.toString());
		} else if ("description".equalsIgnoreCase(localName)) {
			itemInfo.setDescription(stringBuffer.toString());
		} else if ("smallImageUrl".equalsIgnoreCase(localName)) {
			itemInfo.setSmallImageUrl(stringBuffer.toString());
		} else if ("medialImageUrl".equalsIgnoreCase(localName)) {
			itemInfo.setMedialImageUrl(stringBuffer.toString());
		} else if ("bigImageUrl".equalsIgnoreCase(localName)) {
			itemInfo.setBigImageUrl(stringBuffer.toString());
		} else if ("publishDate".equalsIgnoreCase(localName)) {
			itemInfo.setPublishTime(stringBuffer.toString());
		} else if ("startParam".equalsIgnoreCase(localName)) {
			itemInfo.setStartParam(stringBuffer.toString());
		} else if (localName.equals("item")) {
			if (itemList != null)
				itemList.add(itemInfo);
		} else if (localName.equals("items")) {
			// Closing items appends its list, matching the categoryList entry added when the
			// element opened.
			itemslist.add(itemList);
		} else {
			// Other end tags empty the buffer.
			stringBuffer.setLength(0);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		Log.d(TAG, "endDocument() enter...");
	}
}
