/*
 * Checks whether a newer build of the app exists, downloads it and hands it to an installer.
 * checkUpdateByAppstore starts GetUpgradeTask, which builds a request from device and user values
 * read through SqlCommon and stores the reply in updateWrapRes. On success it posts a message to
 * mHandler, which runs checkVersionByAppStoreWithoutTips: that method copies the first app's file
 * URL into apkUrl, prepares the download directory and streams the APK on a worker thread into
 * saveFileName. When the stream ends, the worker posts UPDATE_DOWNGAME, and installUpgradeApp
 * checks the file's signature against the installed package before sending an install broadcast or
 * opening the system package viewer. A dialog path (showNoticeDialog, then showDownloadDialog)
 * does the same work with a progress bar and a cancel button that sets interceptFlag.
 */
package tv.huan.health.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tcl.xian.StartandroidService.SqlCommon;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import tv.huan.health.R;
import tv.huan.health.bean.AppInfo;
import tv.huan.health.data.DataFactory;
import tv.huan.health.data.DataManager;
import tv.huan.health.ui.FamilyActivity;
import tv.huan.health.update.bean.AppBean;
import tv.huan.health.update.bean.ClientBean;
import tv.huan.health.update.bean.ParameterBean;
import tv.huan.health.update.bean.UpdateWrapReq;
import tv.huan.health.update.bean.UpdateWrapRes;
import tv.huan.health.update.bean.UserBean;
import tv.huan.health.utils.AppUtil;
import tv.huan.health.utils.ConstantsForClientType;
import tv.huan.health.utils.DeviceInfo;
import tv.huan.healthad.utils.Logger;

/**
 * 检测软件更新
 *
 */
public class UpdateManagerByappstore {

	private static final String TAG = "UpdateManagerByappstore";
	/**
	 * Used for dialogs, package queries, file paths and the content resolver, so the dialog
	 * methods need a context that can host windows.
	 */
	private Context mContext;
	
	//下载更新的服务地址
	private String apkUrl = "";
	//存储路径
	private String saveSDPath = Environment.getExternalStorageDirectory().getPath() + "/updatehealth/";
	
	/**
	 * Each of these two dialogs is created on its first show and reused afterwards, so later shows
	 * keep the text and listeners of the first builder.
	 */
	private Dialog noticeDialog;
	private Dialog downloadDialog;
	//文件名称
	private String FileName = "tv.huan.health.ui.HomeActivity.apk";
	/**
	 * Set by getSDPath to the app's private files directory plus updatehealth/; setDir then
	 * appends FileName to form saveFileName.
	 */
	private String saveAppPath = "";
	//下载到本地文件的名称
	private String saveFileName = "";
	//下载进度条
	private ProgressBar mProgress;
	//下载进度
	private int progress;
	private Thread downLoadThread;
	//停止下载标志位
	private boolean interceptFlag = false;
	/**
	 * Both download runnables share these stream fields and close them in their finally blocks, so
	 * only one download should run at a time.
	 */
	private FileOutputStream fos = null;
	private InputStream is = null;
	private String type;//tcl
	/**
	 * checkVersion returns without acting while this is null.
	 */
	private AppInfo appInfo = null;
	/**
	 * Filled by GetUpgradeTask on a background thread; every later step reads only the first
	 * element of its app list.
	 */
	private UpdateWrapRes updateWrapRes = null;
	
	/**更新进度条*/
	private static final int UPDATE_PROGRESS = 70;
	/**更新版本和引导下载*/
	private static final int UPDATE_CHECKVERSION = 73;
	/**安装程序*/
	private static final int UPDATE_DOWNGAME = 72;
	/**通过新应用商店更新API查询实体bean*/
	private static final int UPDATE_DOWNGAME_WITHOUTTIMS = 74;
	
	/**
	 * Only stores the context; no network or file work happens until one of the check methods is
	 * called.
	 */
	public UpdateManagerByappstore(Context context){
		 this.mContext = context;
	}
	
	/*
	* 检查软件更新
	*/
	public void checkVersion(){
		// Without a network the method does nothing. Otherwise it compares the installed version
		// code with appInfo's: installed 12 against remote "13" shows the notice dialog if the
		// download URL is non-empty, while remote "12" does nothing.
		if ( AppUtil.isNetworkAvailable(mContext) ) {
			String pkgName = "tv.huan.health";
			int verCode = getVersionCode( mContext, pkgName );
			if(appInfo == null){
				return;
			}
			// Integer.parseInt throws NumberFormatException if the remote version code is not a
			// plain decimal number, and this method does not catch it.
			int netversion = Integer.parseInt(appInfo.getVersionCode());
			String downurl = appInfo.getDownloadUrl();
			// A missing local package gives -1 from getVersionCode, so it counts as older than any
			// non-negative remote code.
			if(verCode < netversion){
				if(downurl != null && !downurl.equals("")){
					apkUrl = downurl;
					showNoticeDialog();
				}
		    }
		}else{
			return;
		}
	}
	
