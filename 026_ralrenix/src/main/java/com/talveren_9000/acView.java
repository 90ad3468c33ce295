/*
 * Builds, in code, a card that shows one device's power state, mode and set temperature, and sends
 * the user's power and temperature changes to the host through OnPluginIndexListener. Two stacked
 * panels live under one root: the on panel (mode icon, power button, large temperature, minus and
 * plus halves) and the off panel (power-on image plus offline and error notices), and only
 * visibility picks the one seen. setStates feeds host state JSON through praseJsonToEntity into
 * CurrentObj and then switches panels. Clicks change CurrentObj and the screen at once, while
 * deferSend waits until clicks stop before sending, then uploads the state; isEditStates,
 * pendingAction and clickTime are shared between the UI thread and that sender thread.
 * setOnViewClickListener must come before any click-triggered send or refreshUI, because both use
 * the listener.
 */
package com.talveren_9000;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.OnPluginIndexListener;

import java.util.List;

/**
 * customChildLayout
 */
public class acView extends LinearLayout implements IPluginView {

	/**
	 * txtTemp id
	 */
	private static int tempId = 9000;
	/**
	 * OfflineImg id
	 */
	private static int offlineImgId = 11111;
	/**
	 * ProblemImg id
	 */
	private static int errorImgId = 22222;

	/**
	 * TAG
	 */
	private static String TAG = "Plugin_Device_9000";

	/**
	 * root relativelayout
	 */
	private RelativeLayout layoutRoot;
	/**
	 * opened_root relativelayout:if open ,visibility == visible otherwise gone
	 */
	private RelativeLayout layout_pow_open;
	/**
	 * closed root relativelayout:if closed ,visibility == visible otherwise gone
	 */
	private RelativeLayout layout_pow_close;
	/**
	 * closed root's offLine relativelayout:if device is offLined ,visibility ==
	 * visible otherwise gone
	 */
	private RelativeLayout layout_offline;
	/**
	 * closed root's error relativelayout:if device has an error ,visibility ==
	 * visible otherwise gone
	 */
	private RelativeLayout layout_error;

	/**
	 * opened root's vertical layout: top bar and centered temperature
	 */
	private LinearLayout layoutTopAll;
	/**
	 * acView bottom, include two circule buttons and thin rectangle
	 */
	private LinearLayout layoutBottom;

	/**
	 * mode image
	 */
	private ImageView imgModel;
	/**
	 * power button shown while device is on
	 */
	private ImageView imgOpen;
	/**
	 * closed image:if device is offline or has an error ,visibility==gone
	 */
	private ImageView imgClose;
	/**
	 * closed_off_line image:if device is not Offline ,visibility==gone
	 */
	private ImageView imgOffine;
	/**
	 * problem image
	 */
	private ImageView imgProblem;

	/**
	 * 图标：温度符号
	 */
	private ImageView txtUnit;

	/**
	 * 大文本
	 */
	private TextView txtTemp;

	/**
	 * 离线文本
	 */
	private TextView txtOffine;

	/**
	 * 故障文本
	 */
	private TextView txtError;

	/**
	 * global context
	 */
	private Context context;

	/**
	 * ultraLight_font of otf
	 */
	private Typeface typeface;

	/**
	 * 最高温度
	 */
	private int MAXTEMP;

	/**
	 * delay after the last click before sending, timeunit is MillSecond
	 */
	private int mExTime = 300;

	/**
	 * 点击时间
	 */
	private long clickTime = 0;

	/**
	 * 模组地址
	 */
	private String mac = "";

	/**
	 * if a send is pending
	 */
	private boolean isEditStates = false;

	/**
	 * action to send when the pending send runs
	 */
	private volatile String pendingAction = "";

	/**
	 * 记录设备状态
	 */
	private int _deviceStates = -1;

	/**
	 * global board,monitor the models of device
	 */
	private stateBean CurrentObj;
	/**
	 * 接口
	 */
	private OnPluginIndexListener listener;
	
