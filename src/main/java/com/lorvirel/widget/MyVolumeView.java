/*
 * Subclasses RatingBar without changes; its three constructors only pass their arguments on, so it
 * can be built in code or inflated from XML.
 */
package com.lorvirel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class MyVolumeView extends RatingBar {

	public MyVolumeView(Context context) {
		super(context);
		
	}
	
	public MyVolumeView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MyVolumeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
