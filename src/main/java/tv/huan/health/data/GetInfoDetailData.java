/*
 * Parses a detail-list response with DatailListXmlHandler and, when CreateXmlParser succeeds,
 * keeps the entry list and result header for its getters.
 */
package tv.huan.health.data;

import java.util.List;

import tv.huan.health.bean.ItemInfo;
import tv.huan.health.bean.ResponseHeadInfo;

public class GetInfoDetailData extends XmlMsgFactory {
	private List<ItemInfo> itemList;
	private ResponseHeadInfo rspHeadInfo;
	
	public List<ItemInfo> getItemList() {
		return itemList;
	}


	public ResponseHeadInfo getRspHeadInfo() {
		return rspHeadInfo;
	}


	/**
	 * An exception is printed and gives false; the fields are only set on success.
	 */
	@Override
	public boolean ParsingXmlMsg() {
		boolean buildPars = false;
		DatailListXmlHandler xmlHandler = new DatailListXmlHandler();
		try {
			buildPars = CreateXmlParser(xmlHandler);
			if (buildPars) {
				itemList = xmlHandler.getItemList();
				rspHeadInfo = xmlHandler.getRspHeadMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buildPars;
	}

}