	/**
	 * 位图工具类
	 */
	BitmapUtil bitmapUtil;

	/**
	 * bitmapUtil and context are stored before initView runs because initView reads both; the
	 * built root becomes this layout's only child.
	 */
	public acView(BitmapUtil bitmapUtil, Context context) {
		super(context);
		this.bitmapUtil= bitmapUtil;
		this.context = context;
		addView(initView());
	}

	/**
	 * init UI
	 * 
	 * @return init acView
	 */
	@SuppressLint("NewApi")
	private View initView() {

		// Loaded once here and used only by txtTemp.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"font/SF-UI-Display-Ultralight.otf");

		// Both panels are later added to this RelativeLayout at full size, so they occupy the same
		// space and visibility alone decides which shows.
		RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutRoot = new RelativeLayout(context);
		layoutRoot.setLayoutParams(layoutParamsRoot);

		/**
		 * opened root
		 */
		RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout_pow_open = new RelativeLayout(context);
		layout_pow_open.setLayoutParams(layout_pow_openParams);

		LinearLayout.LayoutParams layout_temp_mode_powerParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutTopAll = new LinearLayout(context);
		layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
		layoutTopAll.setOrientation(LinearLayout.VERTICAL);
		// The 52dp bottom bar is a sibling that overlays this column inside layout_pow_open, so
		// this padding keeps the centered temperature mostly above that bar.
		layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40));
		layout_pow_open.addView(layoutTopAll);

		// Fixed 35dp top bar with 5dp top padding, mode image on the left and power image on the
		// right.
		RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, util.dip2px(context, 35));
		RelativeLayout layoutTOP = new RelativeLayout(context);
		layoutTOP.setLayoutParams(layoutParamsTOP);
		layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);
		/**
		 * top_Left: mode image
		 */
		imgModel = new ImageView(context);
		RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 30), util.dip2px(context, 30));
		imgModellayoutParams.leftMargin = util.dip2px(context, 5);
		imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imgModel.setLayoutParams(imgModellayoutParams);
		layoutTOP.addView(imgModel);

		/**
		 * top_Right: power button, turns the device off
		 */
		imgOpen = new ImageView(context);
		RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 30), util.dip2px(context, 30));
		imgPOWlayoutParams.rightMargin = util.dip2px(context, 5);
		imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
		imgOpen.setLayoutParams(imgPOWlayoutParams);
		// The rule still takes effect although it is added after setLayoutParams, because the view
		// keeps this same params object and layout happens later.
		imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutTOP.addView(imgOpen);
		imgOpen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// This power button sits only on the on panel, so it always turns the device off.
				ManagePOW(false);
			}
		});
		layoutTopAll.addView(layoutTOP);

		/**
		 * 中间
		 */
		RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Fills the height left under the top bar; layoutCenter is centered inside it, which
		// centers the temperature vertically.
		RelativeLayout layoutPCenter = new RelativeLayout(context);
		layoutPCenter.setLayoutParams(layoutParamsPCenter);
		layoutTopAll.addView(layoutPCenter);

		RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout layoutCenter = new RelativeLayout(context);
		layoutCenter.setLayoutParams(layoutParamsCenter);
		layoutPCenter.addView(layoutCenter);

		RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
		txtTemp = new TextView(context);
		// Placeholder until refreshUI writes WsetTmp. SetTemp parses this text as an integer, so
		// it must only ever hold whole numbers.
		txtTemp.setText("35");
		txtTemp.setTypeface(typeface);
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
		txtTemp.setLayoutParams(layoutParamsCenter_Temp);
		txtTemp.setTextColor(0xffffffff);
		// Gives txtUnit an anchor for RIGHT_OF; the id only needs to differ from the other ids
		// within layoutCenter.
		txtTemp.setId(tempId);
		layoutCenter.addView(txtTemp);

		txtUnit = new ImageView(context);
		RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(
				util.dip2px(context, 22), util.dip2px(context, 22));
		layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, tempId);
		// Places the unit icon toward the top of the 80dp digits rather than at their center.
		layoutParamsCenter_Unit.topMargin = util.dip2px(context, 23);
		txtUnit.setLayoutParams(layoutParamsCenter_Unit);

		layoutCenter.addView(txtUnit);

		/**
		 * bottom_btn
		 */
		RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, util.dip2px(context, 52));
		// Valid because layout_pow_open is a RelativeLayout; the bar is pinned to its bottom edge.
		layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutBottom = new LinearLayout(context);
		layoutBottom.setLayoutParams(layoutParamsBottom);
		layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
		layoutBottom.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
		layout_pow_open.addView(layoutBottom);
		// Width 0 with weight 0.5 on both halves splits the bar evenly. The click listener sits on
		// the half container, so the whole half is the tap target, not only the 25dp icon.
		LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT, 0.5f);
		LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
		layoutBottom_Btnleft.setGravity(Gravity.CENTER);
		layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);

		ImageView btnLeft = new ImageView(context);
		LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(
				util.dip2px(context, 25), util.dip2px(context, 25));
		btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
		btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());
		layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The left half lowers the set temperature and the right half raises it, each by
				// one step.
				SetTemp(false);
			}
		});
		layoutBottom_Btnleft.addView(btnLeft);
		layoutBottom.addView(layoutBottom_Btnleft);

		LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT, 0.5f);
		LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
		layoutBottom_BtnRight.setGravity(Gravity.CENTER);
		layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);

		ImageView btnRight = new ImageView(context);
		LinearLayout.LayoutParams layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(
				util.dip2px(context, 25), util.dip2px(context, 25));
		btnRight.setLayoutParams(layoutParamsBottom_imgRight);
		btnRight.setImageBitmap(bitmapUtil.getBtnADD());
		layoutBottom_BtnRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				SetTemp(true);
			}
		});
		layoutBottom_BtnRight.addView(btnRight);
		layoutBottom.addView(layoutBottom_BtnRight);

		// The on panel is added first, so the off panel added later draws above it if both were
		// ever visible.
		layoutRoot.addView(layout_pow_open);

		/**
		 * closed_root
		 */
		RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout_pow_close = new RelativeLayout(context);
		layout_pow_close.setLayoutParams(layout_pow_closeParams);
		// Gray background for the off panel; ManagePOW and setStates clear the root background so
		// this shows through.
		layout_pow_close.setBackground(bitmapUtil.getBgGray());

		/**
		 * close power image: centered, turns the device on
		 */
		imgClose = new ImageView(context);
		RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 60), util.dip2px(context, 60));
		imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
		imgClose.setLayoutParams(imgCloselayoutParams);
		// Centered power image on the off panel, so it always turns the device on.
		imgClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				ManagePOW(true);
			}
		});

		/**
		 * if device is offLined
		 */
		RelativeLayout.LayoutParams layoutParamsOffline = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsOffline.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout_offline = new RelativeLayout(context);
		// Hidden until setStates receives the offline device state.
		layout_offline.setVisibility(View.GONE);
		layout_offline.setLayoutParams(layoutParamsOffline);

		imgOffine = new ImageView(context);
		RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 60), util.dip2px(context, 20));
		imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
		imgOffine.setLayoutParams(imgOffineParams);
		imgOffine.setId(offlineImgId);
		layout_offline.addView(imgOffine);

		RelativeLayout.LayoutParams txtOffinelayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The text is placed below its image by id; 11111 and 22222 differ, so each text finds its
		// own image.
		txtOffinelayoutParams.addRule(RelativeLayout.BELOW, offlineImgId);
		txtOffine = new TextView(context);
		txtOffine.setTextColor(0xff000000);
		txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtOffine.setGravity(Gravity.CENTER);
		txtOffine.setLayoutParams(txtOffinelayoutParams);
		layout_offline.addView(txtOffine);

		layout_pow_close.addView(layout_offline);

		/**
		 * if device has an error
		 */
		RelativeLayout.LayoutParams layoutParamsError = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsError.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout_error = new RelativeLayout(context);
		// Starts visible while the whole off panel is gone; setStates hides it when offline and
		// when the error flag is not 1.
		layout_error.setVisibility(View.VISIBLE);
		layout_error.setLayoutParams(layoutParamsError);

		imgProblem = new ImageView(context);
		RelativeLayout.LayoutParams imgErrorParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 60), util.dip2px(context, 20));
		imgErrorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imgProblem.setImageBitmap(bitmapUtil.getProblemBitmap());
		imgProblem.setLayoutParams(imgErrorParams);
		imgProblem.setId(errorImgId);
		layout_error.addView(imgProblem);

		RelativeLayout.LayoutParams txtErrorlayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtErrorlayoutParams.addRule(RelativeLayout.BELOW, errorImgId);
		txtError = new TextView(context);
		txtError.setTextColor(0xff000000);
		txtError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtError.setGravity(Gravity.CENTER);
		txtError.setLayoutParams(txtErrorlayoutParams);
		layout_error.addView(txtError);

		layout_pow_close.addView(layout_error);

		// Added last so it draws above both notices, which share its centered spot; setStates
		// hides it while offline or in error.
		layout_pow_close.addView(imgClose);
		// The off panel starts hidden, so the on panel shows until the first state arrives.
		layout_pow_close.setVisibility(View.GONE);
		layoutRoot.addView(layout_pow_close);

		return layoutRoot;
	}

	/**
	 * turn json to model
	 * 
	 * @param json
	 *            :from remote or pull from device
	 */
	@SuppressWarnings("rawtypes")
	private void praseJsonToEntity(String json) {

		// Empty or null input leaves CurrentObj as it was, which may still be null if nothing was
		// parsed before.
		if (json == null || json.equals("")) {
			return;
		}
		try {
			// Created once and reused, so positions missing from a shorter list keep their earlier
			// values.
			if (CurrentObj == null) {
				CurrentObj = new stateBean();
			}
			Gson gson = new Gson();
			// Gson reads a top-level JSON array into a List, and untyped numbers come back as
			// Double, so 45 prints as "45.0"; that is why each value is parsed with Double.valueOf
			// and then truncated to int.
			List ls = gson.fromJson(json, List.class);
			Log.e(TAG + "json", json);
			Log.e(TAG + "ls", ls.size() + "");
			int tmpI = -1;
			String hostValue = "";
			for (int index = 0; index < ls.size(); index++) {
				tmpI = -1;
				hostValue = "";
				// Position 7 is kept as text for the host; every other position must be numeric. A
				// non-numeric value elsewhere throws, and the catch below ends parsing with the
				// earlier positions already stored.
				if (index == 7) {
					hostValue = ls.get(index).toString();
					Log.e(TAG, "host");
				} else {
					String valString = ls.get(index).toString();
					double data = Double.valueOf(valString);
					tmpI = (int) data;
				}
				Log.e(TAG + "ls.tostring", ls.get(index).toString());
				switch (index) {
				case 0:
					CurrentObj.setPow(tmpI);
					break;
				case 1:
					CurrentObj.setWmod(tmpI);
					break;
				case 2:
					CurrentObj.setWatTmp(tmpI - 100);
				// Case 2 has no break, so it falls through into case 3 and also sets WsetTmp to tmpI
				// / 10. Index 3 then overwrites that value when the list has more than three
				// entries. Example: [1, 0, 150] stores WatTmp 50 and WsetTmp 15.
				case 3:
					// Integer division drops the last digit: 455 stores 45.
					CurrentObj.setWsetTmp(tmpI / 10);
					break;
				case 4:
					CurrentObj.setWstpSv(tmpI);
					break;
				case 5:
					CurrentObj.setWstpH(tmpI);
					break;
				case 6:
					CurrentObj.setWerr(tmpI);
					break;
				case 7:
					CurrentObj.setHost(hostValue);
					Log.e(TAG, "setHosthost" + hostValue);
					break;
				// Positions past 7 are ignored.
				default:
					break;
				}
			}
			Log.e(TAG + "CurrentObj1", CurrentObj.toString());
		} catch (Exception e) {
			Log.e(TAG + "e", e.toString());
		}

	}

	/**
	 * turn model to json
	 * 
	 * @return json: cantains key which belongs to board
	 */
	private String praseEntityToJson() {
		// Returns an empty string when there is no state yet or toStatesJson throws; deferSend
		// then skips the upload.
		String res = "";
		if (CurrentObj != null) {
			try {
				res = CurrentObj.toStatesJson();
			} catch (Exception e) {
			}
		}
		return res;
	}

	/**
	 * manage turn on or off and send request
	 * 
	 * @param open
	 *            : if need to turn the device on
	 * @return always an empty string
	 */
	@SuppressLint("NewApi")
	private String ManagePOW(boolean open) {

		// Before the first state arrives CurrentObj is null, the call throws, and the catch ends
		// it with no UI change and no send.
		try {
			if (open) {
				CurrentObj.setPow(1);
			} else {
				CurrentObj.setPow(0);
			}
			Log.e(TAG, "状态：" + CurrentObj.getPow());
			if (CurrentObj.getPow() == 1) {
				// refreshUI runs before the panel switch so the mode icon, background and
				// temperature match the state; it also reports the host to the listener.
				refreshUI();
				layout_pow_open.setVisibility(View.VISIBLE);
				layout_pow_close.setVisibility(View.GONE);
				// The screen changes immediately, while the command to the device waits in
				// deferSend.
				deferSend("powOn");
			} else {
				String nowlocale = context.getResources().getConfiguration().locale
						.toString();
				layout_pow_open.setVisibility(View.GONE);
				layout_pow_close.setVisibility(View.VISIBLE);
				// Clears the on panel's background so the off panel's gray shows; refreshUI sets
				// it again on power on.
				layoutRoot.setBackground(null);
				deferSend("powOff");
			}
		} catch (Exception e) {
		}

		return "";
	}

	/**
	 * Set Turn On temp
	 * 
	 * @param isAdd
	 *            if true, temperature is raised by 1 per click, otherwise
	 *            lowered by 1
	 * @return always an empty string
	 */
	private String SetTemp(boolean isAdd) {

		try {
			// Clicks do nothing until a state has been parsed.
			if (CurrentObj != null) {
				// Steps from the number shown, not from WsetTmp; the two match because this method
				// and refreshUI both write WsetTmp to the text.
				String strValue = String.valueOf(txtTemp.getText());
				int CurrentTemp = Integer.valueOf(strValue);
				if (isAdd) {
					CurrentTemp += 1;
				} else {
					CurrentTemp -= 1;
				}

				// The upper limit depends on the mode: save mode uses WstpSv from position 4, any
				// other mode uses WstpH from position 5. Example: save mode, WstpSv 60, display
				// 60, plus gives 61, clamped to 60.
				if (CurrentObj.getWmod() == Constan.MODEL_SAVE) {
					MAXTEMP = CurrentObj.getWstpSv();
				} else {
					MAXTEMP = CurrentObj.getWstpH();
				}
				Log.e(TAG, "最高温度：" + MAXTEMP);
				// If MAXTEMP is below Constan.MINTEMP, neither clamped value passes the range
				// check that follows, so the fallback 50 is stored.
				if (CurrentTemp > MAXTEMP) {
					CurrentTemp = MAXTEMP;
				} else if (CurrentTemp < Constan.MINTEMP) {
					CurrentTemp = Constan.MINTEMP;
				}
				if (CurrentTemp >= Constan.MINTEMP
						&& CurrentTemp <= MAXTEMP) {
					CurrentObj.setWsetTmp(CurrentTemp);
				} else {
					CurrentObj.setWsetTmp(50);
				}

				// Shows the stored value so text and CurrentObj agree, then schedules the send.
				txtTemp.setText(String.valueOf(CurrentObj.getWsetTmp()));
				deferSend("temp");
			}
		} catch (Exception e) {
		}

		return "";
	}

	/**
	 * check if board data should be sent to device,some buffer be used to
	 * access server device.
	 * 
	 * @param deferAction
	 *            : what should do for server
	 * 
	 *            validate action ==[powOff,powOn,temp]
	 */
	private void deferSend(final String deferAction) {
		// Every call moves clickTime forward, which extends the wait of a sender thread already
		// running.
		clickTime = System.currentTimeMillis();
		// Only the first call of a burst starts a thread. Later calls in the same burst move
		// clickTime forward and record their action, except that a temperature change does not
		// replace a pending power action. The JSON is built from CurrentObj at send time, so it
		// carries the latest temperature.
		if (!isEditStates || !deferAction.equals("temp")) {
			pendingAction = deferAction;
		}
		if (!isEditStates) {
			// The flag is set before the thread starts, so later calls in the same burst only
			// update clickTime and pendingAction.
			isEditStates = !isEditStates;
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// wait until no click happened for mExTime ms
						while (true) {
							// Polls every 100ms and sends once more than mExTime ms have passed
							// since the last click. Example: clicks at 0, 200 and 400ms lead to a
							// send at the first poll after 700ms.
							long diff = System.currentTimeMillis() - clickTime;
							if (diff > mExTime) {
								break;
							}
							Thread.sleep(100);
						}
						// The action is read before the flag is cleared; after clearing, the next
						// click starts a new thread.
						final String action = pendingAction;
						isEditStates = false;

						String json = "";

						// Any action other than the two power actions, in practice "temp", sends
						// the temperature JSON built from CurrentObj as it is now.
						if (action.equals("powOff")) {
							json = CurrentObj.toSendTurnOffJson(mac);
						} else if (action.equals("powOn")) {
							json = CurrentObj.toSendTurnOnJson(mac);
						} else {
							json = CurrentObj.toSendTempJson(mac);
							Log.e(TAG,
									"温度：getWsetTmp:"
											+ CurrentObj.getWsetTmp()
											+ "Send:"
											+ CurrentObj.getWsetSendTmp());
						}

						// Runs on the sender thread, not the UI thread. Only a non-empty reply
						// leads to uploading the full state JSON through updateStates.
						String res = listener.sendJsonToDevice(mac, json, true);
						if (res != null && !res.equals("")) {
							String statesJson = praseEntityToJson();
							Log.e(TAG, "收回命令：" + statesJson);
							if (!statesJson.equals("")) {
								listener.updateStates(mac, statesJson);// 上传cloud状态
							}
						}

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
		}

		// no device state received yet: don't keep blocking state updates
		if (_deviceStates == -1) {
			isEditStates = false;
		}
	}

	// #region 接口的方法；

	@Override
	public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
		// mac is carried into every JSON sent and every listener call; the listener is required by
		// deferSend and refreshUI.
		this.listener = listener;
		this.mac = mac;
	}
	
	/**
	 * Host entry point for state. Offline shows the off panel with only the offline notice and
	 * does not parse json. Otherwise json is parsed only while no send is pending, so a device
	 * report arriving mid-burst does not overwrite the user's pending change on screen.
	 */
	@SuppressLint("NewApi")
	public void setStates(String mac, int deviceStates, String json) {
		try {
			_deviceStates = deviceStates;
			if (deviceStates == Constan.DeviceStates_Offline) {
				layout_pow_open.setVisibility(View.GONE);
				layout_pow_close.setVisibility(View.VISIBLE);
				imgClose.setVisibility(View.GONE);
				layout_offline.setVisibility(View.VISIBLE);
				layout_error.setVisibility(View.GONE);
				layoutRoot.setBackground(null);
				String nowlocale = context.getResources().getConfiguration().locale
						.toString();
				// The locale string picks the offline text and its size: 18dp for zh_CN, 20dp
				// otherwise.
				if (nowlocale.equals("zh_CN")) {
					txtOffine.setText(" 离   线");
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				} else {
					txtOffine.setText("Off-line");
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				}
				// Clears the pending flag so the next online update is applied; a sender thread
				// already running still sends.
				isEditStates = false;
			} else {
				if (!isEditStates) {

					layoutRoot.setBackground(null);
					imgClose.setVisibility(View.VISIBLE);
					layout_offline.setVisibility(View.GONE);
					// Parses first, then picks a panel; CurrentObj stays null if no non-empty json
					// has ever arrived.
					praseJsonToEntity(json);
					if (CurrentObj != null) {
						Log.e(TAG, "GetEr:" + CurrentObj.getWerr());
						Log.e(TAG + "CurrentObj", CurrentObj.toString());
						// The error flag from position 6 takes priority over the power state and
						// shows the error notice on the off panel.
						if (CurrentObj.getWerr() == 1) {
							layout_pow_open.setVisibility(View.GONE);
							layout_pow_close.setVisibility(View.VISIBLE);
							imgClose.setVisibility(View.GONE);
							layout_offline.setVisibility(View.GONE);
							layout_error.setVisibility(View.VISIBLE);
							layoutRoot.setBackground(null);

							String nowlocale = context.getResources()
									.getConfiguration().locale.toString();
							if (nowlocale.equals("zh_CN")) {
								txtError.setText("");
								txtError.setTextSize(
										TypedValue.COMPLEX_UNIT_DIP, 18);
							} else {
								txtError.setText("");
								txtError.setTextSize(
										TypedValue.COMPLEX_UNIT_DIP, 18);
							}

						} else {

							layout_error.setVisibility(View.GONE);

							// Power from position 0: 1 shows the on panel after refreshUI, any
							// other value shows the off panel.
							if (CurrentObj.getPow() == 1) {
								refreshUI();
								layout_pow_open.setVisibility(View.VISIBLE);
								layout_pow_close.setVisibility(View.GONE);
							} else {
								layoutRoot.setBackground(null);

								layout_pow_open.setVisibility(View.GONE);
								layout_pow_close.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG + "exce", e.toString());
		}
	}

	// #endregion

	/**
	 * refresh UI when turn on
	 */
	@SuppressLint("NewApi")
	public void refreshUI() {
		// Requires a parsed CurrentObj and a set listener. Any mode other than normal or save gets
		// the third icon.
		if (CurrentObj.getWmod() == Constan.MODEL_NORMAL) {
			imgModel.setImageBitmap(bitmapUtil.getHotWaterNormalMode());
		} else if (CurrentObj.getWmod() == Constan.MODEL_SAVE) {
			imgModel.setImageBitmap(bitmapUtil.getHotWaterSaveMode());
		} else {
			imgModel.setImageBitmap(bitmapUtil.getHotWaterFastMode());
		}
		layoutRoot.setBackground(bitmapUtil.getBg());
		layoutBottom.setVisibility(View.VISIBLE);
		txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
		int temp = CurrentObj.getWsetTmp();
		txtTemp.setText(String.valueOf(temp));
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);

		// Passes the host from position 7 to the listener on every refresh, which happens on each
		// power-on click and each online state with power 1.
		listener.updateDeviceServer(mac, CurrentObj.getHost());
	}
}
