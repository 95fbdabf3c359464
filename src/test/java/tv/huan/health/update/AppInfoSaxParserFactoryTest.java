/*
 * Feeds a fixed update-check XML reply, as UTF-8 bytes, through AppInfoSaxParserFactory and checks
 * the AppInfo it returns. It expects the version code as the text "26" and the download URL in
 * full.
 */
package tv.huan.health.update;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import tv.huan.health.bean.AppInfo;

import static org.junit.Assert.assertEquals;

/**
 * The update check's reply, read by AppInfoSaxParserFactory and AppInfoXmlHandler.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInfoSaxParserFactoryTest {

	@Test
	public void theReplyGivesTheVersionAndTheWholeDownloadUrl() {
		String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>"
				+ "<result reqCode=\"APP_VERSION\" resultCode=\"0\" resultMsg=\"ok\"/>"
				+ "<version><versionCode>26</versionCode>"
				+ "<downloadUrl>http://cloud.example/health.apk?ver=26&amp;channel=tv</downloadUrl></version></root>";
		AppInfoSaxParserFactory factory = new AppInfoSaxParserFactory();
		factory.initFactory();
		// initFactory is called first, then the reply is parsed straight from a byte stream, with
		// no file or network involved.
		AppInfo appInfo = factory.SaxXmlByStream(new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8)));
		assertEquals("26", appInfo.getVersionCode());
		// The reply writes the ampersand as &amp;, and SAX parsers may pass text around an entity
		// in more than one characters call. The expected URL has a plain & and both query
		// parameters, so the handler must join the pieces rather than keep only the last one.
		assertEquals("http://cloud.example/health.apk?ver=26&channel=tv", appInfo.getDownloadUrl());
	}
}
