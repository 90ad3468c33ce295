/*
 * Builds a device control panel out of nested layouts and keeps it in step with one StateBean,
 * jsonObj. The host first calls setOnViewClickListener to supply the device id and listener, then
 * calls setStates with each new state; parseJsonEntity fills jsonObj from a JSON array, and
 * refreshUi or the offline and error branches pick which layers show. Taps on power, temperature
 * and the outside-mode bar change jsonObj first and then call sendToDevice. That method starts at
 * most one background thread, which waits until taps stop, sends one command through the listener
 * and pushes the local state back. The flag isEditStates is shared by that thread and setStates,
 * so incoming states are ignored while a send is pending.
 */
package com.talveren_8600;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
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
 * 插件界面
 */
public class acView extends LinearLayout implements IPluginView {
	private static String TAG = "Plugin_Device_8600";
	private BitmapUtil bmUtil;
	private Context context;

	/**
	 * Used as the view id of the temperature text, so the unit image can be placed RIGHT_OF it.
	 */
	private final int MID = 8600;
	/**
	 * OFFLINE_ID and ERROR_ID are view ids for the two warning images, and the text under each
	 * image anchors BELOW them.
	 */
	private final int OFFLINE_ID = 10011;
	private final int ERROR_ID = 10001;
	/**
	 * Set by setOnViewClickListener; sent as "sub" in every command and used as the prefix of the
	 * stored preference key.
	 */
	private String mac;

	private Typeface typeFace;
	private OnPluginIndexListener listener;
	private RelativeLayout layoutRoot;
	private RelativeLayout layout_pow_open;
	private RelativeLayout power_modeLayout;
	RelativeLayout tempCenterLayout;
	LinearLayout openBottomLayout;
	RelativeLayout outsideLayout;
	RelativeLayout layout_pow_close;
	RelativeLayout offline_layout;
	RelativeLayout error_layout;

	TextView tempTxt;
	TextView offLineTxt;
	TextView errTxt;

	ImageView tempUnit;
	ImageView imgMode;
	ImageView powOffImg;
	ImageView imgPow;
	ImageView subtractTemp;
	ImageView addTemp;

	/**
	 * The last value passed to setStates; sendToDevice checks it against
	 * Constan.DeviceStates_Offline.
	 */
	private int deviceState; // -1 离线
	/**
	 * True from the first tap until the send thread sends; while true, setStates skips parsing so
	 * a state arriving mid-edit cannot overwrite the values the user is changing, and no second
	 * thread starts.
	 */
	private boolean isEditStates = false;// 控制状态
	/**
	 * Wait window in milliseconds: the send thread fires only once 300 ms have passed since
	 * clickTime.
	 */
	private int mExTime = 300;
	/**
	 * Refreshed on every sendToDevice call, so each quick repeat tap pushes the send later.
	 */
	private long clickTime = 0;
	/**
	 * MIN_TEMP and MAX_TEMP are recomputed by SetTemp on each step from the current mode.
	 */
	private int MIN_TEMP;
	private int MAX_TEMP;
	/**
	 * Null until the first non-empty state is parsed; every tap handler returns early while it is
	 * null.
	 */
	private StateBean jsonObj;// stateJSON实体

	/**
	 * The whole view tree is built here, so every bitmap getter of the shared bmUtil runs once per
	 * view.
	 */
	public acView(BitmapUtil bg, Context context) {
		super(context);
		bmUtil = bg;
		this.context = context;
		View v = initView();
		addView(v);
	}

