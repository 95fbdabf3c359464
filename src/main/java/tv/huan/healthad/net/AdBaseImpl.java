/*
 * Base for the ad request classes. It puts an action name and AdParam into one AdActionType per
 * instance, serializes that with Gson, and posts it through AdHttpConn to
 * HealthNetDataManageImpl.NET_REQUEST_RUL. Subclasses reach gson and action as protected fields.
 */
package tv.huan.healthad.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import tv.huan.health.data.HealthNetDataManageImpl;
import tv.huan.healthad.utils.Logger;

public class AdBaseImpl {

	public static final String tag = AdBaseImpl.class.getSimpleName();
	private AdHttpConn httpConn = new AdHttpConn();

	protected Gson gson;
	
	protected AdActionType action;

	public AdBaseImpl() {
		super();
		gson = new Gson();
		action = new AdActionType();
	}

	/**
	 * Serializes action and param to JSON and posts them. A timeout reaches the caller; any other
	 * failure of the post returns null.
	 */
	protected String sendRequest(String action, AdParam param) throws SocketTimeoutException {
		String responseStr = null;
		// The shared envelope is overwritten on every call, so it always holds the latest
		// request's action and param.
		this.action.setAction(action);
		this.action.setParam(param);
		Logger.e(tag, "now action param =" + this.action.getParam());
		
		Type typeAction= new TypeToken<AdActionType>() {
		}.getType();

		// The explicit type makes Gson serialize by AdActionType's declared fields.
		String requestStr = gson.toJson(this.action, typeAction);

		Logger.e(tag, ">>BaseImpl requeststr:" + requestStr);
		try {
			responseStr = httpConn.reportHttpPost(HealthNetDataManageImpl.NET_REQUEST_RUL, requestStr);
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		return responseStr;
	}

	class RunSave implements Runnable {
		String reader;
		String file = null;

		public RunSave(String reader, String f) {
			this.reader = reader;
			this.file = f;
		}

		@Override
		public void run() {
			if (reader != null) {
				Logger.e(tag, "in RunSave file =" + file);
			}
		}
	}
	
}
