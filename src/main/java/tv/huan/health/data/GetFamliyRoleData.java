/*
 * Parses a role-list response with FamliyRoleXmlHandler and, when CreateXmlParser succeeds, keeps
 * the user list and result header for its getters.
 */
package tv.huan.health.data;

import java.util.List;

import tv.huan.health.bean.ResponseHeadInfo;
import tv.huan.health.bean.UserInfo;

public class GetFamliyRoleData extends XmlMsgFactory {
	private List<UserInfo> userList;
	private ResponseHeadInfo rspHeadInfo;

	public List<UserInfo> getUserList() {
		return userList;
	}

	public ResponseHeadInfo getRspHeadInfo() {
		return rspHeadInfo;
	}

	/**
	 * An exception from parsing is printed and gives false; the fields are only set on success.
	 */
	@Override
	public boolean ParsingXmlMsg() {

		boolean buildPars = false;
		FamliyRoleXmlHandler xmlHandler = new FamliyRoleXmlHandler();
		try {
			buildPars = CreateXmlParser(xmlHandler);
			if (buildPars) {
				userList = xmlHandler.getUserList();
				rspHeadInfo = xmlHandler.getRspHeadMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buildPars;
	}

}
