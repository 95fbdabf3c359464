/*
 * Reply wrapper that Gson fills from the server's JSON, holding an error part and interaction
 * data. Either may be null.
 */
package tv.huan.healthad.data;

import tv.huan.healthad.bean.BaseData;

public class AdDataBean {
	/**
	 * Fully qualified because the simple name Error would resolve to java.lang.Error.
	 */
	private tv.huan.healthad.bean.Error error;
	private BaseData interaction;

	/**错误信息**/
	public tv.huan.healthad.bean.Error getError() {
		return error;
	}
	public void setError(tv.huan.healthad.bean.Error error) {
		this.error = error;
	}
	/**互动数据**/
	public BaseData getInteraction() {
		return interaction;
	}
	public void setInteraction(BaseData interaction) {
		this.interaction = interaction;
	}
	
}
