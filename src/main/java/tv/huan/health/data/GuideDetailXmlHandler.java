/*
 * SAX handler that turns a guide detail response into one ResponseHeadInfo and one
 * GuideDetailInfo. startDocument creates the head object, and the result tag fills it from its
 * attributes. A video tag creates the detail object, and each field tag's closing event copies the
 * buffered text into it. Text is buffered per element because startElement replaces the buffer
 * every time.
 */
package tv.huan.health.data;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import tv.huan.health.bean.GuideDetailInfo;
import tv.huan.health.bean.ResponseHeadInfo;

/**
 * 导视详细信息 xml解析
 * 
 */

public class GuideDetailXmlHandler extends DefaultHandler{
	
	private static final String TAG = "GuideDetailXmlHandler";
	
	// 请求回复头信息 
	private ResponseHeadInfo rspHeadMsg;
	
	// 保存一个项目信息
	private GuideDetailInfo itemInfo;
	
	private StringBuffer stringBuffer;

	public ResponseHeadInfo getRspHeadMsg() {
		return rspHeadMsg;
	}

	public GuideDetailInfo getItemInfo() {
		return itemInfo;
	}
	
	/* 文档开始事件：创建回复头对象 */
	@Override
	public void startDocument() throws SAXException {
		Log.d(TAG, "startDocument() enter...");
		rspHeadMsg = new ResponseHeadInfo();
	}

	/* 元素开始事件：判断元素，用相应类对象来接收元素子数据 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		stringBuffer = new StringBuffer();
		if (localName.equals("result")) {
			// Attributes are read by position, so the result tag must give request code, result
			// code and message in that order; getValue returns null for a missing index.
			rspHeadMsg.setReqCode(attributes.getValue(0));
			rspHeadMsg.setResultCode(attributes.getValue(1));
			rspHeadMsg.setResultMsg(attributes.getValue(2));
		}
		else if (localName.equals("video")) {
			// Each video tag replaces itemInfo, so if several appear only the last one is
			// returned.
			itemInfo = new GuideDetailInfo();// 出现video标志，就说明接收到数据了，所以对对象就要进行初始化
		}
	}

	/* 接收元素中的数据内容 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		stringBuffer.append(ch, start, length);
	}

	/* 元素结束事件：将接收到的元素内容存入itemInfo */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Field tags are matched ignoring case, unlike the case-sensitive checks in startElement.
		// They must come after a video tag, because itemInfo is null before one.
		if ("id".equalsIgnoreCase(localName)) {
			itemInfo.setId(stringBuffer.toString());
		} else if ("name".equalsIgnoreCase(localName)) {
			itemInfo.setName(stringBuffer.toString());
		} else if ("description".equalsIgnoreCase(localName)) {
			itemInfo.setDescription(stringBuffer.toString());
		} else if ("smallImageUrl".equalsIgnoreCase(localName)) {
			itemInfo.setSmallImageUrl(stringBuffer.toString());
		} else if ("medialImageUrl".equalsIgnoreCase(localName)) {
			itemInfo.setMedialImageUrl(stringBuffer.toString());
		} else if ("bigImageUrl".equalsIgnoreCase(localName)) {
			itemInfo.setBigImageUrl(stringBuffer.toString());
		} else if ("publishDate".equalsIgnoreCase(localName)) {
			itemInfo.setPublishDate(stringBuffer.toString());
		} else if ("cateId".equalsIgnoreCase(localName)) {
			itemInfo.setCateId(stringBuffer.toString());
		}
		else {
			// Unmatched closing tags clear the buffer while matched ones leave it. Either way the
			// next start tag makes a new buffer.
			stringBuffer.setLength(0);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		Log.d(TAG, "endDocument() enter...");
	}
}
