package tv.huan.health.app;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedList;

import tv.huan.health.BuildConfig;
import tv.huan.health.data.HealthNetDataManage;
import tv.huan.health.data.HealthNetDataManageImpl;
import tv.huan.health.userbehavior.UserBehaviorManager;
import tv.huan.health.utils.GetDeviceInfo;
import tv.huan.health.utils.GetDeviceMac;
import tv.huan.healthad.bean.ActMsg;

public class HealthApp extends Application {
	private String TAG = "HealthApp";
    public LinkedList actvityList;
    private static HealthApp instance;
    /** The channel MainReceiver was last given, read by AdService. */
    private static ActMsg actMsg;
    HealthNetDataManage healthNetDataManage;
    
    /** 认证信息获取方式: 1使用GetDeviceInfo,其他使用GetDeviceMac */
    private int authType = 2;
    
    /** 设备唯一标识认证参数MAP */
    public HashMap<String, String> mDeviceAuthMap;
    
    /** 设备型号 */
    String deviceName = "";
    
    @Override
    public void onCreate() {
        super.onCreate();

        /** 获取设备型号 */
        deviceName = Build.DEVICE;
        Log.e(TAG, "onCreate(),deviceName = " + deviceName);        
        // The singleton is set only here, so getInstance() returns null until Application.onCreate
        // has run.
        instance = this;
        actvityList = new LinkedList();
        // On a device named "augustrush" the MAC-based map is used whatever authType says. Since
        // authType is 2, the other branch also ends in GetDeviceMac for now.
        if (deviceName.equalsIgnoreCase("augustrush")) {
        	mDeviceAuthMap = GetDeviceMac.getDeviceMap(this, BuildConfig.DEBUG);
		} else {
	        /** 获取认证中的信息 */
	        if (authType == 1) {
	        	mDeviceAuthMap = GetDeviceInfo.GetAuthInfoMap(this, BuildConfig.DEBUG);
			}
	        else {
	        	mDeviceAuthMap = GetDeviceMac.getDeviceMap(this, BuildConfig.DEBUG);
			}			
		}      
    }

    public static HealthApp getInstance() {
        return instance;
    }

    public static ActMsg getActMsg() {
        return actMsg;
    }

    public static void setActMsg(ActMsg msg) {
        actMsg = msg;
    }
    
    /**
     * 获取设备认证信息
     * 
     * @return a copy for each request, which adds its own keys to it
     */
    public HashMap<String, String> getDeviceInfo(){		
    	return new HashMap<String, String>(mDeviceAuthMap);
    }
    
    /**
     * Created on the first call and reused afterwards. Every caller shares the same instance.
     */
    public HealthNetDataManage getHealthNetDataManage(){
    	if(healthNetDataManage==null){
    		healthNetDataManage = new HealthNetDataManageImpl();
        }
    	
    	return healthNetDataManage;
    
    }
    
    /**
     * 添加Activity到容器中
     */
    public void addActivity(Activity activity) {
        actvityList.add(activity);
    }

    /**
     * Takes a destroyed Activity out of the container again.
     */
    public void removeActivity(Activity activity) {
        actvityList.remove(activity);
    }

    /**
     * 遍历所有Activity并finish
     */
    public void exit() {
        UserBehaviorManager.getInstance(this).endApp();
        // The finally block makes the process end with System.exit(0) even if finishing an
        // Activity throws. Activities leave actvityList when they are destroyed.
        try {
            for (int i = 0; i < actvityList.size(); i++) {
                Activity act = (Activity) actvityList.get(i);
                if (act != null)
                    act.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }
}
