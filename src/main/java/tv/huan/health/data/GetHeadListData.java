/*
 * Parses a head-picture list with HeadListXmlHandler and, when CreateXmlParser succeeds, keeps its
 * TempInfo list and result header for the getters.
 */
package tv.huan.health.data;

import java.util.List;

import tv.huan.health.bean.ResponseHeadInfo;
import tv.huan.health.bean.TempInfo;

public class GetHeadListData extends XmlMsgFactory{
	private List<TempInfo> headList;
	private ResponseHeadInfo rspHeadInfo;

	public List<TempInfo> getHeadList() {
		return headList;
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
		HeadListXmlHandler xmlHandler = new HeadListXmlHandler();
		try {
			buildPars = CreateXmlParser(xmlHandler);
			if (buildPars) {
				headList = xmlHandler.getTempList();
				rspHeadInfo = xmlHandler.getRspHeadMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buildPars;
	}

}
