/*
 * Turns a category-list XML response into three results: a ResponseHeadInfo from the result
 * element, one CategoryInfo from the cate element's attributes and the page element, and a list of
 * ItemInfo built from item, video or subject elements. Each start tag gives the handler a fresh
 * text buffer. characters appends to it, and endElement copies the buffered text into the field of
 * the current ItemInfo named by the tag, ignoring case. The caller lets a SAX parser drive the
 * callbacks and reads the getters afterwards. The list and the category stay null unless their
 * elements appear.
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

public class CateListXmlHandler extends DefaultHandler {
	private final static String TAG = "CateListXmlHandler";
	private List<ItemInfo> itemList;
	private ItemInfo itemInfo;
	private ResponseHeadInfo rspHeadMsg;
	private CategoryInfo categoryInfo;
	/**
	 * Text of the element being read. It is replaced at every start tag, so it holds only the text
	 * that follows the most recent start tag.
	 */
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
    public List<ItemInfo> getListItemInfo() {
		// Null when no items, videos or subjects wrapper was seen; a second wrapper replaces the
		// earlier list.
		return itemList;
	}
    
    /**
     * 获取分类信息
    */
    public CategoryInfo getCategoryInfo(){
    	// Null unless a cate element appeared.
    	return categoryInfo;
    }

	@Override
    public void startDocument() throws SAXException {
		Log.d(TAG, "startDocument() enter...");
		// Created at document start, so getRspHeadMsg returns an object even when the response has
		// no result element.
		rspHeadMsg = new ResponseHeadInfo();
    }

    @Override
    public void startElement(String uri, String localName, String tagName,
            Attributes attributes) throws SAXException {
    	stringBuffer = new StringBuffer();
    	if (localName.equals("result")) {
    		// The result attributes are read by position, not by name: the first is the request
    		// code, the second the result code and the third the message; SAX returns null for a
    		// position that is missing.
    		rspHeadMsg.setReqCode(attributes.getValue(0));
    		rspHeadMsg.setResultCode(attributes.getValue(1));
    		rspHeadMsg.setResultMsg(attributes.getValue(2));
        }
    	else if(localName.equals("cate")){
    		categoryInfo = new CategoryInfo();
    		   		
    		// Attribute names are compared ignoring case, and unknown attributes are skipped.
    		for (int nLen = 0 ; nLen < attributes.getLength() ; nLen++){ 
    			String attriName = attributes.getLocalName(nLen);
        		String value = attributes.getValue(attriName);
        		if("id".equalsIgnoreCase(attriName)){
        			categoryInfo.setCateId(value);
        		}
        		else if("title".equalsIgnoreCase(attriName)){
        			categoryInfo.setTitle(value);
        		}
        		else if("description".equalsIgnoreCase(attriName)){
        			categoryInfo.setDescription(value);
        		}
        		else if("publishDate".equalsIgnoreCase(attriName)){
        			categoryInfo.setPublishTime(value);
        		}
        		else if("img".equalsIgnoreCase(attriName)){
        			categoryInfo.setImageUrl(value);
        		}
        		else if("startParam".equalsIgnoreCase(attriName)){
        			categoryInfo.setStartParam(value);
        		}
            }
    	}
    	else if(localName.equals("items")||localName.equals("videos") || localName.equals("subjects")){
    		// count and total are written into the CategoryInfo made by an earlier cate element,
    		// so cate must come before the wrapper.
    		itemList = new ArrayList<ItemInfo> ();
    		
    		//items等标签中包含的属性
    		for(int nLen = 0; nLen < attributes.getLength(); nLen++){
    			String attriName = attributes.getLocalName(nLen);
    			String value = attributes.getValue(attriName);
    			if("count".equalsIgnoreCase(attriName)){
    				categoryInfo.setItemNum(value);
    			}
    			else if("total".equalsIgnoreCase(attriName)){
    				categoryInfo.setItemTotal(value);
    			}
    		}
    	}
    	else if(localName.equals("item")||localName.equals("video")||localName.equals("subject")){
    		// A new ItemInfo starts for each entry; its child end tags fill it, and its own end
    		// tag adds it to the list.
    		itemInfo = new ItemInfo();
    	}
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
    	// SAX may split one element's text across several calls, so the text is appended rather
    	// than assigned.
    	stringBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String tagName)
            throws SAXException {
    	// Each child tag sets one ItemInfo field from the buffered text; a name element becomes
    	// the title.
    	if("id".equalsIgnoreCase(localName)){
    		itemInfo.setId(stringBuffer.toString());
    	}
    	else if("name".equalsIgnoreCase(localName)){
    		//保存标题
    		itemInfo.setTitle(stringBuffer.toString());
    	}
    	else if("description".equalsIgnoreCase(localName)){
    		itemInfo.setDescription(stringBuffer.toString());
    	}
    	else if("smallImageUrl".equalsIgnoreCase(localName)){
    		itemInfo.setSmallImageUrl(stringBuffer.toString());
    	}
    	else if("medialImageUrl".equalsIgnoreCase(localName)){
    		itemInfo.setMedialImageUrl(stringBuffer.toString());
    	}
    	else if("bigImageUrl".equalsIgnoreCase(localName)){
    		itemInfo.setBigImageUrl(stringBuffer.toString());
    	}
    	else if("provider".equalsIgnoreCase(localName)){
    		itemInfo.setProvider(stringBuffer.toString());
    	}
    	else if("publishDate".equalsIgnoreCase(localName)){
    		itemInfo.setPublishTime(stringBuffer.toString());
    	}
    	else if("startParam".equalsIgnoreCase(localName)){
    		itemInfo.setStartParam(stringBuffer.toString());
    	}
    	else if("videoUrl".equalsIgnoreCase(localName)){
    		itemInfo.setVideoUrl(stringBuffer.toString());
    	}
    	else{
    		// page is not exclusive: after it is stored, the code still goes on to the item check
    		// below, which clears the buffer.
    		if(localName.equalsIgnoreCase("page")){
        		categoryInfo.setPage(stringBuffer.toString());
        	}
    		// A finished entry is kept only if a wrapper element has already created the list.
    		if(localName.equals("item")||localName.equals("video")||localName.equals("subject")){
    			if(itemList!=null){
    				itemList.add(itemInfo);
    			}
    		}
    		else{
    			//清空数据
    			stringBuffer.setLength(0);
    		}
    	}
    	
    }

	@Override
	public void endDocument() throws SAXException {
		Log.d(TAG, "endDocument() enter...");
	}
}
