package tv.huan.player.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.RejectedExecutionException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.HttpHostConnectException;

/**
 * Loads images over HTTP into ImageViews, rounds their corners, and caches them in
 * ImageBitmapCache under the name StringFormatUtil.getIconName derives from the URL.
 */
public class ImageDownloader {
		
    	private static final String TAG="ImageDownloader";
    	private Context mContext;
    	private String typFlag;
    
    	public ImageDownloader(Context context,String typFlag){
    		this.mContext = context;
    		this.typFlag = typFlag;
    	}
		/**
		 * Download the specified image from the Internet and binds it to the provided ImageView. 
		 * The binding is immediate if the image is found in the cache and will be done 
		 * asynchronously otherwise.
		 * 
		 * @param url
		 * @param imageView
		 */
		public void download(String url, ImageView imageView) {
			download(url, imageView, 0);
		}

		/**
		 * As download(url, imageView), with res as the image shown when there is none to load;
		 * 0 gives tvp_default_img. res holds for this call alone.
		 */
		public void download(String url, ImageView imageView, int res) {
			// The cache key is the derived name, not the full URL. Two URLs that map to the same
			// name share one cache entry.
			String name=StringFormatUtil.getIconName(url);
			Bitmap bitmap = ImageBitmapCache.getBitmapFromCache(name);
			if (bitmap == null) {
				forceDownload(url, imageView, res);
			} else {
				imageView.setImageBitmap(bitmap);
			}
		}
		
	
		private void forceDownload(String url, ImageView imageView, int res) {
			// A null or empty URL shows the default image at once and starts no task.
			if (url == null || url.equalsIgnoreCase("")) {
				try {
					imageView.setImageBitmap(loadDefalultImage(res));
				}catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return;
			}
	
			// If the view is already loading this exact URL, no second task is started.
			if (cancelPotentialDownload(url, imageView)) {
				try {
					GetImageTask task = new GetImageTask(imageView, res);
					// The placeholder is set before execute, so a later call on the same view can
					// find this task and cancel it.
					DownloadedDrawable downdrawable = new DownloadedDrawable(task);
					imageView.setImageDrawable(downdrawable);
					// A rejected task is dropped silently and the view keeps the empty
					// placeholder.
					task.execute(url);
				} catch (RejectedExecutionException e) {}
			}
	
		}
		
		
		/**
		 * Returns true if the current download has been canceled or if there was no download in
		 * progress on this image view.
		 * Returns false if the download in progress deals with the same url. The download is not
		 * stopped in that case.
		 */
		private static boolean cancelPotentialDownload(String url, ImageView imageView) {
			GetImageTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
	
			if (bitmapDownloaderTask != null) {
				String bitmapUrl = bitmapDownloaderTask.url;
				// url is assigned only in doInBackground, so a task that has not started yet is
				// cancelled even when its URL is the same.
				if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
					bitmapDownloaderTask.cancel(true);
				} else {
					// The same URL is already being downloaded.
					return false;
				}
			}
			return true;
		}
		
		
		
		private static GetImageTask getBitmapDownloaderTask(ImageView imageView) {
			if (imageView != null) {
				Drawable drawable = imageView.getDrawable();
				if (drawable instanceof DownloadedDrawable) {
					DownloadedDrawable downdrawable = (DownloadedDrawable)drawable;
					return downdrawable.getBitmapDownloaderTask();
				}
			}
			return null;
		}
		
		
		/**
		 * Inner class, so it can read typFlag and mContext. The view is held weakly so a pending
		 * task does not keep a discarded view alive.
		 */
		class GetImageTask extends AsyncTask<String, Void, Bitmap> {
			
			private final WeakReference<ImageView> imageViewRef;
			private String url;
			private final int res;
			/** True once downloadBitmap got the real image, not the default one. */
			private boolean fetched;
	
			public GetImageTask(ImageView imageView, int res) {
				imageViewRef = new WeakReference<ImageView>(imageView);
				this.res = res;
			}
	
			@Override
			protected Bitmap doInBackground(String... params) {
				Bitmap bitmap=null;
				try {
					// Assigned on the background thread, which is the moment
					// cancelPotentialDownload first sees a non-null URL.
					url = params[0];
					bitmap = downloadBitmap(url);
				} catch (Exception e) {
				}
				return bitmap;
			}
	
			
	
			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A cancelled result is neither cached nor shown.
				if (isCancelled()) {
					bitmap = null;
				}
				// 加入缓存
				// A default image returned for a failed request is shown but not cached, so the
				// next call asks for the real image again.
				if (bitmap != null && fetched) {
					String name=StringFormatUtil.getIconName(url);
				    ImageBitmapCache.addBitmap2Cache(name, bitmap);
				}
				if (imageViewRef != null) {
					ImageView imageView = imageViewRef.get();
					// Only while the view still shows this task's placeholder: a later call may have
					// bound the view to another image since.
					if (imageView != null && this == getBitmapDownloaderTask(imageView))
						if(bitmap != null)
							imageView.setImageBitmap(bitmap);
				}
			}
	
			/**
			 * 下载图片并处理为圆角图片
			 */
			Bitmap downloadBitmap(String urlString) {
				if (urlString == null || urlString.equalsIgnoreCase("")) {
					return null;
				} else if (!urlString.contains("http://")) {
					return null;
				} else {
					// A new client is made for each download and is closed in the outer finally on
					// every path.
					final AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
					try {
						final HttpGet getRequest = new HttpGet(urlString);
						HttpResponse response = client.execute(getRequest);
						final int statusCode = response.getStatusLine().getStatusCode();
						if (statusCode != HttpStatus.SC_OK) { 
							Log.w(TAG, "Error " + statusCode + " while retrieving bitmap from " + urlString); 
							// A status other than 200 gives the default image, not null.
							return loadDefalultImage(res);
						}
						
						final HttpEntity entity = response.getEntity();
						if (entity != null) {
							InputStream inputStream = null;
							try {
								inputStream = entity.getContent();
								BitmapFactory.Options opts = new BitmapFactory.Options();
								opts.inDensity = 0;
								 // RGB_565 takes 2 bytes per pixel and inSampleSize 1 keeps full
								 // resolution, so a 200×100 image decodes to 40,000 bytes.
								 opts.inPreferredConfig = Bitmap.Config.RGB_565;
								 opts.inSampleSize = 1;
								 opts.inJustDecodeBounds = false;
								final Bitmap bitmap1 = BitmapFactory.decodeStream(new FlushedInputStream(inputStream),null,opts);
								// The ARGB_8888 copy needs the alpha channel for transparent
								// corners; at 200×100 it takes 80,000 bytes. If decodeStream
								// returns null, getWidth throws and the outer catch returns the
								// default image.
								final Bitmap bitmap =Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), Bitmap.Config.ARGB_8888);//创建一个空bitmap
								final Canvas canvas = new Canvas(bitmap); //新建画布
								final Paint paint = new Paint();  //新建画笔
								 final Rect rect = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());  //图片区域
								 final RectF rectF = new RectF(rect);   //新建矩形
							     // The radius is in bitmap pixels, so the same 15 looks smaller on
							     // larger images.
							     float roundPx  = 15;
								 paint.setAntiAlias(true);  //设置抗锯齿
								 canvas.drawARGB(0, 0, 0, 0); //将画布填充透明色
								 paint.setColor(0xff424242);
								 canvas.drawRoundRect(rectF, roundPx, roundPx, paint);  //画圆角
								 // SRC_IN keeps source pixels only where the rounded rectangle was
								 // drawn, leaving the corners transparent.
								 paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//利用setXfermode()这个方法确保图片出现在圆角矩形中
								 canvas.drawBitmap(bitmap1, rect, rect, paint); //将原图片画到新的带圆角的图片上
								fetched = true;
								return bitmap;
							} catch (OutOfMemoryError e) {
								// After these caught errors the method leaves through the finally
								// blocks and returns null.
								getRequest.abort();
								Log.w(TAG, "OutOfMemoryError while retrieving bitmap from " + urlString, e);
							}catch(SocketException e){
								getRequest.abort();
								Log.w(TAG, "SocketTimeoutException while retrieving bitmap from " + urlString, e);
							}catch(SocketTimeoutException e){
								getRequest.abort();
								Log.w(TAG, "OutOfMemoryError while retrieving bitmap from " + urlString, e);
							}finally {
								if (inputStream != null) {
									inputStream.close();
								}
								// Runs on success and on failure, so the response body is always
								// released.
								entity.consumeContent();
							}
						}
					} catch(HttpHostConnectException e){
						Log.w(TAG, "HttpHostConnectException while retrieving bitmap from " + urlString, e);
						try {
							return loadDefalultImage(res);
						} catch (Resources.NotFoundException e1) {
							e1.printStackTrace();
						} catch (IOException e1) {
							e1.printStackTrace();
						} 
					}catch(ConnectException e){
						Log.w(TAG, "ConnectException while retrieving bitmap from " + urlString, e);
						try {
							return loadDefalultImage(res);
						} catch (Resources.NotFoundException e1) {
							e1.printStackTrace();
						} catch (IOException e1) {
							e1.printStackTrace();
						} 
					}catch (IOException e) {
						Log.w(TAG, "I/O error while retrieving bitmap from " + urlString, e);
						try {
							return loadDefalultImage(res);
						} catch (Resources.NotFoundException e1) {
							e1.printStackTrace();
						} catch (IOException e1) {
							e1.printStackTrace();
						} 
					} catch (IllegalStateException e) {
						Log.w(TAG, "IllegalStateException Incorrect URL: " + urlString);
						try {
							return loadDefalultImage(res);
						} catch (Resources.NotFoundException e1) {
							e1.printStackTrace();
						} catch (IOException e1) {
							e1.printStackTrace();
						} 
					} catch (Exception e) {
						Log.w(TAG, "Error while retrieving bitmap from " + urlString, e);
						try {
							return loadDefalultImage(res);
						} catch (Resources.NotFoundException e1) {
							e1.printStackTrace();
						} catch (IOException e1) {
							e1.printStackTrace();
						} 
					} finally {
						if ((client instanceof AndroidHttpClient)) {
							client.close();
						}
					}
					// Reached after a caught memory or socket error or a null entity; the view
					// then keeps its placeholder.
					return null;
				}
			}
		}
	
		/**
		 * Returns null when there is no context. tvp_default_img is looked up by name, so the
		 * screens that never run ResourcesIds.inint get it too.
		 */
		private Bitmap loadDefalultImage(int res) throws Resources.NotFoundException, IOException {
			Bitmap bitmap = null;
			if(mContext!=null){
				int id = res != 0 ? res : AppUtil.getDrawableResIDByName(mContext, "tvp_default_img");
				bitmap=AppUtil.InputStreamToBitmap(mContext.getResources().openRawResource(id));
			}
			return bitmap;
		}
		
		

		/**
		 * Placeholder that links a view to its task. Once the task is collected,
		 * getBitmapDownloaderTask returns null and nothing can be cancelled.
		 */
		static class DownloadedDrawable extends ColorDrawable { 
			
			private final WeakReference<GetImageTask> taskRef; 
	
			public DownloadedDrawable(GetImageTask bitmapDownloaderTask) { 
				taskRef = new WeakReference<GetImageTask>(bitmapDownloaderTask); 
			} 
	
			public GetImageTask getBitmapDownloaderTask() { 
				return taskRef.get(); 
			} 
			
		} 
	
		private static class FlushedInputStream extends FilterInputStream {
			public FlushedInputStream(InputStream inputStream) {
				super(inputStream);
			}
	
			@Override
			public long skip(long n) throws IOException {
				long totalBytesSkipped = 0L;
				while (totalBytesSkipped < n) {
				    long bytesSkipped = in.skip(n - totalBytesSkipped);
					if (bytesSkipped == 0L) {
						int nextByte = read();
						if (nextByte < 0) {
							break;  // we reached EOF
						} else {
							bytesSkipped = 1; // we read one byte
						}
					}
					totalBytesSkipped += bytesSkipped;
				}
				return totalBytesSkipped;
			}
		}
}
