/*
 * Holds one entry's fields as the strings the reply gives. Every field has a setter. All fields
 * except the medial image URL, provider and publish time also have getters.
 */
package tv.huan.health.bean;

/**
 * One entry of a reply (article, video, subject page). selected is "true" on the entry a detail reply was asked for.
 */
public class ItemInfo {
	private String id;
	private String title;
	private String description;
	private String smallImageUrl;
	private String medialImageUrl;
	private String bigImageUrl;
	private String provider;
	private String publishTime;
	private String startParam;
	/**
	 * Null until set, so an entry read from a reply without this field has no URL to play.
	 */
	private String videoUrl;
	/**
	 * A string rather than a boolean: it is null until set, and a check must compare its text
	 * rather than test it as a flag.
	 */
	private String selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public void setMedialImageUrl(String medialImageUrl) {
		this.medialImageUrl = medialImageUrl;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getStartParam() {
		return startParam;
	}

	public void setStartParam(String startParam) {
		this.startParam = startParam;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}
}
