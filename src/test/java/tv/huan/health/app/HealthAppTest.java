/*
 * Checks the application object created from the manifest: it is the singleton, its device map
 * holds the device number and the manifest version, and it keeps one data manager. It also checks
 * that screens stay in actvityList only until destroyed.
 */
package tv.huan.health.app;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import tv.huan.health.data.HealthNetDataManageImpl;
import tv.huan.health.ui.FavoriteListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HealthAppTest {

	@Test
	public void theManifestApplicationStartsWithTheDeviceMapAndOneDataManager() {
		HealthApp app = (HealthApp) RuntimeEnvironment.getApplication();
		assertSame(app, HealthApp.getInstance());
		// the device number comes from the TCL middleware, the version from the manifest
		HashMap<String, String> device = app.getDeviceInfo();
		assertEquals("TCL0000A1B2C3D4", device.get("dnum"));
		assertEquals("1.0.25", device.get("version"));
		assertTrue(app.getHealthNetDataManage() instanceof HealthNetDataManageImpl);
		assertSame(app.getHealthNetDataManage(), app.getHealthNetDataManage());

		// each request adds its keys to its own copy of the map
		device.put("cateId", "201");
		// Changing the returned map does not show in the next getDeviceInfo() result, so callers
		// can add request keys to the map they get.
		assertFalse(app.getDeviceInfo().containsKey("cateId"));
	}

	@Test
	public void aScreenLeavesTheActivityListWhenItIsDestroyed() throws Exception {
		standin.ContentServer.start();
		HealthApp app = (HealthApp) RuntimeEnvironment.getApplication();
		ActivityController<FavoriteListActivity> list = Robolectric.buildActivity(FavoriteListActivity.class,
				new Intent(app, FavoriteListActivity.class).putExtra("cateId", "401")).setup();
		// setup() runs create through resume, so the screen is listed here and must be gone after
		// destroy.
		assertTrue(app.actvityList.contains(list.get()));
		list.pause().stop().destroy();
		assertFalse(app.actvityList.contains(list.get()));
		// one opened without extras, which registers nothing, ends as well
		Robolectric.buildActivity(FavoriteListActivity.class).setup().pause().stop().destroy();
		// isEmpty also shows that the first screen's destroy left nothing behind.
		assertTrue(app.actvityList.isEmpty());
	}
}
