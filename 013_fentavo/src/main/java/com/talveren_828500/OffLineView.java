/*
 * Shows the offline screen: on top of the offline background image, a centred vertical group holds
 * the offline icon with a label below it. The images come from the shared BitmapUtil. The label
 * uses the typeface passed in, and its language depends on the device locale.
 */
package com.talveren_828500;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设备处于离线状态的view
 *
 */
public class OffLineView extends FrameLayout {
	private Context context;
	private BitmapUtil bitmapUtil;
	private Typeface typeface;
	private TextView offLine;
	
	public OffLineView(Context context, BitmapUtil bitmapUtil, Typeface typeface) {
		super(context);
		this.context = context;
		this.bitmapUtil = bitmapUtil;
		this.typeface = typeface;
		// The background is set before initView adds children, so they draw over it.
		setBackground(bitmapUtil.getOffLineBg());
		initView();
	}
	
	private void initView() {
		Log.i(Constan.TAG, "OffLineView.java--initView()");
		// The wrap-content group is centred inside the frame, and its own horizontal centring
		// lines the icon up above the label.
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rootLayoutParams.gravity = Gravity.CENTER;
		LinearLayout centerLayout = new LinearLayout(context);
		centerLayout.setLayoutParams(rootLayoutParams);
		centerLayout.setOrientation(LinearLayout.VERTICAL);
		centerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(centerLayout);
		
		LinearLayout.LayoutParams imgOffineParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		ImageView imgOffLine = new ImageView(context);
		imgOffLine.setLayoutParams(imgOffineParams);
		imgOffLine.setImageBitmap(bitmapUtil.getOfflineBitmap());
		centerLayout.addView(imgOffLine);
		
		LinearLayout.LayoutParams txtOffLineParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		offLine = new TextView(context);
		offLine.setLayoutParams(txtOffLineParams);
		offLine.setTypeface(typeface);
		offLine.setTextColor(Color.BLACK);
		// The size is in density-independent units, so the label keeps its physical size across
		// screens.
		offLine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		// Only the exact locale string "zh_CN" gets the Chinese label; any other locale, such as
		// "zh_TW" or "en_US", gets the English one.
		if (context.getResources().getConfiguration().locale.toString().equals("zh_CN")) {
			offLine.setText("离线");
		} else {
			offLine.setText("OffLine");
		}
		centerLayout.addView(offLine);
	}
}
