package tv.huan.health.bean;

/**
 * The head of a content server reply: the result element's request code, result code and message,
 * and the count attributes of the list container. A result code other than "0" is an error:
 * getIsError() and getErrorCode() are read from it.
 */
public class ResponseHeadInfo {
	private static final String RESULT_OK = "0";

	private String reqCode;
	private String resultCode;
	private String resultMsg;
	private String resultCateNum;
	private String cateCount;

	public void setReqCode(String reqCode) {
		this.reqCode = reqCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public void setResultCateNum(String resultCateNum) {
		this.resultCateNum = resultCateNum;
	}

	public void setCateCount(String cateCount) {
		this.cateCount = cateCount;
	}

	/** "true" when the reply carries a result code other than "0", else "false". */
	public String getIsError() {
		return String.valueOf(resultCode != null && !RESULT_OK.equals(resultCode));
	}

	/** The reply's result code when it is an error, else null. */
	public String getErrorCode() {
		return "true".equals(getIsError()) ? resultCode : null;
	}
}
