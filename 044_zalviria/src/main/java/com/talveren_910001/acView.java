/*
 * Draws a control card for one unit as two stacked panes, swapped by visibility. The powered-on
 * pane shows a mode icon, the set temperature with its unit, and a minus/plus bar; the other pane
 * serves for off, offline and error. The host passes device state to setStates as a JSON array,
 * which praseJsonToEntity copies into the shared CurrentObj before refreshUI redraws from it.
 * Power and temperature taps change CurrentObj and the shown text at once, then deferSend
 * debounces them on a worker thread and sends through the listener from setOnViewClickListener,
 * which must be set before any send or refresh. While a send is pending, isEditStates makes
 * setStates ignore incoming state so the local edit is not overwritten.
 */
package com.talveren_910001;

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
import java.util.Locale;

/**
 * Builds its whole view tree in code in the constructor and adds it as the single child of this
 * LinearLayout.
 */
public class acView extends LinearLayout implements IPluginView {
	/**
	 * View id given to the temperature text so the unit image can be placed RIGHT_OF it.
	 */
	private static int mid = 910001;

	private Typeface typeface;
	/**
	 * Cleared by SetTemp when the new value had to be clamped to a limit, so a tap that runs into
	 * a limit sends nothing.
	 */
	private boolean isSend = true;
	/**
	 * Stays -1 until setStates first runs; while it is -1, deferSend clears isEditStates right
	 * after starting its thread.
	 */
	private int _deviceStates = -1;

	/**
	 * Quiet time in milliseconds that must pass after the last tap before the pending send goes
	 * out; it is checked every 100 ms, so the real delay is about 300 to 400 ms.
	 */
	private int mExTime = 300;// 通信间隔时间

	/**
	 * True while a deferred send is waiting; volatile because the worker thread clears it while
	 * the UI thread reads it in deferSend and setStates.
	 */
	private volatile boolean isEditStates = false;

	/**
	 * Time of the latest tap; every deferSend call resets it, which pushes a waiting send further
	 * out.
	 */
	private long clickTime = 0;

	/**
	 * Filled by setOnViewClickListener: for "A@B", subMac is A and mainMac is B; without an '@'
	 * both stay empty and mac holds the raw value.
	 */
	private String mac = "";
	private String subMac = "";
	private String mainMac = "";

	BitmapUtil bitmapUtil;
	/**
	 * Null until setStates first gets non-empty JSON; SetTemp does nothing while it is null.
	 */
	private stateBean CurrentObj;

	private OnPluginIndexListener listener;

	private static String TAG = "Plugin_910001";
	private Context context;

	private RelativeLayout layoutRoot;
	private LinearLayout layoutTopAll;
	private LinearLayout layoutBottom;

	private RelativeLayout layout_pow_open;
	private RelativeLayout layout_pow_close;
	private LinearLayout layout_offline;
	private RelativeLayout layout_error;

	private ImageView imgModel;
	private ImageView imgOpen;
	private ImageView imgClose;
	private ImageView imgOffine;
	private ImageView imgProblem;
	private TextView txtOffine;
	private TextView txtError;
	private TextView txtTemp;
	private ImageView txtUnit;
	/**
	 * Fixed view ids so the RelativeLayout rules in initView can refer to these images.
	 */
	private static int OFFLINE_IMG_PATHid = 11111;
	private static int ERROR_IMG_PATHid = 22222;

	public acView(BitmapUtil bitmapUtil, Context context) {
		super(context);
		this.bitmapUtil = bitmapUtil;
		this.context = context;
		this.addView(initView());
	}

