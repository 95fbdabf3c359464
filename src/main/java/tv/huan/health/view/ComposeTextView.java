/*
 * Draws the view's text itself, one character at a time, instead of calling TextView's own
 * drawing. It wraps a line when the next glyph would not fit and then resizes its height to the
 * number of lines used. Paint size and color come from one of three constructors: built-in
 * defaults, explicit values, or integer attributes read from a layout under a custom namespace.
 * onDraw reads the current text from getText on every draw, so setText is how content changes.
 * Lines from the eighth on are allowed 700 dp instead of 485 dp of width.
 */
package tv.huan.health.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

/**
 * 逐字符排版绘制文本的textview类
 */
public class ComposeTextView extends TextView {
	private Paint paint1 = new Paint();
	private String text;
	private float textSize;
	private int textColor;
	private float paddingLeft;
	private float paddingRight;
	private float marginLeft;
	private float marginRight;
	/**
	 * Namespace the layout constructor reads the custom size, color, padding and margin attributes
	 * from.
	 */
	private final String namespace = "rong.android.TextView";
	/**
	 * Extra pixels added after each character above 127, except the five values excluded in
	 * onDraw.
	 */
	private float Spacing = 0.7f;
	private Context mContext = null;
	/**
	 * Line height multiplier: the baseline of line i (counted from 0) is at LineSpacing * textSize
	 * * (i + 1).
	 */
	private float LineSpacing = 1.5f;
	/**
	 * Usable line width in px. onDraw recomputes it for every character, so any earlier value is
	 * overwritten.
	 */
	private float textShowWidth;
	
	
	

	public ComposeTextView(Context context) {
		// The same defaults as a layout without the custom attributes.
		this(context, 29, 0xFFffffff, 0, 0, 0, 0);
	}


	/**
	 * Sizes are in pixels, as Paint uses them. textShowWidth stays 0 here until onDraw sets it.
	 */
	public ComposeTextView(Context context,float textSize, int textColor, float paddingLeft,
							 float paddingRight, float marginLeft,
							 float marginRight) {
		super(context);
		this.textSize = textSize;
		this.textColor = textColor;
		this.paddingLeft = paddingLeft;
		this.paddingRight = paddingRight;
		this.marginLeft = marginLeft;
		this.marginRight = marginRight;

		paint1.setTextSize(textSize);
		paint1.setColor(textColor);
		paint1.setAntiAlias(true);
		
		
		mContext = context;
	}

	public ComposeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		text = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android", "text");
		// getAttributeIntValue returns the default when an attribute is absent, so a plain layout
		// gets 29 px white text with no padding.
		textSize = attrs.getAttributeIntValue(namespace, "textSize", 29);
		textColor = attrs.getAttributeIntValue(namespace, "textColor", 0xFFffffff);
		paddingLeft = attrs.getAttributeIntValue(namespace, "paddingLeft", 0);
		paddingRight = attrs.getAttributeIntValue(namespace, "paddingRight", 0);
		marginLeft = attrs.getAttributeIntValue(namespace, "marginLeft", 0);
		marginRight = attrs.getAttributeIntValue(namespace, "marginRight", 0);
		Log.d("guojin==marginRight", "=marginRight="+marginRight);
		paint1.setTextSize(textSize);
		paint1.setColor(textColor);
		paint1.setAntiAlias(true);
		
		
		// With density 1.5 this is 485 * 1.5 + 0.5 = 728 px.
		textShowWidth = ComposeTextView.dip2px(context, 485);
		mContext = context;
	}

	/**
	 * start is the x offset within the current line and i the 0-based line index. Both grow as
	 * characters are placed.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		
		// 绘制文本
		text = getText().toString().replaceAll("\n", "\r\n");
		
		float start = 0;
		int i = 0;
		if(text!=null){
			char[] str = text.toCharArray();
			float w = 0;
			float tmp=0;
			for (int index = 0; index < str.length; index++) {
				w = paint1.measureText(str, index, 1);
				// Checked per character because i can change in the middle of the loop. From line
				// index 7 the width widens to 700 dp.
				if(i>=7){
					textShowWidth = ComposeTextView.dip2px(mContext, 700);
				}else{
					textShowWidth = ComposeTextView.dip2px(mContext, 485);
				}
				// A newline only moves to the next line and is never drawn.
				if (str[index] == '\n') {
					i++;
					start = 0;
				} else {
					// Wraps before drawing when the glyph won't fit. For example, width 728, start
					// 720, w 29: 8 < 29, so the character goes to x = paddingLeft on the next
					// line.
					if ((textShowWidth - start) < w) {
						i++;
						start = 0;
					}
					tmp = start + paddingLeft;
					canvas.drawText(str, index, 1, tmp,
							LineSpacing * (textSize * (i + 1)), paint1);
					// Code points above 127 advance by width plus Spacing. The five listed values
					// and ASCII advance by width alone.
					if(str[index]>127 && str[index]!= 0x3001 && str[index]!=0xff0c 
							 &&str[index]!=0x3002&&str[index]!=0xff1a&&str[index]!=0xff01){
						start += w + Spacing;
					}else{
						start += w;
					}
					
				}
			}
			// Height follows the line count. For example, 3 lines at size 29 give 3 * 29 * 1.5 +
			// 10 = 140 px. It is set only when it changes, since setHeight lays out and draws again.
			int height = (int) ((1+i) * (int)textSize * LineSpacing+10);
			if (getMinHeight() != height)
				this.setHeight(height);
			
		}
	}
	
	
	
	/**
	 * Passes straight through. The next onDraw picks up the new text through getText.
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}
	
	/**
	 * Rounds half up: 485 dp at density 1.5 gives 727.5 + 0.5 = 728 px.
	 */
	public static int dip2px(Context context, float dipValue){
		final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dipValue * scale + 0.5f);
	}

	/* 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
     */  
    public static int px2dip(Context context, float pxValue) {  
            // Inverse of dip2px with the same rounding: 728 px at density 1.5 gives 485 dp.
            final float scale = context.getResources().getDisplayMetrics().density;  
            return (int) (pxValue / scale + 0.5f);  
    }
}
