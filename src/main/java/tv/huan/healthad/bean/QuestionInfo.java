/*
 * Plain holder for one questionnaire option's id, image URL and question text; each field stays
 * null until its setter is called.
 */
package tv.huan.healthad.bean;

/**
 * One questionnaire option: its id, image URL and text.
 */
public class QuestionInfo {
	private String id;
	private String imageUrl;
	private String question;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}
}
