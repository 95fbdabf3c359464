/*
 * Logging helpers. d, i, w and e pass to android.util.Log only when the master switch and that
 * level's flag are both true, and with LOG_OPEN_DEBUG final and false they never write anything.
 * point appends one timestamped line to a per-day file. When that file is absent, point calls
 * createDipPath, which first runs delFile to remove an older day's log and then makes the
 * directory and the file.
 */
package tv.huan.healthad.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Logger {


   /**
    * 点日志的日志打印开关（用于点日志的debug），默认开关关闭<br>
    * 点日志的打印，不受总日志开关的影响
    * */
	protected static final boolean LOG_OPEN_POINT = false;
   /**
    * 点日志的分类主键打印开关（用于用户日志数据库入库分类），默认开关关闭<br>
    * 点日志的打印，不受总日志开关的影响
    * */
	protected static final boolean LOG_OPEN_POINT_ISCLASSIFY = false;
	
   /**
    * 日志打印总开关，默认关闭
    * */
    protected static final boolean LOG_OPEN_DEBUG = false;
   /**
    * 日志文件存储根目录
    * */
    protected static final String PATH_ROOT = "/data/data/tv.huan.health/cache/logs/";
    
    protected static final String PATH_LOG_DEBUG = PATH_ROOT + "debug/";
    
    protected static final String PATH_LOG_ERROR = PATH_ROOT + "error/";
    
    protected static final String PATH_LOG_WARNING = PATH_ROOT + "warning/";
    
    protected static final String PATH_LOG_INFO = PATH_ROOT + "info/";
    
    /**
     * Per-level flags; each one matters only when LOG_OPEN_DEBUG is also true.
     */
    protected static boolean logOpeni=false;
    protected static boolean logOpend=false;
    protected static boolean logOpenw = false;
    protected static boolean logOpene = false;
    /**
     * Name pattern of the files delFile removes, matching the yyyyMMdd names point builds.
     */
    private static SimpleDateFormat logfile=new SimpleDateFormat("yyyyMMdd");
    /**
     * How many days back delFile's target lies: creating today's file deletes yesterday's. With 0
     * it would target today's own file, which is not there yet.
     */
    private static int LOG_FILE_SAVE_DAYS = 1;

    public static void d(String tag, String msg) {
        if (LOG_OPEN_DEBUG && logOpend) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LOG_OPEN_DEBUG&& logOpeni) {
            android.util.Log.i(tag, msg);
        }
    }


    public static void w(String tag, String msg) {
        if (LOG_OPEN_DEBUG && logOpenw) {
            android.util.Log.w(tag, msg);
        }
    }


    public static void e(String tag, String msg) {
        if (LOG_OPEN_DEBUG && logOpene) {
            android.util.Log.e(tag, msg);
        }
    }
    
    /**
     * 日志追加写入 PATH_ROOT 下按日期(yyyyMMdd)命名的 .log 文件，
     * type 路径的最后一段作为日志级别
     * */
    public static void point(String type, String tag, String msg) {
            
            // The level name is the last '/'-separated segment of type; "logs/debug/" gives
            // "debug" because split drops trailing empty strings.
            String fileName = type.split("/")[type.split("/").length - 1];
            if (fileName == null || "".equals(fileName)) {
                fileName = type.split("/")[type.split("/").length - 2];
            }
            Date entertime = new Date();

            SimpleDateFormat sdf = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
            
            sdf.applyPattern("yyyy");
            // Year, month and day are joined with no separator, so the file is PATH_ROOT plus
            // yyyyMMdd.log.
            String rootPath = PATH_ROOT + sdf.format(entertime);

            sdf.applyPattern("MM");
            String currentTime = rootPath + sdf.format(entertime);
            
            sdf.applyPattern("dd");
            String finalTime = currentTime + sdf.format(entertime) + ".log";

            sdf.applyPattern("[yyyy-MM-dd HH:mm:ss]");
            String dateString = sdf.format(entertime);
            
            File file = new File(finalTime);

            // The first write of a day creates the file, and that also deletes the older log.
            if (!file.exists()) {
                createDipPath(finalTime);
            }
            BufferedWriter output = null;
            try {
                // Opened in append mode, so each call adds one line to the day's file.
                output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
                StringBuffer buffer = new StringBuffer();
                buffer.append(fileName);
                buffer.append(": ").append(dateString);

                buffer.append(" ").append(tag);
                buffer.append(" ").append(msg);

                buffer.append("\r\n");
                output.write(buffer.toString());

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing flushes the buffered line; a failure to close is only printed.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
    }
    /**
     * 创建文件所在目录及文件，并删除该目录中过期的日志文件
     * @param path  - 文件的绝对路径
     * */
    public static void createDipPath(String path) {
        // Directory part of path, up to but not including the last '/'.
        String file = path.substring(0, path.lastIndexOf("/"));
        // Runs before the new file exists and deletes the file LOG_FILE_SAVE_DAYS days back.
        delFile(file);
        File file2 = new File(path);
        File dirs = new File(file);
        // A failure in mkdirs is silent, and a failure in createNewFile is only printed; point's
        // FileOutputStream creates the file itself if the directory exists.
        if (!file2.exists()) {
            dirs.mkdirs();
            try {
                file2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    public static void delFile(String path){
    	// Only this one file name, LOG_FILE_SAVE_DAYS days back, is checked and deleted.
    	String needDelFiel = logfile.format(getDateBefore());
    	File file=new File(path,needDelFiel+".log");
    	System.out.print(file.getPath()+"=="+file.getName()+"=="+file.exists());
    	if(file.exists()){
    		file.delete();
    		System.out.print(file.getPath()+"=="+file.getName()+"=="+file.exists());
    	}
    }
    
    private static Date getDateBefore(){  
        Date nowtime = new Date();  
        Calendar now = Calendar.getInstance();  
        now.setTime(nowtime);  
        // The calendar is lenient, so subtracting rolls back across a month boundary: day 1 minus
        // 1 becomes the last day of the previous month.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - LOG_FILE_SAVE_DAYS);  
        return now.getTime();  
    }
}
