package tv.huan.health.update.bean;

import java.io.Serializable;

/**
 * @note 客户端信息Bean (the client part of the upgrade request)
 */
public class ClientBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dnum;// 设备号
	private String ip;// IP地址
	private String mac;// MAC地址
	private String didtoken;// didtoken
	private String devmodel;// 机型
	private String systemver;// 系统版本

	public void setDnum(String dnum) {
		this.dnum = dnum;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setDidtoken(String didtoken) {
		this.didtoken = didtoken;
	}

	public void setDevmodel(String devmodel) {
		this.devmodel = devmodel;
	}

	public void setSystemver(String systemver) {
		this.systemver = systemver;
	}
}
