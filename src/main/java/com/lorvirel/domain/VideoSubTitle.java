package com.lorvirel.domain;

/**
 * One subtitle cue: its number, start and end in milliseconds and up to two lines of text.
 */
public class VideoSubTitle {
	private String index;
	private int startTime;
	private int endTime;
	private String[] content;

	public void setIndex(String index) {
		this.index = index;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public String[] getContent() {
		return content;
	}

	public void setContent(String[] content) {
		this.content = content;
	}
}
