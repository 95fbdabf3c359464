/*
 * Wraps an outgoing upgrade request: the shared parameter block, a list of AppBean records and an
 * interface version string, all held as plain settable fields.
 */
package tv.huan.health.update.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @note 升级发出对象Bean
 */
public class UpdateWrapReq implements Serializable{

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 1L;
	
	private ParameterBean parameter;// 参数列表
	
	private ArrayList<AppBean> app;// 应用列表
	
	private String apiversion;// 接口版本号
	
	public ParameterBean getParameter() {
		return parameter;
	}

	public void setParameter(ParameterBean parameter) {
		this.parameter = parameter;
	}

	public ArrayList<AppBean> getApp() {
		return app;
	}

	public void setApp(ArrayList<AppBean> app) {
		// Keeps the caller's list itself, not a copy, so later changes to that list show up in
		// this request.
		this.app = app;
	}

	public String getApiversion() {
		return apiversion;
	}
	
	public void setApiversion(String apiversion) {
		this.apiversion = apiversion;
	}

	@Override
	public String toString() {
		return "UpdateWrap [parameter=" + parameter + ", app=" + app
				+ ", apiversion=" + apiversion + "]";
	}

}
