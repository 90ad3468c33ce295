/*
 * Builds an air-conditioner control panel entirely in code and keeps it in sync with one device
 * through an OnPluginIndexListener. The host first calls setOnViewClickListener to supply the
 * device mac and listener, then calls setStates with each status update; praseJsonToEntity copies
 * the JSON array into CurrentObj, and refreshUI or the power-off, offline or error panel is shown.
 * Taps on power and plus/minus change CurrentObj and the display, then go through deferSend, which
 * waits until taps stop and sends one JSON on a background thread. While that send is pending,
 * isEditStates makes setStates skip non-offline updates so an unsent edit is not overwritten.
 */
package com.talveren_3019;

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

import java.util.List;

public class acView extends LinearLayout implements IPluginView {

	/**
	 * Id given to txtTemp so that txtUnit can be laid out RIGHT_OF it inside layoutCenter.
	 */
	private static int mid = 3019;
	private static int OFFLINE_IMG_PATHid = 11111;
	private static String TAG = "Plugin_3019";
	protected static int MAX_CELSIUS = 30;
	protected static int MIN_CELSIUS = 16;
	protected static int MAX_FAHRENHEIT = 86;
	protected static int MIN_FAHRENHEIT = 61;

	private LinearLayout layoutBottom;
	private RelativeLayout layoutRoot;
	private RelativeLayout layout_pow_close;
	private RelativeLayout layout_pow_open;
	private LinearLayout layout_offline;
	private LinearLayout layoutTopAll;
	private boolean isSvSt = false;
	/**
	 * Device state model, null until the first non-empty status JSON is parsed; SetTemp does
	 * nothing while it is null.
	 */
	private stateBean CurrentObj;

	private TextView txtTemp;
	private ImageView imgModel;
	private ImageView imgOpen;
	private ImageView imgClose;
	private ImageView txtUnit;
	private ImageView imgOffine;
	private ImageView imgProblem;
	private TextView txtOffine;

	private Typeface typeface;

	/**
	 * Quiet period in ms after the last tap; because the sender thread polls every 100 ms, the
	 * send happens roughly 300 to 400 ms after the final tap.
	 */
	private int mExTime = 300;
	/**
	 * True while a sender thread is waiting; setStates reads it to skip incoming non-offline
	 * status during that window.
	 */
	private boolean isEditStates = false;

	/**
	 * Time of the latest tap, written on the UI thread and polled by the sender thread in
	 * deferSend.
	 */
	private long clickTime = 0;
	/**
	 * "pow" makes the sender build the turn-off payload; any other value sends the full state.
	 */
	private volatile String pendingAction = "";

	private String mac = "";

	private OnPluginIndexListener listener;
	/**
	 * Last deviceState passed to setStates, -1 before the first call; deferSend clears
	 * isEditStates while it is -1 so the first status is never skipped.
	 */
	private int _deviceStates = -1;

	private Context context;

	BitmapUtil bitmapUtil;

	/**
	 * Builds the whole view tree once, so bitmapUtil must already be able to supply every bitmap
	 * and background requested in initView.
	 */
	public acView(BitmapUtil bitmapUtil, Context context) {
		super(context);
		this.bitmapUtil = bitmapUtil;
		this.context = context;
		addView(initView());
	}

