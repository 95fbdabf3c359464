/*
 * Parses a detail-list XML response into a ResponseHeadInfo and a flat list of ItemInfo, one for
 * each videoDetail, subjectDetail or item element. startElement resets the text buffer and opens a
 * new entry where needed, characters gathers text, and endElement writes the text into the current
 * entry or, at the entry's own end tag, adds the entry to the list. Unlike the category handler,
 * it clears the buffer after every end tag.
 */
package tv.huan.health.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import tv.huan.health.bean.ItemInfo;
import tv.huan.health.bean.ResponseHeadInfo;

public class DatailListXmlHandler extends DefaultHandler {
	private final static String TAG = "DatailListXmlHandler";
	private List<ItemInfo> itemList;
	private ItemInfo itemInfo;
	private ResponseHeadInfo rspHeadMsg;
	private StringBuffer stringBuffer ;
	
	/**
     * 获取返回结果消息
     */
    public ResponseHeadInfo getRspHeadMsg() {
		return rspHeadMsg;
	}
    
    /**
     * 获取解析后的列表
     */
    public List<ItemInfo> getItemList() {
		return itemList;
	}
    
    @Override
    public void startDocument() throws SAXException {
    	Log.d(TAG, "startDocument() enter...");
    	// Created at document start, so getItemList returns an empty list, not null, when the
    	// response holds no entries.
    	itemList = new ArrayList<ItemInfo> ();
    	rspHeadMsg = new ResponseHeadInfo();
    }
    @Override
    public void startElement(String uri, String localName, String tagName,
            Attributes attributes) throws SAXException {
    	stringBuffer = new StringBuffer();
    	if (localName.equals("result")) {
    		rspHeadMsg.setReqCode(attributes.getValue(0));
    		rspHeadMsg.setResultCode(attributes.getValue(1));
    		rspHeadMsg.setResultMsg(attributes.getValue(2));
        }
    	else if(localName.equals("videoDetailList")||localName.equals("subjectDetailList")){
    		// Read by position: the first attribute goes to setResultCateNum and the second to
    		// setCateCount.
    		rspHeadMsg.setResultCateNum(attributes.getValue(0));
    		rspHeadMsg.setCateCount(attributes.getValue(1));
    	}
    	else if(localName.equals("videoDetail")||localName.equals("subjectDetail")){
    		itemInfo = new ItemInfo();
    	}
    	else if(localName.equals("item")){
    		// Each attribute value is passed to setSelected in turn, so when there are several,
    		// the last one is kept.
    		itemInfo = new ItemInfo();
    		for(int nLen = 0; nLen < attributes.getLength(); nLen++){
    			String attriName = attributes.getLocalName(nLen);
    			String value = attributes.getValue(attriName);
    			itemInfo.setSelected(value);
    		}
    	}
    }
    
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
    	stringBuffer.append(ch, start, length);
    }
    
    @Override
    public void endElement(String uri, String localName, String tagName)
            throws SAXException {
    	if(localName.equalsIgnoreCase("id")){
    		itemInfo.setId(stringBuffer.toString());
    	}
    	else if(localName.equalsIgnoreCase("title")||localName.equalsIgnoreCase("name")){
    		itemInfo.setTitle(stringBuffer.toString());
    	}
    	else if(localName.equalsIgnoreCase("videoUrl")){
    		itemInfo.setVideoUrl(stringBuffer.toString());
    	}
    	else if(localName.equalsIgnoreCase("description")){
    		itemInfo.setDescription(stringBuffer.toString());
    	}
    	else if(localName.equalsIgnoreCase("smallImageUrl")){
    		itemInfo.setSmallImageUrl(stringBuffer.toString());
    	}
    	else if(localName.equalsIgnoreCase("medialImageUrl")){
    		itemInfo.setMedialImageUrl(stringBuffer.toString());
    	}
    	else if(localName.equalsIgnoreCase("bigImageUrl")){
    		itemInfo.setBigImageUrl(stringBuffer.toString());
    	}
    	else if(localName.equalsIgnoreCase("videoDetail")||localName.equalsIgnoreCase("subjectDetail")||localName.equalsIgnoreCase("item")){
    		itemList.add(itemInfo);
    	}
    	//清空数据
    	stringBuffer.setLength(0);
    }
    @Override
    public void endDocument() throws SAXException {
    	Log.d(TAG, "endDocument() enter...");
    }
}
