/*
 * Builds a list of UserInfo from a role-list XML response. The info_type field switches where id
 * and name text goes: in user mode it goes to the current role, and in temp mode it goes to the
 * current TempInfo. The start of ageCate, sicknessCate, orders or head switches to temp mode. age,
 * sickness and order elements each start a TempInfo that their end tags add to the open list. When
 * a container ends, its list or head picture is attached to the role and the mode returns to user.
 */
package tv.huan.health.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import tv.huan.health.bean.ResponseHeadInfo;
import tv.huan.health.bean.TempInfo;
import tv.huan.health.bean.UserInfo;

public class FamliyRoleXmlHandler extends DefaultHandler {

	private final static String TAG = "FamliyRoleXmlHandler";
	private List<UserInfo> userList;
	private UserInfo userInfo;
	private TempInfo tempInfo;
	private ResponseHeadInfo rspHeadMsg;
	private List<TempInfo> ageCate;// 年龄分類
	private List<TempInfo> sicknessCate;// 疾病列表
	private List<TempInfo> orderCate;// 养身计划列表
	private StringBuffer stringBuffer;
	/**
	 * Mode in which id and name end tags fill the current UserInfo.
	 */
	private final int DEFAULT_UESR_INFO = 0;
	/**
	 * Mode in which id, name and imgUrl end tags fill the current TempInfo.
	 */
	private final int DEFAULT_TEMP_INFO = 1;
	/**
	 * The current mode. It starts in user mode and is reset when each role starts and ends.
	 */
	public int info_type = DEFAULT_UESR_INFO;

	/**
	 * 获取返回结果消息
	 */
	public ResponseHeadInfo getRspHeadMsg() {
		return rspHeadMsg;
	}

	/**
	 * 获取解析后的列表
	 */
	public List<UserInfo> getUserList() {
		return userList;
	}

	@Override
	public void startDocument() throws SAXException {
		Log.d(TAG, "startDocument() enter...");
		// Created at document start, so getUserList returns an empty list when there are no roles.
		userList = new ArrayList<UserInfo>();
		rspHeadMsg = new ResponseHeadInfo();
	}

	@Override
	public void startElement(String uri, String localName, String tagName,
			Attributes attributes) throws SAXException {
		stringBuffer = new StringBuffer();
		if (localName.equals("result")) {
			rspHeadMsg.setReqCode(attributes.getValue(0));
			rspHeadMsg.setResultCode(attributes.getValue(1));
			rspHeadMsg.setResultMsg(attributes.getValue(2));
		} else if (localName.equals("roles")) {
			// Read by position, as in the result element: the first attribute is the category
			// number and the second the count.
			rspHeadMsg.setResultCateNum(attributes.getValue(0));
			rspHeadMsg.setCateCount(attributes.getValue(1));
		} else if (localName.equals("role")) {
			userInfo = new UserInfo();
			info_type = DEFAULT_UESR_INFO;
		} else if (localName.equals("ageCate")) {
			ageCate = new ArrayList<TempInfo>();
			// The end of ageCate, sicknessCate, head and orders switches back to DEFAULT_UESR_INFO,
			// so a role's later id or name lands on the role.
			info_type = DEFAULT_TEMP_INFO;
		} else if (localName.equals("orders")) {
			orderCate = new ArrayList<TempInfo>();
			info_type = DEFAULT_TEMP_INFO;
		} else if (localName.equals("age") || localName.equals("sickness")) {
			tempInfo = new TempInfo();
			for (int nLen = 0; nLen < attributes.getLength(); nLen++) {
				String attriName = attributes.getLocalName(nLen);
				String value = attributes.getValue(attriName);
				// Each attribute value is passed to setIsSelect in turn, so the last one is kept.
				tempInfo.setIsSelect(value);
			}
		} else if (localName.equals("order")) {
			tempInfo = new TempInfo();
			for (int nLen = 0; nLen < attributes.getLength(); nLen++) {
				String attriName = attributes.getLocalName(nLen);
				String value = attributes.getValue(attriName);
				tempInfo.setIsSelect(value);
			}
		} else if (localName.equals("sicknessCate")) {
			sicknessCate = new ArrayList<TempInfo>();
			info_type = DEFAULT_TEMP_INFO;
		} else if (localName.equals("head")) {
			// A head has no list around it; its single TempInfo takes id, name and imgUrl from its
			// children, then becomes the role's head picture.
			tempInfo = new TempInfo();
			info_type = DEFAULT_TEMP_INFO;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		stringBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String tagName)
			throws SAXException {
		// Both checks run at every end tag: this first one routes id, name and imgUrl text by
		// mode, and the second one attaches finished entries and containers.
		if (info_type == DEFAULT_UESR_INFO) {
			if (localName.equalsIgnoreCase("id")) {
				userInfo.setId(stringBuffer.toString());
			}
			if (localName.equalsIgnoreCase("name")) {
				userInfo.setName(stringBuffer.toString());
			}
		} else if (info_type == DEFAULT_TEMP_INFO) {
			if (localName.equalsIgnoreCase("id")) {
				tempInfo.setId(stringBuffer.toString());
			}
			if (localName.equalsIgnoreCase("name")) {
				tempInfo.setName(stringBuffer.toString());
			}
			if (localName.equalsIgnoreCase("imgUrl")) {
				tempInfo.setImgUrl(stringBuffer.toString());
			}
		}

		// A role ends: it is added to the result list, and the mode is reset for the next role.
		if (localName.equalsIgnoreCase("role")) {
			userList.add(userInfo);
			info_type = DEFAULT_UESR_INFO;
		} else if (localName.equals("ageCate")) {
			userInfo.setAgeCate(ageCate);
			info_type = DEFAULT_UESR_INFO;
		} else if (localName.equals("age")) {
			ageCate.add(tempInfo);
		} else if (localName.equals("sickness")) {
			sicknessCate.add(tempInfo);
		} else if (localName.equals("sicknessCate")) {
			userInfo.setSicknessCate(sicknessCate);
			info_type = DEFAULT_UESR_INFO;
		} else if (localName.equalsIgnoreCase("order")) {
			// The order element's own text becomes its name; for example, <order>Walk</order>
			// gives a TempInfo named Walk.
			tempInfo.setName(stringBuffer.toString());
			orderCate.add(tempInfo);
		} else if (localName.equalsIgnoreCase("orders")) {
			userInfo.setOrderCate(orderCate);
			info_type = DEFAULT_UESR_INFO;
		} else if (localName.equals("head")) {
			userInfo.setHeadPic(tempInfo);
			info_type = DEFAULT_UESR_INFO;
		} else {
			// The buffer is cleared only for tags not handled above; the next start tag replaces
			// it anyway.
			stringBuffer.setLength(0);
		}

	}

	@Override
	public void endDocument() throws SAXException {
		Log.d(TAG, "endDocument() enter...");
	}

}
