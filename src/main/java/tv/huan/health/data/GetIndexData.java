/*
 * Parses the index response with IndexXmlHandler and, when CreateXmlParser succeeds, keeps three
 * results for its getters: a map from string keys to ItemInfo lists, the category list and the
 * result header.
 */
package tv.huan.health.data;

import java.util.HashMap;
import java.util.List;

import tv.huan.health.bean.CategoryInfo;
import tv.huan.health.bean.ItemInfo;
import tv.huan.health.bean.ResponseHeadInfo;

public class GetIndexData extends XmlMsgFactory {
	private HashMap<String, List<ItemInfo>> mapList;
	private List<CategoryInfo> categoryList;
	private ResponseHeadInfo rspHeadInfo;

	public HashMap<String, List<ItemInfo>> getMapList() {
		return mapList;
	}

	public List<CategoryInfo> getCategoryList() {
		return categoryList;
	}

	public ResponseHeadInfo getRspHeadInfo() {
		return rspHeadInfo;
	}

	/**
	 * Returns what CreateXmlParser returned; an exception is printed and gives false, and the
	 * fields change only on success.
	 */
	@Override
	public boolean ParsingXmlMsg() {
		boolean buildPars = false;
		IndexXmlHandler xmlHandler = new IndexXmlHandler();
		try {
			buildPars = CreateXmlParser(xmlHandler);
			if (buildPars) {
				mapList = xmlHandler.getMapList();
				categoryList = xmlHandler.getCategoryList();
				rspHeadInfo = xmlHandler.getRspHeadMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buildPars;
	}

}
