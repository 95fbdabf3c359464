/*
 * Holds a QR string and a QR bitmap that are set independently. Both stay null until set.
 */
package tv.huan.healthad.bean;

import android.graphics.Bitmap;

public class LookforPatients {
    private String qRString;
    private Bitmap qrBitmap;
    public String getqRString() {
        return qRString;
    }
    public void setqRString(String qRString) {
        this.qRString = qRString;
    }
    public Bitmap getQrBitmap() {
        return qrBitmap;
    }
    public void setQrBitmap(Bitmap qrBitmap) {
        this.qrBitmap = qrBitmap;
    }
    
}
