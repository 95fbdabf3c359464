package tv.huan.health.bean;

import java.io.Serializable;

/**
 * A small choice entry of a family role: head picture, age group, health state or plan. It travels inside UserInfo in an intent.
 */
public class TempInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String imgUrl;
	private String isSelect;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}
}