	/**
	 * 插件的设备界面
	 */
	private View initView() {
		typeFace = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");

		RelativeLayout.LayoutParams layoutParamRoot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutRoot = new RelativeLayout(context);
		// This background is cleared by setStates and controlBglPower and set again by refreshUi.
		layoutRoot.setBackground(bmUtil.getBg());
		layoutRoot.setLayoutParams(layoutParamRoot);

		// 开机布局
		RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layout_pow_open = new RelativeLayout(context);
		layout_pow_open.setLayoutParams(layout_pow_openParams);

		// 开机上布局
		LinearLayout.LayoutParams open_topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout openTopLayout = new LinearLayout(context);
		openTopLayout.setLayoutParams(open_topParams);
		openTopLayout.setOrientation(LinearLayout.VERTICAL);
		// Keeps the bottom 40 dp of the top column free, so the centred temperature stays above
		// the bottom bars.
		openTopLayout.setPadding(0, 0, 0, util.dip2px(context, 40));
		layout_pow_open.addView(openTopLayout);

		// 开机上布局 顶部
		RelativeLayout.LayoutParams power_modeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				util.dip2px(context, 35));
		power_modeLayout = new RelativeLayout(context);
		power_modeLayout.setLayoutParams(power_modeParams);
		power_modeLayout.setPadding(0, util.dip2px(context, 5), 0, 0);

		imgMode = new ImageView(context);
		RelativeLayout.LayoutParams modeParam = new RelativeLayout.LayoutParams(util.dip2px(context, 25),
				util.dip2px(context, 25));
		modeParam.leftMargin = util.dip2px(context, 5);
		modeParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imgMode.setLayoutParams(modeParam);
		// The winter icon is only the start image; refreshUi swaps in the winter, summer or
		// outside icon.
		imgMode.setImageBitmap(bmUtil.getModeWIN());
		power_modeLayout.addView(imgMode);

