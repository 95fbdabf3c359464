/*
 * Parses a category listing with FavoriteIndexXmlHandler and keeps its three results: the category
 * list, the programme lists keyed by category id, and the response header. They are copied from
 * the handler only when CreateXmlParser returns true. Otherwise, or on an exception, ParsingXmlMsg
 * returns false and the fields keep their earlier values, which are null before the first
 * successful parse.
 */
package tv.huan.health.data;

import java.util.HashMap;
import java.util.List;

import tv.huan.health.bean.CategoryInfo;
import tv.huan.health.bean.Programme;
import tv.huan.health.bean.ResponseHeadInfo;

/**
 * 分类包括分类下的内容
 *
 */
public class FavoriteIndexData extends XmlMsgFactory{

	private HashMap<String,List<Programme>> mapList;
	
	private List<CategoryInfo> categoryList;
	
	private ResponseHeadInfo rspHeadInfo;
	
	public HashMap<String,List<Programme>> getMapList() {
		return mapList;
	}

	public List<CategoryInfo> getCategoryList() {
		return categoryList;
	}

	public ResponseHeadInfo getRspHeadInfo() {
		return rspHeadInfo;
	}
	
    @Override
    public boolean ParsingXmlMsg(){
    	
    	FavoriteIndexXmlHandler handler = new FavoriteIndexXmlHandler();
    	boolean bool = false;
    	try {
    		bool = CreateXmlParser(handler);
			if(bool){
				mapList = handler.getMapList();
				categoryList = handler.getCategoryList();
				rspHeadInfo = handler.getRspHeadMsg();
				bool = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return bool;
    }
}
