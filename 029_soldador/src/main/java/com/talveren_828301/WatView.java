/*
 * Builds a device card entirely in code and switches it between working, fault and offline
 * displays. initView stacks three full-size layers in one RelativeLayout: the work layer (mode
 * icon, TDS number, captions), then the fault layer, then the power-off/offline layer, each drawn
 * above the one before. setStates picks the visible layer from deviceState. For an online device
 * it parses the JSON array into the shared CurrentObj and calls refreshUIWorking to update the
 * icon, the padded TDS and the status label. The constructor builds the tree first, so setStates
 * can rely on every layout field being set.
 */
package com.talveren_828301;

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

public class WatView extends LinearLayout implements IPluginView {
	private static String TAG = "Plugin_828301";

	private Typeface typeface;
	private RelativeLayout layoutRoot; 		//根布局
	private RelativeLayout layoutPowClose;  //电源使能 关闭

	private RelativeLayout layoutWork;  //电源使能 开启
	private LinearLayout layoutAll;

	private LinearLayout layoutBottom; 	//页面底部面板

	private RelativeLayout layoutOffline;//离线时显示的面板

	private RelativeLayout layoutEstate; //故障布局
	private RelativeLayout layoutWarning;//面板

	/**
	 * Starts at -1, the same value as Constan.DeviceStates_Offline; every setStates call
	 * overwrites it.
	 */
	private int device_State = -1; // 设备状态

	private int mExTime = 300;

	/**
	 * Created on the first non-empty JSON and then reused. Elements missing from a shorter array
	 * leave earlier values in place, and refreshUIWorking reads from this object.
	 */
	private stateBean CurrentObj;

	private TextView textDrink;

	private TextView textTDS;
	private ImageView imageModel;
	private ImageView imageOffline;

	/**
	 * textDrink, textTDS and textNote all get mid + 1 (828302) as their id; no layout rule in this
	 * class refers to that id.
	 */
	private static int mid = 828301;

	private TextView textNote;

	/**
	 * Given to imageOffline so that the offline text can use a BELOW rule against it.
	 */
	private static int OFFLINE_IMG_PATHid = 11111;

	private TextView textOffline; // 离线提示文字

	private ImageView imageEstate; // 故障图片

	private boolean isEditStates = false;

	private OnPluginIndexListener listener; // 监听器
	private long clickTime = 0;
	private String mac = "";

	private Context context;
	BitmapUtil bitmapUtil;

	/**
	 * Building the view tree here means every layout field is set before the host can call
	 * setStates.
	 */
	public WatView(BitmapUtil bitmapUtil, Context context) {
		super(context);
		this.bitmapUtil = bitmapUtil;
		this.context = context;
		addView(initView());
	}

