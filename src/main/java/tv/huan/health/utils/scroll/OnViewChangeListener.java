/*
 * Single-method callback that takes the int position of the view now shown.
 */
package tv.huan.health.utils.scroll;

/**
 * 
 * <br>
 * 类描述:
 * 当前显示的view改变时调用的接口
 */
public interface OnViewChangeListener {
	public void OnViewChange(int position);
}