	@SuppressLint("NewApi")
	private View initView() {
		Log.i(TAG, "init pluguins view--star");
		typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");

		RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		layoutRoot = new RelativeLayout(context);
		layoutRoot.setLayoutParams(layoutParamsRoot);

		RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layout_pow_open = new RelativeLayout(context);
		layout_pow_open.setLayoutParams(layout_pow_openParams);

		LayoutParams layout_temp_mode_powerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layoutTopAll = new LinearLayout(context);
		layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
		layoutTopAll.setOrientation(LinearLayout.VERTICAL);
		// Bottom padding shrinks the area in which the temperature is centered, lifting it above
		// the bottom bar that layoutBottom draws over the same parent.
		layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40));
		layout_pow_open.addView(layoutTopAll);

		RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				util.dip2px(context, 35));
		RelativeLayout layoutTOP = new RelativeLayout(context);
		layoutTOP.setLayoutParams(layoutParamsTOP);
		layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);

		// 模式
		imgModel = new ImageView(context);
		RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30),
				util.dip2px(context, 30));
		imgModellayoutParams.setMarginStart(util.dip2px(context, 5));
		imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
		imgModel.setLayoutParams(imgModellayoutParams);
		layoutTOP.addView(imgModel);

		// 电源
		imgOpen = new ImageView(context);
		RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30),
				util.dip2px(context, 30));
		imgPOWlayoutParams.setMarginEnd(util.dip2px(context, 5));
		imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
		imgOpen.setLayoutParams(imgPOWlayoutParams);
		// The rule is added to the same params object already set on imgOpen, so it still applies
		// at the next layout pass.
		imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		layoutTOP.addView(imgOpen);
		// The power button on the open layer turns the unit off.
		imgOpen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ManagePOW(false);
			}
		});
		layoutTopAll.addView(layoutTOP);

		RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		RelativeLayout layoutPCenter = new RelativeLayout(context);
		layoutPCenter.setLayoutParams(layoutParamsPCenter);
		layoutTopAll.addView(layoutPCenter);

		RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout layoutCenter = new RelativeLayout(context);
		layoutCenter.setLayoutParams(layoutParamsCenter);
		layoutPCenter.addView(layoutCenter);

		RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
		txtTemp = new TextView(context);
		// Placeholder until refreshUI runs. SetTemp reads the setpoint back from this text, so it
		// must hold a plain integer whenever the plus/minus bar is visible; refreshUI hides that
		// bar in auto mode, where the text is a word.
		txtTemp.setText("26");
		txtTemp.setTypeface(typeface);
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
		txtTemp.setLayoutParams(layoutParamsCenter_Temp);
		txtTemp.setTextColor(Color.WHITE);
		txtTemp.setId(mid);
		layoutCenter.addView(txtTemp);

		txtUnit = new ImageView(context);
		RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(
				util.dip2px(context, 22), util.dip2px(context, 22));
		// RIGHT_OF refers to txtTemp by the id set just above, and both views share layoutCenter,
		// which the rule requires.
		layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, mid);
		layoutParamsCenter_Unit.topMargin = util.dip2px(context, 23);
		txtUnit.setLayoutParams(layoutParamsCenter_Unit);
		layoutCenter.addView(txtUnit);

		RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				util.dip2px(context, 52));
		layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutBottom = new LinearLayout(context);
		layoutBottom.setLayoutParams(layoutParamsBottom);
		layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
		layoutBottom.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		// Default bottom background; refreshUI replaces it according to the mode.
		layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
		layout_pow_open.addView(layoutBottom);

		// Width 0 with weight 0.5 on each side splits the bar evenly, and the whole half, not only
		// the icon, is the tap target.
		LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 0.5f);
		LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
		layoutBottom_Btnleft.setGravity(Gravity.CENTER);
		layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);
		ImageView btnLeft = new ImageView(context);
		LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(util.dip2px(context, 25),
				util.dip2px(context, 25));
		btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
		btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());
		layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				SetTemp(false);
			}
		});
		layoutBottom_Btnleft.addView(btnLeft);
		layoutBottom.addView(layoutBottom_Btnleft);

		LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 0.5f);
		LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
		layoutBottom_BtnRight.setGravity(Gravity.CENTER);
		layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);
		ImageView btnRight = new ImageView(context);
		LinearLayout.LayoutParams layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(util.dip2px(context, 25),
				util.dip2px(context, 25));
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

		layoutRoot.addView(layout_pow_open);

		RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout_pow_close = new RelativeLayout(context);
		layout_pow_close.setLayoutParams(layout_pow_closeParams);
		layout_pow_close.setBackground(bitmapUtil.getBgGray());

		imgClose = new ImageView(context);
		RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60),
				util.dip2px(context, 60));
		imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
		imgClose.setLayoutParams(imgCloselayoutParams);
		// The power-on button on the close layer.
		imgClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ManagePOW(true);
			}
		});

		RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout_offline = new LinearLayout(context);
		layout_offline.setGravity(Gravity.CENTER);
		layout_offline.setOrientation(LinearLayout.VERTICAL);
		layout_offline.setVisibility(View.GONE);
		layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);
		imgOffine = new ImageView(context);
		LinearLayout.LayoutParams imgOffineParams = new LinearLayout.LayoutParams(util.dip2px(context, 60),
				util.dip2px(context, 20));
		imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
		imgOffine.setLayoutParams(imgOffineParams);
		imgOffine.setId(OFFLINE_IMG_PATHid);
		layout_offline.addView(imgOffine);

		txtOffine = new TextView(context);
		txtOffine.setTextColor(Color.BLACK);
		txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtOffine.setGravity(Gravity.CENTER);
		layout_offline.addView(txtOffine);

		imgProblem = new ImageView(context);
		RelativeLayout.LayoutParams imgPromlayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30),
				util.dip2px(context, 30));
		imgPromlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgProblem.setImageBitmap(bitmapUtil.getProblemBitmap());
		imgProblem.setLayoutParams(imgPromlayoutParams);
		imgProblem.setVisibility(View.GONE);
		// Reports a device problem to the host with type 0 and an empty message.
		imgProblem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// getMethod throws when the listener's class has no customer(String, int,
					// Object), so the call below only runs when that method exists; the exception
					// is logged.
					listener.getClass().getMethod("customer", String.class, int.class, Object.class);
					int type = 0;
					String msg = "";
					listener.customer(mac, type, msg);
				} catch (Exception ex) {
					Log.e(TAG, ex.toString());
				}
			}
		});
		layout_pow_close.addView(imgProblem);

		// All three children are centered; imgClose is added last, so it draws above the others
		// when several are visible.
		layout_pow_close.addView(layout_offline);
		layout_pow_close.addView(imgClose);
		layout_pow_close.setVisibility(View.GONE);
		layoutRoot.addView(layout_pow_close);

		Log.i(TAG, "init pluguins view--end");
		return layoutRoot;
	}

	/**
	 * Expects a JSON array read by position: 0 pow, 1 mode, 2 unit, 3 setpoint, 4 TemRec, 5 SvSt,
	 * 6 heat limit, 7 cool limit, 8 TemRecH, 9 TemRecC, 10 host, 11 name, 12 AllErr. Null or empty
	 * input leaves CurrentObj untouched. Items past index 12 are ignored, and a shorter array
	 * leaves the later fields as they were. Any parse failure is logged, and fields set before the
	 * failure keep their new values.
	 */
	private void praseJsonToEntity(String json) {
		Log.i(TAG, "praseJsonToEntity------start" + json);
		if (json != null && !json.equals("")) {
			try {
				if (CurrentObj == null) {
					CurrentObj = new stateBean();
				}
				Gson gson = new Gson();
				List<Object> ls = gson.fromJson(json, List.class);
				for (int i = 0; i < ls.size(); i++) {
					int tmpI = -1;
					String tmpS = "";
					if (i == 10 || i == 11) {
						// Indices 10 and 11 are the only string fields and are taken as text.
						tmpS =ls.get(i).toString();
					} else {
						// Gson reads untyped numbers as Double, so each value goes through its
						// text and is truncated: 26.0 becomes "26.0", then 26.0, then 26.
						String valString = ls.get(i).toString();
						double data = Double.valueOf(valString);
						tmpI = (int) data;
					}
					switch (i) {
						case 0:
							CurrentObj.setPow(tmpI);
							break;
						case 1:
							CurrentObj.setMod(tmpI);
							break;
						case 2:
							CurrentObj.setTemUn(tmpI);
							break;
						case 3:
							CurrentObj.setSetTem(tmpI);
							break;
						case 4:
							CurrentObj.setTemRec(tmpI);
							break;
						case 5:
							CurrentObj.setSvSt(tmpI);
							break;
						case 6:
							CurrentObj.setHeatSvStTemMax(tmpI);
							break;
						case 7:
							CurrentObj.setCoolSvStTemMin(tmpI);
							break;
						case 8:
							CurrentObj.setTemRecH(tmpI);
							break;
						case 9:
							CurrentObj.setTemRecC(tmpI);
							break;
						case 10:
							CurrentObj.setHost(tmpS);
							break;
						case 11:
							CurrentObj.setName(tmpS);
							break;
						case 12:
							CurrentObj.setAllErr(tmpI);
							break;
					}
				}
				Log.i(TAG, "praseJsonToEntity------end");
			} catch (Exception ex) {
				Log.e(TAG, ex.toString());
			}
		}
	}

	/**
	 * Returns "" when there is no state or toStatesJson throws; deferSend treats "" as nothing to
	 * report.
	 */
	private String praseEntityToJson() {
		String res = "";
		if (CurrentObj != null) {
			try {
				res = CurrentObj.toStatesJson();
			} catch (Exception ex) {
			}
		}
		return res;
	}

	@SuppressLint("NewApi")
	private String ManagePOW(boolean open) {
		try {
			if (open) {
				CurrentObj.setPow(1);
			} else {
				CurrentObj.setPow(0);
			}

			if (CurrentObj.getPow() == 1) {
				refreshUI();
				layout_pow_open.setVisibility(View.VISIBLE);
				layout_pow_close.setVisibility(View.GONE);
				deferSend("");
			} else {
				String lang = context.getResources().getConfiguration().locale.toString();
				layout_pow_open.setVisibility(View.GONE);
				layout_pow_close.setVisibility(View.VISIBLE);
				// Clearing the root background lets the gray close layer show through; refreshUI
				// puts the mode background back when power returns.
				layoutRoot.setBackground(null);
				deferSend("pow");
			}
		} catch (Exception ex) {
		}
		return "";
	}

	/**
	 * Steps the displayed setpoint by one, clamped to the Constan limits for the current unit,
	 * then applies the save-mode guard, stores the result in CurrentObj, updates the text and
	 * schedules a "temp" send. Example in Celsius, heat mode, SvSt 1, heat limit 25: with 25
	 * shown, plus gives 26, 26 > 25 triggers Alter, and it returns with both display and state
	 * unchanged.
	 */
	private String SetTemp(boolean isAdd) {
		try {
			if (CurrentObj != null) {
				// Throws when the text is not an integer, as in auto mode; the outer catch then
				// makes the tap do nothing.
				int CurrentTemp = Integer.valueOf(String.valueOf(txtTemp.getText()));
				if (isAdd) {
					if (CurrentObj.getTemUn() == Constan.FAHRENHEIT) {
						// At the limit the value stays put, but the code still goes on to store
						// and send it.
						if (CurrentTemp >= Constan.MAXTTEMP_FAHRENHEIT) {
							CurrentTemp = Constan.MAXTTEMP_FAHRENHEIT;
						} else {
							CurrentTemp++;
						}
					} else {
						if (CurrentTemp >= Constan.MAXTTEMP_CELSIUS) {
							CurrentTemp = Constan.MAXTTEMP_CELSIUS;
						} else {
							CurrentTemp++;
						}
					}
				} else {
					if (CurrentObj.getTemUn() == Constan.FAHRENHEIT) {
						if (CurrentTemp <= Constan.MINTEMP_FAHRENHEIT) {
							CurrentTemp = Constan.MINTEMP_FAHRENHEIT;
						} else {
							CurrentTemp--;
						}
					} else {
						if (CurrentTemp <= Constan.MINTEMP_CELSIUS) {
							CurrentTemp = Constan.MINTEMP_CELSIUS;
						} else {
							CurrentTemp--;
						}
					}
				}

				// With save mode on in heat, the setpoint may not go above the heat limit. In
				// Fahrenheit the limit is first converted with tempC2F using TemRecH, so both
				// sides are compared in the displayed unit.
				if (CurrentObj.getSvSt() == 1 && CurrentObj.getMod() == Constan.MODEL_HEAT) {
					if (CurrentObj.getTemUn() == Constan.FAHRENHEIT) {
						int thresholdMax = util.tempC2F(CurrentObj.getHeatSvStTemMax(),CurrentObj.getTemRecH());
						Log.e(TAG, "\u947a\u509d\u5158\u6d93\u5a47\u6aba----CurrentTemp=" + CurrentTemp + "||thresholdMax=" + thresholdMax);
						if (CurrentTemp > thresholdMax) {
							Alter();
							return "";
						}
					} else {
						if (CurrentTemp > CurrentObj.getHeatSvStTemMax()) {
							Alter();
							return "";
						}
					}
				}
				// With save mode on in cool or dry, the setpoint may not go below the cool limit,
				// converted the same way with TemRecC in Fahrenheit.
				if ((CurrentObj.getMod() == Constan.MODEL_COOL || CurrentObj.getMod() == Constan.MODEL_DRY)
						&& CurrentObj.getSvSt() == 1) {
					if (CurrentObj.getTemUn() == Constan.FAHRENHEIT) {
						int thresholdMin = util.tempC2F(CurrentObj.getCoolSvStTemMin(),CurrentObj.getTemRecC());
						Log.e(TAG, "\u947a\u509d\u5158\u6d93\u5b2e\u6aba----CurrentTemp=" + CurrentTemp + "||thresholdMin=" + thresholdMin);
						if (CurrentTemp < thresholdMin) {
							Alter();
							return "";
						}
					} else {
						if (CurrentTemp < CurrentObj.getCoolSvStTemMin()) {
							Alter();
							return "";
						}
					}
				}

				int temp = CurrentTemp;
				if (CurrentObj.getTemUn() == Constan.FAHRENHEIT) {
					// tempF2C returns two values: the first becomes the stored setpoint, and the
					// second is stored via setTemRec and later passed back into tempC2F.
					int[] val = util.tempF2C(CurrentTemp);
					CurrentTemp = val[0];
					CurrentObj.setTemRec(val[1]);
					Log.e(TAG, "\u9357\u5ea2\u76ac\u5a13\u2541\u5bb3\u93c4\u5267\u305a"+CurrentTemp+"||"+CurrentObj.getTemRec());
				} else {
					CurrentObj.setSetTem(CurrentTemp);
					txtTemp.setText(String.valueOf(CurrentTemp));
				}
				CurrentObj.setSetTem(CurrentTemp);
				// The Fahrenheit number shown is recomputed from the stored pair rather than taken
				// from the step result, so it matches what refreshUI shows for the same state.
				if (CurrentObj.getTemUn() == Constan.FAHRENHEIT) {
					temp = util.tempC2F(CurrentTemp,CurrentObj.getTemRec());
					txtTemp.setText(String.valueOf(temp));
					Log.e(TAG, "\u9357\u5ea2\u76ac\u5a13\u2541\u5bb3\u93c4\u5267\u305a-----"+temp);
				} else {
					txtTemp.setText(String.valueOf(CurrentTemp));
				}
				deferSend("temp");
			}
		} catch (Exception ex) {
		}
		return "";
	}

	/**
	 * Debounces bursts of taps into one send. Each call refreshes clickTime and pendingAction, and
	 * only the first call in a burst starts a thread. Example: taps at 0 and 200 ms start one
	 * thread at 0; its loop runs while now - clickTime <= 300, so it exits at about 500 to 600 ms
	 * and sends the state CurrentObj holds at that moment.
	 */
	private void deferSend(final String action) {
		clickTime = System.currentTimeMillis();
		pendingAction = action;
		// Only one sender thread runs at a time; later taps inside the window refresh
		// clickTime and pendingAction, and the thread sends whatever state CurrentObj holds when
		// it wakes.
		if (!isEditStates) {
			isEditStates = !isEditStates;
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// 等到最后一次点击后 mExTime 毫秒再发送
						while (System.currentTimeMillis() - clickTime <= mExTime) {
							Thread.sleep(100);
						}
						// Cleared before sending, so status arriving during or after the send is
						// accepted again.
						isEditStates = false;
						String json = "";
						// The action of the last tap in a burst decides the payload.
						if (pendingAction.equals("pow")) {
							json = CurrentObj.toSendTurnOffJson();
						} else {
							json = CurrentObj.toSendJson();
						}
						Log.e(TAG, "\u93ba\u0443\u57d7\u935b\u6212\u62a4\u951b\ufffd" + json);
						// Runs on the background thread, not the UI thread. A non-empty reply
						// makes the current state go to updateStates so the host holds the edited
						// values.
						String result = listener.sendJsonToDevice(mac, json,true);
						if (result != null && !result.equals("")) {
							String statesJson = praseEntityToJson();
							if (!statesJson.equals("")) {
								listener.updateStates(mac, statesJson);
							}
						}
					}catch(InterruptedException e){
						e.printStackTrace();
					}
				}
			});
			thread.start();
		}
		if (_deviceStates == -1) {
			isEditStates = false;
		}
	}

	/**
	 * Must be called before any status that turns the panel on, because refreshUI calls the
	 * listener; mac is passed in every listener call.
	 */
	public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
		this.listener = listener;
		this.mac = mac;
		Log.e(TAG, "setOnViewClickListener:" + mac);
	}

	@SuppressLint("NewApi")
	public void setStates(String mac, int deviceState, String json) {
		try {
			Log.e(TAG, "setStates:" + json);
			_deviceStates = deviceState;
			if (deviceState == Constan.DeviceStates_Offline) {
				layout_pow_open.setVisibility(View.GONE);
				layout_pow_close.setVisibility(View.VISIBLE);
				imgClose.setVisibility(View.GONE);
				imgProblem.setVisibility(View.GONE);
				layout_offline.setVisibility(View.VISIBLE);
				layoutRoot.setBackground(null);
				int lineh = 20;
				String lang = context.getResources().getConfiguration().locale.toString();
				// The language is matched by substring of the locale text, so "zh_CN" and "zh_TW"
				// both take the first branch. Other languages fall through to the English default.
				if (lang.contains("zh")) {
					txtOffine.setText("\u7ec2\ufffd   \u7efe\ufffd");
					lineh = 18;
				} else if (lang.contains("ko")) {
					txtOffine.setText("\u9793\u308d\u6527\u971b\u68c0\u6f91");
					lineh = 18;
				} else if (lang.contains("fr")) {
					txtOffine.setText("D\u8305connect\u8305");
				} else if (lang.contains("iw")) {
					txtOffine.setText("\u8bea\u8c1e\u8b9c\u8f6c\u62fd");
				} else if (lang.contains("nl")) {
					txtOffine.setText("Verbinding verbroken");
				} else {
					txtOffine.setText("Disconnected");
				}
				// setTextSize(float) uses sp, so this is 18 or 20 sp.
				txtOffine.setTextSize(lineh);
				isEditStates = false;
			} else if (!isEditStates) {
				layoutRoot.setBackground(null);
				imgClose.setVisibility(View.VISIBLE);
				layout_offline.setVisibility(View.GONE);
				praseJsonToEntity(json);
				if (CurrentObj != null) {
					if (CurrentObj.getAllErr() == 1) {
						layout_pow_open.setVisibility(View.GONE);
						layout_pow_close.setVisibility(View.VISIBLE);
						layout_offline.setVisibility(View.GONE);
						imgClose.setVisibility(View.GONE);
						imgProblem.setVisibility(View.VISIBLE);
						layoutRoot.setBackground(null);
					} else {
						imgProblem.setVisibility(View.GONE);
						layout_offline.setVisibility(View.GONE);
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
		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		}
	}

	@SuppressLint("NewApi")
	public void refreshUI() {
		Log.i(TAG, "refreshUI------start");
		if (CurrentObj.getMod() == Constan.MODEL_AUTO) {
			layoutBottom.setVisibility(View.VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeAUTO());
			layoutRoot.setBackground(bitmapUtil.getBgAUTO());
			layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
			bitmapUtil.setBgLast(bitmapUtil.getBgAUTO());
		} else if (CurrentObj.getMod() == Constan.MODEL_COOL) {
			layoutBottom.setVisibility(View.VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeCOOL());
			layoutRoot.setBackground(bitmapUtil.getBgCOOL());
			layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
			bitmapUtil.setBgLast(bitmapUtil.getBgCOOL());
		} else if (CurrentObj.getMod() == Constan.MODEL_DRY) {
			layoutBottom.setVisibility(View.VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeDRY());
			layoutRoot.setBackground(bitmapUtil.getBgDRY());
			layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
			bitmapUtil.setBgLast(bitmapUtil.getBgDRY());
		} else if (CurrentObj.getMod() == Constan.MODEL_FAN) {
			layoutBottom.setVisibility(View.VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeFAN());
			layoutRoot.setBackground(bitmapUtil.getBgFAN());
			layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
			bitmapUtil.setBgLast(bitmapUtil.getBgFAN());
		} else if (CurrentObj.getMod() == Constan.MODEL_HEAT) {
			layoutBottom.setVisibility(View.VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeHEAT());
			layoutRoot.setBackground(bitmapUtil.getBgHEAT());
			layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
			bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());
		}

		int temp = 0;
		if (CurrentObj.getTemUn() == Constan.CELSIUS) {
			txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
			temp = CurrentObj.getSetTem();
		} else {
			temp = util.tempC2F(CurrentObj.getSetTem(),CurrentObj.getTemRec());
			Log.i("temp value","temp f ="+temp+"CurrentObj.getSetTem==="+CurrentObj.getSetTem());
			txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
		}

		// Auto mode shows a localized word instead of a number, at a smaller size and with no unit
		// icon.
		if (CurrentObj.getMod() == Constan.MODEL_AUTO) {
			int lineh = 65;
			String lang = context.getResources().getConfiguration().locale.toString();
			if (lang.contains("zh")) {
				txtTemp.setText("\u9477\ue044\u59e9");
				lineh = 50;
			} else if (lang.contains("ko")) {
				txtTemp.setText("\u979b\u6132\u5f4a");
				lineh = 50;
			} else if (lang.contains("iw")) {
				txtTemp.setText("\u8b97\u8b9c\u8b9f\u8b9c");
			} else if (lang.contains("nl")) {
				txtTemp.setText("Automatisch");
			} else {
				txtTemp.setText("Auto");
			}
			txtTemp.setTextSize(lineh);
			txtUnit.setImageBitmap(null);
		} else {
			txtTemp.setText(String.valueOf(temp));
			txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
		}
		// Reports the host parsed from index 10 on every refresh.
		listener.updateDeviceServer(mac, CurrentObj.getHost());
		// Applied after the mode branches, each of which made the bar visible, so auto mode ends
		// with no plus/minus controls.
		if (CurrentObj.getMod() == Constan.MODEL_AUTO) {
			layoutBottom.setVisibility(View.GONE);
		}
		Log.i(TAG, "refreshUI------finish");
	}

	/**
	 * Warns the host that save mode blocks the change, passing type 1 and a JSON string with title
	 * and msg. Only a locale of exactly "zh_CN" gets the localized text, and every other locale
	 * gets the English one. If the listener lacks customer(String, int, Object), the stack trace
	 * is printed and nothing is sent, and other exceptions reach SetTemp's catch.
	 */
	private void Alter() {
		try {
			listener.getClass().getMethod("customer", String.class, int.class, Object.class);
			int type=1;
			String hint="";
			String lang = context.getResources().getConfiguration().locale.toString();
			if(lang.equals("zh_CN")){
				hint="{\"title\":\"\",\"msg\":\"\u947a\u509d\u5158\u9354\u71bb\u5158\u5bee\ufffd\u935a\ue224\u7d1d\u6d93\u5d88\u5158\u93bf\u5d84\u7d94\u951b\u5c83\ue1ec\u704f\u55d7\u53fe\u934f\u62bd\u68f4\"}";
			}else {
				hint="{\"title\":\"\",\"msg\":\"It cannot be operated as save mode is turned on,please turn off it\"}";
			}
			listener.customer(mac, type, hint);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
}
