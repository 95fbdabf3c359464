/*
 * Parses a programme list response with ProgramListXmlHandler and keeps the programme list, the
 * response header and the category. They are taken from the handler only after CreateXmlParser
 * returns true. A false return or an exception leaves them unchanged and returns false.
 */
package tv.huan.health.data;

import java.util.List;

import tv.huan.health.bean.CategoryInfo;
import tv.huan.health.bean.ProgramInfo;
import tv.huan.health.bean.ResponseHeadInfo;

/**
 * 获取节目单列表
 *
 */
public class GetProgramListData extends XmlMsgFactory {

	private List<ProgramInfo> programInfoList;

	private CategoryInfo categoryInfo;

	private ResponseHeadInfo rspHeadInfo;

	public List<ProgramInfo> getProgramInfoList() {
		return programInfoList;
	}

	public ResponseHeadInfo getRspHeadInfo() {
		return rspHeadInfo;
	}

	public CategoryInfo getCategoryInfo() {
		return categoryInfo;
	}

	@Override
	public boolean ParsingXmlMsg() {

		ProgramListXmlHandler handler = new ProgramListXmlHandler();
		boolean bool = false;
		try {
			bool = CreateXmlParser(handler);
			if (bool) {
				programInfoList = handler.getProgramInfoList();
				rspHeadInfo = handler.getRspHeadMsg();
				categoryInfo = handler.getCategoryInfo();
				bool = true;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return bool;
	}

}
