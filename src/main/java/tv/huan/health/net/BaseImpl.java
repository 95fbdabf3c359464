/*
 * Turns a request object into JSON with Gson and posts it to a fixed endpoint through
 * HttpConn.reportHttpPost, returning the raw response text. Each send method first stores its
 * request in a field. Socket timeouts reach the caller, while any other failure is printed and
 * gives null, as does a non-200 reply.
 */
package tv.huan.health.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tcl.xian.StartandroidService.MyUsers;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import tv.huan.health.update.bean.UpdateWrapReq;
import tv.huan.healthad.utils.Logger;

public class BaseImpl{
	public static final String tag = BaseImpl.class.getSimpleName();
	/**
	 * One connection helper per instance; each reportHttpPost call builds and shuts down its own
	 * client.
	 */
	private HttpConn httpConn = new HttpConn();
	protected Gson gson = new Gson();
	/****************************/
	/**
	 * CenterUser
	 */
	/****************************/
	protected CenterUserActionType UserAction;
	 /****************************/
	/**
	 * AppStore
	 */
	/****************************/
	 protected ActionType action = new ActionType();
	 /****************************/
	/**
	 * Public
	 */
	/****************************/
	protected MyUsers.User user;
	protected UpdateWrapReq updateWrapReq;
	
	
	@SuppressWarnings("serial")
	protected String sendCenterUserRequest(CenterUserActionType userActionType)  throws SocketTimeoutException{
		this.UserAction=userActionType;
			String responsestr=null;
			// The TypeToken captures the request's static type, so Gson serializes that declared
			// type.
			Type centeruserActionType= new TypeToken<CenterUserActionType>(){}.getType();
			String requeststr=gson.toJson(this.UserAction, centeruserActionType);
			Logger.e(tag,"see the phone>>"+"BaseImpl requeststr:"+requeststr);
			try {
				// A null result means either a non-200 status or a swallowed non-timeout error;
				// callers cannot tell the two apart.
				responsestr=httpConn.reportHttpPost(DataContants.CENTERUSER_DEFAULT_URL,requeststr);
			} catch (SocketTimeoutException e) {
				throw e;
			} catch (Exception e){
				e.printStackTrace();
			}

			return responsestr;
	}
	
	@SuppressWarnings("serial")
	protected String sendAppStoreUpgradeRequest(UpdateWrapReq update) throws SocketTimeoutException{
		this.updateWrapReq=update;
		String responsestr=null;
		Type upgradeRequestType= new TypeToken<UpdateWrapReq>(){}.getType();
		String requeststr=gson.toJson(updateWrapReq, upgradeRequestType);
		Logger.e(tag,"see the phone>>"+"BaseImpl requeststr:"+requeststr);
		try {
			responsestr=httpConn.reportHttpPost(DataContants.APPSTORE_DEFAULT_URL,requeststr);
		} catch (SocketTimeoutException e) {
			throw e;
		}catch (Exception e){
			e.printStackTrace();
		}

		return responsestr;
	}
	class RunSave implements Runnable {
		String reader;
		String file = null;

		public RunSave(String reader, String file) {
			this.reader = reader;
			this.file = file;
		}

		@Override
		public void run() {
			if (reader != null) {
				Logger.e(tag, "in RunSave file =" + file);
			}

		}

	}
}
