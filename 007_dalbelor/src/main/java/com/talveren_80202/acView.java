/*
 * Builds an air-conditioner plugin card entirely in code and redraws it from device states pushed
 * by the host. The root holds two stacked panels: a powered-on panel and a powered-off panel. The
 * powered-on panel has a power icon, large temperature digits with a unit image, and a two-button
 * bottom bar. The powered-off panel has a gray background, a centered power button and an offline
 * block of image plus text. The host calls setOnViewClickListener to store the device mac and
 * callback, then calls setStates. setStates shows the offline block with localized text, or parses
 * a JSON array into stateBean and lets refreshUI pick a mode image or standby text. deferSend
 * debounces edits through clickTime and isEditStates, which the calling thread and one background
 * worker both read and write.
 */
package com.talveren_80202;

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

	private RelativeLayout layoutRoot;
	private LinearLayout layoutTopAll;
	private RelativeLayout layout_pow_open;
	private RelativeLayout layout_pow_close;
	private LinearLayout layout_offline;
	private TextView txtTemp;
	private ImageView txtUnit;
	private ImageView imgModel;
	private ImageView imgOpen;
	private ImageView imgClose;
	private ImageView imgOffine;
	private TextView txtOffine;
	private Typeface typeface;

	private LinearLayout layoutBottom;
	BitmapUtil bitmapUtil;
	private Context context;

	/**
	 * Given to the temperature text so the unit image can be placed RIGHT_OF it; it must be unique
	 * within layoutCenter for that rule to resolve.
	 */
	private static int TEMP_VIEW_ID = 80202;
	private static int OFFLINE_IMG_ID = 11111;
	private static String TAG = "Plugin_80202";

	private OnPluginIndexListener listener;// 定义回调函数句柄

	/**
	 * Created lazily on the first non-empty parse and then reused, so a later array only
	 * overwrites the indices it contains.
	 */
	private stateBean CurrentObj;// 主要的对象主体
	/**
	 * Quiet period in milliseconds that the deferSend worker waits after the latest click before
	 * sending.
	 */
	private int mExTime = 300;// 提交时间
	/**
	 * True while a deferSend worker is pending, so repeated clicks in one burst do not start extra
	 * threads.
	 */
	private boolean isEditStates = false;// 是否在编辑状态，
	private long clickTime = 0;// 当点击时存储一个点击时间用于控制线程中等待时间
	private String mac = "";
	private boolean isLimit;

	/**
	 * Stays -1 until the first setStates call; deferSend checks it to reset isEditStates.
	 */
	private int _deviceStates = -1;
	private int devOnlineId = 0;

	/**
	 * initView reads bitmapUtil and context at once, so both must be assigned before addView
	 * builds the tree.
	 */
	public acView(BitmapUtil bitmapUtil, Context context) {
		super(context);
		this.bitmapUtil = bitmapUtil;
		this.context = context;
		addView(initView());
	}

	/**
	 * 初始化界面
	 */
	@SuppressLint("NewApi")
	private View initView() {
		// The font must exist in the host context's assets; otherwise createFromAsset throws and
		// construction fails.
		typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");// 从assets下读字体样式

		RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutRoot = new RelativeLayout(context);
		layoutRoot.setLayoutParams(layoutParamsRoot);

		/* 布局1--开机状态 */
		RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout_pow_open = new RelativeLayout(context);
		layout_pow_open.setLayoutParams(layout_pow_openParams);

		// add 布局2
		LinearLayout.LayoutParams layoutTopAllParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutTopAll = new LinearLayout(context);
		layoutTopAll.setLayoutParams(layoutTopAllParams);
		layoutTopAll.setOrientation(LinearLayout.VERTICAL);
		// Bottom padding keeps the centered temperature above most of the 52dp bottom bar, which
		// is later added over the same area.
		layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40));
		layout_pow_open.addView(layoutTopAll);
		/* 上部的图标和电源开关 */
		RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, util.dip2px(context, 35));
		RelativeLayout layoutTOP = new RelativeLayout(context);
		layoutTOP.setLayoutParams(layoutParamsTOP);
		layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);
		// add imgModel
		imgModel = new ImageView(context);
		RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30),
				util.dip2px(context, 30));
		imgModellayoutParams.setMarginStart(util.dip2px(context, 5));
		imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
		imgModel.setLayoutParams(imgModellayoutParams);
		// 加入layoutTOP
		layoutTOP.addView(imgModel);
		// add imgOpen
		imgOpen = new ImageView(context);
		RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30),
				util.dip2px(context, 30));
		imgPOWlayoutParams.setMarginEnd(util.dip2px(context, 5));
		imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
		imgOpen.setLayoutParams(imgPOWlayoutParams);
		// The rule is added after setLayoutParams but on the same params object, so it still
		// applies at the next layout pass.
		imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		layoutTOP.addView(imgOpen);// 加入layout_top
		imgOpen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ManagePOW(false);// 关机
			}
		});
		// 加入到layoutTopAll
		layoutTopAll.addView(layoutTOP);
		/* 布局5--中部的显示主体 */
		RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout layoutPCenter = new RelativeLayout(context);
		layoutPCenter.setLayoutParams(layoutParamsPCenter);
		layoutTopAll.addView(layoutPCenter);// 加入到layoutTopAll

		/* 布局6--中部显示主体 */
		RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centers the wrap-height temperature row vertically inside the full-height middle area.
		layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout layoutCenter = new RelativeLayout(context);
		layoutCenter.setLayoutParams(layoutParamsCenter);
		layoutPCenter.addView(layoutCenter);// 加入到layoutPCenter
		/** 布局6-温度 */
		RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
		txtTemp = new TextView(context);
		txtTemp.setText("26");
		txtTemp.setTypeface(typeface);
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
		txtTemp.setLayoutParams(layoutParamsCenter_Temp);
		txtTemp.setTextColor(Color.WHITE);
		txtTemp.setId(TEMP_VIEW_ID);
		// 加入到layoutCenter
		layoutCenter.addView(txtTemp);
		/** 布局6-摄氏度 */
		txtUnit = new ImageView(context);
		RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(
				util.dip2px(context, 22), util.dip2px(context, 22));
		// Resolves against TEMP_VIEW_ID, so setId on txtTemp must happen before layout. The 23dp
		// top margin lines the small unit up with the upper part of the 80dp digits.
		layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, TEMP_VIEW_ID);
		layoutParamsCenter_Unit.topMargin = util.dip2px(context, 23);
		txtUnit.setLayoutParams(layoutParamsCenter_Unit);
		// 加入到layoutCenter
		layoutCenter.addView(txtUnit);

		/* 布局7--模式和btn按钮 */
		RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, util.dip2px(context, 52));
		// Added after layoutTopAll in the same RelativeLayout, so the bar is drawn on top of it,
		// pinned to the bottom.
		layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutBottom = new LinearLayout(context);
		layoutBottom.setLayoutParams(layoutParamsBottom);
		layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
		layoutBottom.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
		layout_pow_open.addView(layoutBottom);// 加入到layout_pow_open

		/** 布局7--Btnleft */
		LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(0,
				RelativeLayout.LayoutParams.MATCH_PARENT, 0.5f);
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
			public void onClick(View v) {
				SetTemp(false);

			}
		});
		layoutBottom_Btnleft.addView(btnLeft);
		layoutBottom.addView(layoutBottom_Btnleft);

		/** 布局7--BtnRight */
		LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(0,
				RelativeLayout.LayoutParams.MATCH_PARENT, 0.5f);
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
			public void onClick(View v) {
				SetTemp(true);

			}
		});
		layoutBottom_BtnRight.addView(btnRight);
		layoutBottom.addView(layoutBottom_BtnRight);

		/* 加入布局到主布局中 */
		layoutRoot.addView(layout_pow_open);// 开机界面

		RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout_pow_close = new RelativeLayout(context);
		layout_pow_close.setLayoutParams(layout_pow_closeParams);
		// Gray is the initial off-panel background; setStates switches it between gray (offline)
		// and the door-lock image (online).
		layout_pow_close.setBackground(bitmapUtil.getBgGray());
		/* 开机按钮 */
		imgClose = new ImageView(context);
		RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60),
				util.dip2px(context, 60));
		imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
		imgClose.setLayoutParams(imgCloselayoutParams);
		// 点击关机，进入开机状态
		imgClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ManagePOW(true);// 开机
			}
		});

		/************************** 离线信息 ******************/
		RelativeLayout.LayoutParams offlineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		offlineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout_offline = new LinearLayout(context);
		layout_offline.setGravity(Gravity.CENTER);
		layout_offline.setOrientation(LinearLayout.VERTICAL);
		// Hidden until setStates; the powered-on panel is the only visible one right after
		// construction.
		layout_offline.setVisibility(View.GONE);
		layout_offline.setLayoutParams(offlineParams);

		imgOffine = new ImageView(context);
		LinearLayout.LayoutParams imgOffineParams = new LinearLayout.LayoutParams(util.dip2px(context, 65),
				util.dip2px(context, 87));
		imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
		imgOffine.setLayoutParams(imgOffineParams);
		imgOffine.setId(OFFLINE_IMG_ID);
		layout_offline.addView(imgOffine);
		txtOffine = new TextView(context);
		txtOffine.setTextColor(Color.BLACK);
		txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtOffine.setGravity(Gravity.CENTER);
		layout_offline.addView(txtOffine);
		// 加入到layout_pow_close
		layout_pow_close.addView(layout_offline);
		/************************** 离线信息 ******************/

		// 加入到layout_pow_close
		layout_pow_close.addView(imgClose);
		layout_pow_close.setVisibility(View.GONE);
		layoutRoot.addView(layout_pow_close);

		return layoutRoot;
	}

	/**
	 * 解析json成类
	 */
	private void praseJsonToEntity(String json) {
		// Null or empty input leaves CurrentObj untouched, and may leave it null if nothing was
		// parsed before.
		if (json == null || json.equals(""))
			return;
		Log.e(TAG, "praseJsonToEntity-->json:" + json);
		try {

			if (CurrentObj == null)
				CurrentObj = new stateBean();
			Gson gson = new Gson();
			// Gson parses into a raw List, so numbers come back as Double and strings stay String.
			// Both go through toString and Double.valueOf. Example: [85, 3] gives 85.0 and 3.0,
			// which set Battery to 85 and DirectionFlag to 3. Elements after index 1 are ignored.
			List<Object> ls = gson.fromJson(json, List.class);
			for (int i = 0; i < ls.size(); i++) {
				String valString = ls.get(i).toString();
				// An empty string skips only its own index, so "" at index 0 keeps the old Battery
				// while index 1 still updates.
				if ("".equals(valString))
					continue;
				double data = Double.valueOf(valString);
				// The cast truncates toward zero, so 2.9 becomes 2 and -1.5 becomes -1.
				int tmpI = (int) data;// Gson解析出的数字是浮点类型：double,string->int
				switch (i) {
				case 0:
					Log.e(TAG, "praseJsonToEntity-->Battery:" + tmpI);
					CurrentObj.setBattery(tmpI);
					break;
				case 1:
					Log.e(TAG, "praseJsonToEntity-->DirectionFlag:" + tmpI);
					CurrentObj.setDirectionFlag(tmpI);
					break;
				default:
					break;
				}

			}

		} catch (Exception e1) {
			Log.e(TAG, e1.toString());
		}

	}

	/**
	 * 类转换成json
	 */
	private String praseEntityToJson() {
		String res = "";
		if (CurrentObj != null) {
		}
		return res;
	}

	/**
	 * 电源管理
	 */
	@SuppressLint("NewApi")
	private String ManagePOW(boolean open) {
		return "";
	}

	/**
	 * 计算model型号并分解成开关集合
	 */
	private int[] judgeModelType() {
		// Each slot i holds bit i of modelType, for 16 bits. With modelType 1, only type[0] is 1.
		// A value of 5 would give 1 at slots 0 and 2.
		int[] type = new int[16];
		int modelType = 1;
		int k = 0;
		for (int i = 0; i < type.length; i++) {
			k = 1 << i;
			type[i] = (modelType & k) == k ? 1 : 0;
		}
		return type;
	}

	/**
	 * 空调升降温
	 */
	private String SetTemp(boolean isAdd) {
		return "";
	}

	/**
	 * 定义mExTime毫秒内未操作即发送
	 */
	private void deferSend(final String action) {

		// Every call pushes clickTime forward, which extends the running worker's wait.
		clickTime = System.currentTimeMillis();// 每次修改记录一个点击的时间，用于后台线程判断判断是否结束
		// Only the first call of a burst starts a worker; later calls in the burst just refresh
		// clickTime.
		if (!isEditStates) {// 如果不在编辑状态
			isEditStates = !isEditStates;
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {

						// Polls every 100ms until more than mExTime has passed since the last
						// click. Example: clicks at 0ms and 200ms make the loop exit at about
						// 500–600ms.
						while (System.currentTimeMillis() - clickTime <= mExTime) {
							Thread.sleep(100);
						}

						// Cleared before sending, so a click during the network call starts a new
						// worker.
						isEditStates = !isEditStates;

						String json;
						if (action.equals("pow")) {
							json = "";
						} else {
							json = "";
						}
						// Uses the mac and listener stored by setOnViewClickListener, so that must
						// be called before any click reaches deferSend. Only InterruptedException
						// is caught around this call.
						String result = listener.sendJsonToDevice(mac, json, true);
						if (result == null || result.equals("")) {
							return;
						}

						final String statesJson = praseEntityToJson();
						if (statesJson.equals(""))
							return;

						// Runs on the worker thread, not the UI thread.
						listener.updateStates(mac, statesJson);// 主apk通知

					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
			});
			thread.start();
		}
		// Before any device state has arrived, the flag is reset at once. Each call then starts
		// its own worker instead of sharing one.
		if (_deviceStates == -1) {
			isEditStates = false;
		}

	}

	/**
	 * 保存回调和设备mac
	 */

	@Override
	public void setOnViewClickListener(final String mac, final OnPluginIndexListener onPluginIndexListener) {

		this.listener = onPluginIndexListener;
		this.mac = mac;

	}

	/**
	 * 刷新状态入口
	 */
	@SuppressLint("NewApi")
	@Override
	public void setStates(String mac, int deviceState, String json) {
		try {
			Log.e(TAG, "setStates-->json:" + json);
			_deviceStates = deviceState;
			// 界面大体的设置，包括显示开机、关机界面，是否显示 not online
			layout_pow_open.setVisibility(View.GONE);
			layout_pow_close.setVisibility(View.VISIBLE);
			imgClose.setVisibility(View.GONE);
			layout_offline.setVisibility(View.VISIBLE);

			if (deviceState == Constan.DeviceStates_Offline) {

				layout_pow_close.setBackground(bitmapUtil.getBgGray());
				layoutRoot.setBackground(null);
				imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
				imgOffine.setVisibility(View.VISIBLE);
				txtOffine.setVisibility(View.VISIBLE);
				txtOffine.setTextColor(Color.BLACK);
				int fontSize = 20;
				// The locale string looks like "zh_CN" or "en_US" and is checked by substring in
				// order, so the first match wins. "zh_TW" fails the zh_CN test and reaches the TW
				// branch. Chinese and Korean text use 18, all others 20.
				String lang = context.getResources().getConfiguration().locale.toString();
				if (lang.contains("zh_CN")) {// 判断当前语言包
					txtOffine.setText("离   线");
					fontSize = 18;
				} else if (lang.contains("HK") || lang.contains("TW")) {
					txtOffine.setText("離   線");
					fontSize = 18;
				} else if (lang.contains("ko")) {
					txtOffine.setText("오프라인");
					fontSize = 18;
				} else if (lang.contains("fr")) {
					txtOffine.setText("Déconnecté");
				} else if (lang.contains("iw")) {
					txtOffine.setText("מנותק");
				} else if (lang.contains("nl")) {
					txtOffine.setText("Verbinding verbroken");
				} else if (lang.contains("es") || lang.contains("pt")) {
					txtOffine.setText("Desconectado");
				} else if (lang.contains("tr")) {
					txtOffine.setText("Çevrimdışı");
				} else if (lang.contains("vi")) {
					txtOffine.setText("Đã ngắt kết nối");
				} else {
					txtOffine.setText("Disconnected");
				}
				// The one-argument setTextSize is in scaled pixels, unlike the dip unit set in
				// initView.
				txtOffine.setTextSize(fontSize);
				isEditStates = false;
			} else {
				Log.e(TAG, "setStates-->-->praseJsonToEntity->json:" + json);
				// Parse errors are logged inside the parser. refreshUI is skipped only when
				// CurrentObj was never created, for example when every JSON so far was empty.
				praseJsonToEntity(json);
				if (CurrentObj != null) {
					Log.e(TAG, "refreshUI-->kaishi");
					imgOffine.setVisibility(View.GONE);
					layout_pow_close.setBackground(bitmapUtil.getBgDoorLock());
					refreshUI();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * 刷新信息
	 */
	@SuppressLint("NewApi")
	public void refreshUI() {
		Log.e(TAG, "refreshUI");
		// The mode image is the default content; only the fallback branch switches to standby
		// text.
		imgOffine.setVisibility(View.VISIBLE);
		txtOffine.setVisibility(View.GONE);
		// DirectionFlag is compared against five mode constants in turn. Any other value,
		// including the default 0 when index 1 never arrived, falls to the standby branch.
		if (CurrentObj.getDirectionFlag() == Constan.MODEL_AT_HOME) {// 根据DirectionFlag区分显示
			imgOffine.setImageBitmap(bitmapUtil.getModeHOME());
			Log.e(TAG, "refreshUI-->home");
		} else if (CurrentObj.getDirectionFlag() == Constan.MODEL_GET_UP) {
			imgOffine.setImageBitmap(bitmapUtil.getModeGETUP());
			Log.e(TAG, "refreshUI-->getup");
		} else if (CurrentObj.getDirectionFlag() == Constan.MODEL_MOVIE) {
			imgOffine.setImageBitmap(bitmapUtil.getModeCINEMA());
			Log.e(TAG, "refreshUI-->cinema");
		} else if (CurrentObj.getDirectionFlag() == Constan.MODEL_SLEEP) {
			imgOffine.setImageBitmap(bitmapUtil.getModeSLEEP());
			Log.e(TAG, "refreshUI-->sleep");
		} else if (CurrentObj.getDirectionFlag() == Constan.MODEL_OUT_HOME) {
			imgOffine.setImageBitmap(bitmapUtil.getModeLEAVE());
			Log.e(TAG, "refreshUI-->leave");
		} else {
			txtOffine.setVisibility(View.VISIBLE);
			Log.e(TAG, "refreshUI-->default");
			// getIdentifier returns 0 if the host package has no such string, and getString(0)
			// then throws Resources.NotFoundException. setStates catches this, but a direct call
			// to refreshUI does not.
			int StringId = context.getResources().getIdentifier("GR_ble_cube_standby", "string",
					context.getPackageName());
			String standby = context.getResources().getString(StringId);
			Log.e(TAG, "refreshUI-->standby:" + standby);
			imgOffine.setVisibility(View.GONE);// 隐藏图片
			txtOffine.setTextColor(Color.WHITE);
			txtOffine.setText(standby);
		}
	}

}
