/*
 * Carries one survey item: its content id, ad text, ad image and the list of questions. Fields
 * start null.
 */
package tv.huan.healthad.bean;

import android.graphics.Bitmap;

import java.util.List;

public class NextIssueInfo {

    /**
     * 调研id
     */
    private String contentID;
    /**
     * 广告文案
     */
    private String ad;
    
    /**
     * 广告图片
     */
    private Bitmap adBitmap;
    /**
     * 健康调研列表
     */
    private List<QuestionInfo> questionInfos;

    
    
    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public Bitmap getAdBitmap() {
        return adBitmap;
    }

    public void setAdBitmap(Bitmap adBitmap) {
        this.adBitmap = adBitmap;
    }
    
    public List<QuestionInfo> getQuestionInfos() {
        return questionInfos;
    }

    /**
     * The caller's list itself is stored, not a copy. Later changes to that list show through
     * getQuestionInfos, and null is kept as is.
     */
    public void setQuestionInfos(List<QuestionInfo> questionInfos) {
        this.questionInfos = questionInfos;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

}
