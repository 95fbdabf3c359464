/*
 * Plain data holder for one health-tip article: an icon bitmap, title, subtitle, body, tip text,
 * ad copy, and a QR link stored alongside a QR bitmap. Getters and setters only read and assign
 * fields, with no checks, so any field stays null until its setter is called.
 */
package tv.huan.healthad.bean;

import android.graphics.Bitmap;

public class HealthSecretRecipe{
    /**
     * 1.健康秘籍图标
     */
    private Bitmap adBitmap;
    /**
     * 2.文章标题
     */
    private String title;
    /**
     * 3.文章副标题
     */
    private String subhead;
    /**
     * 4.文章内容
     */
    private String content;
    /**
     * 5.文章小贴士
     */
    private String mail_tip;
    /**
     * 6.用户查询二维码的链接
     */
    private String qRurl;
    /**
     * Nothing in this class derives this bitmap from qRurl, so the two are set independently and
     * can disagree.
     */
    private Bitmap qRBitmap;

    /**
     * 7.广告文案
     */
    private String ad;
    /**
     * Bitmaps are stored by reference as passed in, so recycling one elsewhere affects what this
     * getter returns.
     */
    public Bitmap getAdBitmap() {
        return adBitmap;
    }
    public void setAdBitmap(Bitmap adBitmap) {
        this.adBitmap = adBitmap;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getSubhead() {
        return subhead;
    }
    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getMail_tip() {
        return mail_tip;
    }
    public void setMail_tip(String mail_tip) {
        this.mail_tip = mail_tip;
    }
    public String getqRurl() {
        return qRurl;
    }
    public void setqRurl(String qRurl) {
        this.qRurl = qRurl;
    }
    public Bitmap getqRBitmap() {
        return qRBitmap;
    }
    public void setqRBitmap(Bitmap qRBitmap) {
        this.qRBitmap = qRBitmap;
    }
    public String getAd() {
        return ad;
    }
    public void setAd(String ad) {
        this.ad = ad;
    }



}
