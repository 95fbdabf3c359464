package tv.huan.player.utils;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.huan.health.R;

import static org.junit.Assert.assertEquals;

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
		assertEquals(8, ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth());
		assertEquals(96, ((BitmapDrawable) tile.getDrawable()).getBitmap().getWidth());
	}
}
