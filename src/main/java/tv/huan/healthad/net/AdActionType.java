/*
 * Request envelope serialized to JSON, made of an action name and its AdParam.
 */
package tv.huan.healthad.net;

public class AdActionType {

	private String action;
	private AdParam param;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public AdParam getParam() {
		return param;
	}

	public void setParam(AdParam param) {
		this.param = param;
	}

}
