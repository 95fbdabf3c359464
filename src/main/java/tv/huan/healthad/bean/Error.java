package tv.huan.healthad.bean;

/**
 * Error part of an ad reply, filled by Gson; code "0" means success.
 */
public class Error {
	private String code;

	public String getCode() {
		return code;
	}
}
