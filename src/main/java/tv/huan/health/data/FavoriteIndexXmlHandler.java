/*
 * Builds categories and their programmes from a listing response via SAX callbacks. startDocument
 * creates empty collections and the header, startElement reads header and category attributes and
 * opens a new category or programme, characters gathers text, and endElement writes that text into
 * the current programme or files finished objects away. The shared current-object fields assume
 * programme tags are nested inside a cate element.
 */
package tv.huan.health.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import tv.huan.health.bean.CategoryInfo;
import tv.huan.health.bean.Programme;
import tv.huan.health.bean.ResponseHeadInfo;
import tv.huan.healthad.utils.Logger;

/**
 * 健康特辑
 *
 */
public class FavoriteIndexXmlHandler extends DefaultHandler {

	/** 类的标识 */
	private static final String TAG = "FavoriteIndexXmlHandler";

	/**
	 * Text of the current element; a fresh buffer at every start tag means only the text after the
	 * latest opening tag is kept.
	 */
	private StringBuffer stringBuffer;

	private List<Programme> pList;

	/**
	 * Programme lists keyed by the cate id attribute; a repeated id replaces the earlier list, and
	 * a cate without an id goes under the null key.
	 */
	private HashMap<String, List<Programme>> itemMap;

	private List<CategoryInfo> categoryList;

	private CategoryInfo categoryInfo;

	private Programme programme;

	private ResponseHeadInfo rspHeadMsg;

	public List<CategoryInfo> getCategoryList() {
		return categoryList;
	}

	public HashMap<String, List<Programme>> getMapList() {
		return itemMap;
	}

	public ResponseHeadInfo getRspHeadMsg() {
		return rspHeadMsg;
	}

	@Override
	public void startDocument() throws SAXException {
		Logger.d(TAG, "startDocument()");
		itemMap = new HashMap<String, List<Programme>>();
		categoryList = new ArrayList<CategoryInfo>();
		rspHeadMsg = new ResponseHeadInfo();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		stringBuffer = new StringBuffer();

		// Header attributes are read by position, not by name, so their order must be request
		// code, result code, result message.
		if (localName.equals("result")) {
			rspHeadMsg.setReqCode(attributes.getValue(0));
			rspHeadMsg.setResultCode(attributes.getValue(1));
			rspHeadMsg.setResultMsg(attributes.getValue(2));
			return;
		} else if (localName.equals("cates")) {
			rspHeadMsg.setResultCateNum(attributes.getValue(0));
			rspHeadMsg.setCateCount(attributes.getValue(1));
			return;
		} else if (localName.equals("cate")) {
			categoryInfo = new CategoryInfo();

			for (int i = 0; i < attributes.getLength(); i++) {
				String attriName = attributes.getLocalName(i);

				String value = attributes.getValue(attriName);

				// Attribute names match ignoring case and unknown ones are skipped; img and
				// logoUrl both set the image URL, so the later one in the tag wins.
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
				} else if ("startParam".equalsIgnoreCase(attriName)) {
					categoryInfo.setStartParam(value);
				} else if ("logoUrl".equalsIgnoreCase(attriName)) {
					categoryInfo.setImageUrl(value);
				}
			}

			// A fresh list for each category, filled by programme end tags until this cate closes.
			pList = new ArrayList<Programme>();
			return;
		} else if (localName.equals("programmes")) {
			for (int i = 0; i < attributes.getLength(); i++) {
				String attriName = attributes.getLocalName(i);
				String value = attributes.getValue(attriName);
				if ("count".equalsIgnoreCase(attriName)) {
					categoryInfo.setItemNum(value);
				} else if ("total".equalsIgnoreCase(attriName)) {
					categoryInfo.setItemTotal(value);
				}
			}
		} else if (localName.equals("programme")) {
			programme = new Programme();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {

		stringBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {

		// Field names match ignoring case and fill the programme opened most recently; name and
		// title both set the title, so the later one wins.
		if ("id".equalsIgnoreCase(localName)) {
			programme.setId(stringBuffer.toString());
		} else if ("name".equalsIgnoreCase(localName) || "title".equalsIgnoreCase(localName)) {
			programme.setTitle(stringBuffer.toString());
		} else if ("stage".equalsIgnoreCase(localName)) {
			programme.setStage(stringBuffer.toString());
		} else if ("specialistInfo".equalsIgnoreCase(localName)) {
			programme.setSpecialistInfo(stringBuffer.toString());
		} else if ("office".equalsIgnoreCase(localName)) {
			programme.setOffice(stringBuffer.toString());
		} else if ("hospital".equalsIgnoreCase(localName)) {
			programme.setHospital(stringBuffer.toString());
		} else if ("specialistName".equalsIgnoreCase(localName)) {
			programme.setSpecialistName(stringBuffer.toString());
		} else if ("content".equalsIgnoreCase(localName)) {
			programme.setContent(stringBuffer.toString());
		} else if ("specialistImageUrl".equalsIgnoreCase(localName)) {
			programme.setSpecialistImageUrl(stringBuffer.toString());
		} else if ("contentImageUrl".equalsIgnoreCase(localName)) {
			programme.setContentImageUrl(stringBuffer.toString());
		} else if ("publishDate".equalsIgnoreCase(localName)) {
			programme.setPublishDate(stringBuffer.toString());
		} else if (localName.equals("programme") || localName.equals("video") || localName.equals("subject")) {
			// Any of these three end tags adds the current programme to the current category's
			// list; the null check skips those seen before the first cate.
			if (pList != null)
				pList.add(programme);
		} else if (localName.equals("cate")) {

			// A category with no programmes is still stored, together with the empty list made at
			// its start tag.
			categoryList.add(categoryInfo);
			String cateId = categoryInfo.getCateId();
			itemMap.put(cateId, pList);

		} else {
			// Only unmatched end tags clear the buffer; matched ones leave it until the next start
			// tag replaces it.
			stringBuffer.setLength(0);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		Logger.d(TAG, "endDocument()");
	}
}
