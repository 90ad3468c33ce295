/*
 * Shows the fault screen: a frame whose background is the error view image, with the error icon
 * centred at 30 by 30 dp. Both images come from the shared BitmapUtil.
 */
package com.talveren_828500;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

class ErrorView extends FrameLayout {
	private Context context;
	private BitmapUtil bitmapUtil;
	
	private final int ERROR_IMG_SIZE = 30;
	
	public ErrorView(Context context, BitmapUtil bitmapUtil, Typeface typeface) {
		super(context);
		this.context = context;
		this.bitmapUtil = bitmapUtil;
		// The background is set before initView adds the icon, so the icon draws on top of it.
		setBackground(bitmapUtil.getErrorViewBg());
		initView();
	}
	
	private void initView() {
		Log.i(Constan.TAG, "ErrorView.java--initView()");
		LayoutParams imgErrorParams = new LayoutParams(util.dip2px(context, ERROR_IMG_SIZE),
				util.dip2px(context, ERROR_IMG_SIZE));
		imgErrorParams.gravity = Gravity.CENTER;
		ImageView imageError = new ImageView(context);
		imageError.setLayoutParams(imgErrorParams);
		imageError.setImageBitmap(bitmapUtil.getErrorBitmap());
		addView(imageError);
	}
	
	
}