	/*
	* 检查软件更新
	*/
	public void checkVersionByAppStore(){
		// Unlike checkVersion, no version comparison happens here: any non-empty app list in the
		// reply counts as an available update, and only the first entry's file URL is used.
		if (!AppUtil.isNetworkAvailable(mContext)) {
			Logger.e(TAG, "isNetworkAvailable");
			return;
		}
		Logger.e(TAG, "updateWrapRes");
		if(updateWrapRes != null){
			Logger.e(TAG, "updateWrapRes！=null");
			Logger.e(TAG, "updateWrapRes！=null" + updateWrapRes.getApp() + "//" + (updateWrapRes.getApp() == null ? 0 : updateWrapRes.getApp().size()));
			if(updateWrapRes.getApp() != null && updateWrapRes.getApp().size() > 0){
				apkUrl = updateWrapRes.getApp().get(0).getFileurl();
				Logger.e(TAG, "updateWrapRes！=null" + apkUrl);
				showNoticeDialog();
			}
		}
	}
	
	/*
	 * 新版本，通过新应用商店下载apk
	 */
	public void checkVersionByAppStoreWithoutTips(){
		// Makes the same selection as checkVersionByAppStore but starts the download immediately
		// without a dialog; mHandler reaches this after GetUpgradeTask succeeds.
		if (!AppUtil.isNetworkAvailable(mContext)) {
			return;
		}
		if(updateWrapRes == null){
			return;
		}
		if(updateWrapRes.getApp() == null || updateWrapRes.getApp().size() <= 0){
			return;
		}
		apkUrl = updateWrapRes.getApp().get(0).getFileurl();
		Logger.e(TAG, apkUrl);
		downloadApkWithoutTips();
	}
	
