/*
 * Keeps decoded bitmaps in one static, process-wide list of single-entry maps keyed by name, which
 * ImageDownloader checks before downloading. Once the list is full, entries leave in insertion
 * order, and lookups scan from the oldest entry.
 */
package tv.huan.player.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ImageBitmapCache {
	

	    /**List 用作缓存*/
		private static List<HashMap<String ,Object>> bmpList = new ArrayList<HashMap<String, Object>>();
		
		/**缓存大小max*/
		private static int list_max_size = 24;
		
		
		public static int getBitmapCacheSize(){
			return bmpList.size();
		}
		
		public synchronized static void clearBitmapCache(){
			bmpList.clear();
		}

		public static int getBitmapCacheCapability() {
			return list_max_size;
		}
		
		/**设置缓存池大小*/
		public synchronized static void setBitmapCacheCapability(int size) {
			// Setting a smaller size does not trim the list. Each later add still removes one
			// entry and appends one, so the size stays where it was.
			list_max_size = size;
		}

		/**向缓存池添加图片*/
		public synchronized static void addBitmap2Cache(String name, Bitmap data) {
			//不会添加null 键值的图片
			if(name!=null && !containBitmap(name)){
				HashMap<String,Object> map = new HashMap<String, Object>();
				map.put(name, data);
				// With the default capacity of 24, the 25th distinct name removes index 0, the
				// oldest entry, and is then appended. A name already present is ignored, so its
				// first bitmap stays.
				if(bmpList.size()<list_max_size){
					bmpList.add(map);
				}else{
					bmpList.remove(0);    //移除第一帧图片
					bmpList.add(map);     //添加最新的图片
				}
			}
		}
		
		/**判断是否在缓存池内*/
		public synchronized static boolean containBitmap(String name){
			if(name!=null){
				  Iterator iter =  bmpList.iterator();
				  HashMap<String,Object> map = null;
				  while(iter.hasNext()){
					   map = (HashMap<String,Object>)iter.next();
					   if(map.containsKey(name))
						   return true;
				  }
			   }
			   return false;
		}
		
		
		/**通过map的键值获取图片*/
		public synchronized static Bitmap getBitmapFromCache(String name){
			Bitmap bitmap = null;
			if(name!=null){
				 Iterator iter =  bmpList.iterator();
				 HashMap<String,Object> map = null;
				 while(iter.hasNext()){
					   map = (HashMap<String,Object>)iter.next();
					   if(map.containsKey(name)){
						   bitmap=(Bitmap) map.get(name);
						   break;
					   }
				  }
			}
			return bitmap;
		}
			   
}
