package tv.huan.sdk.ad.interior.javabean;

/**
 * Stand-in for the ad SDK's ad kinds (the SDK is not served): the players ask only for video ads.
 */
public enum AdType {
	VIDEO_ADS
}