	/**
	 * 显示更新程序对话框，供主程序调用
	 */
    private void showNoticeDialog(){
    	Logger.d(TAG,"see the dialog==notice=1.1="+noticeDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.msg_health_update));
        builder.setMessage(mContext.getString(R.string.msg_health_update_hint));
        /*更新*/
        builder.setPositiveButton(mContext.getString(R.string.msg_health_update_now), new DialogInterface.OnClickListener(){
            // The listeners dismiss through the noticeDialog field; it is assigned below before
            // show, so it is set by the time a button is clicked.
            public void onClick(DialogInterface dialog, int which){
                    noticeDialog.dismiss();  
                    showDownloadDialog();  
            }
        });
        /*稍后更新*/
        builder.setNegativeButton(mContext.getString(R.string.msg_health_update_later), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                noticeDialog.dismiss();
            }
        });
        if(noticeDialog == null){
        	noticeDialog = builder.create();
        }
        Log.d(TAG,"see the dialog==notice=1.2="+noticeDialog);
        noticeDialog.show();
    }
    
    /*显示下载对话框*/
    private void showDownloadDialog(){
        // A fresh progress view is inflated on every call and mProgress is pointed at its bar; the
        // UPDATE_PROGRESS handler writes to whatever bar mProgress holds.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.msg_health_update_loading));
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.progress, null);
        mProgress = (ProgressBar)v.findViewById(R.id.progress);
        builder.setView(v); // 设置对话框视图
        builder.setNegativeButton(mContext.getString(R.string.msg_health_update_later),new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                    dialog.dismiss();  
                    // Setting interceptFlag makes the download loop stop after its current block;
                    // the partly written file stays on disk.
                    interceptFlag = true;
            }
        });
        if(downloadDialog == null){
        	
        	downloadDialog = builder.create();
        }
        downloadDialog.show();
        // The download starts as soon as the dialog is shown, with no further confirmation.
        downloadApk();
    }
    
    /**下载APK*/
    private void downloadApk(){
    	// getSDPath must run first because it sets saveFileName, the file the runnable opens for
    	// writing.
    	getSDPath();
    	// A cancel of an earlier download must not stop this one.
    	interceptFlag = false;
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }
    
    /*新版本启动下载apk*/
    private void downloadApkWithoutTips(){
    	// getSDPath runs first for the same reason as in downloadApk; this path has no dialog and
    	// no progress bar.
    	getSDPath();
        downLoadThread = new Thread(this.downApkWithoutTipsRunnable);
        downLoadThread.start();
    }
    
    /**安装APK内容*/
    private void installApk(String type){
    	// Only the exact value "tcl" selects the pm command path. installUpgradeApp passes
    	// "common", so from there the method opens the system package viewer with a file URI.
    	if(type != null && type.equals("tcl")){
    		  /*静默安装*/
    		appInstallByPM(mContext,saveFileName);
    	}else{
    		File apkfile = new File(saveFileName);
    		apkfile.getAbsolutePath();
    		// If the APK file is missing, the method ends without any message.
    		if (!apkfile.exists()) {
    			return;
    		}
    		Intent i = new Intent(Intent.ACTION_VIEW);
    		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), 
                "application/vnd.android.package-archive");
    		mContext.startActivity(i);
    	}
    }
    
    /**
     * 通过android原生pm指令安装app
     * @param context Context
     * @param filePath String
     * @return boolean
     */
    public boolean appInstallByPM(Context context, String filePath) {
    	// Makes the file world-readable, runs pm install -r (which replaces an existing install)
    	// and reads the command's standard output into buffer for logging. True means the command
    	// started and its output was read to the end, not that the install succeeded; false comes
    	// only from an exception.
    	Logger.d(TAG,"see the item filePath=="+filePath);
        boolean result = false;
        chmodPath("644", filePath);
        StringBuffer buffer = new StringBuffer();
        try {
            // Runtime.exec splits the command string on whitespace, so a path containing spaces
            // would be passed as several arguments.
            Process process = Runtime.getRuntime().exec("pm install -r " + filePath);
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String inline;
            while((inline = br.readLine()) != null){
                buffer.append(inline);
            }
            Logger.e("guojin", "pm安装" + buffer.toString());
            return true;
        } catch(Exception e){
            Logger.e("lizhanhong", "pm安装出错" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 获取app的版本号
     * @param _context 
     * @param _package 
     * @return 版本号，找不到时为-1
     */
    public int getVersionCode(Context _context, String _package){
        // Returns -1 when the package is not installed. checkVersion compares this value with the
        // remote code, and getUpdateWrapReq sends it as the current version.
        int verCode = -1;
        try {
            verCode = _context.getPackageManager().getPackageInfo(_package, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        	
        }
        return verCode;
    }
    
    /**
     * Runs on downLoadThread. It reads in 1024-byte blocks, stores a percentage in progress and
     * posts UPDATE_PROGRESS after each read, and posts UPDATE_DOWNGAME when the read reports end
     * of stream.
     */
    private Runnable mdownApkRunnable = new Runnable(){
        public void run() {
            try {
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.connect();
                
                // Returns -1 when the server sends no Content-Length header.
                int length = conn.getContentLength();
                is = conn.getInputStream();
                //下载的apk文件名称
                File apkFile = new File(saveFileName);
                fos = new FileOutputStream(apkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                do{   
                    int numread = is.read(buf);
                    // Worked example for the percentage below, with 102400 bytes: at 51200 bytes
                    // it gives (int)(0.5*100)+1 = 51, and at all 102400 bytes it gives 101. The
                    // final read returns -1, count drops to 102399, and the value becomes
                    // (int)99.999+1 = 100.
                    count += numread;
                    //下载进度
                    progress =(int) (((float) count / length) * 100)+  1;  //1是为了使数量减少一个，防止出现数据完毕而进度条没满的情况。 
                    //更新进度
                    mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                    // A read of 0 or -1 ends the loop after posting the install message; the file
                    // is closed afterwards in the finally block.
                    if(numread <= 0){   
                         //下载完成通知安装
                    	 mHandler.sendEmptyMessage(UPDATE_DOWNGAME);
                         break; 
                    }
                    // Only the bytes actually read are written. The cancel flag is checked after
                    // each write, so a cancel takes effect within one block.
                    fos.write(buf, 0, numread);
                } while(!interceptFlag);//点击取消就停止下载.
                
            } catch(MalformedURLException e) { 
            	// Failures are only printed; nothing is posted to mHandler, so no install follows.
            	e.printStackTrace();
            } catch(IOException e){
            	e.printStackTrace();
            } finally {
            	// The streams are fields, so these closes act on whatever this run last assigned
            	// to them.
            	if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
            	}
            	if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
            	}
            }
        } 
    };
    
    /**
     * Uses the same loop as mdownApkRunnable but without progress updates, because this path has
     * no progress bar; it also stops when interceptFlag is set.
     */
    private Runnable downApkWithoutTipsRunnable = new Runnable(){
        public void run() {
            try {
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.connect();
                
                int length = conn.getContentLength();
                is = conn.getInputStream();
                //下载的apk文件名称
                File apkFile = new File(saveFileName);
                fos = new FileOutputStream(apkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                do{   
                    int numread = is.read(buf);
                    count += numread;
                    // As in the dialog path, 0 or -1 from read marks the end and triggers the
                    // install message.
                    if(numread <= 0){   
                         //下载完成通知安装
                    	 mHandler.sendEmptyMessage(UPDATE_DOWNGAME);
                    	 Logger.e(TAG, "下载完毕");
                         break; 
                    }
                    fos.write(buf, 0, numread);
                } while(!interceptFlag);//点击取消就停止下载.
                
            } catch(MalformedURLException e) { 
            	e.printStackTrace();
            } catch(IOException e){
            	e.printStackTrace();
            } finally {
            	if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
            	}
            	if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
            	}
            }
        } 
    };
    
    /**
     * 主线程Handle
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        // Messages are handled on the looper of the thread that built this object, which must
        // therefore have a looper, normally the main thread, for the dialog and view work done
        // here.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            	//下载进度
                case UPDATE_PROGRESS:
                	// mProgress is set only by showDownloadDialog; the silent download never posts
                	// this message.
                	mProgress.setProgress(progress);
                	break;
                	//检查版本
                case UPDATE_CHECKVERSION:
                	checkVersion();
                	break;
                	//通知安装
                case UPDATE_DOWNGAME:
                	// Posted only by a download runnable once the stream reached its end.
                	installUpgradeApp(mContext);
                	break;
                	//通过新应用商店api获取app更新信息
                case UPDATE_DOWNGAME_WITHOUTTIMS:
    				// Posted by GetUpgradeTask.onPostExecute after a reply was stored.
    				checkVersionByAppStoreWithoutTips();
                	break;
                default:
                	break;
            }
        }
    };
    
   /**
    * Entry point. It does nothing without a network or when FamilyActivity.starttimes is non-zero;
    * otherwise it runs the update query in the background.
    */
   public void checkUpdateByAppstore(){
	   if(!AppUtil.isNetworkAvailable(mContext)){
		   return;
	   }
	   if(FamilyActivity.starttimes == 0){
		   ExecuteGetUpgradeTask();
	   }
   }
   /** 
	 * 获取下载路径
	 *  
	 */
    public void getSDPath(){ 
    	// The external-storage state is only logged; the download always goes to the app's private
    	// files directory, whatever the card state.
    	boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在 
    	
    	Logger.d("guojin", "sdDir.sdCardExist--" + sdCardExist);
		saveAppPath = mContext.getFilesDir()+"/updatehealth/";
		setDir(saveAppPath);
    }
    
    public static void chmodPath(String permission, String path){
        try {
        	Logger.d(TAG, "chmod " + permission + " path=="+path);
            Runtime.getRuntime().exec("chmod "+ permission + " " + path);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /*设置下载目录*/
    public void setDir(String dir) {
    	// An existing directory is chmodded and then deleted and recreated. File.delete succeeds
    	// only on an empty directory, so a directory that still holds an earlier APK stays in
    	// place, and the old file is overwritten when the stream opens it.
    	if (dir != null) {
    		File file = new File(dir);
    		if (!file.exists()) {
    			file.mkdirs();
    		}else {
    			chmodPath("755", dir);
    			file.delete();
    		}
    			
    		if (file.exists() == false) {
    			file.mkdirs();
    		}
    			
    		// Mode 755 lets other processes traverse the private directory, and installUpgradeApp
    		// later sets the file itself to 644 so an external installer can read it.
    		chmodPath("755", dir);
    		// Example: saveFileName becomes <files
    		// dir>/updatehealth/tv.huan.health.ui.HomeActivity.apk.
    		this.saveFileName = dir + this.FileName;
    	}
    }
    
    /**
     * AsyncTask.execute must be called on the main thread; the empty array fills the task's
     * varargs parameter.
     */
    private void ExecuteGetUpgradeTask(){
    	GetUpgradeTask getUpgradeTask = new GetUpgradeTask();
    	getUpgradeTask.execute(new String[0]);
    }
    
    /**
     * Collects identifiers through SqlCommon from the content resolver, replaces any null or empty
     * dnum, didtoken, huanid or token with "000", and fills the parameter, client, user and app
     * beans of the request.
     */
    private UpdateWrapReq getUpdateWrapReq(){
    	SqlCommon sqlcommon = new SqlCommon();
 		ContentResolver resolver = mContext.getContentResolver();
 		//协会id
 		String xhnum = sqlcommon.getDeviceid(resolver);
 		//设备号
 		String dnum = sqlcommon.getDum(resolver);
 		//激活码
 		String jhcode = sqlcommon.getActiveKey(resolver);
 		//didtoken
 		String didtoken = sqlcommon.getDidtoken(resolver);
 		//用户token
 		String token = sqlcommon.getToken(resolver);
 		//用户环ID
 		String huanid = sqlcommon.getHuanid(resolver);
 		//机型
 		String devmodel = sqlcommon.getDeviceModel(resolver);	
 		if(dnum == null || dnum.equals("")){
 			dnum = "000";
 		}
 		if(didtoken == null || didtoken.equals("")){
 			didtoken = "000";
 		}
 			
 		if(huanid == null || huanid.equals("")){
 			huanid = "000";
 		}
 		if(token == null || token.equals("")){
 			token = "000";
 		}
 		UpdateWrapReq updateWrapReq = new UpdateWrapReq();
 		ParameterBean p = new ParameterBean();
 		p.setCallid("1234567");
 		p.setLanguage("zh_CN");
 		ClientBean client = new ClientBean();
 		client.setDnum(dnum);
 		client.setIp("192.168.1.223");
 		client.setMac("013223AJOKASDF");
 		client.setDidtoken(didtoken);
 		String devModel;
		// A non-empty ConstantsForClientType.CLIENTTYPE_DEFAULT takes priority over the device's
		// termUnitParam; if neither yields a value, the fixed model string below is sent.
		if (!ConstantsForClientType.CLIENTTYPE_DEFAULT.equals("")) {
			devModel = ConstantsForClientType.CLIENTTYPE_DEFAULT;
		} else {
			devModel = DeviceInfo.getInstance(mContext).termUnitParam;
			Logger.d(TAG, "see the ==" + devModel);
		}
 		if(devModel == null || devModel.equals("")){
 			devModel = "TCL-CN-MS901-V7600A-3D-SPARE";
 		}
 		client.setDevmodel(devModel);
 		client.setSystemver("2.1");
 		p.setClient(client);
 		UserBean user = new UserBean();
 		user.setHuanid(huanid);
 		user.setToken(token);
 		p.setUser(user);
 		updateWrapReq.setParameter(p);
 		ArrayList<AppBean> apps = new ArrayList<AppBean>();
 		AppBean appBean = new AppBean();
 		appBean.setApkpkgname("tv.huan.health");
 		// Sends the installed version code as a string, or "-1" when the package is missing.
 		appBean.setApkvercode(getVersionCode(mContext,"tv.huan.health")+"");
 		apps.add(appBean);
 		updateWrapReq.setApp(apps);
 		updateWrapReq.setApiversion("3.0");
		Logger.d(TAG, "see the response==request=="+"updateWrapReq=="+updateWrapReq.toString());
 		return updateWrapReq;
    }
    
 
	/*
	 * 通过TCL应用商店安装客户端安装apk
	 */
	public static void startTCLClientInstall(Context context, String appID,
			String pkgName, String appVer, String filePath,
			String currentClassName, String name) {
		// Hands installation to an external installer through an APPSTORE_INSTALL_APK broadcast;
		// the currentClassName parameter is only logged, and the extra always carries a fixed
		// label.
		Logger.d(TAG, "args:appID=" + appID + "," + "pkgName=" + pkgName + ","
				+ "appVer=" + appVer + "," + "filePath=" + filePath + ","
				+ "currentClassName=" + currentClassName + "," + "name=" + name);
		Intent intent = new Intent("android.intent.action.APPSTORE_INSTALL_APK");
		intent.putExtra("is_save_db", true);
		intent.putExtra("appid", appID);
		intent.putExtra("PackageName", pkgName);
		intent.putExtra("appver", appVer);
		intent.putExtra("Name", name);
		intent.putExtra("currentClassName", "桌面");
		intent.putExtra("Fileurl", filePath);
		intent.putExtra("isDownload", false);
		context.sendBroadcast(intent);
		Log.i(TAG, "tcl install client is started");
	}
	
	
	/**
	 * Sends the same broadcast built from an AppBean; a null bean sends nothing. installUpgradeApp
	 * uses the string overload instead.
	 */
	public static void startTCLClientInstall(Context context, AppBean appBean,
			String filePath) {
		if(appBean == null)
			return;
		Logger.i(TAG, "args:appID=" + appBean.getAppid() + "," + "pkgName=" + appBean.getApkpkgname() + ","
				+ "appVer=" + appBean.getApkvercode() + "," + "filePath=" + filePath + ","
				+ "currentClassName=" + "桌面" + "," + "name=" + appBean.getTitle());
		Intent intent = new Intent("android.intent.action.APPSTORE_INSTALL_APK");
		intent.putExtra("is_save_db", true);
		intent.putExtra("appid", appBean.getAppid());
		intent.putExtra("PackageName", appBean.getApkpkgname());
		intent.putExtra("appver", appBean.getApkvercode());
		intent.putExtra("Name", appBean.getTitle());
		intent.putExtra("currentClassName", "桌面");
		intent.putExtra("Fileurl", filePath);
		intent.putExtra("isDownload", false);
		context.sendBroadcast(intent);
		Log.i(TAG, "tcl install client is started");
	}
	/**
	 * 静默安装新版本
	 * @param mContext
	 */
	private void installUpgradeApp(Context mContext) {
		// get(0) would throw on an empty list; both download paths start only for a non-empty
		// list, so on their route this check holds.
		if(mContext == null || updateWrapRes == null || updateWrapRes.getApp() == null || updateWrapRes.getApp().get(0) == null) return ;
		// Refuses the file unless it is an archive for tv.huan.health signed like the installed
		// package, so a download that differs in package or signer is not installed.
		if (!hasMatchingSignature(mContext, saveFileName)) {
			Logger.e(TAG, "apk signature does not match installed package");
			return;
		}
		// Makes the APK in the private directory readable by the installer process.
		chmodPath("644", saveFileName);
		boolean tclInstallerExists = AppUtil.isInstalledApp( mContext,
				"com.tcl.packageinstaller.service");
		// Where that installer service package is present, a notice dialog is shown and the
		// install is broadcast; otherwise the system package viewer path runs.
		if (tclInstallerExists) { // 察看包是否存在 存在华星tcl机子
			showNotice(mContext);
			startTCLClientInstall(mContext, updateWrapRes.getApp().get(0).getAppid(), updateWrapRes.getApp().get(0).getApkpkgname(), updateWrapRes.getApp().get(0).getApkvercode(), saveFileName, "/", updateWrapRes.getApp().get(0).getTitle());
		} else {
			installApk("common");
		}

	}
	
	/**
	 * Reads signatures from both the downloaded archive and the installed app. It returns false
	 * when the archive cannot be parsed or has no signatures, when the app is not installed, or
	 * when the package name differs. Arrays.equals compares the Signature arrays in order, so both
	 * must list the same signers in the same order.
	 */
	private boolean hasMatchingSignature(Context context, String apkPath) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo("tv.huan.health", PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || installed.signatures == null) {
				return false;
			}
			return "tv.huan.health".equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Shows a notice with the install message; no button or dismiss call is set, so only the
	 * dialog's default cancel behaviour closes it.
	 */
	public void showNotice(Context context) {
		final Dialog dialog = new Dialog(context,
				R.style.HuanDialog);
		dialog.setContentView(R.layout.huan_installnew_dialog);
		TextView textView = (TextView) dialog
				.findViewById(R.id.dialog_installmessage);
		textView.setText(context
				.getString(R.string.msg_health_update_install));
		dialog.show();
	}
	
	/**
	 * Runs the network query off the main thread and writes the reply into updateWrapRes before
	 * onPostExecute, which runs on the main thread, posts the silent-download message. Any
	 * exception, including one thrown while building the request, yields false, and nothing
	 * further happens.
	 */
	class GetUpgradeTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {

			try {
				Logger.d(TAG, "see the response==" + "1");
				DataManager dataManager = DataFactory.getDataManager();
				UpdateWrapRes dataBean = dataManager.getUpdateByAppStore(getUpdateWrapReq());
				Log.d(TAG, "see the response==" + dataBean.toString());
				if (dataBean != null) {
					updateWrapRes = dataBean;
					return true;
				}
			} catch (Exception e) {
				return false;
			}
			return false;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Every return path gives true or false, so unboxing result here does not meet null.
			if(result){
				if(mHandler != null){
					mHandler.sendEmptyMessage(UPDATE_DOWNGAME_WITHOUTTIMS);
				}
			}
		}
	}
}
