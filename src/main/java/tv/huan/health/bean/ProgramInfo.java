package tv.huan.health.bean;

/**
 * A health programme as the programme list and programme detail replies give it, whose screens
 * also show the specialist's image.
 */
public class ProgramInfo extends Programme {
	public String getSpecialistImageUrl() {
		return specialistImageUrl;
	}
}
