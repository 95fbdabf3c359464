package tv.huan.healthad.bean;

/**
 * The channel an ad interaction is asked for, handed from MainReceiver to AdService.
 */
public class ActMsg {
	private String channelCode;
	private String channelName;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
}
