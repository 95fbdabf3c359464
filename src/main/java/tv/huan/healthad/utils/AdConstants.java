/*
 * Constants shared across the module: status numbers and strings, delays, and the intent actions
 * and extra keys that connect MainReceiver, AdService and outside senders.
 */
package tv.huan.healthad.utils;

/**
 * 定义显示参数
 *
 */
public final class AdConstants {
	/***********************私有类（状态值）*********************************************************/
    public static final int ZERO=0;
    /**
     * AdService treats a COMMAND_TYPE value equal to ONE as the hide command.
     */
    public static final int ONE=1;
    public static final int TWO=2;
    public static final int THREE=3;
    public static final int FOUR=4;
    public static final int FIVE=5;
    /**
     * AdService compares the fetched error code to this value; "0" means success.
     */
    public static final String STR_ZERO="0";
    public static final String STR_ONE="1";
    public static final String STR_TWO="2";
    public static final String STR_THREE="3";
    public static final String STR_FOUR="4";
    public static final String SUPPORT="1";
    public static final String OPPOSE="0";
    /***********************窗口延迟*********************************************************/
    public final static int WINDOWDELAYTIME=13000;
    public final static int TEXTVIEWDELAYTIME=7000;
    /***********************服务*********************************************************/
    public static final String AD_SERVICE="tv.huan.healthad.service.adservice";
    /***********************COMMAND*********************************************************/
    public static final String AD_COMMAND="huan.tv.strongtv.COMMOND";
    /**
     * Int extra key read from AD_COMMAND broadcasts; when it is absent, AdService reads -1.
     */
    public static final String COMMAND_TYPE="commond.type";
    /***********************开关*********************************************************/
    public static final String OPEN="open";
    /**
     * AdUtils stores OPEN or CLOSE as the tips state; CLOSE is the default when nothing has been
     * stored.
     */
    public static final String CLOSE="close";
    /*************************************************************
	 * 通知主界面结束ACR动画
	 */
	public static final String EXIT_ACR_INTENT = "huan.tv.strongtv.ITV.complete"
			;//主界面结束ACR动画Intent
	/**
	 * Extra key on the EXIT_ACR_INTENT broadcast; AdService puts PACKAGE_VALUE under it.
	 */
	public static final String PACKAGE_NAME = "packageName";//包名标示
	public static final String PACKAGE_VALUE = "tv.huan.health";//包名值
}
