/*
 * Plain holder for a hospital registration template's title, description text and QR image
 * address; each field stays null until set.
 */
package tv.huan.healthad.bean;

/**
 * Hospital registration template: title, description and QR image URL.
 */
public class HospitalRegistration {
	private String title;
	private String dec;
	private String QR;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDec() {
		return dec;
	}

	public void setDec(String dec) {
		this.dec = dec;
	}

	public String getQR() {
		return QR;
	}

	public void setQR(String qR) {
		QR = qR;
	}
}
