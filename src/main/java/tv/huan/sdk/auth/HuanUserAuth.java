/*
 * Collects device and user identifiers from one of four sources, chosen by a numeric brand code,
 * into a UserAuth. The constructor dispatches to one reader per code: 1 and 2 query content
 * providers through the given Context, 3 reads static getters of another class, and 4 parses an
 * XML file on external storage. getdevicesinfo builds a new instance per code in turn and returns
 * the first result with a usable device number, falling back to the code-4 result. Fields the
 * chosen reader does not fill stay null.
 */
package tv.huan.sdk.auth;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import com.tcl.xian.StartandroidService.SqlCommon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

public class HuanUserAuth {
    private UserAuth userAuth = null;
    /**
     * Fixed location of the XML file that the code-4 reader parses, at the root of external
     * storage.
     */
    private final String SD_PATH = Environment.getExternalStorageDirectory() + File.separator + "uainfo.xml";

    /**
     * 实例化一个类来判断中间件
     *
     * @param context
     * @param brand
     * @param checkType
     */
    public HuanUserAuth(Context context, int brand, String checkType) {
        if (userAuth == null) {
            userAuth = new UserAuth();
        }

        // Codes are checked independently; a code outside 1 to 4 fills nothing, so every getter of
        // the result returns null.
        if (brand == 1) {// tcl的机子
            getTCLDeviceAndUserInfo(context);
        }

        if (brand == 2) {// 长虹的机子
            getCHDeviceAndUserInfo(context);
        }

        if (brand == 3) {// 通华
            getTHTFDeviceAndUserInfo();
        }

        if (brand == 4) {
            getSimulatorDeviceAndUserInfo();
        }
    }

    /**
     * 长虹的获取法 包名 com.changhong.dmt.itv.userloginmanager 长虹机子
     *
     * @param context 上下文
     */
    private void getCHDeviceAndUserInfo(Context context) {
        Uri selectUri01 = Uri.parse("content://com.changhong.dmt.itv.userloginmanager.userinfo/userinfo");
        ContentResolver contentResolver = context.getContentResolver();
        // Rows are sorted by devid descending and only the first is read, so the highest devid
        // wins. With no provider or no rows, every field stays null.
        Cursor cursor01 = contentResolver.query(selectUri01, null, null,
                null, "devid desc");
        if (cursor01 != null) {
            if (cursor01.moveToNext()) {
                userAuth.setDeviceNum(cursor01.getString(cursor01.getColumnIndex("devNum")));
                userAuth.setDidToken(cursor01.getString(cursor01.getColumnIndex("devToken")));
                userAuth.setActiveKey(cursor01.getString(cursor01.getColumnIndex("devKey")));
                userAuth.setHuanToken(cursor01.getString(cursor01.getColumnIndex("userToken")));
                userAuth.setDevModel(cursor01.getString(cursor01.getColumnIndex("devModel")));
                userAuth.setHuanId(cursor01.getString(cursor01.getColumnIndex("huanid")));
                // The vendor tag is recorded only when a row was found.
                userAuth.setTM("changhong");
            }
            cursor01.close();
        }
    }

