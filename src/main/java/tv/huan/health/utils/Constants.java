package tv.huan.health.utils;

/**
 * Event types that head the data of a usage event (UserBehaviorManager).
 */
public class Constants {
	/** 软件启动/退出 */
	public static final String SOFTWARESTATUS = "softwarestatus";
	/** 进入/离开栏目 */
	public static final String ASSORTMENTSTATUS = "assortmentstatus";
	/** 详情行为 */
	public static final String DETAIL = "detail";
	/** 错误信息 */
	public static final String ERRMSG = "errmsg";
}
