/*
 * Holds one ad interaction parsed from a reply. Gson sets the private fields directly by matching
 * their names to JSON keys, so renaming a field silently drops its value. There are only getters.
 */
package tv.huan.healthad.bean;

import java.util.List;

/**
 * The interaction of an ad reply, filled by Gson; the field names are the JSON keys.
 */
public class BaseData {
	private String templateId;
	private String title;
	private String content;
	private String adPhoto;
	/**
	 * The key must be spelled QRCode exactly, capitals included, to be matched.
	 */
	private String QRCode;
	private String contentId;
	private String interactionId;
	private String channelName;
	private String channelCode;
	/**
	 * Null when the reply carries no options key.
	 */
	private List<Option> options;

	/** One questionnaire option. */
	public static class Option {
		private String optionId;
		private String pic;
		private String title;

		public String getOptionId() {
			return optionId;
		}

		public String getPic() {
			return pic;
		}

		public String getTitle() {
			return title;
		}
	}

	public String getTemplateId() {
		return templateId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAdPhoto() {
		return adPhoto;
	}

	public String getQRCode() {
		return QRCode;
	}

	public String getContentId() {
		return contentId;
	}

	public String getInteractionId() {
		return interactionId;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public List<Option> getOptions() {
		return options;
	}
}
