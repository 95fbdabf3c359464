package tv.huan.health.update.bean;

import java.io.Serializable;

/**
 * @note 用户信息Bean (the user part of the upgrade request)
 */
public class UserBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String huanid;// 用户环ID
	private String token;// 用户token

	public void setHuanid(String huanid) {
		this.huanid = huanid;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
