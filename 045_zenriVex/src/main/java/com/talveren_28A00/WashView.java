/*
 * Builds a washing-machine control screen entirely in code and keeps it in step with device state
 * passed in as JSON. A root RelativeLayout holds three full-size panels: powered-on, error, and
 * powered-off. Visibility alone decides which panel shows, and the powered-off panel also carries
 * the offline notice. setStates parses the device's positional JSON array into the stateBean held
 * in CurrentObj, and refreshUI turns stage, run state, order time and wash mode into texts, button
 * labels and a background. Taps on the power and start controls change CurrentObj and redraw at
 * once, then pass a command to deferSend, which sends it on a background thread once taps pause.
 * After a tap, incoming device state is ignored for clickWaitTime so it cannot overwrite the
 * screen the tap just changed.
 */
package com.talveren_28A00;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The host wires this view in two steps: setOnViewClickListener supplies the mac and the callback
 * used for sending, and setStates pushes device state. The view tree is built once, in the
 * constructor.
 */
public class WashView extends LinearLayout implements IPluginView {

	private static String TAG = "Plugin_28A00";
	
	/**
	 * View id given to txtTemp so that orderTxt can be placed BELOW it and txtUnit RIGHT_OF it.
	 * All three rules read this one value, so it only has to stay unique inside layoutCenter.
	 */
	private static int mid = 2800;
	/**
	 * Id given to imgOffine so that txtOffine can be laid out BELOW the offline image.
	 */
	private static int OFFLINE_IMG_PATHid = 11111; 

	private LinearLayout layoutTopAll, layoutBottom;
	private RelativeLayout layoutRoot, layout_pow_open, layout_pow_close,
			layout_pow_error, layout_offline;
	private TextView txtMode, txtTemp, orderTxt;
	private TextView btnLeft, txtOffine;
	private ImageView imgModel, imgOpen, imgClose, imgError;
	private ImageView txtUnit;
	private ImageView imgOffine;
	private Context context;
	/**
	 * Stays null until a non-empty JSON reaches praseJsonToEntity. The two powered-on tap handlers
	 * test it for null, but refreshUI reads it directly.
	 */
	private stateBean CurrentObj;// 当前状态
	private Typeface typeface;

	/**
	 * Supplies every bitmap and background drawable. refreshUI also hands the chosen mode
	 * background back to it through setBgLast.
	 */
	BitmapUtil bitmapUtil;

	// 以下成员变量用于控制指令
	private OnPluginIndexListener listener;
	/**
	 * setStates drops device JSON until more than this many ms have passed since clickStartTime.
	 * Example: a tap at t and a state at t+2500 means the state is ignored; a state at t+3100 is
	 * applied.
	 */
	private int clickWaitTime = 3000;// 点击后不刷新状态的持续时间
	private long clickStartTime;// 点击事件开始时间戳
	/**
	 * Quiet period, in ms, that deferSend waits after the latest tap before sending. The wait is
	 * polled in 100 ms steps.
	 */
	private int mExTime = 300;
	/**
	 * True while a deferSend thread is waiting. It stops a second thread from starting and makes
	 * setStates skip online refreshes.
	 */
	private boolean isEditStates = false;
	/**
	 * Time of the most recent deferSend call. The waiting background thread keeps re-reading it,
	 * so every new tap extends the wait.
	 */
	private long clickTime = 0;
	/**
	 * Set by setOnViewClickListener and passed with every send, state report and server update.
	 * The mac argument of setStates is not stored here.
	 */
	private String mac = "";

	/**
	 * Last device state given to setStates. -1 means setStates has not run yet; deferSend checks
	 * for that case.
	 */
	private int _deviceStates = -1;

	/**
	 * The whole view tree is built here, once. bitmapUtil has to be assigned before initView runs,
	 * because initView pulls its bitmaps from it.
	 */
	public WashView(BitmapUtil bitmaputil, Context context) {
		super(context);
		bitmapUtil = bitmaputil;
		this.context = context;
		addView(initView());
	}

