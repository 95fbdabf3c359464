package tv.huan.health.bean;

/**
 * The version the update server offers and where to download it.
 */
public class AppInfo {
	private String versionCode;
	private String downloadUrl;

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
