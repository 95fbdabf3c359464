/*
 * SAX handler that collects a response's head category list: a ResponseHeadInfo filled from the
 * result and heads tag attributes, plus one TempInfo per head tag. A head's id, imgUrl and name
 * children set fields on the current TempInfo, and its closing tag appends that TempInfo to the
 * list. Callers read getTempList and getRspHeadMsg once parsing ends.
 */
package tv.huan.health.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import tv.huan.health.bean.ResponseHeadInfo;
import tv.huan.health.bean.TempInfo;

/*
 * 解析头部类别
 */

public class HeadListXmlHandler extends DefaultHandler {
	
	private static final String TAG = "HeadListXmlHandler";
	
	// 存放 项目基本信息list列表
	private List<TempInfo> tempList;
	
	// 请求回复头信息 
	private ResponseHeadInfo rspHeadMsg;
	
	// 保存一个项目信息
	private TempInfo tempInfo;
	
	private StringBuffer stringBuffer;

	public ResponseHeadInfo getRspHeadMsg() {
		return rspHeadMsg;
	}

	public List<TempInfo> getTempList() {
		return tempList;
	}
	
	@Override
	public void startDocument() throws SAXException {
		Log.d(TAG, "startDocument() enter...");
		
		// Both are recreated for each document, so reusing the handler does not mix in results
		// from an earlier parse.
		tempList = new ArrayList<TempInfo>();	
		rspHeadMsg = new ResponseHeadInfo();
	}

	/* 元素开始事件：判断元素，用相应类对象来接收元素子数据 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		stringBuffer = new StringBuffer();
		if (localName.equals("result")) {
			// Attributes are read by position: request code, result code, then message. A tag with
			// fewer than three attributes yields null for the missing ones.
			rspHeadMsg.setReqCode(attributes.getValue(0));
			rspHeadMsg.setResultCode(attributes.getValue(1));
			rspHeadMsg.setResultMsg(attributes.getValue(2));
		}
		else if (localName.equals("heads")) {
			/* heads 的属性：分类结果数与分类总数 */
			rspHeadMsg.setResultCateNum(attributes.getValue(0));
			rspHeadMsg.setCateCount(attributes.getValue(1));
		}
		else if (localName.equals("head")) {
			tempInfo = new TempInfo();// 出现head标志，就说明接收到数据了，所以对对象就要进行初始化
		}
	}
	
	/* 接收元素中的数据内容 */
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			stringBuffer.append(ch, start, length);
		}

	/* 元素结束事件：将每个接收到的head对象放在tempList当中 */
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			if (localName.equalsIgnoreCase("id")) {
				tempInfo.setId(stringBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("imgUrl")) {
				tempInfo.setImgUrl(stringBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("name")) {
				tempInfo.setName(stringBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("head")) {
				// Only a closing head tag adds to the list, so a head with no children still adds
				// an entry with nothing set.
				tempList.add(tempInfo);
			}
			
			stringBuffer.setLength(0);
		}
		
	@Override
	public void endDocument() throws SAXException {
		Log.d(TAG, "endDocument() enter...");
	}
}
