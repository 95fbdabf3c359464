/*
 * Carries one media item, with its id, title, play address, duration and playback options, between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * same fields in the same order with matching types, because the parcel holds no field names. A
 * new field has to go in at the same place in both.
 */
package com.lorvirel.domain;

import android.os.Parcel;
import android.os.Parcelable;

//一个媒体对象(MV或TVPlayer)

public class MediaBean implements Parcelable {
    public String mVideoID;//视频id
    public String mName;   //标题
    public String mPath;   //视频播放地址
    public String mTime;   //时长

    public String mURLType;
    public String[] subTitleURL;
    public String isPlayAds;
    public String playStartTime;
    public int mIsSaved;
    public int mVodType;//影片类型
    public String mMusicPosterImagePath;

    @Override
    public int describeContents() {
        // 0 tells the framework that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(mVideoID);
        dest.writeString(mName);
        dest.writeString(mPath);
        dest.writeString(mTime);
        dest.writeString(mURLType);
        dest.writeStringArray(subTitleURL);
        dest.writeString(isPlayAds);
        dest.writeString(playStartTime);
        dest.writeInt(mIsSaved);
        dest.writeInt(mVodType);
        dest.writeString(mMusicPosterImagePath);
    }


    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel source) {
            // Filled through the public fields after default construction, reading them in the
            // exact order that writeToParcel wrote them.
            MediaBean mb = new MediaBean();
            mb.mVideoID          =source.readString();
            mb.mName             =source.readString();
            mb.mPath             =source.readString();
            mb.mTime             =source.readString();
            mb.mURLType          =source.readString();
            mb.subTitleURL       =source.createStringArray();
            mb.isPlayAds         =source.readString();
            mb.playStartTime     =source.readString();
            mb.mIsSaved          =source.readInt();
            mb.mVodType          =source.readInt();
            mb.mMusicPosterImagePath   =source.readString();
            return mb;
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };
}
