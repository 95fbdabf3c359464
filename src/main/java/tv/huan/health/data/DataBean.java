/*
 * Plain holder for a course name, plan day, finish value kept as text, an app, an error, a total,
 * one user with a user ranking, a huanId and a Wi-Fi protocol value. It has no logic: each getter
 * returns the field exactly as last set, with no copying or validation. Every field starts null
 * except total, which starts at 0, so readers must handle unset values. The ranking list is stored
 * by reference, so changes the caller makes to it after setUserRank show through getUserRank.
 */
package tv.huan.health.data;

import android.net.wifi.WifiConfiguration;

import com.tcl.xian.StartandroidService.MyUsers;

import java.util.List;

import tv.huan.health.bean.AppInfo;

public class DataBean {
	private String courseName;
	
	private String planDay;
	
	private AppInfo apk;
	
	private String courseId;
	
	private String isFinish;
	
	private Error error;
	
	private int total;
	
	private MyUsers.User user;
	
	private List<MyUsers.User> userRank;
	
	private String huanId;
	
	private WifiConfiguration.Protocol protocol;

	public WifiConfiguration.Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(WifiConfiguration.Protocol protocol) {
		this.protocol = protocol;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getPlanDay() {
		return planDay;
	}

	public void setPlanDay(String planDay) {
		this.planDay = planDay;
	}

	public AppInfo getApk() {
		return apk;
	}

	public void setApk(AppInfo apk) {
		this.apk = apk;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getIsFinish() {
		return isFinish;
	}

	public void setIsFinish(String isFinish) {
		this.isFinish = isFinish;
	}

	public Error getError() {
		return error;
	}

	public void setError(Error error) {
		this.error = error;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public MyUsers.User getUser() {
		return user;
	}

	public void setUser(MyUsers.User user) {
		this.user = user;
	}

	public List<MyUsers.User> getUserRank() {
		return userRank;
	}

	public void setUserRank(List<MyUsers.User> userRank) {
		this.userRank = userRank;
	}

	public String getHuanId() {
		return huanId;
	}

	public void setHuanId(String huanId) {
		this.huanId = huanId;
	}
	
	
}
