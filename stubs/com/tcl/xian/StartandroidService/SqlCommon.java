package com.tcl.xian.StartandroidService;

import android.content.ContentResolver;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the TCL TV middleware's device and user store (not served): it answers the
 * called getters from the identity of one simulated TV, kept in device.properties beside this
 * file. The resolver is not used; a value the file lacks is null, as on a TV whose store has
 * no such row.
 */
public class SqlCommon {
	private static final Properties DEVICE = new Properties();

	static {
		try (InputStream in = SqlCommon.class.getResourceAsStream("device.properties")) {
			if (in != null) {
				DEVICE.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getDeviceid(ContentResolver resolver) {
		return DEVICE.getProperty("deviceid");
	}

	public String getDum(ContentResolver resolver) {
		return DEVICE.getProperty("dnum");
	}

	public String getActiveKey(ContentResolver resolver) {
		return DEVICE.getProperty("activekey");
	}

	public String getDidtoken(ContentResolver resolver) {
		return DEVICE.getProperty("didtoken");
	}

	public String getToken(ContentResolver resolver) {
		return DEVICE.getProperty("token");
	}

	public String getHuanid(ContentResolver resolver) {
		return DEVICE.getProperty("huanid");
	}

	public String getDeviceModel(ContentResolver resolver) {
		return DEVICE.getProperty("devmodel");
	}
}
