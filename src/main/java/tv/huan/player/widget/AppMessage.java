/*
 * Integer codes naming player UI events: showing or closing the loading dialog and menu, progress
 * updates, first or last video, paging, playback and network errors, closing the app and
 * completion. Each constant has a distinct value, so a code identifies exactly one event.
 */
package tv.huan.player.widget;

public class AppMessage {
	
	public static final int PLAYER_SHOW_LOADINGDIALOG = 0x00;//显示加载窗口
	public static final int PLAYER_DISSMISS_LOADINGDIALOG = 0x01;//关闭加载窗口
	public static final int PLAYER_UPDATE_PROGRESS = 0x03;   //更新进度条
	public static final int PLAYER_SHOW_MEUN=4;
	public static final int PLAYER_CLOSE_MENU=5;
	public static final int PLAYER_FIRST_VIDEO=7;
	public static final int PLAYER_LAST_VIDEO=6;
	public static final int PLAYER_ERROR_VIDEO=8;//播放错误
	public static final int PLAYER_COLSE_APP =9;//关闭程序
	public static final int PAGE_LAST =10;//上一页
	public static final int PAGE_FIRST =11;//下一页
	public static final int VIDEO_ERRORLISNTER =12;//播放列表错误
	public static final int PLAYER_UPDATE_PROGRESS_TIME =13;//更新进度条
	public static final int PLAYER_NET_ERROR =14;//网络错误提示
	public static final int PLAYER_COMPLETION_BG =15;//播放完成 背景提示
	
}
