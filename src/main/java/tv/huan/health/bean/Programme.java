/*
 * Holds a programme's fields as strings, each with a setter. Office, hospital, content image URL
 * and specialist image URL have no getter here. specialistImageUrl is protected so ProgramInfo can
 * expose it.
 */
package tv.huan.health.bean;

/**
 * A health programme as the favourites index reply gives it; ProgramInfo extends it for the
 * programme list and programme detail replies.
 */
public class Programme {
	private String id;
	private String title;
	private String stage;
	private String content;
	private String specialistInfo;
	private String office;
	private String hospital;
	private String specialistName;
	/**
	 * Protected rather than private so that ProgramInfo's getter can read it; a plain Programme
	 * gives no way to read it back.
	 */
	protected String specialistImageUrl;
	private String contentImageUrl;
	/**
	 * Kept as the reply's text, not parsed into a date, so any ordering by date must parse it
	 * first.
	 */
	private String publishDate;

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

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSpecialistInfo() {
		return specialistInfo;
	}

	public void setSpecialistInfo(String specialistInfo) {
		this.specialistInfo = specialistInfo;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getSpecialistName() {
		return specialistName;
	}

	public void setSpecialistName(String specialistName) {
		this.specialistName = specialistName;
	}

	public void setSpecialistImageUrl(String specialistImageUrl) {
		this.specialistImageUrl = specialistImageUrl;
	}

	public void setContentImageUrl(String contentImageUrl) {
		this.contentImageUrl = contentImageUrl;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
}
