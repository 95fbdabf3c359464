/*
 * Holds one device's identifiers and vendor tag as strings, written only through package-private
 * setters, so only code in this package can fill it. Every setter replaces null or empty input
 * with "0". So a getter returns null only for a field whose setter was never called, and "0" for a
 * value that was looked up but missing.
 */
package tv.huan.sdk.auth;

public class UserAuth {

    /**
     * 返回的欢网设备id
     */
    private String mDeviceNum;

    /**
     * 返回激活设备的标识
     */
    private String mDidtoken;

    /**
     * 返回设备的识别码
     */
    private String mActiveKey;

    /**
     * 欢网用户的token(没有登录)
     */
    private String mHuanToken;

    /**
     * 登录后欢网用户的id
     */
    private String mHuanId;

    /**
     * 设备的信息
     */
    private String mDevModel;
    private String TM;// 归属的设备厂商

    /**
     * The "0" placeholder is what HuanUserAuth.getdevicesinfo treats as no device number when
     * choosing a source.
     */
    void setDeviceNum(String deviceNum) {
        if (deviceNum == null || "".equals(deviceNum)) {
            deviceNum = "0";
        }
        this.mDeviceNum = deviceNum;
    }

    void setTM(String tm) {
        if (tm == null || "".equals(tm)) {
            tm = "0";
        }
        this.TM = tm;

    }

    void setDidToken(String didtoken) {
        if (didtoken == null || "".equals(didtoken)) {
            didtoken = "0";
        }
        this.mDidtoken = didtoken;
    }

    void setActiveKey(String ActiveKey) {
        if (ActiveKey == null || "".equals(ActiveKey)) {
            ActiveKey = "0";
        }
        this.mActiveKey = ActiveKey;
    }

    void setHuanToken(String HuanToken) {
        if (HuanToken == null || "".equals(HuanToken)) {
            HuanToken = "0";
        }
        this.mHuanToken = HuanToken;
    }


    void setHuanId(String HuanId) {
        if (HuanId == null || "".equals(HuanId)) {
            HuanId = "0";
        }
        this.mHuanId = HuanId;
    }

    void setDevModel(String DevModel) {
        if (DevModel == null || "".equals(DevModel)) {
            DevModel = "0";
        }
        this.mDevModel = DevModel;
    }

    /**
     * 返回的欢网设备id
     */
    public String getDeviceNum() {
        // Getters return the stored values unchanged, with no defaulting on read.
        return mDeviceNum;
    }

    /**
     * 返回激活设备的标识
     */
    public String getDidtoken() {
        return mDidtoken;
    }

    /**
     * 返回设备的识别码
     */
    public String getActiveKey() {
        return mActiveKey;
    }

    /**
     * 欢网用户的token(没有登录)
     */
    public String getHuanToken() {
        return mHuanToken;
    }

    /**
     * 登录后欢网用户的id
     */
    public String getHuanId() {
        return mHuanId;
    }

    /**
     * 设备信息
     *
     */
    public String getDevModel() {
        return mDevModel;
    }

    /**
     * 归属的设备厂商
     *
     */
    public String getTM() {
        return TM;
    }
}
