/*
 * Hands out a new DataManagerImpl on every call, so no instance is shared.
 */
package tv.huan.health.data;

/**
 * 数据的工厂类
 *
 */
public class DataFactory {

	/** 用于打印TAG */
	public static final String TAG = DataFactory.class.getSimpleName();

	public static DataManager getDataManager(){
		return new DataManagerImpl();
	}
}
