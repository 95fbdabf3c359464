/*
 * Parses the update server's XML with SAX into AppInfo objects. Each version element starts a new
 * AppInfo, the text inside versionCode and downloadUrl fills it, and the end of version adds it to
 * the list. The single field currentstate says which field the next characters() text belongs to;
 * startElement sets it and endElement resets it to 0. startDocument creates the list, and
 * getAppInfo returns the first version parsed.
 */
package tv.huan.health.update;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import tv.huan.health.bean.AppInfo;

public class AppInfoXmlHandler extends DefaultHandler
{

	 private static final String TAG = "AppInfoXmlHandler";
		final int APP_VER = 1;
		final int APP_DOWNLOAD = 2;
		/**
		 * 0 means the text is ignored; APP_VER or APP_DOWNLOAD sends the next characters() text to
		 * that field.
		 */
		int currentstate = 0;
		private List<AppInfo> itemList;  
		private AppInfo item; 
		
		
		// 返回解析后的对象集合
	    public List<AppInfo> getItemList()
	    {
	        return itemList;

	    }
	    public void startDocument() throws SAXException
	    {
	    	Log.d(TAG, "startDocument() enter...");
	    	itemList =new ArrayList<AppInfo>();  
	    	
	    }
	    public void startElement(String uri, String localName, String qName,
			    Attributes attributes) throws SAXException 
		    {
		    	// localName is compared, so the SAX parser must be namespace-aware for it to be
		    	// filled.
		    	if(localName .equals( "root")){
		    		currentstate = 0;
		    	}else if(localName .equals( "result")){
		    		currentstate = 0;
		    	
		    	  // getValue returns null for an index past the last attribute, so a result
		    	  // element with fewer than three attributes only logs null.
		    	  Log.d(TAG,"see the string=hhh="+attributes.getValue(0)
		    	    		+"=="+attributes.getValue(1)
		    	    		+"=="+attributes.getValue(2) );
		    	
		    	}else if(localName.equals( "version")){
		    		
		    		   // versionCode and downloadUrl must lie inside a version element, because
		    		   // characters() writes into this item.
		    		   item = new AppInfo(); 
		    		
		    	}else if(localName.equals( "versionCode")){
		    		currentstate = APP_VER;
		    	}else if(localName.equals( "downloadUrl")){
		    		currentstate = APP_DOWNLOAD;
		    	}else{
		    		currentstate = 0;
		    	}
		    	
		    }
	    public void characters(char[] ch, int start, int length)
				throws SAXException
		{
			
			String theString = new String(ch, start, length);
			
			//把当前元素的内容写入对应的AppInfo字段
		    switch (currentstate) {
		    case APP_VER:
		    	//version
		    	Log.d(TAG,"see the string=="+theString );
		    	item.setVersionCode(theString);
		    	// Only the first text chunk of versionCode is taken; any later chunks fall to the
		    	// default branch and are only logged.
		    	currentstate = 0;
		        break;
		    case APP_DOWNLOAD:
		    	//downloadUrl: an entity such as &amp; splits the text, so the pieces are joined
		    	Log.d(TAG,"see the string=="+theString );
		    	// For example, chunks "a?x=1", "&" and "y=2" build "a?x=1&y=2".
		    	item.setDownloadUrl(item.getDownloadUrl() == null ? theString : item.getDownloadUrl() + theString);
		        break;
		    default:
		    	Log.d(TAG,"see the string==jjj"+theString );
		        break;
		    }
		}
	    public void endElement(String uri, String localName, String qName)
	    throws SAXException
	    {
	    	// Resetting on every end tag keeps whitespace between elements from landing in a
	    	// field.
	    	currentstate = 0;
	    	if(localName.equals( "version")){
	    		
	    		// Added on the version end tag alone, so a version element with neither child
	    		// still adds an AppInfo with null fields.
	    		itemList.add(item);
	    	
	    	}
	    }
	    public void endDocument() throws SAXException
	    {
	       
	    }
	    public AppInfo getAppInfo(){
	    	// Null before parsing starts or when no version element was found; versions after the
	    	// first are not returned.
	    	if(itemList != null && itemList.size() >0)
	    	 return itemList.get(0);
	    	else
	    	 return null;
	    }
}