		imgPow = new ImageView(context);
		RelativeLayout.LayoutParams powParam = new RelativeLayout.LayoutParams(util.dip2px(context, 30), util.dip2px(context, 30));
		powParam.rightMargin = util.dip2px(context, 5);
		powParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgPow.setImageBitmap(bmUtil.getPowBitmap());
		imgPow.setLayoutParams(powParam);
		power_modeLayout.addView(imgPow);
		// This icon sits on the power-on layer, so tapping it switches the device off.
		imgPow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				controlBglPower(false);
			}
		});
		openTopLayout.addView(power_modeLayout);

		// 开机上布局 中部
		RelativeLayout.LayoutParams openCenterParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		tempCenterLayout = new RelativeLayout(context);
		tempCenterLayout.setLayoutParams(openCenterParams);
		openTopLayout.addView(tempCenterLayout);

		RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tempParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tempTxt = new TextView(context);
		// A placeholder until refreshUi runs; SetTemp reads this text back as the current value,
		// so it must hold a plain integer.
		tempTxt.setText("26");
		tempTxt.setTypeface(typeFace);
		tempTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
		tempTxt.setTextColor(Color.WHITE);
		tempTxt.setLayoutParams(tempParams);
		tempTxt.setId(MID);
		tempCenterLayout.addView(tempTxt);

		RelativeLayout.LayoutParams unitParams = new RelativeLayout.LayoutParams(util.dip2px(context, 23), util.dip2px(context, 23));
		unitParams.addRule(RelativeLayout.RIGHT_OF, MID);
		unitParams.topMargin = util.dip2px(context, 23);
		tempUnit = new ImageView(context);
		tempUnit.setLayoutParams(unitParams);
		tempUnit.setImageBitmap(bmUtil.getTxtUnitCBitmap());
		tempCenterLayout.addView(tempUnit);

		// 开机底部布局 常规模式
		RelativeLayout.LayoutParams openBottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				util.dip2px(context, 52));
		openBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		openBottomLayout = new LinearLayout(context);
		openBottomLayout.setLayoutParams(openBottomParams);
		openBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		openBottomLayout.setGravity(Gravity.CENTER | Gravity.BOTTOM);
		openBottomLayout.setBackground(bmUtil.getBgBottom());
		layout_pow_open.addView(openBottomLayout);
		// The normal bar starts hidden and outsideLayout starts visible; refreshUi later shows
		// exactly one of them.
		openBottomLayout.setVisibility(View.GONE);

		// 开机底部布局 外出模式
		outsideLayout = new RelativeLayout(context);
		// Shares the same LayoutParams object with openBottomLayout, so both bars fill the same 52
		// dp band at the bottom.
		outsideLayout.setLayoutParams(openBottomParams);
		outsideLayout.setBackground(bmUtil.getBgBottom());
		outsideLayout.setGravity(Gravity.CENTER);
		TextView outText = new TextView(context);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Set in raw pixels, not dp, unlike the other text sizes here.
		outText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
		outText.setGravity(Gravity.CENTER);
		outText.setTypeface(typeFace);
		outText.setTextColor(0xffffffff);
		outText.setText("退出外出模式");
		outsideLayout.addView(outText);
		layout_pow_open.addView(outsideLayout);
		// Clears Wout on the local bean first, so refreshUi shows the normal bar; the "out" send
		// then sends Wout with value 0.
		outsideLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (jsonObj == null)
					return;
				jsonObj.setWout(StateBean.UNABLE);
				refreshUi();
				sendToDevice("out");
			}
		});

		// 开机底部布局 左键
		LinearLayout.LayoutParams openBottomParams_left = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
		LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
		layoutBottom_Btnleft.setGravity(Gravity.CENTER);
		layoutBottom_Btnleft.setLayoutParams(openBottomParams_left);

		subtractTemp = new ImageView(context);
		LinearLayout.LayoutParams subtractTempParams = new LinearLayout.LayoutParams(util.dip2px(context, 25), util.dip2px(context, 25));
		subtractTemp.setImageBitmap(bmUtil.getBtnDecrease());
		subtractTemp.setLayoutParams(subtractTempParams);
		layoutBottom_Btnleft.addView(subtractTemp);
		// The listener is on the half-width container, so the whole half is the tap target, not
		// just the 25 dp icon.
		layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SetTemp(false);
			}
		});
		openBottomLayout.addView(layoutBottom_Btnleft);

		// 开机底部布局 分割
		LinearLayout.LayoutParams openBottomSplitParam = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout split = new LinearLayout(context);
		split.setGravity(Gravity.CENTER);
		split.setBackground(bmUtil.getSplitBg());
		split.setLayoutParams(openBottomSplitParam);
		openBottomLayout.addView(split);

		// 开机底部布局 右键
		LinearLayout.LayoutParams openBottomParams_right = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
		LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
		layoutBottom_BtnRight.setGravity(Gravity.CENTER);
		layoutBottom_BtnRight.setLayoutParams(openBottomParams_left);

		addTemp = new ImageView(context);
		LinearLayout.LayoutParams addTempParams = new LinearLayout.LayoutParams(util.dip2px(context, 25), util.dip2px(context, 25));
		addTemp.setImageBitmap(bmUtil.getBtnADD());
		addTemp.setLayoutParams(addTempParams);
		layoutBottom_BtnRight.addView(addTemp);
		layoutBottom_BtnRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SetTemp(true);
			}
		});
		openBottomLayout.addView(layoutBottom_BtnRight);

		// 关机布局
		RelativeLayout.LayoutParams layoutCloseParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layout_pow_close = new RelativeLayout(context);
		layout_pow_close.setLayoutParams(layoutCloseParam);
		layout_pow_close.setBackground(bmUtil.getBgGray());
		// 关机布局 按钮图层
		RelativeLayout.LayoutParams powOffParam = new RelativeLayout.LayoutParams(util.dip2px(context, 60), util.dip2px(context, 60));
		powOffParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		powOffImg = new ImageView(context);
		powOffImg.setImageBitmap(bmUtil.getCloseBitmap());
		powOffImg.setLayoutParams(powOffParam);
		layout_pow_close.addView(powOffImg);
		// The only visible control on the power-off layer; it switches the device on.
		powOffImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				controlBglPower(true);
			}
		});

		// 离线布局
		RelativeLayout.LayoutParams offlineParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		offlineParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		offline_layout = new RelativeLayout(context);
		offline_layout.setLayoutParams(offlineParam);
		// The offline and error layers are children of the power-off layer, so that layer must be
		// visible for either to show.
		offline_layout.setVisibility(View.GONE);

		RelativeLayout.LayoutParams imgOflParms = new RelativeLayout.LayoutParams(util.dip2px(context, 60), util.dip2px(context, 20));
		imgOflParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ImageView offlineImg = new ImageView(context);
		offlineImg.setImageBitmap(bmUtil.getOfflineBitmap());
		offlineImg.setId(OFFLINE_ID);
		offlineImg.setLayoutParams(imgOflParms);
		offline_layout.addView(offlineImg);

		RelativeLayout.LayoutParams txtOflParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		txtOflParams.addRule(RelativeLayout.BELOW, OFFLINE_ID);
		offLineTxt = new TextView(context);
		offLineTxt.setTextColor(Color.BLACK);
		offLineTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		offLineTxt.setGravity(Gravity.CENTER);
		offLineTxt.setLayoutParams(txtOflParams);
		offline_layout.addView(offLineTxt);
		layout_pow_close.addView(offline_layout);

		// 故障布局
		RelativeLayout.LayoutParams errorParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		errorParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		error_layout = new RelativeLayout(context);
		error_layout.setLayoutParams(errorParam);
		error_layout.setVisibility(View.GONE);

		RelativeLayout.LayoutParams imgErrParms = new RelativeLayout.LayoutParams(util.dip2px(context, 60), util.dip2px(context, 20));
		imgErrParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ImageView errImg = new ImageView(context);
		errImg.setImageBitmap(bmUtil.getProblemBitmap());
		errImg.setId(ERROR_ID);
		errImg.setLayoutParams(imgErrParms);
		error_layout.addView(errImg);

		RelativeLayout.LayoutParams txtErrParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		txtErrParams.addRule(RelativeLayout.BELOW, ERROR_ID);
		errTxt = new TextView(context);
		errTxt.setTextColor(Color.BLACK);
		errTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		errTxt.setGravity(Gravity.CENTER);
		errTxt.setLayoutParams(txtErrParams);
		error_layout.addView(errTxt);

		layout_pow_close.addView(error_layout);
		// Added after layout_pow_open, so the off layer draws on top whenever both are visible.
		layout_pow_close.setVisibility(View.GONE);

		layoutRoot.addView(layout_pow_open);
		layoutRoot.addView(layout_pow_close);

		return layoutRoot;
	}

	/**
	 * 前端UI显示及状态控制
	 * 
	 * @param isOpen
	 *            true:开机，false:关机
	 */
	private void controlBglPower(boolean isOpen) {
		// Before the first state arrives there is nothing to change or send, so taps do nothing.
		if (jsonObj == null)
			return;
		if (isOpen)
			jsonObj.setPow(StateBean.ENABLE);
		else
			jsonObj.setPow(StateBean.UNABLE);

		// Power on clears the root background and shows the on layer; refreshUi then sets the
		// background again from jsonObj before the send. Power off only swaps visibility and sends
		// Pow 0.
		if (jsonObj.getPow() == StateBean.ENABLE) {
			layoutRoot.setBackground(null);
			layout_pow_open.setVisibility(View.VISIBLE);
			layout_pow_close.setVisibility(View.GONE);
			refreshUi();
			sendToDevice("powOn");
		} else {
			layout_pow_open.setVisibility(View.GONE);
			layout_pow_close.setVisibility(View.VISIBLE);
			sendToDevice("powOff");
		}
	}

	/**
	 * 实现温度变化
	 * 
	 * @param isAdd
	 *            true:温度+，false:温度-
	 */
	private String SetTemp(boolean isAdd) {
		// Any failure, such as text that is not an integer, is swallowed and nothing is sent;
		// callers ignore the returned string.
		try {
			if (jsonObj == null)
				return "";

			// Steps from the number on screen, not from the bean, so the shown value is the base
			// for each tap.
			int CurrentTemp = Integer.valueOf(String.valueOf(tempTxt.getText()));
			if (isAdd)
				CurrentTemp++;
			else
				CurrentTemp--;
			// Wmod 1 allows 30 to 80, or 30 to 60 when PrvHeat is 1; any other mode allows 35 to
			// 60. For example, 60 plus one with Wmod 1 and PrvHeat 0 gives 61, kept and stored in
			// WsetTmpC.
			if (jsonObj.getWmod() == StateBean.ENABLE) {
				if (jsonObj.getPrvHeat() == StateBean.ENABLE)
					MAX_TEMP = 60;
				else
					MAX_TEMP = 80;
				MIN_TEMP = 30;
			} else {
				MAX_TEMP = 60;
				MIN_TEMP = 35;
			}
			// Out-of-range values are clamped rather than rejected, e.g. 35 minus one in the
			// 35..60 range stays 35, and it is still sent.
			if (CurrentTemp > MAX_TEMP) {
				CurrentTemp = MAX_TEMP;
			} else if (CurrentTemp < MIN_TEMP) {
				CurrentTemp = MIN_TEMP;
			}
			if (CurrentTemp <= MAX_TEMP && CurrentTemp >= MIN_TEMP) {
				// Mode 1 keeps its setpoint in WsetTmpC and other modes in WsetTmp; sendToDevice
				// reads the same field for each mode.
				if (jsonObj.getWmod() == StateBean.ENABLE)
					jsonObj.setWsetTmpC(CurrentTemp);
				else
					jsonObj.setWsetTmp(CurrentTemp);
			}
			tempTxt.setText(CurrentTemp + "");
			sendToDevice("temp");
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * 界面刷新
	 */
	private void refreshUi() {
		// Every path through this method ends by calling the listener, so setOnViewClickListener
		// must have run before the first refresh.
		Log.e("pm", "refreshUi======");
		layoutRoot.setBackground(bmUtil.getBg());
		// An error state shows only the error layer and leaves every other layer and the
		// temperature as they were.
		if (jsonObj.getWerr() == StateBean.ENABLE)
			error_layout.setVisibility(View.VISIBLE);
		else {
			error_layout.setVisibility(View.GONE);
			if (jsonObj.getPow() == StateBean.ENABLE)
				layout_pow_close.setVisibility(View.GONE);
			else
				layout_pow_close.setVisibility(View.VISIBLE);

			if (jsonObj.getWmod() == StateBean.ENABLE) {
				// Outside mode shows a fixed "30", the outside icon and the exit bar instead of
				// the plus and minus buttons.
				if (jsonObj.getWout() == StateBean.ENABLE) {
					tempTxt.setText("30");
					imgMode.setImageBitmap(bmUtil.getOutsideImg());
					outsideLayout.setVisibility(View.VISIBLE);
					openBottomLayout.setVisibility(View.GONE);
				} else {
					imgMode.setImageBitmap(bmUtil.getModeWIN());
					// Values below 30 are shown as 30 without changing the bean, e.g. WsetTmpC 25
					// displays 30.
					int tempC = jsonObj.getWsetTmpC();
					if (tempC < 30) {
						tempC = 30;
					}
					tempTxt.setText(tempC + "");
					tempUnit.setImageBitmap(bmUtil.getTxtUnitCBitmap());

					outsideLayout.setVisibility(View.GONE);
					openBottomLayout.setVisibility(View.VISIBLE);
				}
			} else {
				imgMode.setImageBitmap(bmUtil.getModeSUM());
				// Here the floor is 35, e.g. WsetTmp 20 displays 35; the stored value is left
				// unchanged.
				int temp = jsonObj.getWsetTmp();
				if (temp < 35) {
					temp = 35;
				}
				tempTxt.setText(temp + "");
				tempUnit.setImageBitmap(bmUtil.getTxtUnitCBitmap());

				outsideLayout.setVisibility(View.GONE);
				openBottomLayout.setVisibility(View.VISIBLE);
			}
		}
		listener.updateDeviceServer(mac, jsonObj.getHost());
	}

	/**
	 * 设置设备状态并刷新界面
	 */
	public void setStates(String mac, int devieState, String dat) {
		Log.e("pm", "setStates:" + "dat=" + dat + "|isEditStates=" + isEditStates);
		this.deviceState = devieState;// 状态值控制
		// Offline is shown on every call, even during an edit, and it clears isEditStates so the
		// next online state is parsed.
		if (devieState == Constan.DeviceStates_Offline) {// 离线
			layout_pow_open.setVisibility(View.GONE);
			layout_pow_close.setVisibility(View.VISIBLE);
			powOffImg.setVisibility(View.GONE);
			error_layout.setVisibility(View.GONE);
			offline_layout.setVisibility(View.VISIBLE);
			layoutRoot.setBackground(null);
			String lan_offline = context.getResources().getConfiguration().locale.toString();
			// Locale strings such as zh_CN select the Chinese label in a slightly smaller size.
			if (lan_offline.contains("zh")) {
				offLineTxt.setText(" 离   线");
				offLineTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			} else {
				offLineTxt.setText("offline");
				offLineTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			}
			this.isEditStates = false;
		} else if (isEditStates == false) {
			layoutRoot.setBackground(null);
			offline_layout.setVisibility(View.GONE);
			// Empty or null data leaves jsonObj as it was, which may still be null; the branches
			// below are then skipped.
			parseJsonEntity(dat);
			if (jsonObj != null) {
				if (jsonObj.getWerr() == StateBean.ENABLE) {
					layout_pow_open.setVisibility(View.GONE);
					layout_pow_close.setVisibility(View.VISIBLE);
					powOffImg.setVisibility(View.GONE);
					error_layout.setVisibility(View.VISIBLE);
					String lan_err = context.getResources().getConfiguration().locale.toString();
					if (lan_err.contains("zh")) {
						errTxt.setText(" 故   障");
						errTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					} else {
						errTxt.setText("error");
						errTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
					}
				} else {
					error_layout.setVisibility(View.GONE);
					if (jsonObj.getPow() == StateBean.UNABLE) {
						layout_pow_open.setVisibility(View.GONE);
						layout_pow_close.setVisibility(View.VISIBLE);
						powOffImg.setVisibility(View.VISIBLE);
					} else {
						// refreshUi runs before the layer swap, so the power-on layer is filled
						// with current values when it appears.
						refreshUi();
						layout_pow_open.setVisibility(View.VISIBLE);
						layout_pow_close.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * mac地址确认
	 */
	public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
		// Must be called before setStates or any tap, since refreshUi and the send thread call
		// this listener and send with this mac.
		this.listener = listener;
		this.mac = mac;
	}

	/**
	 * 建控制设备线程
	 * <p>
	 * 线程中下发控制命令
	 * <p>
	 * 回调updateStates更新数据
	 */

	private void sendToDevice(final String cmd) {
		// Every caller checks jsonObj for null first, so this log line can read it.
		Log.e("pm", "sendToDevice:" + "" + jsonObj.getWsetTmp() + "|isEditStates=" + isEditStates);
		clickTime = System.currentTimeMillis();
		// Only the first call in a burst starts a thread; later calls within the window just move
		// clickTime, so the command type stays the one passed by the first call.
		if (isEditStates == false) {
			isEditStates = !isEditStates;
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						while (true) {
							StateBean bean = new StateBean();
							// Polls every 100 ms; sending waits until 300 ms pass with no new
							// call, then reads the values jsonObj holds at that moment.
							if (System.currentTimeMillis() - clickTime > mExTime) {
								String cmds = "";
								if (cmd.equals("powOn")) {
									cmds = bean.controlDeviceJson(mac, "Pow", jsonObj.getPow());
								} else if (cmd.equals("powOff")) {
									cmds = bean.controlDeviceJson(mac, "Pow", jsonObj.getPow());
								} else if (cmd.equals("mod")) {
									cmds = bean.controlDeviceJson(mac, "Wmod", jsonObj.getWmod());
								} else if (cmd.equals("out")) {
									cmds = bean.controlDeviceJson(mac, "Wout", jsonObj.getWout());
								} else {
									if (jsonObj.getWmod() == StateBean.ENABLE) {
										// In mode 1 with SvSt or WschOn set, the setpoint goes in
										// one batch that also sends both as 0, e.g. WsetTmpC 45
										// gives values [45,0,0]; the local bean keeps its SvSt and
										// WschOn.
										if (jsonObj.getSvSt().intValue() == 1 || jsonObj.getWschOn().intValue() == 1) {
											String opts = "[\"WsetTmpC\",\"SvSt\",\"WschOn\"]";
											String vals = "[" + jsonObj.getWsetTmpC() + "," + 0 + "," + 0 + "]";
											cmds = bean.transformCmds(mac, opts, vals);
										} else {
											cmds = bean.controlDeviceJson(mac, "WsetTmpC", jsonObj.getWsetTmpC());
										}
									} else {
										cmds = bean.controlDeviceJson(mac, "WsetTmp", jsonObj.getWsetTmp());
									}
								}
								Log.e("pm", "control ing");
								// Cleared before the send, so setStates applies incoming states
								// again from this point on.
								isEditStates = false;
								String result = listener.sendJsonToDevice(mac, cmds, true);
								Log.e("pm", "control result=" + result + "|isEditStates=" + isEditStates);
								// A non-empty reply makes the thread push the local bean, in
								// toStatesJson form, back through updateStates.
								if (!TextUtils.isEmpty(result)) {
									String resultJson = parseEntityToJson();
									if (!TextUtils.isEmpty(resultJson))
										listener.updateStates(mac, resultJson);
								}
								// Each thread sends one command and then ends.
								break;
							} else
								Thread.sleep(100);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Clearing the flag on failure lets a later tap start a new send thread.
						isEditStates = false;
					}
				};
			};
			thread.start();
		}

		// When offline the flag is reset at once, so incoming states are not blocked by the
		// pending send.
		if (deviceState == Constan.DeviceStates_Offline)
			isEditStates = false;
	}

	/**
	 * 解析state实体到数据格式
	 */
	private String parseEntityToJson() {
		// An empty result tells the send thread to skip updateStates.
		String dat = "";
		if (jsonObj != null)
			dat = jsonObj.toStatesJson();
		return dat;
	}

	/**
	 * 解析state数据转为实体
	 */
	private void parseJsonEntity(String json) {
		if (json == null || json.equals(""))
			return;
		try {
			// The existing bean is reused, so fields missing from a shorter array keep their
			// earlier values.
			if (jsonObj == null)
				jsonObj = new StateBean();
			Gson gson = new Gson();
			// Gson reads a plain JSON array into a List, giving numbers as Double, so each is
			// printed and parsed back, then truncated, e.g. 1.0 becomes 1.
			List<Object> ls = gson.fromJson(json, List.class);
			for (int i = 0; i < ls.size(); i++) {
				int tmpI = -1;
				String tmpS = "";
				// Positions 7 and 8 are read as text (host and name); every other position must
				// hold a number, or the loop stops there.
				if (i == 7 || i == 8) {
					tmpS = ls.get(i).toString();
				} else {
					String valString = ls.get(i).toString();
					double data = Double.valueOf(valString);
					tmpI = (int) data;
				}
				Log.e("pm", "parseJsonEntity i=" + i + "|val=" + tmpI + "|str=" + tmpS);
				// Positions map to fields in order 0 to 10; any value past position 10 is
				// converted but not stored.
				switch (i) {
				case 0:
					jsonObj.setPow(tmpI);
					break;
				case 1:
					jsonObj.setWmod(tmpI);
					break;
				case 2:
					jsonObj.setWsetTmp(tmpI);
					break;
				case 3:
					jsonObj.setWsetTmpC(tmpI);
					break;
				case 4:
					jsonObj.setPrvHeat(tmpI);
					break;
				case 5:
					jsonObj.setWerr(tmpI);
					break;
				case 6:
					jsonObj.setWout(tmpI);
					break;
				case 7:
					jsonObj.setHost(tmpS);
					break;
				case 8:
					jsonObj.setName(tmpS);
					break;
				case 9:
					jsonObj.setSvSt(tmpI);
					break;
				case 10:
					jsonObj.setWschOn(tmpI);
					break;
				}
			}

			// Saves PrvHeat per device as text, e.g. mac "a1" gives key "a1_8600_Prvheat" with
			// value "1"; commit writes at once on this thread.
			SharedPreferences sp = context.getSharedPreferences("GreeSharePreference", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(mac + "_8600" + "_Prvheat", "" + jsonObj.getPrvHeat());
			editor.commit();
			Log.e("pm", "setStates:" + "parseJsonEntity " + "dat=" + gson.toJson(jsonObj));

		} catch (Exception e) {
			// A failure stops parsing part way; fields set before it stay changed, and PrvHeat is
			// not saved.
			Log.e("pm", e.toString());
		}
	}
}
