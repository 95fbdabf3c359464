package com.lorvirel.domain;

/**
 * One player skin: the assets folder holding its images and the name shown in the skin list.
 */
public class SkinBean {
	private String skinPath;
	private String skinName;

	public SkinBean(String skinPath) {
		this.skinPath = skinPath;
	}

	public String getSkinPath() {
		return skinPath;
	}

	public String getSkinName() {
		return skinName;
	}

	public void setSkinName(String skinName) {
		this.skinName = skinName;
	}
}
