/*
 * Holds one video's id, name, stream path, subtitle URLs, type and image URL, and carries them
 * across Parcel boundaries. writeToParcel and createFromParcel must keep the same field order,
 * because Parcel reads back by position.
 */
package tv.huan.player.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 播放视频对象
 */
public class MediaBean implements Parcelable {

	public String mVideoID; // 视频id
	
	public String mName; // 视频名

	public String mPath; // 视频地址
	
	public String[] subTitleURL;
	
	public int mVodType; // 视频类型
	
	public String mImgUrl;// 图片地址

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mVideoID);
		dest.writeString(mName);
		dest.writeString(mPath);
		// A null array is written as a marker, and createStringArray returns null for it.
		dest.writeStringArray(subTitleURL);
		dest.writeInt(mVodType);
		dest.writeString(mImgUrl);
	}

	/**
	 * Android finds this through a public static field that must be named CREATOR.
	 */
	public static final Parcelable.Creator<MediaBean> CREATOR = new Parcelable.Creator<MediaBean>() {

		@Override
		public MediaBean createFromParcel(Parcel source) {
			MediaBean mb = new MediaBean();
			mb.mVideoID = source.readString();
			mb.mName = source.readString();
			mb.mPath = source.readString();
			mb.subTitleURL = source.createStringArray();
			mb.mVodType = source.readInt();
			mb.mImgUrl = source.readString();
			return mb;
		}

		@Override
		public MediaBean[] newArray(int size) {
			return new MediaBean[size];
		}
	};
}
