/*
 * Holds fixed client-type identifier strings, each kept exactly as the value written here,
 * together with CLIENTTYPE_DEFAULT. That default is a plain static field rather than a final one,
 * so it starts as HUAN_CHANGHONG but any code can reassign it at runtime, and later readers then
 * see the new value.
 */
package tv.huan.health.utils;

public class ConstantsForClientType {
    public static final  String HUAN_CHANGHONG = "HUAN-CHANGHONG";
    public static final  String HAUN_OTT_DAMAI = "HAUN-OTT-DAMAI";
    public static final  String HUAN_TCL = "HUAN-TCL";
    public static final  String HUAN_OTT_HSW = "HAUN-OTT-HSW";
    public static final  String HAUN_OTT_ALI = "HAUN-OTT-ALI";
    public static final  String HAUN_OTT_360TV = "HAUN-OTT-360TV";
    public static final  String HAUN_OTT_MI = "HAUN-OTT-MI";
    public static final  String HAUN_OTT_1905 = "HAUN-OTT-1905";
    public static final  String HAUN_OTT_BAIDU = "HAUN-OTT-BAIDU";
    public static final  String HAUN_OTT_PPTV = "HAUN-OTT-PPTV";
    public static final  String HUAN_OTT_TSINGHUA = "HAUN-OTT-TSINGHUA";
    /**
     * Values from here on mix separators: some join words with underscores, others with hyphens.
     * Copy a value exactly rather than following a pattern.
     */
    public static final  String HAUN_OTT_HISENSE = "HAUN_OTT_HISENSE";
    public static final  String HAUN_OTT_7PO = "HAUN_OTT_7PO";
    public static final  String HAUN_OTT_SHAFA = "HAUN_OTT_SHAFA";
    public static final  String HAUN_OTT_DANGBEI = "HAUN_OTT_DANGBEI";
    public static final  String HUAN_OTT_GIEC = "HUAN-OTT-GIEC";
    public static final  String HAUN_OTT_IJTV = "HAUN_OTT_IJTV";
    public static final  String HAUN_OTT_COOLMARKET = "HAUN_OTT_COOLMARKET";
    public static final  String HAUN_OTT_HDPFANS = "HAUN-OTT-HDPFANS";
    public static final  String HAUN_OTT_HERFANS = "HAUN-OTT-HERFANS";

    /**
     * 默认client_type
     */
    public static String  CLIENTTYPE_DEFAULT =  HUAN_CHANGHONG;

}
