/*
 * Parses a category-list response with CateListXmlHandler through CreateXmlParser. On success it
 * copies the handler's item list, result header and category into its fields for the getters.
 */
package tv.huan.health.data;

import java.util.List;

import tv.huan.health.bean.CategoryInfo;
import tv.huan.health.bean.ItemInfo;
import tv.huan.health.bean.ResponseHeadInfo;

public class GetCategoryListData extends XmlMsgFactory {
	private List<ItemInfo> itemList;
	private CategoryInfo categoryInfo;
	private ResponseHeadInfo rspHeadInfo;

	public List<ItemInfo> getItemList() {
		return itemList;
	}

	public ResponseHeadInfo getRspHeadInfo() {
		return rspHeadInfo;
	}

	public CategoryInfo getCategoryInfo() {
		return categoryInfo;
	}

	/**
	 * Returns what CreateXmlParser returned; an exception is printed and gives false. On false the
	 * fields keep their earlier values, which are null on a fresh instance.
	 */
	@Override
	public boolean ParsingXmlMsg() {
		boolean buildPars = false;
		CateListXmlHandler xmlHandler = new CateListXmlHandler();
		try {
			buildPars = CreateXmlParser(xmlHandler);
			if (buildPars) {
				itemList = xmlHandler.getListItemInfo();
				rspHeadInfo = xmlHandler.getRspHeadMsg();
				categoryInfo = xmlHandler.getCategoryInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buildPars;
	}

}
