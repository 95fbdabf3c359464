package tv.huan.health.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the health app: request templates, streams, time, installed apps and the network.
 */
public class AppUtil {

	/**
	 * Reads a request template (UTF-8) and puts each value of the map in place of its ${key}.
	 * Values are XML-escaped and a null value gives ""; keys the template does not name are
	 * ignored, and a ${key} the map lacks is left empty. Gives null when the template is missing
	 * or unreadable.
	 */
	public String readSoapFile(InputStream inStream, HashMap<String, String> values) {
		String xml = convertStreamToString(inStream);
		if (xml == null) {
			return null;
		}
		Matcher m = Pattern.compile("\\$\\{(\\w+)\\}").matcher(xml);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String value = values == null ? null : values.get(m.group(1));
			m.appendReplacement(out, Matcher.quoteReplacement(escape(value)));
		}
		return m.appendTail(out).toString();
	}

	private static String escape(String value) {
		if (value == null) {
			return "";
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	/** The whole stream as UTF-8 text, then closed; null for a null stream or a read error. */
	public static String convertStreamToString(InputStream is) {
		if (is == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** The text without line breaks and tabs, trimmed. */
	public static String filteString(String str) {
		return str.replaceAll("[\\r\\n\\t]", "").trim();
	}

	/** The current local time as "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Whether the package is installed on this device. */
	public static boolean isInstalledApp(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Whether the device has a connected network. */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
