/*
 * Groups the call-wide request parameters into one serializable object: a call identifier string,
 * a language string, and the client and user records. UpdateWrapReq carries it as its parameter.
 */
package tv.huan.health.update.bean;

import java.io.Serializable;

/**
 * @note 参数Bean
 */
public class ParameterBean implements Serializable{

	/**
	 * 序列化ID号
	 */
	private static final long serialVersionUID = 1L;
	
	private String callid;// 序列号
	
	private String language;// 语言
	
	private ClientBean client;// 客户端信息
	
	private UserBean user;// 用户信息

	public String getCallid() {
		return callid;
	}

	public void setCallid(String callid) {
		this.callid = callid;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public ClientBean getClient() {
		return client;
	}

	public void setClient(ClientBean client) {
		this.client = client;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	@Override
	public String toString() {
		// The client and user parts are rendered by their own toString, so this output depends on
		// those classes; parts that are null print as null.
		return "ParameterBean [callid=" + callid + ", language=" + language
				+ ", client=" + client + ", user=" + user + "]";
	}
	
}
