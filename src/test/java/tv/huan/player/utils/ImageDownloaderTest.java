/*
 * Tests ImageDownloader: default images given per call, a view rebound to a cached image before an
 * earlier load finishes, and a failed load. Loads finish off the main looper, so the waits poll
 * with real sleeps and run main-looper tasks between them. ImageBitmapCache is static, and the
 * tests key it by the file name at the end of the URL. Tests that rely on its contents clear it
 * first.
 */
package tv.huan.player.utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.huan.health.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloaderTest {
	@Test
	public void aCallsOwnDefaultImageHoldsForThatCallAlone() {
		Application app = RuntimeEnvironment.getApplication();
		ImageDownloader downloader = new ImageDownloader(app, "");
		ImageView header = new ImageView(app), tile = new ImageView(app);
		// no image to load: loading_long_img (8 x 8) where the call names it, else tvp_default_img (96 x 72)
		downloader.download("", header, R.drawable.loading_long_img);
		downloader.download("", tile);
		// The bitmap widths tell the two default images apart.
		assertEquals(8, ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth());
		assertEquals(96, ((BitmapDrawable) tile.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void aViewBoundAgainToACachedImageKeepsItWhenTheEarlierLoadEnds() throws Exception {
		standin.ContentServer.start();
		Application app = RuntimeEnvironment.getApplication();
		ImageDownloader downloader = new ImageDownloader(app, "");
		ImageBitmapCache.clearBitmapCache();
		Bitmap cached = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// option_b.png is put in the cache by hand, so the second download for this view can be
		// answered at once while option_a.png is still loading.
		ImageBitmapCache.addBitmap2Cache("option_b.png", cached);
		ImageView view = new ImageView(app);
		downloader.download("http://cdn.example/ad/option_a.png", view);
		// the view is bound to another item before its first image has come
		downloader.download("http://cdn.example/ad/option_b.png", view);
		// Once option_a.png is cached, the first load has ended. The view must still show the
		// cached option_b bitmap rather than the image that arrived later.
		waitUntilCached("option_a.png");
		assertSame(cached, ((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	@Test
	public void aFailedLoadShowsTheDefaultImageWithoutCachingIt() throws Exception {
		standin.ContentServer.start();
		Application app = RuntimeEnvironment.getApplication();
		ImageDownloader downloader = new ImageDownloader(app, "");
		ImageBitmapCache.clearBitmapCache();
		ImageView view = new ImageView(app);
		downloader.download("http://cdn.example/ad/missing.png", view);
		// Polls up to 50 rounds of 100 ms until the view holds a BitmapDrawable, which is expected
		// once the load has failed.
		for (int i = 0; i < 50 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(96, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		// The default shown for the failed URL must not be stored under its file name.
		assertFalse(ImageBitmapCache.containBitmap("missing.png"));

		// a load that succeeds is cached
		downloader.download("http://cdn.example/ad/option_a.png", new ImageView(app));
		waitUntilCached("option_a.png");
	}

	/**
	 * Polls up to 50 times, about 5 s of real time, then asserts, so a timeout fails as a plain
	 * assertion.
	 */
	private static void waitUntilCached(String name) throws InterruptedException {
		for (int i = 0; i < 50 && !ImageBitmapCache.containBitmap(name); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ImageBitmapCache.containBitmap(name));
	}
}
