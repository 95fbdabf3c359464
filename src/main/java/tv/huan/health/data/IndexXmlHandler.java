/*
 * Parses the home-page XML reply with SAX into a response header, a list of categories, and a map
 * from category id to that category's item list. startDocument creates fresh containers,
 * startElement opens header, category or item records, characters collects element text, and
 * endElement stores that text on the current item and closes items and categories. All of these
 * share the current itemInfo, categoryInfo, itemList and stringBuffer. The getters return
 * meaningful data only after a parse has finished, and they return null before any parse.
 */
package tv.huan.health.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import tv.huan.health.bean.CategoryInfo;
import tv.huan.health.bean.ItemInfo;
import tv.huan.health.bean.ResponseHeadInfo;

/**  类或接口注释
 * @类名    	: IndexXmlHandler
 * @功能描述     	：解析首页Xml数据
 */



public class IndexXmlHandler extends DefaultHandler{
	private final static String TAG = "IndexXmlHandler";
	//每个视频信息
	private ItemInfo itemInfo;
	//一个栏目信息（每个栏目下面有多个视频信息）
	private CategoryInfo categoryInfo;
	//返回的信息头
	private ResponseHeadInfo rspHeadMsg;
	//首页所有栏目信息
	private List<CategoryInfo> categoryList;
	//存放每个栏目下的视频信息
	private HashMap<String, List<ItemInfo>> itemMap;
	//每个栏目下的视频信息列表
	private List<ItemInfo> itemList;
	/**
	 * Holds the text of the current element: startElement replaces it, characters appends to it,
	 * and endElement reads it.
	 */
	private StringBuffer stringBuffer;

	public List<CategoryInfo> getCategoryList() {
		return categoryList;
	}

	/**
	 * Keys are cate ids. A later cate with the same id replaces the earlier list in the map, while
	 * categoryList keeps both entries.
	 */
	public HashMap<String, List<ItemInfo>> getMapList() {
		return itemMap;
	}

	public ResponseHeadInfo getRspHeadMsg() {
		return rspHeadMsg;
	}

	@Override
	public void startDocument() throws SAXException {
		Log.d(TAG, "startDocument() enter...");
		// Each parse starts with empty containers, so reusing the handler does not mix results
		// from an earlier document.
		itemMap = new HashMap<String, List<ItemInfo>>();
		categoryList = new ArrayList<CategoryInfo>();
		rspHeadMsg = new ResponseHeadInfo();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		stringBuffer = new StringBuffer();
		// The result and cates attributes are read by position, not by name: the first three
		// attributes of result become reqCode, resultCode and resultMsg in document order. A
		// missing position yields null.
		if(localName.equals("result")){
			rspHeadMsg.setReqCode(attributes.getValue(0));
			rspHeadMsg.setResultCode(attributes.getValue(1));
			rspHeadMsg.setResultMsg(attributes.getValue(2));
		}
		else if(localName.equals("cates")){
			rspHeadMsg.setResultCateNum(attributes.getValue(0));
			rspHeadMsg.setCateCount(attributes.getValue(1));
		}
		else if (localName.equals("cate")) {
			// Cate attributes are matched by name, ignoring case, and unknown names are skipped. A
			// new itemList is started so that the following items collect under this category.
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
				}
			}
			// 每个栏目下的视频信息列表
			itemList = new ArrayList<ItemInfo>();
		} 
		else if (localName.equals("items") || localName.equals("videos") || localName.equals("subjects")) {

			for (int index = 0; index < attributes.getLength(); index++) {
				String attriName = attributes.getLocalName(index);
				String attriValue = attributes.getValue(attriName);
				if ("count".equalsIgnoreCase(attriName)) {
					categoryInfo.setItemNum(attriValue);
				} else if ("total".equalsIgnoreCase(attriName)) {
					categoryInfo.setItemTotal(attriValue);
				}
			}
		}
		else if(localName.equals("item") || localName.equals("video") || localName.equals("subject"))
		{
			// The child elements that close after this point fill in this item.
			itemInfo = new ItemInfo();
		}
	}
	@Override
	public void characters(char[] ch, int start, int length)
	throws SAXException {
		// The parser may deliver one element's text in several chunks, so the chunks are appended
		// rather than assigned.
		stringBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	throws SAXException {
		// Leaf element names are matched ignoring case and copy the buffered text onto the current
		// item. For example, <name>Foo</name> or <title>Foo</title> inside an item both set its
		// title to "Foo". Such leaf elements need an item to have been opened first.
		if ("id".equalsIgnoreCase(localName)) {
			itemInfo.setId(stringBuffer.toString());
		} else if ("name".equalsIgnoreCase(localName) || "title".equalsIgnoreCase(localName)) {
			itemInfo.setTitle(stringBuffer.toString());
		} else if ("description".equalsIgnoreCase(localName)) {
			itemInfo.setDescription(stringBuffer.toString());
		} else if ("smallImageUrl".equalsIgnoreCase(localName)) {
			itemInfo.setSmallImageUrl(stringBuffer.toString());
		} else if ("medialImageUrl".equalsIgnoreCase(localName)) {
			itemInfo.setMedialImageUrl(stringBuffer.toString());
		} else if ("bigImageUrl".equalsIgnoreCase(localName)) {
			itemInfo.setBigImageUrl(stringBuffer.toString());
		} else if ("provider".equalsIgnoreCase(localName)) {
			itemInfo.setProvider(stringBuffer.toString());
		} else if ("publishDate".equalsIgnoreCase(localName)) {
			itemInfo.setPublishTime(stringBuffer.toString());
		} else if ("startParam".equalsIgnoreCase(localName)) {
			itemInfo.setStartParam(stringBuffer.toString());
		} else if ("videoUrl".equalsIgnoreCase(localName)) {
			itemInfo.setVideoUrl(stringBuffer.toString());
		} else if(localName.equals("item") || localName.equals("video") || localName.equals("subject")){
			if(itemList != null)
				itemList.add(itemInfo);
		} else if(localName.equals("cate")){
			// A closed cate is recorded, and its item list is stored under its id. For example,
			// cate id="5" holding two items gives itemMap "5" mapped to a list of 2.
			categoryList.add(categoryInfo);
			//每个栏目下的视频列表
			String key = categoryInfo.getCateId();
			itemMap.put(key, itemList); //将栏目id和视频列表list放入map对象中
		}
		else {
			// End tags not handled above, such as cates or result, empty the buffer.
			stringBuffer.setLength(0);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		Log.d(TAG, "endDocument() enter...");
	}
}
