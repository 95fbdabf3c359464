/*
 * Parses a guide-detail response with GuideDetailXmlHandler and, when CreateXmlParser succeeds,
 * keeps the detail object and result header for its getters.
 */
package tv.huan.health.data;

import tv.huan.health.bean.GuideDetailInfo;
import tv.huan.health.bean.ResponseHeadInfo;

public class GetGuideDetailData extends XmlMsgFactory{
	private GuideDetailInfo detailInfo;
	private ResponseHeadInfo rspHeadInfo;
	
	public GuideDetailInfo getDetailInfo() {
		return detailInfo;
	}

	public ResponseHeadInfo getRspHeadInfo() {
		return rspHeadInfo;
	}

	/**
	 * An exception is printed and gives false; the fields stay as they were unless parsing
	 * succeeds.
	 */
	@Override
	public boolean ParsingXmlMsg() {
		boolean buildPars = false;
		GuideDetailXmlHandler xmlHandler = new GuideDetailXmlHandler();
		try {
			buildPars = CreateXmlParser(xmlHandler);
			if (buildPars) {
				detailInfo = xmlHandler.getItemInfo();
				rspHeadInfo = xmlHandler.getRspHeadMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buildPars;
	}

}