	/* 动态设置ui */
	@SuppressLint("NewApi")
	private View initView() {
		// Only txtTemp uses this typeface.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"font/SF-UI-Display-Ultralight.otf");

		// root リニア
		RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// layout_pow_open, layout_pow_error and layout_pow_close are added to this root in that
		// order. All match the parent, so toggling their visibility switches the whole screen.
		layoutRoot = new RelativeLayout(context);
		layoutRoot.setLayoutParams(layoutParamsRoot);

		// 开机
		RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout_pow_open = new RelativeLayout(context);
		layout_pow_open.setLayoutParams(layout_pow_openParams);

		// リニア temp、mode、power
		LinearLayout.LayoutParams layout_temp_mode_powerParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutTopAll = new LinearLayout(context);
		layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
		layoutTopAll.setOrientation(LinearLayout.VERTICAL);
		layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40f));
		layout_pow_open.addView(layoutTopAll);

		// 开机 mode和power
		RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, util.dip2px(context, 35f));

		RelativeLayout layoutTOP = new RelativeLayout(context);
		layoutTOP.setLayoutParams(layoutParamsTOP);
		layoutTOP.setPadding(util.dip2px(context, 5f),
				util.dip2px(context, 10f), 0, 0);

		// 开机 temp mode
		txtMode = new TextView(context);
		RelativeLayout.LayoutParams txtModelayoutParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 90f), util.dip2px(context, 30f));
		txtModelayoutParams.leftMargin = util.dip2px(context, 5f);
		txtModelayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		txtMode.setLayoutParams(txtModelayoutParams);
		txtMode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
		layoutTOP.addView(txtMode);

		// 开机 mode和power power
		imgOpen = new ImageView(context);
		RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 35f), util.dip2px(context, 35f));
		imgPOWlayoutParams.rightMargin = util.dip2px(context, 5f);
		imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
		imgOpen.setLayoutParams(imgPOWlayoutParams);
		// The rule is added after setLayoutParams, but it still applies because imgOpen holds this
		// same params object.
		imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutTOP.addView(imgOpen);
		imgOpen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Power-off is accepted only while CurrentObj reports no fault codes. The tap time
				// is stored first so that setStates holds back device updates.
				if (CurrentObj != null && (CurrentObj.getEr().size()) == 0) { // 故障码检测
					clickStartTime = System.currentTimeMillis();
					ManagePOW(false);
				}
			}
		});

		layoutTopAll.addView(layoutTOP);

		// リニア 中
		RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout layoutPCenter = new RelativeLayout(context);
		layoutPCenter.setLayoutParams(layoutParamsPCenter);
		layoutTopAll.addView(layoutPCenter);

		// 温度、提示（预约时间，剩余洗衣时间）
		RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParamsCenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParamsCenter.setMargins(0, util.dip2px(context, 18f), 0, 0);
		RelativeLayout layoutCenter = new RelativeLayout(context);
		layoutCenter.setLayoutParams(layoutParamsCenter);
		layoutPCenter.addView(layoutCenter);

		// 温度big
		RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		txtTemp = new TextView(context);
		txtTemp.setText("1:50");
		txtTemp.setTypeface(typeface);
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtTemp.setLayoutParams(layoutParamsCenter_Temp);
		txtTemp.setTextColor(Color.WHITE);

		// Without this id, the BELOW and RIGHT_OF rules that refer to mid would find no anchor.
		txtTemp.setId(mid);
		layoutCenter.addView(txtTemp);

		// 提示（预约时间，剩余洗衣时间）
		orderTxt = new TextView(context);
		RelativeLayout.LayoutParams layoutParamsCenter_Order = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Places the hint under the big time text and centres it. startClick and refreshUI replace
		// its text and visibility.
		layoutParamsCenter_Order.addRule(RelativeLayout.BELOW, mid);
		layoutParamsCenter_Order.addRule(RelativeLayout.CENTER_HORIZONTAL);
		orderTxt.setLayoutParams(layoutParamsCenter_Order);
		orderTxt.setText("预约完成时间");
		layoutCenter.addView(orderTxt);

		// 温度类型(min)
		txtUnit = new ImageView(context);
		RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(
				util.dip2px(context, 22f), util.dip2px(context, 22f));
		layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, mid);
		layoutParamsCenter_Unit.topMargin = util.dip2px(context, 23f);
		txtUnit.setLayoutParams(layoutParamsCenter_Unit);
		layoutCenter.addView(txtUnit);

		// 开始or取消
		RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(
				util.dip2px(context, 90f), util.dip2px(context, 35f));
		layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParamsBottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParamsBottom.setMargins(0, 0, 0, util.dip2px(context, 15f));
		// Start/pause/cancel button container, pinned to the bottom centre of the powered-on
		// panel. refreshUI hides it when the run state is not positive and in stages 5 and 6.
		layoutBottom = new LinearLayout(context);
		layoutBottom.setLayoutParams(layoutParamsBottom);
		layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
		layoutBottom.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.BOTTOM);
		layoutBottom.setBackgroundDrawable(bitmapUtil.getBtnDecrease());
		layout_pow_open.addView(layoutBottom);

		// 开  停止
		btnLeft = new TextView(context);
		LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
		btnLeft.setGravity(Gravity.CENTER);
		btnLeft.setText("启动");
		btnLeft.setTextSize(util.dip2px(context, 4.5f));
		btnLeft.setTextColor(Color.BLACK);
		// The click listener sits on the container. btnLeft fills it and has no listener of its
		// own, so taps on the label reach this handler.
		layoutBottom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObj != null && (CurrentObj.getEr().size()) == 0) { // 故障码检测
					clickStartTime = System.currentTimeMillis();
					startClick();
				}
			}
		});
		layoutBottom.addView(btnLeft);
		layoutRoot.addView(layout_pow_open);

		// 关机
		RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout_pow_close = new RelativeLayout(context);
		layout_pow_close.setLayoutParams(layout_pow_closeParams);
		layout_pow_close.setBackgroundDrawable(bitmapUtil.getBgGray());

		imgClose = new ImageView(context);
		RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 60f), util.dip2px(context, 60f));
		imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
		imgClose.setLayoutParams(imgCloselayoutParams);
		imgClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the other two handlers, power-on checks neither CurrentObj nor fault
				// codes. ManagePOW's own catch absorbs a null state.
				clickStartTime = System.currentTimeMillis(); // 打开点击事件
				ManagePOW(true);
			}
		});

		// 故障
		RelativeLayout.LayoutParams layout_pow_errorParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout_pow_error = new RelativeLayout(context);
		layout_pow_error.setLayoutParams(layout_pow_errorParams);
		layout_pow_error.setBackgroundDrawable(bitmapUtil.getBgGray());

		imgError = new ImageView(context);
		RelativeLayout.LayoutParams imgErrorlayoutParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 60f), util.dip2px(context, 60f));
		imgErrorlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgError.setImageBitmap(bitmapUtil.getErrorBitmap());
		imgError.setLayoutParams(imgErrorlayoutParams);

		// 离线
		RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Lives inside layout_pow_close and stays hidden until setStates reports the device
		// offline. At that point imgClose is hidden in its place.
		layout_offline = new RelativeLayout(context);
		layout_offline.setVisibility(View.GONE);
		layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);

		imgOffine = new ImageView(context);
		RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 60f), util.dip2px(context, 20f));
		imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
		imgOffine.setLayoutParams(imgOffineParams);
		imgOffine.setId(OFFLINE_IMG_PATHid);
		layout_offline.addView(imgOffine);

		RelativeLayout.LayoutParams txtOffinelayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtOffinelayoutParams.addRule(RelativeLayout.BELOW, OFFLINE_IMG_PATHid);

		txtOffine = new TextView(context);
		txtOffine.setTextColor(Color.BLACK);
		txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
		txtOffine.setGravity(Gravity.CENTER);
		txtOffine.setLayoutParams(txtOffinelayoutParams);
		layout_offline.addView(txtOffine);

		layout_pow_close.addView(layout_offline);
		layout_pow_error.addView(imgError);
		// The error and powered-off panels both start hidden, so the powered-on panel is what
		// shows before the first setStates.
		layout_pow_error.setVisibility(View.GONE);

		layoutRoot.addView(layout_pow_error);
		layout_pow_close.addView(imgClose);
		layout_pow_close.setVisibility(View.GONE);
		layoutRoot.addView(layout_pow_close);

		return layoutRoot;

	}

	/* json反解析为实体对象 */
	private void praseJsonToEntity(String json) {
		// Null or empty input returns early, so CurrentObj keeps its previous values and may still
		// be null. Otherwise the JSON is a top-level array read by position: 0 power, 1 run state,
		// 2 wash mode, 3 stage, 4 time left, 5 order, 6 fault codes, 7 host, 8 name. Entries past
		// index 8 are ignored. A shorter array leaves the later fields as they were.
		if (json == null || json.equals("")) {
			return;
		}

		Log.e("json", json);
		try {

			if (CurrentObj == null)
				CurrentObj = new stateBean();
			Gson gson = new Gson();
			// With an untyped List, Gson turns JSON numbers into Double. toString then gives text
			// such as "2.0", which Double.valueOf reads back and the int cast truncates: 2.0
			// becomes 2 and 2.9 becomes 2.
			List<Object> ls = gson.fromJson(json, List.class);

			for (int i = 0; i < ls.size(); i++) {
				String valString = "";
				double data;
				int tmpI = -1;
				String tmpS = "";
				ArrayList<Integer> errCodeList = new ArrayList<Integer>();

				// 错误码回传是个数组，只保留非负的错误代码
				if (i == 6) {
					// The fault entry is itself a list whose toString looks like "[3.0, -1.0]".
					// The text after "[" and before "]" is split on commas, and each part is
					// parsed as a float, so "3.0, -1.0" keeps 3 and drops -1. For "[]", the second
					// split yields no parts, so the list stays empty, meaning no fault.
					String[] errorArr2 = ls.get(i).toString().split("\\[")[1]
							.split("]");
					if (errorArr2.length > 0) {
						String[] errorCodeArr = errorArr2[0].split(",");
						for (int x = 0; x < errorCodeArr.length; x++) {
							// Float.parseFloat ignores the space left after each comma. Anything
							// non-numeric throws into the outer catch, which also skips every
							// remaining index.
							int code = (int) Float.parseFloat(errorCodeArr[x]);
							if (code >= 0) {
								errCodeList.add(code);
							}
						}
					}
				} else {
					if (i == 7 || i == 8)
						tmpS = ls.get(i).toString();
					else {
						valString = ls.get(i).toString();
						data = Double.valueOf(valString);
						tmpI = (int) data;
					}
				}

				switch (i) {
				case 0:// 开关机
					CurrentObj.setPower(tmpI);
					break;
				case 1: // 运行状态
					CurrentObj.setRunState(tmpI);
					break;
				case 2: // 洗衣模式
					CurrentObj.setWashMode(tmpI);
					break;
				case 3: // 阶段
					CurrentObj.setStage(tmpI);
					break;
				case 4: // 离结束的剩余时间
					CurrentObj.setTimeLeft(tmpI);
					break;
				case 5: // 预约
					CurrentObj.setOrder(tmpI);
					break;
				case 6: // 故障代码
					CurrentObj.setEr(errCodeList);
				case 7: // 网关mac
					CurrentObj.setHost(tmpS);
					break;
				case 8: // 设备名
					CurrentObj.setName(tmpS);
					break;
				default:
					break;

				}
			}

			Log.e("json", CurrentObj.toStatesJson());

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

	}

	/* 实体对象转换为json */
	private String praseEntityToJson() {
		// Returns an empty string when there is no state or serialising fails. deferSend treats an
		// empty string as nothing to report.
		String res = "";

		if (CurrentObj != null) {
			try {
				res = CurrentObj.toStatesJson();
			} catch (Exception e) {

			}

		}
		return res;
	}

	/* 开关机操作以及ui变化 */
	private String ManagePOW(boolean open) {
		String controlJson;

		// Any exception, for example a null CurrentObj, skips both the redraw and the send without
		// logging.
		try {

			if (open) {
				CurrentObj.setPower(1);
			} else {
				CurrentObj.setPower(0);

			}

			// 开关机显示控制
			if (CurrentObj.getPower() == 1 || CurrentObj.getStage() == 6) {
				// refreshUI runs before the panel is shown, so it appears with current texts and
				// the mode background already in place.
				refreshUI(); // 开机的时候刷新ui
				layout_pow_open.setVisibility(View.VISIBLE);
				layout_pow_close.setVisibility(View.GONE);
			} else {
				context.getResources().getConfiguration().locale.toString();
				layout_pow_open.setVisibility(View.GONE);
				layout_pow_close.setVisibility(View.VISIBLE);
				// Removing the root background clears the mode picture set by refreshUI, leaving
				// only the gray background of layout_pow_close.
				layoutRoot.setBackgroundDrawable(null);
			}
			// The command is built from CurrentObj after the power change, so it carries the new
			// value.
			controlJson = CurrentObj.toOpenJson();
			deferSend(controlJson);
		} catch (Exception e) {
		}
		return "";

	}

	/* 开始按钮 洗涤标志控制 */
	private String startClick() {
		String controlJson;
		try {
			// Toggles the run state between 1 and 2. Any other value, such as 0 or a negative
			// number, is left as it is, but the labels below are still rewritten and a command is
			// still sent.
			if (CurrentObj.getRunState() == 2) {
				CurrentObj.setRunState(1);
			} else if (CurrentObj.getRunState() == 1) {
				CurrentObj.setRunState(2);
			}
			// 开始和取消按钮控制
			if (context.getResources().getConfiguration().locale
					.toString().equals("zh_CN")) {
				if (Math.abs(CurrentObj.getRunState()) == 2) {
					// An absolute order above 1 counts as a preset. The preset time is shown, for
					// example order -90 displays the formatted 90. Otherwise the remaining time is
					// shown.
					if (Math.abs(CurrentObj.getOrder()) > 1) { // 预约

						orderTxt.setText("预约完成时间");
						btnLeft.setText("取消");
						txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj
								.getOrder())));
					} else {
						orderTxt.setText("剩余洗衣时间");
						btnLeft.setText("暂停");
						txtTemp.setText(util.getFormatTime(CurrentObj
								.getTimeLeft()));
					}
					orderTxt.setVisibility(View.VISIBLE);
				} else {// 开始
					if (Math.abs(CurrentObj.getOrder()) > 1) { // 预约

						txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj
								.getOrder())));
					} else {
						txtTemp.setText(util.getFormatTime(CurrentObj
								.getTimeLeft()));
					}

					orderTxt.setVisibility(View.GONE);
					btnLeft.setText("开始");
				}
			} else {
				if (Math.abs(CurrentObj.getRunState()) == 2) {
					if (Math.abs(CurrentObj.getOrder()) > 1) { // 预约

						orderTxt.setText("Preset time");
						btnLeft.setText("Cancel");
						txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj
								.getOrder())));
					} else {
						orderTxt.setText("Remaining washing time");
						btnLeft.setText("Pause");
						txtTemp.setText(util.getFormatTime(CurrentObj
								.getTimeLeft()));
					}
					orderTxt.setVisibility(View.VISIBLE);
				} else {// 开始
					if (Math.abs(CurrentObj.getOrder()) > 1) { // 预约

						txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj
								.getOrder())));
					} else {
						txtTemp.setText(util.getFormatTime(CurrentObj
								.getTimeLeft()));
					}

					orderTxt.setVisibility(View.GONE);
					btnLeft.setText("Start");
				}
			}
			// Sent through deferSend, which waits for taps to pause before sending.
			controlJson = CurrentObj.toStartJson();
			deferSend(controlJson);
		} catch (Exception e) {
		}
		return "";
	}

	/* 延时发送数据，前台显示变化后发送数据给设备 */
	private void deferSend(final String controlJson) {
		// Every call refreshes clickTime, but only a call made while isEditStates is false starts
		// a thread. Calls made while a thread waits only push back its send.
		clickTime = System.currentTimeMillis();
		if (!isEditStates) {
			isEditStates = !isEditStates;

			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Example: a single tap at t=0 finds 0, 100, 200 and 300 ms elapsed, all ≤
						// 300, so it sleeps each time and sends at about 400 ms. A second tap at
						// 250 ms resets the clock, so the send moves to about 600 to 700 ms.
						while ((System.currentTimeMillis() - clickTime) <= mExTime) {
							Thread.sleep(100);
						}
						// Clearing the flag before the send lets the next tap start a new thread, and
						// lets setStates resume refreshing from device data.
						isEditStates = false;
						// 发送数据给设备
						String result = listener.sendJsonToDevice(mac, controlJson,
								true);
						// An empty or null reply from the host ends the thread without reporting
						// state back.
						if (result == null || result.equals(""))
							return;
						// 同步状态
						result = praseEntityToJson();
						if (!result.equals(""))
							listener.updateStates(mac, result);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}
				}
			});
			thread.start();
		}
		// Before the first setStates the flag is cleared at once. A further tap can then start
		// another thread, and online refreshes are not blocked.
		if (_deviceStates == -1)
			isEditStates = false;
	}

	@Override
	public void setOnViewClickListener(String mac,
			OnPluginIndexListener listener) {
		// Must run before any tap or online refresh, because deferSend and refreshUI call the
		// listener directly.
		this.listener = listener;
		this.mac = mac;
	}

	@SuppressLint("NewApi")
	@Override
	public void setStates(String mac, int Devicestates, String json) {
		try {
			Log.e("setStatesDef", "mac:" + mac + "; device:" + Devicestates
					+ "; json:" + json);
			// Stored before anything else so that deferSend can tell a view that has had setStates
			// from one that has not.
			_deviceStates = Devicestates;

			// Offline reuses the powered-off panel, with imgClose hidden and the offline image and
			// text shown. It also clears isEditStates, so the next online update can apply once
			// the tap window has passed.
			if (Devicestates == Constan.DeviceStates_Offline) {
				Log.e("setStatesDef", "离线");
				layout_pow_open.setVisibility(View.GONE);
				layout_pow_close.setVisibility(View.VISIBLE);
				imgClose.setVisibility(View.GONE);

				layout_offline.setVisibility(View.VISIBLE);

				layoutRoot.setBackgroundDrawable(null);

				if (context.getResources().getConfiguration().locale
						.toString().equals("zh_CN")) {
					txtOffine.setText(" 离   线");
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
				} else {
					txtOffine.setText("Off-line");
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
				}

				isEditStates = false;
			} else {
				Log.e("setStatesDef", "在线");
				// Online JSON is applied only when no send is pending and more than clickWaitTime
				// has passed since the last tap. Otherwise the JSON is dropped, not queued.
				if (isEditStates == false) {
					// 当前时间点击事件时间的差值
					if ((System.currentTimeMillis() - clickStartTime) > clickWaitTime) {
						Log.e("setStatesDef", "在线可刷新");
						layoutRoot.setBackgroundDrawable(null);
						// These three lines undo the offline layout before the new state is
						// parsed.
						imgClose.setVisibility(View.VISIBLE);
						layout_pow_close.setVisibility(View.GONE);
						layout_offline.setVisibility(View.GONE);

						// json字符串数据转换为数组
						praseJsonToEntity(json);
						System.out.println(CurrentObj.toStatesJson());
						if (CurrentObj != null) {
							// 开关机显示
							if (CurrentObj.getEr().size() > 0) {
								layout_pow_error.setVisibility(View.VISIBLE);
							} else {
								layout_pow_error.setVisibility(View.GONE);
								// Same rule as ManagePOW: power 1 or stage 6 shows the powered-on
								// panel.
								if (CurrentObj.getPower() == 1
										|| CurrentObj.getStage() == 6) {
									refreshUI(); // 开机的时候刷新ui
									layout_pow_open.setVisibility(View.VISIBLE);
									layout_pow_close.setVisibility(View.GONE);
								} else {
									layoutRoot
											.setBackgroundDrawable(null);
									layout_pow_open.setVisibility(View.GONE);
									layout_pow_close
											.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				}
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

	}

	// 刷新UI，根据不同的状态，显示不同的提示，同时显示洗衣模式
	@SuppressLint("NewApi")
	public void refreshUI() {
		// 洗衣的状态显示
		if (context.getResources().getConfiguration().locale.toString()
				.equals("zh_CN")) {
			// Stage 5 shows a finished label, hides the bottom button and keeps the power button.
			// Stage 6 also hides the power button, so it cannot be used during that stage.
			if (CurrentObj.getStage() == 5) {
				// Same time choice as in startClick: an absolute order above 1 shows the preset
				// time, anything else shows the remaining time.
				if (Math.abs(CurrentObj.getOrder()) > 1) { // 预约

					txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj
							.getOrder())));
				} else {
					txtTemp.setText(util.getFormatTime(CurrentObj
							.getTimeLeft()));
				}
				layoutBottom.setVisibility(View.GONE);
				imgOpen.setVisibility(View.VISIBLE);
				orderTxt.setText("洗衣完成");
				orderTxt.setVisibility(View.VISIBLE);
			} else if (CurrentObj.getStage() == 6) {
				if (Math.abs(CurrentObj.getOrder()) > 1) { // 预约

					txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj
							.getOrder())));
				} else {
					txtTemp.setText(util.getFormatTime(CurrentObj
							.getTimeLeft()));
				}
				layoutBottom.setVisibility(View.GONE);
				imgOpen.setVisibility(View.GONE);
				orderTxt.setText("吹余热");
				orderTxt.setVisibility(View.VISIBLE);
			} else {
				// The bottom button shows only for a positive run state. Labels follow the
				// absolute value, so -2 hides the button yet still shows the remaining-time or
				// preset labels.
				if (CurrentObj.getRunState() > 0) { // 开始和取消按钮控制
					layoutBottom.setVisibility(View.VISIBLE);
				} else {
					layoutBottom.setVisibility(View.GONE);
				}
				imgOpen.setVisibility(View.VISIBLE);
				if (Math.abs(CurrentObj.getRunState()) == 2) {
					if (Math.abs(CurrentObj.getOrder()) > 1) { // 预约

						orderTxt.setText("预约完成时间");
						btnLeft.setText("取消");
						txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj
								.getOrder())));
					} else {
						orderTxt.setText("剩余洗衣时间");
						btnLeft.setText("暂停");
						txtTemp.setText(util.getFormatTime(CurrentObj
								.getTimeLeft()));
					}
					orderTxt.setVisibility(View.VISIBLE);
				} else {// 开始
					if (Math.abs(CurrentObj.getOrder()) > 1) { // 预约

						txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj
								.getOrder())));
					} else {
						txtTemp.setText(util.getFormatTime(CurrentObj
								.getTimeLeft()));
					}

					orderTxt.setVisibility(View.GONE);
					btnLeft.setText("开始");
				}
			}
		} else {
			// The English branch repeats the Chinese one, with the same stage, run-state and order
			// conditions.
			if (CurrentObj.getStage() == 5) {
				if (Math.abs(CurrentObj.getOrder()) > 1) { // 预约

					txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj
							.getOrder())));
				} else {
					txtTemp.setText(util.getFormatTime(CurrentObj
							.getTimeLeft()));
				}
				layoutBottom.setVisibility(View.GONE);
				imgOpen.setVisibility(View.VISIBLE);
				orderTxt.setText("Washing End");
				orderTxt.setVisibility(View.VISIBLE);
			} else if (CurrentObj.getStage() == 6) {
				if (Math.abs(CurrentObj.getOrder()) > 1) { // 预约

					txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj
							.getOrder())));
				} else {
					txtTemp.setText(util.getFormatTime(CurrentObj
							.getTimeLeft()));
				}
				layoutBottom.setVisibility(View.GONE);
				imgOpen.setVisibility(View.GONE);
				orderTxt.setText("Cooling");
				orderTxt.setVisibility(View.VISIBLE);
			} else {
				if (CurrentObj.getRunState() > 0) { // 开始和取消按钮控制
					layoutBottom.setVisibility(View.VISIBLE);
				} else {
					layoutBottom.setVisibility(View.GONE);
				}
				imgOpen.setVisibility(View.VISIBLE);
				if (Math.abs(CurrentObj.getRunState()) == 2) {
					if (Math.abs(CurrentObj.getOrder()) > 1) { // 预约

						orderTxt.setText("Preset time");
						btnLeft.setText("Cancel");
						txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj
								.getOrder())));
					} else {
						orderTxt.setText("Remaining washing time");
						btnLeft.setText("Pause");
						txtTemp.setText(util.getFormatTime(CurrentObj
								.getTimeLeft()));
					}
					orderTxt.setVisibility(View.VISIBLE);
				} else {// 开始
					if (Math.abs(CurrentObj.getOrder()) > 1) { // 预约

						txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj
								.getOrder())));
					} else {
						txtTemp.setText(util.getFormatTime(CurrentObj
								.getTimeLeft()));
					}

					orderTxt.setVisibility(View.GONE);
					btnLeft.setText("Start");
				}

			}
		}

		// 模式文字和背景图
		if (CurrentObj.getWashMode() == Constan.MODE_1_COTTON) {
			// Each of the 16 mode constants sets its own label and background and records that
			// background with bitmapUtil. An unmatched mode leaves the previous label and
			// background unchanged.
			txtMode.setText(util.getModeTxt(context, Constan.MODE_1_COTTON));
			layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode1());
			bitmapUtil.setBgLast(bitmapUtil.getBgMode1());
		} else if (CurrentObj.getWashMode() == Constan.MODE_2_MIX) {
			txtMode.setText(util.getModeTxt(context, Constan.MODE_2_MIX));
			layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode2());
			bitmapUtil.setBgLast(bitmapUtil.getBgMode2());
		} else if (CurrentObj.getWashMode() == Constan.MODE_3_JEAN) {
			txtMode.setText(util.getModeTxt(context, Constan.MODE_3_JEAN));
			layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode3());
			bitmapUtil.setBgLast(bitmapUtil.getBgMode3());
		} else if (CurrentObj.getWashMode() == Constan.MODE_4_BIG) {
			txtMode.setText(util.getModeTxt(context, Constan.MODE_4_BIG));
			layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode4());
			bitmapUtil.setBgLast(bitmapUtil.getBgMode4());
		} else if (CurrentObj.getWashMode() == Constan.MODE_5_UNDER) {
			txtMode.setText(util.getModeTxt(context, Constan.MODE_5_UNDER));
			layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode5());
			bitmapUtil.setBgLast(bitmapUtil.getBgMode5());
		} else if (CurrentObj.getWashMode() == Constan.MODE_6_SPORT) {
			txtMode.setText(util.getModeTxt(context, Constan.MODE_6_SPORT));
			layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode6());
			bitmapUtil.setBgLast(bitmapUtil.getBgMode6());
		} else if (CurrentObj.getWashMode() == Constan.MODE_7_CLEAN) {
			txtMode.setText(util.getModeTxt(context, Constan.MODE_7_CLEAN));
			layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode7());
			bitmapUtil.setBgLast(bitmapUtil.getBgMode7());
		} else if (CurrentObj.getWashMode() == Constan.MODE_8_POTDRY) {
			txtMode.setText(util.getModeTxt(context, Constan.MODE_8_POTDRY));
			layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode8());
			bitmapUtil.setBgLast(bitmapUtil.getBgMode8());
		} else if (CurrentObj.getWashMode() == Constan.MODE_9_NOWATER) {
			txtMode.setText(util.getModeTxt(context, Constan.MODE_9_NOWATER));
			layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode9());
			bitmapUtil.setBgLast(bitmapUtil.getBgMode9());
		} else if (CurrentObj.getWashMode() == Constan.MODE_10_CHEM) {
			txtMode.setText(util.getModeTxt(context, Constan.MODE_10_CHEM));
			layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode10());
			bitmapUtil.setBgLast(bitmapUtil.getBgMode10());
		} else if (CurrentObj.getWashMode() == Constan.MODE_11_SHIRTS) {
			txtMode.setText(util.getModeTxt(context, Constan.MODE_11_SHIRTS));
			layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode11());
			bitmapUtil.setBgLast(bitmapUtil.getBgMode11());
		} else if (CurrentObj.getWashMode() == Constan.MODE_12_FAST) {
			txtMode.setText(util.getModeTxt(context, Constan.MODE_12_FAST));
			layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode12());
			bitmapUtil.setBgLast(bitmapUtil.getBgMode12());
		} else if (CurrentObj.getWashMode() == Constan.MODE_13_WEAKDRY) {
			txtMode.setText(util.getModeTxt(context, Constan.MODE_13_WEAKDRY));
			layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode13());
			bitmapUtil.setBgLast(bitmapUtil.getBgMode13());
		} else if (CurrentObj.getWashMode() == Constan.MODE_14_POWERDRY) {
			txtMode.setText(util.getModeTxt(context, Constan.MODE_14_POWERDRY));
			layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode14());
			bitmapUtil.setBgLast(bitmapUtil.getBgMode14());
		} else if (CurrentObj.getWashMode() == Constan.MODE_15_WOOL) {
			txtMode.setText(util.getModeTxt(context, Constan.MODE_15_WOOL));
			layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode15());
			bitmapUtil.setBgLast(bitmapUtil.getBgMode15());
		} else if (CurrentObj.getWashMode() == Constan.MODE_16_SOFT) {
			txtMode.setText(util.getModeTxt(context, Constan.MODE_16_SOFT));
			layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode16());
			bitmapUtil.setBgLast(bitmapUtil.getBgMode16());
		}

		// Runs on every refresh and replaces the size txtTemp was given in initView.
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				util.dip2px(context, 15F));

		// Every refresh re-registers the host parsed from index 7 with the listener, so the
		// listener must already be set.
		listener.updateDeviceServer(mac, CurrentObj.getHost()); // 注册或更新

	}

}
