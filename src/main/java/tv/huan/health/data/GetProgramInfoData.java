/*
 * Parses a programme detail response with ProgramInfoXmlHandler and keeps four results: the
 * response header, the category, the detail item read inside cate and the recommended programme
 * list. They are copied from the handler only when CreateXmlParser returns true. Otherwise, or on
 * an exception, ParsingXmlMsg returns false and the earlier values stay.
 */
package tv.huan.health.data;

import java.util.List;

import tv.huan.health.bean.CategoryInfo;
import tv.huan.health.bean.ProgramInfo;
import tv.huan.health.bean.ResponseHeadInfo;

/**
 * 获取节目单信息
 *
 */
public class GetProgramInfoData extends XmlMsgFactory {

	private List<ProgramInfo> programInfoList;

	private CategoryInfo categoryInfo;

	private ResponseHeadInfo rspHeadInfo;

	private ProgramInfo programInfo;

	public ProgramInfo getProgramInfo() {
		return programInfo;
	}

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

		ProgramInfoXmlHandler handler = new ProgramInfoXmlHandler();
		boolean bool = false;
		try {
			bool = CreateXmlParser(handler);
			if (bool) {
				programInfoList = handler.getProgramInfoList();
				rspHeadInfo = handler.getRspHeadMsg();
				categoryInfo = handler.getCategoryInfo();
				programInfo = handler.getInfo();
				bool = true;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return bool;
	}

}
