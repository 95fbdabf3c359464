/*
 * Holds the details of one application as a serializable record: identity, category, download
 * count, rating, download location, package name and version values, size, artwork, charging
 * fields, upgrade type, operation type and description. It has no logic beyond its accessors and
 * toString, so every field starts null and stays null until a setter runs. Lists of these records
 * are carried by UpdateWrapReq and UpdateWrapRes, and since those are Serializable too, this class
 * must stay Serializable for a whole request or response to serialize.
 */
package tv.huan.health.update.bean;

import java.io.Serializable;

/**
 * @note 应用Bean
 */
public class AppBean implements Serializable{

	/**
	 * 序列化ID号
	 */
	private static final long serialVersionUID = 1L;
	
	private String title;// 应用名称
	
	private String appid;// 应用ID
	
	private String category;// 应用类别
	
	/**
	 * Boxed Integer, as are level, size and upgradetype, so it is null when no value was set;
	 * unboxing it into an int without a null check throws NullPointerException.
	 */
	private Integer downloadcnt;// 下载量
	
	private String onlinetime;// 上线时间
	
	private String ver;// 版本号
	
	private Integer level;// 评级
	
	private String fileurl;// 下载地址
	
	private String apkpkgname;// apk包名
	
	private String apkvername;// apk版本名
	
	/**
	 * Held as a String rather than a number, so version codes need parsing before they are
	 * compared; comparing the strings directly would rank 9 above 10.
	 */
	private String apkvercode;// apk版本号
	
	private String versionlog;// 版本介绍
	
	private Integer size;// 文件大小
	
	private String icon;// 应用图标
	
	private String apppic;// 截图
	
	private String charge;// 产品计费标识
	
	private String chargetype;// 计费类型
	
	/**
	 * An Integer rather than a boolean; this class gives no meaning to particular values, so
	 * callers decide how each number is read.
	 */
	private Integer upgradetype;// 是否强制升级
	
	private String operatetype;//操作类型
	
	private String description;//应用描述

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Integer getDownloadcnt() {
		return downloadcnt;
	}

	public void setDownloadcnt(Integer downloadcnt) {
		this.downloadcnt = downloadcnt;
	}

	public String getOnlinetime() {
		return onlinetime;
	}

	public void setOnlinetime(String onlinetime) {
		this.onlinetime = onlinetime;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getFileurl() {
		return fileurl;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}
	
	public String getApkpkgname() {
		return apkpkgname;
	}

	public void setApkpkgname(String apkpkgname) {
		this.apkpkgname = apkpkgname;
	}

	public String getApkvername() {
		return apkvername;
	}

	public void setApkvername(String apkvername) {
		this.apkvername = apkvername;
	}

	public String getApkvercode() {
		return apkvercode;
	}

	public void setApkvercode(String apkvercode) {
		this.apkvercode = apkvercode;
	}

	public String getVersionlog() {
		return versionlog;
	}

	public void setVersionlog(String versionlog) {
		this.versionlog = versionlog;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getApppic() {
		return apppic;
	}

	public void setApppic(String apppic) {
		this.apppic = apppic;
	}

	public String getCharge() {
		return charge;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	public String getChargetype() {
		return chargetype;
	}

	public void setChargetype(String chargetype) {
		this.chargetype = chargetype;
	}

	public Integer getUpgradetype() {
		return upgradetype;
	}

	public void setUpgradetype(Integer upgradetype) {
		this.upgradetype = upgradetype;
	}

	public String getOperatetype() {
		return operatetype;
	}

	public void setOperatetype(String operatetype) {
		this.operatetype = operatetype;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		// Concatenates every field in declaration order and prints absent values as null; nothing
		// is quoted or escaped, so a comma inside a title or version log makes the output
		// ambiguous to split.
		return "AppBean [title=" + title + ", appid=" + appid + ", category="
				+ category + ", downloadcnt=" + downloadcnt + ", onlinetime="
				+ onlinetime + ", ver=" + ver + ", level=" + level
				+ ", fileurl=" + fileurl + ", apkpkgname=" + apkpkgname
				+ ", apkvername=" + apkvername + ", apkvercode=" + apkvercode
				+ ", versionlog=" + versionlog + ", size=" + size + ", icon="
				+ icon + ", apppic=" + apppic + ", charge=" + charge
				+ ", chargetype=" + chargetype + ", upgradetype="
				+ upgradetype + ", operatetype=" + operatetype
				+ ", description=" + description + "]";
	}
	
}
