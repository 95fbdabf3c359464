/*
 * Holds the int codes the player uses for UI events such as progress, title, control bar,
 * playlist, subtitles, play modes and errors, as constants of one interface that implementing or
 * referring classes share. No two of the codes have the same value, so any code names exactly one
 * event.
 */
package com.lorvirel.player;

public interface VideoPlayerUIConst {

	
	/**
	 * 进度条改变
	 */
	public static final int PROGRESS_CHANGED = 1;

	/**
	 * 收藏
	 */
	public static final int COLLECT_FUNCTION = 2;

	/**
	 * 隐藏/显示标题
	 */
	public static final int SHOWORHIDE_TITLE = 130;

	/**
	 * 隐藏 控制栏
	 */
	public static final int HIDE_CONTROLMAIN_LAYOUT = 4;

	/**
	 * 显示 控制栏
	 */
	public static final int SHOW_CONTROLMAIN_LAYOUT = 3;

	/**
	 * 显示 进度条
	 */
	public static final int SHOW_SEEKBAR = 5;

	/**
	 * 隐藏 进度条
	 */
	public static final int HIDE_SEEKBAR = 6;

	/**
	 * 播放 下一集
	 */
	public static final int SEEK_TO_NEXT = 7;

	/**
	 * 播放 上一集
	 */
	public static final int SEEK_TO_PREV = 8;

	/**
	 * 中央播放暂停
	 */
	public static final int PAUSE_OR_PLAY = 9;

	/**
	 * 隐藏/显示 播放列表
	 */
	public static final int SHOW_ORHIDE_PLAYLIST = 10;

	/**
	 * 播放到指定集
	 */
	public static final int PLAY_TO_INDEX = 11;

	/**
	 * 网络断开 返回值 供手动还是 自动播放下一集
	 */
	public static final int BACK_DATA = 13;

	/**
	 * 刷新标题
	 */
	public static final int UPDATE_TITLE = 131;

	/**
	 * 准备到url
	 */
	public static final int READY_URL = 44;

	/**
	 * 开始字幕显示
	 */
	public static final int START_SUBTITLE = 90;

	/**
	 * 关闭字幕显示
	 */
	public static final int HIDE_SUBTITLE = 26;

	/**
	 * 显示播放界面信息
	 */
	public static final int SHOW_INFO = 88;

	/**
	 * 随机播放
	 */
	public static final int RANDOM_PLAY = 15;

	/**
	 * 循环播放
	 */
	public static final int LOOP_PLAY = 16;

	/**
	 * 网络断开
	 */
	public static final int NET_FAILED = 12;

	/**
	 * 播放结束
	 */
	public static final int FINISH = 56;

	/**
	 * 隐藏音量
	 */
	public static final int HIDE_VOLUME = 106;
	
	/**
	 * Code for a failed prepare; it sits between the lower UI codes and the 2000-range codes
	 * below.
	 */
	public static final int PREPAREING_FAILED=66;
	
	/**
	 * The 2000-range codes are kept apart from the smaller UI codes above, and each differs from
	 * every other.
	 */
	public static final int CLOSE_PLAYER = 2002;
	
	public static final int ELIMINATE_JITTER=2001;
	
	public static final int ERROR=2007;
	
	public static final int NO_NETWORK = 2008;
	
	public static final int SOFTWARE_DECODING_FINISH = 2009;
	
	/**
	 * CONNECT_OK is 200, apart from both the small UI codes and the 2000-range codes.
	 */
	public static final int CONNECT_OK = 200;
	
}
