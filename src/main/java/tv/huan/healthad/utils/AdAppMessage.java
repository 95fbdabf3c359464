/*
 * Message codes for AdService's handler: show starts the fetch, REQUEST_SHOWWING shows the fetched
 * content, hide hides and stops.
 */
package tv.huan.healthad.utils;

public class AdAppMessage {
	/**
	 * 消息类别 应用状态类
	 * */
	public final static int  TIP_SHOW_VIEW=0X003;
	public final static int  TIP_HIDE_VIEW=0X004;
	public final static int  REQUEST_SHOWWING=0X005;
	
    /**
     * 应用的选项 是否隐藏
     * */
    public final static int AppMessage_OPTION_ISHIDE=1;
    /**
     * 应用的选择
     * 是否支持隐藏
     */
    public final static int AppMessage_SUPPORT_ISHIDE=2;
}
