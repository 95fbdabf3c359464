/*
 * Implements the ad requests. Each public method packs its arguments into a fresh AdParam and
 * passes them, with a method name, to baseData. baseData posts them through the inherited
 * sendRequest and turns the JSON reply into an AdDataBean with Gson. A socket timeout reaches the
 * caller as an exception, while an empty reply or one Gson cannot parse yields null, so callers
 * must check for null.
 */
package tv.huan.healthad.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import tv.huan.healthad.net.AdBaseImpl;
import tv.huan.healthad.net.AdParam;
import tv.huan.healthad.utils.Logger;

public class AdDataManagerImpl extends AdBaseImpl implements AdDataManager {
public static final String tag = AdDataManagerImpl.class.getSimpleName();

	public AdDataManagerImpl() {
		gson = new Gson();

	}

	/**
	 * Returns null when the reply is null or empty. A parse failure is logged and also yields
	 * null, because data is only assigned when fromJson returns normally.
	 */
	private AdDataBean baseData(String method,AdParam param) throws SocketTimeoutException {
		String response = null;
		AdDataBean data = null;
		
		try {
			response = sendRequest(method, param);
			Logger.e(tag, "response=" + response);
		} catch (SocketTimeoutException e) {
				throw e;
		}
		
		if(response == null || response.length()==0){
			return null;
		}

		Type typePrograms = new TypeToken<AdDataBean>() {
		}.getType();

		try {

			data = gson.fromJson(response, typePrograms);
		} catch (JsonSyntaxException e) {
			Logger.e(tag, "JsonSyntaxException :");
			e.printStackTrace();
		} catch (IllegalStateException e) {
			Logger.e(tag, "IllegalStateException :");
			e.printStackTrace();
		} catch (Exception e) {
			Logger.e(tag, "Exception :");
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	@Override
	public AdDataBean GetActContent(String channelCode, String channelName) throws SocketTimeoutException {
		AdParam param = new AdParam();
		param.setChannelCode(channelCode);
		param.setChannelName(channelName);
		action.setParam(param);
		return baseData("GetActContent", param);
	}

	@Override
	public AdDataBean SubmitResults(String interactionId, String channelName, String channelCode, String type,String title,
			String optionId) throws SocketTimeoutException {
		AdParam param = new AdParam();
		param.setInteractionId(interactionId);
		param.setChannelName(channelName);
		param.setChannelCode(channelCode);
		param.setType(type);
		param.setTitle(title);
		param.setOptionId(optionId);
		action.setParam(param);
		// The method name string selects the server action; it is written into the request
		// envelope by sendRequest.
		return baseData("SubmitResults", param);
	}

	@Override
	public AdDataBean SubmitSupport(String interactionId, String channelName, String channelCode, String type) throws SocketTimeoutException {
		AdParam param = new AdParam();
		param.setInteractionId(interactionId);
		param.setChannelName(channelName);
		param.setChannelCode(channelCode);
		param.setType(type);
		action.setParam(param);
		return baseData("SubmitSupport", param);
	}
}