	@SuppressLint("NewApi") private View initView() {
		// Only the temperature text uses this typeface.
		typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");

		// 根容器
		RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// Holds the open and closed panes on top of each other; only one is visible at a time.
		layoutRoot = new RelativeLayout(context);
		layoutRoot.setLayoutParams(layoutParamsRoot);

		RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		layout_pow_open = new RelativeLayout(context);
		layout_pow_open.setLayoutParams(layout_pow_openParams);

		// 主内容容器
		LinearLayout.LayoutParams layout_temp_mode_powerParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		layoutTopAll = new LinearLayout(context);
		layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
		layoutTopAll.setOrientation(LinearLayout.VERTICAL);
		// Keeps the centre area clear of most of the 52 dp bottom bar, which is laid over the
		// lower edge of the same pane.
		layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40));// 必须

		// 添加在根层中
		layout_pow_open.addView(layoutTopAll);

		// 顶层--------------------
		RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, util.dip2px(context, 35));
		RelativeLayout layoutTOP = new RelativeLayout(context);
		layoutTOP.setLayoutParams(layoutParamsTOP);
		layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);
		// 模式icon
		imgModel = new ImageView(context);
		RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30), util.dip2px(context, 30));
		imgModellayoutParams.setMarginStart(util.dip2px(context, 5));
		imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
		imgModel.setLayoutParams(imgModellayoutParams);
		layoutTOP.addView(imgModel);
		// 开关icon
		imgOpen = new ImageView(context);
		RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30), util.dip2px(context, 30));
		imgPOWlayoutParams.setMarginEnd(util.dip2px(context, 5));
		imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
		imgOpen.setLayoutParams(imgPOWlayoutParams);
		// The rule is added after setLayoutParams but still takes effect, as the view holds this
		// same params object.
		imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		layoutTOP.addView(imgOpen);

		imgOpen.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View view) {
				// Tapping the power icon on the open pane turns the unit off.
				ManagePOW(false);
			}
		});
		layoutTopAll.addView(layoutTOP);

		// 中心部分----------调整布局
		RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// In the vertical parent this fills the height left under the 35 dp top bar, so the
		// centred block below sits in the middle of that space.
		RelativeLayout layoutPCenter = new RelativeLayout(context);
		layoutPCenter.setLayoutParams(layoutParamsPCenter);

		layoutTopAll.addView(layoutPCenter);

		RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout layoutCenter = new RelativeLayout(context);
		layoutCenter.setLayoutParams(layoutParamsCenter);
		layoutPCenter.addView(layoutCenter);

		// 中间温度显示
		RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
		txtTemp = new TextView(context);
		// Placeholder until refreshUI writes the set temperature; SetTemp reads this text back as
		// its starting value, so it must hold a plain integer.
		txtTemp.setText("35");
		txtTemp.setTypeface(typeface);
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
		txtTemp.setLayoutParams(layoutParamsCenter_Temp);
		txtTemp.setTextColor(Color.WHITE);
		txtTemp.setId(mid);
		layoutCenter.addView(txtTemp);

		// 中间单位显示图片
		txtUnit = new ImageView(context);
		RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(util.dip2px(context, 22), util.dip2px(context, 22));
		// Placed right of the temperature by its id and pushed down 23 dp against the large
		// digits.
		layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, mid);
		layoutParamsCenter_Unit.topMargin = util.dip2px(context, 23);
		txtUnit.setLayoutParams(layoutParamsCenter_Unit);
		layoutCenter.addView(txtUnit);

		// 底层菜单--------------------
		RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, util.dip2px(context, 52));
		layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		layoutBottom = new LinearLayout(context);
		layoutBottom.setLayoutParams(layoutParamsBottom);
		layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
		layoutBottom.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
		layout_pow_open.addView(layoutBottom);

		// 减
		LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0.5f);
		LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
		layoutBottom_Btnleft.setGravity(Gravity.CENTER);
		layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);

		ImageView btnLeft = new ImageView(context);
		LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(util.dip2px(context, 25), util.dip2px(context, 25));
		btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
		btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());

		// The listener sits on the whole half, not only the 25 dp icon, so a tap anywhere in the
		// left half lowers the temperature by one step.
		layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				SetTemp(false);
			}
		});
		layoutBottom_Btnleft.addView(btnLeft);
		layoutBottom.addView(layoutBottom_Btnleft);

		LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0.5f);
		LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
		layoutBottom_BtnRight.setGravity(Gravity.CENTER);
		layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);

		// 按钮中间的分割线
		LinearLayout.LayoutParams openBottomSplitParam = new LinearLayout.LayoutParams(1, RelativeLayout.LayoutParams.MATCH_PARENT);
		LinearLayout split = new LinearLayout(context);
		split.setGravity(Gravity.CENTER);
		split.setBackground(bitmapUtil.getSplitBg());
		split.setLayoutParams(openBottomSplitParam);
		// Added between the two halves, which makes the bar read minus, divider, plus.
		layoutBottom.addView(split);
		// 加
		ImageView btnRight = new ImageView(context);
		LinearLayout.LayoutParams layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(util.dip2px(context, 25), util.dip2px(context, 25));
		btnRight.setLayoutParams(layoutParamsBottom_imgRight);
		btnRight.setImageBitmap(bitmapUtil.getBtnADD());

		layoutBottom_BtnRight.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				SetTemp(true);
			}
		});
		layoutBottom_BtnRight.addView(btnRight);
		layoutBottom.addView(layoutBottom_BtnRight);

		layoutRoot.addView(layout_pow_open);

		// ////////////////开关/////////////////////////////
		RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		layout_pow_close = new RelativeLayout(context);
		layout_pow_close.setLayoutParams(layout_pow_closeParams);
		layout_pow_close.setBackground(bitmapUtil.getBgGray());

		// 关机开关icon
		imgClose = new ImageView(context);
		RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60), util.dip2px(context, 60));
		imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
		imgClose.setLayoutParams(imgCloselayoutParams);

		imgClose.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				// Tapping the centre power icon on the closed pane turns the unit on.
				ManagePOW(true);
			}
		});

		// 离线显示-----------------
		RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		layout_offline = new LinearLayout(context);
		layout_offline.setGravity(Gravity.CENTER);
		layout_offline.setOrientation(LinearLayout.VERTICAL);
		// Hidden until setStates reports the device offline.
		layout_offline.setVisibility(GONE);
		layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);

		imgOffine = new ImageView(context);
		RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60), util.dip2px(context, 20));
		imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
		imgOffine.setLayoutParams(imgOffineParams);
		imgOffine.setId(OFFLINE_IMG_PATHid);
		layout_offline.addView(imgOffine);
		// 离线文本
		txtOffine = new TextView(context);
		txtOffine.setTextColor(Color.BLACK);
		txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtOffine.setGravity(Gravity.CENTER);
		layout_offline.addView(txtOffine);
		layout_pow_close.addView(layout_offline);

		// 错误显示
		RelativeLayout.LayoutParams Error_IMG_PATHParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		Error_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		layout_error = new RelativeLayout(context);
		layout_error.setVisibility(INVISIBLE);
		layout_error.setLayoutParams(Error_IMG_PATHParams);

		imgProblem = new ImageView(context);
		RelativeLayout.LayoutParams imgErrorParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60), util.dip2px(context, 20));
		imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imgProblem.setImageBitmap(bitmapUtil.getProblemBitmap());
		imgProblem.setLayoutParams(imgErrorParams);
		imgProblem.setId(ERROR_IMG_PATHid);
		layout_error.addView(imgProblem);

		RelativeLayout.LayoutParams txtErrorlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		txtErrorlayoutParams.addRule(RelativeLayout.BELOW, ERROR_IMG_PATHid);
		txtError = new TextView(context);
		txtError.setTextColor(Color.BLACK);
		txtError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtError.setGravity(Gravity.CENTER);
		txtError.setLayoutParams(txtErrorlayoutParams);
		layout_error.addView(txtError);

		layout_pow_close.addView(layout_error);

		// 机器的状态
		layout_pow_close.addView(imgClose);
		// Starts hidden, so until the first state arrives the open pane is shown with the
		// placeholder temperature.
		layout_pow_close.setVisibility(GONE);
		layoutRoot.addView(layout_pow_close);

		return layoutRoot;
	}

	// 解析JSON字符串
	private void praseJsonToEntity(String json) {
		// Null or empty input leaves CurrentObj untouched, and still null if nothing was parsed
		// before.
		if (json != null && !json.equals("")) {
			Log.e("88888888", "json = " + json);

			try {

				// The object is reused, so a shorter array keeps earlier values for the positions
				// it lacks: six entries leave host, name and both limits as they were.
				if (CurrentObj == null) {
					CurrentObj = new stateBean();
				}
				Gson gson = new Gson();
				// Gson reads untyped JSON numbers as Double, so each numeric entry goes through
				// Double and is truncated to int: 26.0 gives 26, 26.7 also gives 26.
				List<Object> ls = gson.fromJson(json, List.class);
				String valString = "";
				int tmpI = 0;
				String tmpS = "";
				// Position alone decides the field, matching the setter called in the second
				// switch; entries past index 9 are still parsed as numbers but not stored.
				for (int i = 0; i < ls.size(); i++) {
					switch (i) {
					// Entries 6 and 7 skip numeric parsing and are passed as text through tmpS to
					// setHost and setName below.
					case 6:// HOST
					case 7:// NAME
						tmpS = ls.get(i).toString();
						break;
					default:
						valString = ls.get(i).toString();
						double d = Double.valueOf(String.valueOf(valString));
						tmpI = (int) d;
						break;
					}
					switch (i) {
					case 0:
						CurrentObj.setPow(tmpI);
						break;
					case 1:
						CurrentObj.setAllErr(tmpI);
						break;

					case 2:
						CurrentObj.setWmod(tmpI);
						break;
					case 3:
						CurrentObj.setSetTemInt(tmpI);
						break;
					case 4:
						CurrentObj.setSetTemDec(tmpI);
						break;
					case 5:
						CurrentObj.setTemUn(tmpI);
						break;
					case 6:
						CurrentObj.setHost(tmpS);
						break;
					case 7:
						CurrentObj.setName(tmpS);
						break;
					case 8:
						// Entries 8 and 9 arrive offset by 100: a value of 145 is stored as 45.
						CurrentObj.setWstpSv(tmpI - 100);
						break;
					case 9:
						CurrentObj.setWstpH(tmpI - 100);
						break;
					default:
						break;
					}
				}

			} catch (Exception e1) {
				Log.e(TAG, e1.toString());
			}
		}
	}

	// 把模型转换成JSON文本
	private String praseEntityToJson() {
		// An empty string means there is no state or the conversion failed; deferSend checks for
		// it before calling updateStates.
		String res = "";
		if (CurrentObj != null) {
			try {
				res = CurrentObj.toStatesJson();
			} catch (Exception e) {
				res = "";
			}
		}
		return res;
	}

	// 开关机操作
	@SuppressLint("NewApi") private String ManagePOW(boolean isopen) {
		try {

			// Local state and the shown pane change at once, before the device answers; the send
			// itself happens later through deferSend. Without parsed state, setPow throws and the
			// catch returns before any view change or send.
			if (isopen) {// open
				CurrentObj.setPow(1);
			} else {// close
				CurrentObj.setPow(0);
			}
			if (CurrentObj.getPow() == 1)// Open the ac
			{
				// Redraws from CurrentObj before the open pane is shown, so it appears with
				// current mode and temperature.
				refreshUI();
				layout_pow_open.setVisibility(VISIBLE);
				layout_pow_close.setVisibility(GONE);
			} else {
				Locale currentLocale = this.context.getResources().getConfiguration().locale;
				String language = currentLocale.toString();

				// close
				layout_pow_open.setVisibility(GONE);
				layout_pow_close.setVisibility(VISIBLE);
				layoutRoot.setBackground(null);
				layoutRoot.setBackground(bitmapUtil.getBgGray());
			}

			// Queued as a power change; deferSend then sends the whole power state rather than a
			// temperature.
			deferSend("pow");
			return "";
		} catch (Exception e) {
			return "";
		}
	}

	private String SetTemp(boolean isAdd) {
		try {
			if (CurrentObj != null) {
				isSend = true;
				// Steps from the value on screen, so one tap moves one displayed degree, Celsius
				// or Fahrenheit.
				int CurrentTemp = Integer.valueOf(String.valueOf(txtTemp.getText()));
				if (isAdd) {
					CurrentTemp++;
				} else {
					CurrentTemp--;
				}
				// Upper limit depends on mode: energy mode uses WstpSv and other modes WstpH, with
				// 50 or 55 °C when that limit is 0. Example: Celsius, energy mode, WstpSv 45,
				// screen 45, plus tap gives 46, which is clamped to 45 with isSend false, so
				// nothing is sent.
				if (CurrentObj.getTemUn() == Constan.CELSIUS) {
					if (CurrentObj.getWmod() == Constan.MODEL_ENERGY) {
						if (CurrentObj.getWstpSv() != 0) {
							if (CurrentTemp > CurrentObj.getWstpSv()) {
								isSend = false;
								CurrentTemp = CurrentObj.getWstpSv();
							}
						} else {
							if (CurrentTemp > 50) {
								isSend = false;
								CurrentTemp = 50;
							}
						}
					} else {
						if (CurrentObj.getWstpH() != 0) {
							if (CurrentTemp > CurrentObj.getWstpH()) {
								isSend = false;
								CurrentTemp = CurrentObj.getWstpH();
							}
						} else {
							if (CurrentTemp > 55) {
								isSend = false;
								CurrentTemp = 55;
							}
						}
					}
					// Lower bound applies after the upper one, in every mode.
					if (CurrentTemp < Constan.MINTEMP_CELSIUS) {
						isSend = false;
						CurrentTemp = Constan.MINTEMP_CELSIUS;
					}
					// Only the integer part is written here; the decimal part keeps its last
					// parsed value.
					CurrentObj.setSetTemInt(CurrentTemp);
				} else {
					if (CurrentObj.getWmod() == Constan.MODEL_ENERGY) {
						if (CurrentObj.getWstpSv() != 0) {
							// Celsius limits converted with F = C × 1.8 + 32, truncated: WstpSv 45
							// gives 113 °F; the defaults 122 and 131 are 50 and 55 °C converted
							// the same way.
							if (CurrentTemp > (CurrentObj.getWstpSv() * 1.8 + 32)) {
								isSend = false;
								CurrentTemp = (int) (CurrentObj.getWstpSv() * 1.8 + 32);
							}
						} else {
							if (CurrentTemp > 122) {
								isSend = false;
								CurrentTemp = 122;
							}
						}
					} else {
						if (CurrentObj.getWstpH() != 0) {
							if (CurrentTemp > (CurrentObj.getWstpH() * 1.8 + 32)) {
								isSend = false;
								CurrentTemp = (int) (CurrentObj.getWstpH() * 1.8 + 32);
							}
						} else {
							if (CurrentTemp > 131) {
								isSend = false;
								CurrentTemp = 131;
							}
						}
					}
					if (CurrentTemp < Constan.MINTEMP_FAHRENHEIT) {
						isSend = false;
						CurrentTemp = Constan.MINTEMP_FAHRENHEIT;
					}
					// The code treats cTemp as tenths of a degree: 235 would be stored as integer
					// part 23 and decimal part 5.
					int cTemp = util.tempFtoC(CurrentTemp);// 转换成摄氏度
					CurrentObj.setSetTemInt(cTemp / 10);
					CurrentObj.setSetTemDec(cTemp % 10);
				}
				// Updated even when clamped, so the screen snaps to the limit.
				txtTemp.setText(String.valueOf(CurrentTemp));
				if (isSend) {
					deferSend("temp");
				}
			}
			return "";
		} catch (Exception e) {
			return "";
		}
	}

	private void deferSend(final String type) {

		// Every call moves the time stamp, even when a thread is already waiting.
		clickTime = System.currentTimeMillis();
		// At most one worker is started while isEditStates is true; further taps only extend its
		// wait. The type sent is the one passed when the thread started.
		if (!isEditStates) {
			isEditStates = !isEditStates;
			Thread thread = new Thread(new Runnable() {
				@Override public void run() {
					try {
						String json = "";
						// wait until no further click has happened for mExTime ms
						while (System.currentTimeMillis() - clickTime <= mExTime) {
							Thread.sleep(100);
						}
						// Cleared before sending, so setStates accepts device state again while
						// the request is under way.
						isEditStates = false;
						if (type.equals("pow")) {
							// Used for both turning on and off; ManagePOW has already stored the
							// new power value in CurrentObj.
							json = CurrentObj.toSendTurnOffJson(subMac);
						} else {
							json = CurrentObj.toSendJson(subMac);
							Log.e(TAG, "temp:" + json);
						}
						// Runs on the worker thread, so the UI does not wait on the device
						// request.
						String result = listener.sendJsonToDevice(mainMac, json,true);

						// Only a non-empty reply pushes the local state to the listener under the
						// full mac.
						if (result != null && !result.equals("")) {
							String statesJson = praseEntityToJson();
							if (!statesJson.equals("")) {
								listener.updateStates(mac, statesJson);
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
		}

		// With no device state yet, the flag is dropped at once, so the next tap can start another
		// worker and setStates is not blocked.
		if (_deviceStates == -1) {
			isEditStates = false;
		}

	}

	@Override public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {

		// Only the first two parts of the split are kept: "A@B@C" gives subMac A, mainMac B and
		// mac "A@B".
		if (mac.contains("@")) {
			String[] macArray = mac.split("@");
			this.subMac = macArray[0];
			this.mainMac = macArray[1];
			this.mac = subMac + "@" + mainMac;
		} else {
			this.mac = mac;
		}

		this.listener = listener;
		Log.e("666666", "mainMac:" + mainMac + "----subMac:" + subMac + "----mac" + this.mac);

	}

	@SuppressLint("NewApi") @Override public void setStates(String mac, int deviceState, String json) {// state
		try {
			_deviceStates = deviceState;

			// Offline shows the closed pane with only the offline block, hiding the power icon and
			// any error.
			if (deviceState == Constan.DeviceStates_Offline) {// Offline
				layout_pow_open.setVisibility(GONE);
				layout_pow_close.setVisibility(VISIBLE);
				imgClose.setVisibility(GONE);
				imgProblem.setVisibility(GONE);
				txtError.setVisibility(GONE);
				layout_offline.setVisibility(VISIBLE);
				layoutRoot.setBackground(null);

				Locale currentLocale = this.context.getResources().getConfiguration().locale;
				String language = currentLocale.toString();
				// Exact match only: any locale other than zh_CN, such as zh_TW, gets the English
				// text.
				if (language.equals("zh_CN"))// 中文字体
				{
					txtOffine.setText(" 离   线");
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				} else// 英文字体
				{
					txtOffine.setText("Off-line");
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				}

				// Drops a pending edit lock, so the next online state is applied even if a send
				// was still waiting.
				isEditStates = false;
			} else if (isEditStates == false) {
				layoutRoot.setBackground(null);
				imgClose.setVisibility(VISIBLE);
				layout_offline.setVisibility(GONE);
				praseJsonToEntity(json);
				Log.e("77777777", "CurrentObj.getSetTemInt = " + CurrentObj.getSetTemInt());

				if (CurrentObj != null) {
					// The error block is hidden whenever a state has been parsed.
					layout_error.setVisibility(GONE);
					if (CurrentObj.getPow() == 1)// 开机
					{
						refreshUI();
						layout_pow_open.setVisibility(VISIBLE);
						layout_pow_close.setVisibility(GONE);

					} else// 关机
					{
						layoutRoot.setBackground(null);

						layout_pow_open.setVisibility(GONE);
						layout_pow_close.setVisibility(VISIBLE);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	@SuppressLint("NewApi") public void refreshUI() {
		// Defaults first, so for a mode matching none of the three branches the card keeps the
		// normal background and cool bottom bar, and the mode icon stays as it was.
		layoutRoot.setBackground(bitmapUtil.getBgNORMAL());
		layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());

		if (CurrentObj.getWmod() == Constan.MODEL_NORMAL)// 普通模式
		{
			imgModel.setImageBitmap(bitmapUtil.getModeNORMAL());
			layoutRoot.setBackground(bitmapUtil.getBgNORMAL());
			layoutBottom.setVisibility(VISIBLE);
			layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
		} else if (CurrentObj.getWmod() == Constan.MODEL_ENERGY)// 环保模式
		{
			layoutBottom.setVisibility(VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeENERGY());
			layoutRoot.setBackground(bitmapUtil.getBgENERGY());
			layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
		} else if (CurrentObj.getWmod() == Constan.MODEL_FAST)// 强劲模式
		{
			layoutBottom.setVisibility(VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeFAST());
			layoutRoot.setBackground(bitmapUtil.getBgFAST());
			layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
		}
		int temp;
		if (CurrentObj.getTemUn() == Constan.CELSIUS)// c
		{
			txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());

			if (CurrentObj.getSetTemDec() > 4) {
				temp = CurrentObj.getSetTemInt() + 1;
			}
			// The shown Celsius value is the stored integer part, clamped with the same limits as
			// SetTemp; using >= gives the same result at the limit.
			temp = CurrentObj.getSetTemInt();
			if (CurrentObj.getWmod() == Constan.MODEL_ENERGY) {
				if (CurrentObj.getWstpSv() != 0) {
					if (temp >= CurrentObj.getWstpSv()) {
						temp = CurrentObj.getWstpSv();
					}
				} else {
					if (temp >= 50) {
						temp = 50;
					}
				}
			} else {
				if (CurrentObj.getWstpH() != 0) {
					if (temp >= CurrentObj.getWstpH()) {
						temp = CurrentObj.getWstpH();
					}
				} else {
					if (temp >= 55) {
						temp = 55;
					}
				}
			}
			if (temp < Constan.MINTEMP_CELSIUS) {
				temp = Constan.MINTEMP_CELSIUS;
			}
		} else {
			txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
			// The Fahrenheit value is built from both stored parts by util.tempCtoF, then clamped
			// with the converted limits used in SetTemp.
			temp = util.tempCtoF(CurrentObj.getSetTemInt(), CurrentObj.getSetTemDec());
			if (CurrentObj.getWmod() == Constan.MODEL_ENERGY) {
				if (CurrentObj.getWstpSv() != 0) {
					if (temp >= (CurrentObj.getWstpSv() * 1.8 + 32)) {
						temp = (int) (CurrentObj.getWstpSv() * 1.8 + 32);
					}
				} else {
					if (temp >= 122) {
						temp = 122;
					}
				}
			} else {
				if (CurrentObj.getWstpH() != 0) {
					if (temp >= (CurrentObj.getWstpH() * 1.8 + 32)) {
						temp = (int) (CurrentObj.getWstpH() * 1.8 + 32);
					}
				} else {
					if (temp >= 131) {
						temp = 131;
					}
				}
			}
			if (temp < Constan.MINTEMP_FAHRENHEIT) {
				temp = Constan.MINTEMP_FAHRENHEIT;
			}
		}

		txtTemp.setText(String.valueOf(temp));
		// The size is reset to 80 dp on every refresh.
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
		// Reports the host to the listener on every refresh; getHost returns the host last
		// parsed from the device state.
		listener.updateDeviceServer(mac,CurrentObj.getHost());
	}
}
