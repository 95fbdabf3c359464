package tv.huan.healthad.net;

/**
 * Parameters of an ad request, serialized by Gson; the field names become the JSON keys and
 * unset fields are left out.
 */
public class AdParam {
	private String channelCode;
	private String channelName;
	private String interactionId;
	private String type;
	private String title;
	private String optionId;

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setInteractionId(String interactionId) {
		this.interactionId = interactionId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}
}