    /**
     * 获取tcl的机子
     *
     * @param context 上下文
     */
    private void getTCLDeviceAndUserInfo(Context context) {
        SqlCommon common = new SqlCommon();
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // Each value is stored only when non-null. Any exception ends the reads early and is
            // ignored, so fields already set are kept and the rest, the vendor tag included, stay
            // null. For example, if getDidtoken throws, the device number and active key are set
            // but the tokens, id, model and tag are not.
            String dum = common.getDum(contentResolver);
            if (dum != null) {
                userAuth.setDeviceNum(dum);
            }

            String activekey = common.getActiveKey(contentResolver);
            if (activekey != null) {
                userAuth.setActiveKey(activekey);
            }

            String didtoken = common.getDidtoken(contentResolver);
            if (didtoken != null) {
                userAuth.setDidToken(didtoken);
            }

            String token = common.getToken(contentResolver);
            if (token != null) {
                userAuth.setHuanToken(token);
            }

            String huanid = common.getHuanid(contentResolver);
            if (huanid != null) {
                userAuth.setHuanId(huanid);
            }
            String devicemodel = common.getDeviceModel(contentResolver);
            if (devicemodel != null) {
                userAuth.setDevModel(devicemodel);
            }
            userAuth.setTM("TCL");
        } catch (Exception e) {
        }
    }

    /**
     * 获取THTF的机子
     *
     */
    private void getTHTFDeviceAndUserInfo() {
        // Values are passed through unchecked; UserAuth turns null or empty ones into "0".
        userAuth.setDeviceNum(THTF.getDnum());
        userAuth.setActiveKey(THTF.getActivekey());
        userAuth.setDidToken(THTF.getDidtoken());
        userAuth.setDevModel(THTF.getDevicemodel());
        userAuth.setHuanToken(THTF.getToken());
        userAuth.setHuanId(THTF.getHuanid());
        userAuth.setTM("THTF");
    }

    /**
     * 获取模拟器
     *
     */
    private void getSimulatorDeviceAndUserInfo() {
        try {
            File file = new File(SD_PATH);
            // A missing file only logs, leaving every field null.
            if (file.exists()) {
                InputStream inputStream = new FileInputStream(file);
                try {
                    // The handler is given userAuth so that parsing can fill it; the stream is
                    // closed in the finally block even when parsing throws.
                    AuInfoXMLHandler handler = new AuInfoXMLHandler(userAuth);
                    Xml.parse(inputStream, Xml.Encoding.UTF_8, handler);
                } finally {
                    inputStream.close();
                }
            } else {
                Log.d("HuanClientAuth", "Device is null");
            }
        } catch (FileNotFoundException e) {
            // Read and parse failures are printed, not rethrown, so whatever was already set is
            // kept.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * 再用户的交互界面，实例化HuanUserAuth ,UserAuth model = auth.getUserAuth();
     * 这个对象里面就有了绑定的信息
     *
     * @return
     */
    public UserAuth getUserAuth() {
        return userAuth;
    }

    /**
     * Tries codes 1, 2, 3 and 4 in that order, accepting the first device number that is non-null
     * and not "0", the placeholder UserAuth stores for null or empty input. If none qualifies, the
     * code-4 result is returned anyway, so the return is never null. With a null context, codes 1
     * and 2, which need a ContentResolver, are skipped. Example: code 1 gives "0", code 2 gives
     * null, and code 3 gives a real number, so code 3's object is returned.
     */
    public static UserAuth getdevicesinfo(Context context, String checkType) {
        UserAuth sdkauth = null;

        if (context != null) {
            HuanUserAuth auth1 = new HuanUserAuth(context, 1, checkType);
            if (auth1.getUserAuth().getDeviceNum() != null && !auth1.getUserAuth().getDeviceNum().equalsIgnoreCase("0")) {
                sdkauth = auth1.getUserAuth();
            } else {
                HuanUserAuth auth2 = new HuanUserAuth(context, 2, checkType);
                if (auth2.getUserAuth().getDeviceNum() != null && !auth2.getUserAuth().getDeviceNum().equalsIgnoreCase("0")) {
                    sdkauth = auth2.getUserAuth();
                } else {
                    HuanUserAuth auth3 = new HuanUserAuth(context, 3, checkType);
                    if (auth3.getUserAuth().getDeviceNum() != null && !auth3.getUserAuth().getDeviceNum().equalsIgnoreCase("0")) {
                        sdkauth = auth3.getUserAuth();
                    } else {
                        HuanUserAuth auth4 = new HuanUserAuth(context, 4, checkType);
                        if (auth4.getUserAuth().getDeviceNum() != null && !auth4.getUserAuth().getDeviceNum().equalsIgnoreCase("0")) {
                            sdkauth = auth4.getUserAuth();
                        } else {
                            sdkauth = auth4.getUserAuth();
                        }
                    }
                }
            }
        } else {
            HuanUserAuth auth3 = new HuanUserAuth(context, 3, checkType);
            if (auth3.getUserAuth().getDeviceNum() != null && !auth3.getUserAuth().getDeviceNum().equalsIgnoreCase("0")) {
                sdkauth = auth3.getUserAuth();
            } else {
                HuanUserAuth auth4 = new HuanUserAuth(context, 4, checkType);
                if (auth4.getUserAuth().getDeviceNum() != null && !auth4.getUserAuth().getDeviceNum().equalsIgnoreCase("0")) {
                    sdkauth = auth4.getUserAuth();
                } else {
                    sdkauth = auth4.getUserAuth();
                }
            }
        }

        return sdkauth;

    }
}
