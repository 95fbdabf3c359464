/*
 * Parses a daily recommendation response by running a RecommedXmlHandler through the inherited
 * CreateXmlParser, then copies the handler's item groups, categories and response head into fields
 * for the getters. Until a parse succeeds, the getters return null.
 */
package tv.huan.health.data;

import java.util.List;

import tv.huan.health.bean.CategoryInfo;
import tv.huan.health.bean.ItemInfo;
import tv.huan.health.bean.ResponseHeadInfo;

/*
 * 每日推荐获取数据处理类
 */

public class GetRecommedData extends XmlMsgFactory{
	
	/* 存放今日推荐数据 */
	private List<List<ItemInfo>> itemslist;
	
	/* 存放推荐中分类 */
	private List<CategoryInfo> categoryList;
	
	/* 请求回复头信息 */
	private ResponseHeadInfo rspHeadInfo;


	public List<List<ItemInfo>> getItemslist() {
		return itemslist;
	}

	public List<CategoryInfo> getCategoryList() {
		return categoryList;
	}

	public ResponseHeadInfo getRspHeadInfo() {
		return rspHeadInfo;
	}

	@Override
	public boolean ParsingXmlMsg() {
		boolean buildPars = false;
		RecommedXmlHandler xmlHandler = new RecommedXmlHandler();
		try {
			buildPars = CreateXmlParser(xmlHandler);
			if (buildPars) {
				itemslist = xmlHandler.getItemslist();
				categoryList = xmlHandler.getCategoryList();
				rspHeadInfo = xmlHandler.getRspHeadMsg();
				buildPars = true;
			}
		} 
		catch (Exception e) {
			// Failures are only printed. buildPars stays false if CreateXmlParser threw, and
			// fields from an earlier successful parse are kept.
			e.printStackTrace();
		}
		return buildPars;
	}
}
