/*
 * Holds one category's fields as the strings the reply gives. Every field has a setter, but
 * getters exist only for category id, title, description, image URL and item total.
 */
package tv.huan.health.bean;

/**
 * One category of a reply: its attributes and, for lists, the page and the count and total of its entries.
 */
public class CategoryInfo {
	private String cateId;
	private String title;
	private String description;
	private String publishTime;
	private String imageUrl;
	private String startParam;
	/**
	 * itemNum and itemTotal are kept as text; any count or page arithmetic must parse them first,
	 * and each is null until set.
	 */
	private String itemNum;
	private String itemTotal;
	/**
	 * page, currentDate, publishTime and startParam are written by their setters but never read
	 * back in this class.
	 */
	private String page;
	private String currentDate;

	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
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

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setStartParam(String startParam) {
		this.startParam = startParam;
	}

	public void setItemNum(String itemNum) {
		this.itemNum = itemNum;
	}

	public String getItemTotal() {
		return itemTotal;
	}

	public void setItemTotal(String itemTotal) {
		this.itemTotal = itemTotal;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}
}
