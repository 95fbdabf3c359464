/*
 * Carries a guide's fields as strings. Only name, description and the big image URL can be read
 * back. Id, the small and medial image URLs, publish date and category id are only set.
 */
package tv.huan.health.bean;

/**
 * The guide of a video set (GuideDetail reply).
 */
public class GuideDetailInfo {
	private String id;
	private String name;
	private String description;
	private String smallImageUrl;
	/**
	 * Spelled medialImageUrl, as in ItemInfo; the setter follows that spelling.
	 */
	private String medialImageUrl;
	private String bigImageUrl;
	private String publishDate;
	private String cateId;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}
}
