package com.lorvirel.player;

import android.os.Handler;

/**
* 处理收藏与取消收藏接口
 */
public interface OnFavoriteCallBack {
   /***
    * 取消收藏
    */
	public void caaelFavorite(Handler mHandler,String catgory_top);
	/***
	 * 添加收藏
	 */
	public void addFavorite(Handler mHandler,String catgory_top);
}
