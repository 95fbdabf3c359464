/*
 * Holds the fixed endpoint URLs that BaseImpl posts JSON requests to.
 */
package tv.huan.health.net;

public class DataContants {
		public static final String CENTERUSER_DEFAULT_URL="http://user-center.example/uc/json";
		public static final String  APPSTORE_DEFAULT_URL="http://upgrade-service.example/service/appstore3/upgradeapp4json";
}
