/*
 * Holds an upgrade response: a call identifier, server time, state, note, interface version and a
 * list of AppBean records. Every field except the list is a String, and nothing is parsed or
 * checked here, so callers interpret state and time themselves.
 */
package tv.huan.health.update.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @note 升级返回对象Bean
 */
public class UpdateWrapRes implements Serializable{

	/**
	 * 序列化ID号
	 */
	private static final long serialVersionUID = 1L;
	
	private String callid;//序列号
	
	private String servertime;//服务器时间
	
	private String state;//状态描述
	
	private String note;//说明
	
	private String apiversion;//接口版本号
	
	/**
	 * Null until setApp runs; callers must check before iterating, because an unset list throws
	 * instead of acting as empty.
	 */
	private ArrayList<AppBean> app;//应用列表

	public String getCallid() {
		return callid;
	}

	public void setCallid(String callid) {
		this.callid = callid;
	}

	public String getServertime() {
		return servertime;
	}

	public void setServertime(String servertime) {
		this.servertime = servertime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getApiversion() {
		return apiversion;
	}

	public void setApiversion(String apiversion) {
		this.apiversion = apiversion;
	}

	public ArrayList<AppBean> getApp() {
		return app;
	}

	public void setApp(ArrayList<AppBean> app) {
		this.app = app;
	}

	@Override
	public String toString() {
		return "UpdateWrapRes [callid=" + callid + ", servertime="
				+ servertime + ", state=" + state + ", note=" + note
				+ ", apiversion=" + apiversion + ", app=" + app + "]";
	}
	
}
