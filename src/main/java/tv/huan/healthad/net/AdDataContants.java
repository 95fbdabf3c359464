/*
 * Default service address, language code and website constants for the ad client.
 */
package tv.huan.healthad.net;

public class AdDataContants {

	//实际服务地址
	public static final String DEFAULT_URL = "http://203.0.113.10:8088/health/json";
	
	public static final String DEFAULT_LANGUAGE = "zh-CN";

	public static final String REQUEST_WEBSITE = "http://iptv.example";

}