	@SuppressLint("NewApi")
	private View initView() {
		Log.i("tete", "111233333232222");
		// Read from the context's assets at this path and applied to the three white labels.
		typeface = Typeface
				.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");
		// /根布局：范围全屏、
		RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutRoot = new RelativeLayout(context);
		layoutRoot.setLayoutParams(layoutParamsRoot);

		/**
		 * 开机布局
		 */
		// 点所布局：范围全屏、摆放：在根布局之上：最底层
		RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutWork = new RelativeLayout(context);
		layoutWork.setLayoutParams(layout_pow_openParams);

		// 中间布局，范围占父布局全部、竖直排列

		LinearLayout.LayoutParams layout_temp_mode_powerParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutAll = new LinearLayout(context);
		layoutAll.setLayoutParams(layout_temp_mode_powerParams);
		layoutAll.setOrientation(LinearLayout.VERTICAL);
		// The bottom padding keeps room at the foot of the column, because layoutBottom sits
		// inside layoutWork over the lower part of the same area.
		layoutAll.setPadding(0, 0, 0, util.dip2px(context, 35));
		layoutWork.addView(layoutAll);

		/*
		 * 顶部区域布局
		 */
		// 布局：宽占满、高30dp
		RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				util.dip2px(context, 30));
		RelativeLayout layoutTOP = new RelativeLayout(context);
		layoutTOP.setLayoutParams(layoutParamsTOP);
		layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);
		// 模式图片：居左

		imageModel = new ImageView(context);
		RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 35),
				util.dip2px(context, 35));
		imgModellayoutParams.leftMargin = util.dip2px(context, 5);
		imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imageModel.setLayoutParams(imgModellayoutParams);
		layoutTOP.addView(imageModel);
		// As the first child of the vertical layoutAll, the top row sits above the centre block.
		layoutAll.addView(layoutTOP);

		/**
		 * 中间适应
		 */
		// 中间:宽占满
		RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		RelativeLayout layoutPCenter = new RelativeLayout(context);
		layoutPCenter.setLayoutParams(layoutParamsPCenter);
		layoutAll.addView(layoutPCenter);

		// 中间：宽占满、居中
		RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParamsCenter.topMargin = util.dip2px(context, 30);
		RelativeLayout layoutCenter = new RelativeLayout(context);
		layoutCenter.setLayoutParams(layoutParamsCenter);
		layoutPCenter.addView(layoutCenter);

		// 点：居上偏左
		RelativeLayout.LayoutParams layoutParamsCenter_Temp1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParamsCenter_Temp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParamsCenter_Temp1.topMargin = util.dip2px(context, 0);
		layoutParamsCenter_Temp1.leftMargin = util.dip2px(context, 65);
		textDrink = new TextView(context);
		// Set before any data arrives; refreshUIWorking replaces it with a LangCH label only for
		// modes 0, 1 and 3.
		textDrink.setText(LangCH.DRINK);
		textDrink.setTypeface(typeface);
		textDrink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		textDrink.setLayoutParams(layoutParamsCenter_Temp1);
		textDrink.setTextColor(0xffffffff);
		textDrink.setId(mid + 1);
		layoutCenter.addView(textDrink);

		// tds:中间 偏右
		RelativeLayout.LayoutParams layoutParamsCenter_Tds = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParamsCenter_Tds.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParamsCenter_Tds.topMargin = util.dip2px(context, 20);
		layoutParamsCenter_Tds.leftMargin = util.dip2px(context, 30);
		textTDS = new TextView(context);
		// Placeholder that stays until the first refresh writes the padded TDS value.
		textTDS.setText("007");
		textTDS.setTypeface(typeface);
		textTDS.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 75);
		textTDS.setLayoutParams(layoutParamsCenter_Tds);
		textTDS.setTextColor(0xffffffff);
		textTDS.setId(mid + 1);
		layoutCenter.addView(textTDS);

		// 底部页面布局：宽占满父布局、摆放：在父布局的下
		RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				util.dip2px(context, 80));
		// Pinned to the bottom of layoutWork, so it overlaps the lower part of layoutAll rather
		// than following it.
		layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutBottom = new LinearLayout(context);
		layoutBottom.setLayoutParams(layoutParamsBottom);
		layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
		layoutBottom.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		layoutWork.addView(layoutBottom);

		// TDS文字：占一半宽度、居中
		LinearLayout.LayoutParams layoutParamsBottomText = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT,0.5f);
		LinearLayout layoutBottom_Text = new LinearLayout(context);
		layoutBottom_Text.setGravity(Gravity.CENTER);
		layoutBottom_Text.setLayoutParams(layoutParamsBottomText);
		textNote = new TextView(context);
		LinearLayout.LayoutParams LayoutParamsTextNote = new LinearLayout.LayoutParams(
				util.dip2px(context, 80),
				util.dip2px(context, 80));
		LayoutParamsTextNote.topMargin = util.dip2px(context, 20);
		LayoutParamsTextNote.leftMargin = util.dip2px(context, 15);
		textNote.setText(LangCH.AFTER_TDS);
		textNote.setTypeface(typeface);
		textNote.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		textNote.setLayoutParams(LayoutParamsTextNote);
		textNote.setTextColor(0xffffffff);
		textNote.setId(mid + 1);
		layoutBottom_Text.addView(textNote);
		layoutBottom.addView(layoutBottom_Text);
		// As the first child of layoutRoot, layoutWork draws beneath the fault and offline layers.
		layoutRoot.addView(layoutWork);

		/**
		 * 关机布局
		 */
		// 点所布局：范围全屏、摆放：在根布局之上：最底层
		RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layoutPowClose = new RelativeLayout(context);
		layoutPowClose.setLayoutParams(layout_pow_closeParams);
		layoutPowClose.setBackground(bitmapUtil.getBgOffline());

		// 故障提示

		// 布局：范围全屏、摆放：在上层布局下
		RelativeLayout.LayoutParams layout_EstateParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutEstate = new RelativeLayout(context);
		layoutEstate.setLayoutParams(layout_EstateParams);
		// The fault layer has no visibility set here, so it starts visible until setStates sets
		// it.
		layoutEstate.setBackground(bitmapUtil.getBgGray());

		// 面板布局：居中
		RelativeLayout.LayoutParams EstateParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		EstateParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutWarning = new RelativeLayout(context);
		layoutWarning.setVisibility(View.VISIBLE);
		layoutWarning.setLayoutParams(EstateParams);

		// 图片
		imageEstate = new ImageView(context);
		RelativeLayout.LayoutParams imgEstateParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 100),
				util.dip2px(context, 100));
		imgEstateParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The fault panel shows the Bitmap from getOfflineBitmap, the same getter that supplies
		// imageOffline below.
		imageEstate.setImageBitmap(bitmapUtil.getOfflineBitmap());
		imageEstate.setLayoutParams(imgEstateParams);
		layoutWarning.addView(imageEstate);
		layoutEstate.addView(layoutWarning);
		// Added second, so the fault layer covers layoutWork whenever both are visible.
		layoutRoot.addView(layoutEstate);

		// 离线提示

		// 面板布局：居中
		RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		layoutOffline = new RelativeLayout(context);
		layoutOffline.setVisibility(View.VISIBLE);
		layoutOffline.setLayoutParams(OFFLINE_IMG_PATHParams);

		// 图片
		imageOffline = new ImageView(context);
		RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 60),
				util.dip2px(context, 20));
		imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageOffline.setImageBitmap(bitmapUtil.getOfflineBitmap());
		imageOffline.setLayoutParams(imgOffineParams);
		imageOffline.setId(OFFLINE_IMG_PATHid);
		layoutOffline.addView(imageOffline);
		RelativeLayout.LayoutParams txtOffinelayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// BELOW resolves because imageOffline carries OFFLINE_IMG_PATHid and is a sibling inside
		// layoutOffline.
		txtOffinelayoutParams.addRule(RelativeLayout.BELOW, OFFLINE_IMG_PATHid);
		textOffline = new TextView(context);
		textOffline.setTextColor(Color.BLACK);
		textOffline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		textOffline.setGravity(Gravity.CENTER);
		textOffline.setLayoutParams(txtOffinelayoutParams);
		// The text stays empty until setStates reports the offline state and fills it in.
		layoutOffline.addView(textOffline);
		layoutPowClose.addView(layoutOffline);
		// Added last, so this layer is on top. No layer is hidden in initView, so it covers the
		// others until the first setStates call.
		layoutRoot.addView(layoutPowClose);


		return layoutRoot;
	}

	/**
	 * Reads a JSON array by position: 0 mode, 1 TDS, 2 MakeWat and 3 Estate as numbers, then 4
	 * host and 5 name as text; any later elements are ignored. For example, [1, 45.0, 0, 0, "h",
	 * "n"] gives mode 1, TDS 45 and no fault.
	 */
	private void praseJsonToEntity(String json) {
		if (json == null || json.equals("")) {
			return;
		}
		try {

			if (CurrentObj == null)
				CurrentObj = new stateBean();
			Gson gson = new Gson();
			// A JSON literal null gives a null list, and input that is not an array fails inside
			// Gson; both end in the catch, which logs the error and leaves earlier field values as
			// they were.
			List ls = gson.fromJson(json, List.class);
			for (int i = 0; i < ls.size(); i++) {
				int tmpI = -1;
				String tmpS = "";
				// Positions 4 and 5 keep their string form. Every other element goes through
				// Double.valueOf, so Gson's 45.0 and the string "45" both give 45, and 7.9 gives
				// 7.
				if (i == 5 || i == 4)
					tmpS = ls.get(i).toString();
				else {
					// A null element or non-numeric text throws here; the catch logs it and the
					// loop stops, keeping the fields set at lower positions.
					String valString = ls.get(i).toString();
					double data = Double.valueOf(valString);
					tmpI = (int) data;
				}

				switch (i) {
				case 0:
					CurrentObj.setMode(tmpI);
					break;
				case 1:
					CurrentObj.setClnTds(tmpI);
					break;
				case 2:
					CurrentObj.setMakeWat(tmpI);
					break;
				case 3:
					CurrentObj.setEstate(tmpI);
					break;
				case 4:
					CurrentObj.setHost(tmpS);
					break;
				case 5:
					CurrentObj.setName(tmpS);
					break;
				}

			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
		this.mac = mac;
		this.listener = listener;
	}

	/**
	 * 页面对于(主机可控范围)设备状态的变化---根据设备状态解析显示页面
	 * 
	 * @param deviceState
	 *            设备状态；
	 */
	@SuppressLint("NewApi")
	@Override
	public void setStates(String mac, int deviceState, String json) {
		try {
			// Stored before the branch, so it holds the latest value even if a later step throws.
			device_State = deviceState;
			if (deviceState == Constan.DeviceStates_Offline) {// 设备离线
				layoutWork.setVisibility(View.GONE);
				layoutPowClose.setVisibility(View.VISIBLE);
				layoutOffline.setVisibility(View.VISIBLE);
				layoutEstate.setVisibility(View.GONE);
				layoutRoot.setBackground(bitmapUtil.getBgOffline());
				// Only the exact locale string "zh_CN" gets the Chinese text at size 18; "zh_TW"
				// or a bare "zh" gets the English text at size 20.
				if (context.getResources().getConfiguration().locale.toString().equals(
						"zh_CN")) {
					textOffline.setText(" 离   线");
					textOffline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				} else {
					textOffline.setText("Off-line");
					textOffline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				}
			} else {
				// Any state other than -1 counts as online and goes through parsing; an empty json
				// keeps the previous CurrentObj.
				praseJsonToEntity(json);
				// This is still null only when no non-empty JSON has arrived yet; in that case the
				// layers keep whatever visibility they had.
				if (CurrentObj != null) {
					refreshUIWorking();
					// A non-zero Estate is a fault: the fault layer replaces the work layer.
					layoutWork.setVisibility(CurrentObj.getEstate() == 0 ? View.VISIBLE : View.GONE);
					layoutEstate.setVisibility(CurrentObj.getEstate() == 0 ? View.GONE : View.VISIBLE);
					layoutOffline.setVisibility(View.GONE);
					layoutPowClose.setVisibility(View.GONE);
				}

			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

	}

	@SuppressLint("NewApi")
	private void refreshUIWorking() {

		// Puts the work background on the root at every refresh, replacing the offline background
		// that setStates sets.
		layoutRoot.setBackground(bitmapUtil.getBgWork());


		// The mode picks the icon and label: 1 makes water, 3 washes, 0 is standby. Any other
		// mode, such as 2 or 4, leaves the icon, TDS and label as last shown.
		int cln = CurrentObj.getClnTds();
		if (CurrentObj.getMode() == Constan.WORKING_MAKEWAT) {
			// Icons come from BitmapUtil's cache, so once a load succeeds, repeated refreshes do
			// not read the file again.
			imageModel.setImageBitmap(bitmapUtil.getModeMakeWat());
			// Pads to three digits: 7 gives "007", 42 gives "042" and 150 stays "150". A negative
			// value such as -5 is below 10 and shows "00-5".
			if (cln < 10) {
				textTDS.setText("00" + cln);
			} else if (cln >= 10 && cln < 100) {
				textTDS.setText("0" + cln);
			} else {
				textTDS.setText(""+cln);
			}
			textDrink.setText(LangCH.DRINK);
		} else if (CurrentObj.getMode() == Constan.WORKING_CHONGXI) {
			imageModel.setImageBitmap(bitmapUtil.getModeWashWat());
			if (cln < 10) {
				textTDS.setText("00" + cln);
			} else if (cln >= 10 && cln < 100) {
				textTDS.setText("0" + cln);
			} else {
				textTDS.setText(""+cln);
			}
			textDrink.setText(LangCH.WASHING);
		} else if (CurrentObj.getMode() == Constan.WORKING_DAIJI) {
			imageModel.setImageBitmap(bitmapUtil.getModeWaitWork());
			if (cln < 10) {
				textTDS.setText("00" + cln);
			} else if (cln >= 10 && cln < 100) {
				textTDS.setText("0" + cln);
			} else {
				textTDS.setText(""+cln);
			}
			textDrink.setText(LangCH.CLOSE_DOWN);
		}

	}

}
