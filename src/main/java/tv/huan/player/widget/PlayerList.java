/*
 * Tracks a play position over two media lists, the playback list and the favourites list, with a
 * flag choosing which list the index refers to. Step methods move the index by one and report when
 * it would leave the active list.
 */
package tv.huan.player.widget;

import java.util.List;

import tv.huan.player.bean.MediaBean;

public class PlayerList {
	/**
	 * Static, so every instance shares one index; constructing any PlayerList overwrites it.
	 */
	private static int selectedIndex = 0;
	/**
	 * 播放器实例
	 */
	private  VideoView mVideoView;
	/**
	 * 播放视频列表
	 */
	private  List<MediaBean> videoList;
	/**
	 * 收藏列表；
	 */
	private  List<MediaBean> favList;
	/**
	 * 播放类型,false：播放收藏列表，true:播放片单；
	 */
	private static boolean playingType = true;
	
	/**
	 * The position is stored without checking it against either list size.
	 */
	public PlayerList(List<MediaBean> plist,List<MediaBean> flist,int postion,VideoView view){
		mVideoView = view;
		videoList = plist;
		favList = flist;
		selectedIndex = postion;
	}
	public PlayerList(List<MediaBean> plist,int postion){
		videoList = plist;
		selectedIndex = postion;
	}
	public void setplayingType(boolean type){
		playingType = type;
	}
	public VideoView getVideoView(){
		return mVideoView;
	}
	public int getPlayPostion(){
		return selectedIndex;
	}
	public void setSelectIndex(int selectindex){
		selectedIndex = selectindex;
	}
	public MediaBean getCurrMediaBean(){
		if(videoList == null) return null;
		if(playingType){
			return videoList.get(selectedIndex);
		}
		return favList.get(selectedIndex);
	}
	public int getPlayingListSize(){
		return playingType?videoList.size():favList.size();
	}
	public List<MediaBean> getVideoList(){
		return videoList;
	}
	public boolean getPlayingType(){
		return playingType;
	}
	public List<MediaBean> getFavList(){
		return favList;
	}
	/**
	 * 播放上一个视频
	 * @return 到头了还继续上一个返回true
	 */
	public boolean selectPrev(boolean isautoplay) {
		if(!isEmpty()){
			selectedIndex--;
			// At index 0 a step back gives -1, which is restored to 0 and reported as true.
			if(selectedIndex < 0){
				selectedIndex++;
				return true;
			}else {
				return false;
			}
		}
		return true;
	}
	/**
	 * 播放下一个视频
	 * @return 到头了还继续下一个返回true
	 */
	public boolean selectNext(boolean isautoplay) {

		if(!isEmpty()){
			// With a three-item active list, index 2 becomes 3, is restored to 2, and true is
			// returned.
			selectedIndex++;
			if(playingType){
				if(selectedIndex >= videoList.size()){
					selectedIndex--;
					return true;
				}else 
					return false;
			}else{
				if(selectedIndex >= favList.size()){
					selectedIndex--;
					return true;
				}else 
					return false;
			}
		}
		return true;
	}
	/**
	 * A null list counts as empty, like a list of size zero.
	 */
	public boolean isEmpty(){
		if(playingType){
			if(videoList == null)
				return true;
			else if(videoList.size() == 0)
				return true;
			else
				return false;
		}else{
			if(favList == null)
				return true;
			else if(favList.size() == 0)
				return true;
			else
				return false;
		}
	}
}
