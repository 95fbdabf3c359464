/*
 * A SAX handler that builds one response header, one category and a list of programmes from an XML
 * reply. startElement gives each element a fresh text buffer, reads the attributes of result, cate
 * and programmes, and starts a new ProgramInfo at each programme. characters fills that buffer,
 * and endElement copies the text into the current programme or category, adding the programme to
 * the list when it closes. The current category and programme live in fields, so a cate element
 * must come before programmes, page and any programme fields. Call the getters only after parsing
 * ends.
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

public class ProgramListXmlHandler extends DefaultHandler {
	
	private final static String TAG = "ProgramListXmlHandler"; 
	
	/**
	 * Set up in startDocument, so it is never null once parsing has begun.
	 */
	private ResponseHeadInfo rspHeadMsg;
	private CategoryInfo categoryInfo;
	private List<ProgramInfo> programInfoList;
	private ProgramInfo programInfo;
	/**
	 * Holds the text of the element that opened most recently; replaced at each start tag.
	 */
	private StringBuffer stringBuffer;
 
	public ResponseHeadInfo getRspHeadMsg() {
		return rspHeadMsg;
	}
	
	public List<ProgramInfo> getProgramInfoList() {
		return programInfoList;
	}	
	
	public CategoryInfo getCategoryInfo() {
		return categoryInfo;
	}

	@Override
	public void startDocument() throws SAXException {
		Logger.d(TAG, "startDocument() enter...");
		// 初始化Bean
		rspHeadMsg = new ResponseHeadInfo();

	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		// Start a fresh text buffer for every new node.
		stringBuffer = new StringBuffer();
		
		// localName is only filled in when the parser is namespace-aware; otherwise none of these
		// branches match.
		if (localName.equals("result")) {
			// Get the attribute value
			rspHeadMsg.setReqCode(attributes.getValue(0));
			rspHeadMsg.setResultCode(attributes.getValue(1));				
			rspHeadMsg.setResultMsg(attributes.getValue(2));
		} else if (localName.equals("cate")) {

			// Categroy node
			categoryInfo = new CategoryInfo();
			
			// Get the attributes from the categroy node.
			for (int i = 0; i < attributes.getLength(); i++) {
				String attriName = attributes.getLocalName(i);
				// Field names are matched case-insensitively, so "ID" or "Title" also fill the
				// category.
				String value = attributes.getValue(attriName);

				if ("id".equalsIgnoreCase(attriName)) {
					categoryInfo.setCateId(value);
				} else if ("title"
						.equalsIgnoreCase(attriName)) {
					categoryInfo.setTitle(value);
				} else if ("logoUrl".equalsIgnoreCase(attriName)) {
					categoryInfo.setImageUrl(value);
				}

			}

		} else if (localName.equals("programmes")) {
			
			// Programs is programme list
			programInfoList = new ArrayList<ProgramInfo>();

			// Get the attributions from the Programs node.
			for (int i = 0; i < attributes.getLength(); i++) {
				String attriName = attributes.getLocalName(i);
				String value = attributes.getValue(attriName);
				
				if ("count".equalsIgnoreCase(attriName)) {
					// Relies on an earlier cate element having created categoryInfo, or this call
					// throws a NullPointerException.
					categoryInfo.setItemNum(value);
				} else if ("total".equalsIgnoreCase(attriName)) {
					categoryInfo.setItemTotal(value);
				}
			}

		} else if (localName.equals("programme")) {
			
			// programme info
			programInfo = new ProgramInfo();
			
		}
		
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may deliver one text node in several chunks, so chunks are appended rather than
		// assigned.
		stringBuffer.append(ch, start, length);		
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {		
		// These child names are matched case-insensitively and always write to the latest
		// programme, so an id or title element before the first programme throws a
		// NullPointerException. A parent's text before its first child is lost, because that
		// child's start tag replaces the buffer.
		if ("id".equalsIgnoreCase(localName)) {			
			programInfo.setId(stringBuffer.toString());
		} else if ("title".equalsIgnoreCase(localName)) {
			programInfo.setTitle(stringBuffer.toString());
		} else if ("stage".equalsIgnoreCase(localName)) {
			programInfo.setStage(stringBuffer.toString());
			
		} else if ("content".equalsIgnoreCase(localName)) {
			programInfo.setContent(stringBuffer.toString());
			
		} else if ("specialistInfo".equalsIgnoreCase(localName)) {
			programInfo.setSpecialistInfo(stringBuffer.toString());
		} else if ("office".equalsIgnoreCase(localName)) {
			programInfo.setOffice(stringBuffer.toString());
		} else if ("hospital".equalsIgnoreCase(localName)) {
			programInfo.setHospital(stringBuffer.toString());
			
		} else if ("specialistName".equalsIgnoreCase(localName)) {
			programInfo.setSpecialistName(stringBuffer.toString());
		} else if ("specialistImageUrl".equalsIgnoreCase(localName)) {
			programInfo.setSpecialistImageUrl(stringBuffer.toString());
			
		} else if ("contentImageUrl".equalsIgnoreCase(localName)) {
			programInfo.setContentImageUrl(stringBuffer.toString());
		} else if ("publishDate".equalsIgnoreCase(localName)) {
			programInfo.setPublishDate(stringBuffer.toString());
			
		} else if (localName.equalsIgnoreCase("page")) {
			// A page element's text goes to the category, not to a programme.
			categoryInfo.setPage(stringBuffer.toString());
		} else if (localName.equals("programme")) {
			// Unlike the fields above, "programme" is matched case-sensitively, and the programme
			// is dropped if no programmes element opened a list.
			if (programInfoList != null)
				programInfoList.add(programInfo);			
		} else {
			stringBuffer.setLength(0);
		}
	}
	
	@Override
	public void endDocument() throws SAXException {
		Logger.d(TAG, "endDocument() enter...");
	}

}
