/*
 * SAX handler for a response holding one detailed item plus a list of recommended programmes. The
 * isInfo flag decides where text goes: a cate start tag sets it and creates the detail object and
 * the category, a recommendList start tag clears it and creates the list, and endElement routes
 * each field element into either the detail object or the current programme. Closing programme
 * tags add to the list only while isInfo is false. The response header is created at document
 * start and filled from the result tag.
 */
package tv.huan.health.data;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import tv.huan.health.bean.CategoryInfo;
import tv.huan.health.bean.ProgramInfo;
import tv.huan.health.bean.ResponseHeadInfo;
import tv.huan.healthad.utils.Logger;

/**
 * 获取节目单信息
 *
 */
public class ProgramInfoXmlHandler extends DefaultHandler {

	private static final String TAG = "ProgramInfoXmlHandler";

	private StringBuffer stringBuffer;

	private ResponseHeadInfo rspHeadMsg;

	/**
	 * Detail item filled while isInfo is true; a new one replaces it at each cate start tag.
	 */
	private ProgramInfo info;

	/**
	 * Programme currently being filled inside recommendList; replaced at each programme start tag.
	 */
	private ProgramInfo programInfo;

	private List<ProgramInfo> programInfoList;

	private CategoryInfo categoryInfo;

	/**
	 * Routes field text: true means info, false means programInfo; set by the cate and
	 * recommendList start tags.
	 */
	private boolean isInfo = true;

	public ResponseHeadInfo getRspHeadMsg() {
		return rspHeadMsg;
	}

	public List<ProgramInfo> getProgramInfoList() {
		return programInfoList;
	}

	public CategoryInfo getCategoryInfo() {
		return categoryInfo;
	}

	public ProgramInfo getInfo() {
		return info;
	}

	@Override
	public void startDocument() throws SAXException {

		Logger.d(TAG, "startDocument() enter...");
		rspHeadMsg = new ResponseHeadInfo();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		stringBuffer = new StringBuffer();

		if (localName.equals("result")) {
			// Read by position: attribute 0 is the request code, 1 the result code and 2 the
			// message.
			rspHeadMsg.setReqCode(attributes.getValue(0));
			rspHeadMsg.setResultCode(attributes.getValue(1));
			rspHeadMsg.setResultMsg(attributes.getValue(2));
		}else if (localName.equals("cate")) {
			isInfo = true;
			categoryInfo = new CategoryInfo();
			// Each cate resets the detail object, so getInfo returns only the fields of the last
			// cate.
			info = new ProgramInfo();
			for (int i = 0; i < attributes.getLength(); i++) {
				String attriName = attributes.getLocalName(i);

				String value = attributes.getValue(attriName);

				if ("id".equalsIgnoreCase(attriName)) {
					categoryInfo.setCateId(value);
				} else if ("name".equalsIgnoreCase(attriName)){
					categoryInfo.setTitle(value);
				}
			}
		}else if(localName.equals("recommendList")){
			// From here on, field text goes to recommended programmes, until a later cate tag
			// switches back.
			isInfo = false;
			programInfoList = new ArrayList<ProgramInfo>();
			for (int i = 0; i < attributes.getLength(); i++) {
				String attriName = attributes.getLocalName(i);
				String value = attributes.getValue(attriName);
				if ("count".equalsIgnoreCase(attriName)) {
					// Needs a categoryInfo created by an earlier cate tag.
					categoryInfo.setItemNum(value);
				} else if ("total".equalsIgnoreCase(attriName)) {
					categoryInfo.setItemTotal(value);
				}
			}
		}else if (localName.equals("programme")) {
			programInfo = new ProgramInfo();
		} 
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {

		stringBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {

		// In both modes a matched field returns early and leaves the buffer uncleared; the next
		// start tag replaces it anyway.
		if (isInfo) {
			// Names match regardless of case, so ID or Id fill the same field.
			if ("id".equalsIgnoreCase(localName)) {
				info.setId(stringBuffer.toString());
				return;
			}
			if ("title".equalsIgnoreCase(localName)) {
				info.setTitle(stringBuffer.toString());
				return;
			}
			if ("stage".equalsIgnoreCase(localName)) {
				info.setStage(stringBuffer.toString());
				return;
			}
			if ("content".equalsIgnoreCase(localName)) {
				info.setContent(stringBuffer.toString());
				return;
			}
			if ("specialistInfo".equalsIgnoreCase(localName)) {
				info.setSpecialistInfo(stringBuffer.toString());
				return;
			}
			if ("office".equalsIgnoreCase(localName)) {
				info.setOffice(stringBuffer.toString());
				return;
			}
			if ("hospital".equalsIgnoreCase(localName)) {
				info.setHospital(stringBuffer.toString());
				return;
			}
			if ("specialistName".equalsIgnoreCase(localName)) {
				info.setSpecialistName(stringBuffer.toString());
				return;
			}
			if ("specialistImageUrl".equalsIgnoreCase(localName)) {
				info.setSpecialistImageUrl(stringBuffer.toString());
				return;
			}
			if ("contentImageUrl".equalsIgnoreCase(localName)) {
				info.setContentImageUrl(stringBuffer.toString());
				return;
			}
			if ("publishDate".equalsIgnoreCase(localName)) {
				info.setPublishDate(stringBuffer.toString());
				return;
			}
		} else {
			// Same set of fields as above, written to the programme being built.
			if ("id".equalsIgnoreCase(localName)) {
				programInfo.setId(stringBuffer.toString());
				return;
			}
			if ("title".equalsIgnoreCase(localName)) {
				programInfo.setTitle(stringBuffer.toString());
				return;
			}
			if ("stage".equalsIgnoreCase(localName)) {
				programInfo.setStage(stringBuffer.toString());
				return;
			}
			if ("content".equalsIgnoreCase(localName)) {
				programInfo.setContent(stringBuffer.toString());
				return;
			}
			if ("specialistInfo".equalsIgnoreCase(localName)) {
				programInfo.setSpecialistInfo(stringBuffer.toString());
				return;
			}
			if ("office".equalsIgnoreCase(localName)) {
				programInfo.setOffice(stringBuffer.toString());
				return;
			}
			if ("hospital".equalsIgnoreCase(localName)) {
				programInfo.setHospital(stringBuffer.toString());
				return;
			}
			if ("specialistName".equalsIgnoreCase(localName)) {
				programInfo.setSpecialistName(stringBuffer.toString());
				return;
			}
			if ("specialistImageUrl".equalsIgnoreCase(localName)) {
				programInfo.setSpecialistImageUrl(stringBuffer.toString());
				return;
			}
			if ("contentImageUrl".equalsIgnoreCase(localName)) {
				programInfo.setContentImageUrl(stringBuffer.toString());
				return;
			}
			if ("publishDate".equalsIgnoreCase(localName)) {
				programInfo.setPublishDate(stringBuffer.toString());
				return;
			}
			if(localName.equals("programme")){
				// Each closing programme tag adds the current programme once.
				if(programInfoList != null)
					programInfoList.add(programInfo);
				return;
			}
		}
		
		// Only end tags with no matching field reach here, such as cate or recommendList.
		stringBuffer.setLength(0);
	}

	@Override
	public void endDocument() throws SAXException {
		Logger.d(TAG, "endDocument() enter...");
	}
}
