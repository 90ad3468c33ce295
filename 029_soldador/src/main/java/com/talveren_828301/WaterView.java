/*
 * Builds, in code, a card that shows one water purifier's state in three stacked layers: a working
 * layer with a mode icon, a three-digit TDS number and a status line; a fault layer with a warning
 * image; and an offline layer. The constructor builds the whole tree once through initView. After
 * that, setStates picks which layer is visible. Online messages are JSON arrays, read by position
 * into one stateBean kept in CurrentObj, and that bean then drives refreshUIWorking or
 * refreshUIEstate. Each text choice compares the locale string with "zh_CN" and falls back to the
 * English strings.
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

public class WaterView extends LinearLayout implements IPluginView {
	// 整个View的根布局
	private RelativeLayout layoutRoot;

	// 工作状态下根布局
	private RelativeLayout layoutWork;// 断电或离线时不显示

	// 工作状态下的所有结构LinearLayout，orientation为vertical
	private LinearLayout layoutAll;
	// 上部状态图片
	private ImageView imageModel;
	// 中部TDS、状态文字
	private TextView textTDS;
	private TextView textDrink;

	// 下部文字
	private LinearLayout layoutBottom;

	private TextView textNote;

	// 断电状态下根布局
	private RelativeLayout layoutPowClose;

	// 故障状态下
	private RelativeLayout layoutEstate;

	private RelativeLayout layoutWarning;


	// 断电状态下离线控件
	private RelativeLayout layoutOffline;

	private ImageView imageOffline;
	private TextView textOffline;

	// 字体风格
	private Typeface typeface;
	// 监听
	private OnPluginIndexListener listener;

	private ImageView imageEstate;
	private static String TAG = "Plugin_828301";


	/**
	 * Last state passed to setStates, or -1 before the first call.
	 */
	private int device_State = -1;

	// 控件ID起始值
	private static int mid = 828301;
	/**
	 * Set on the offline image so the offline text can be laid out BELOW it by id.
	 */
	private static int OFFLINE_IMG_PATHid = 11111;

	private int mExTime = 300;
	private boolean isEditStates = false;
	private long clickTime = 0;
	/**
	 * Set by setOnViewClickListener, and empty until then.
	 */
	private String mac = "";
	
	/**
	 * Created on the first non-empty message and reused afterwards, so a shorter array leaves the
	 * later fields with their previous values.
	 */
	private stateBean CurrentObj;
	BitmapUtil bitmapUtil;
	private Context context;
	/**
	 * The two fields are assigned before initView runs because initView reads bitmapUtil and
	 * context for every background and image.
	 */
	public WaterView(BitmapUtil bitmapUtil,Context context) {
		super(context);
		this.bitmapUtil =bitmapUtil;
		this.context=context;
		addView(initView());
	}

	@SuppressLint("NewApi")
	private View initView() {
		Log.i("tete", "111233333232222");
		// Shared by the TDS, status and note texts; the offline text keeps the default face.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"font/SF-UI-Display-Ultralight.otf");
		// 整个View的根布局
		RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layoutRoot = new RelativeLayout(context);
		layoutRoot.setLayoutParams(layoutParamsRoot);
		// 工作状态下根布局(开机状态)
		RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layoutWork = new RelativeLayout(context);
		layoutWork.setLayoutParams(layout_pow_openParams);
		// 自定义布局，包裹各个setText文字
		LayoutParams layout_temp_mode_powerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutAll = new LinearLayout(context);
		layoutAll.setLayoutParams(layout_temp_mode_powerParams);
		layoutAll.setOrientation(LinearLayout.VERTICAL);
		layoutAll.setPadding(0, 0, 0, util.dip2px(context, 35));
		layoutWork.addView(layoutAll);
		// RelativeLayout包裹上下各部分,LinearLayout充满整个屏幕
		RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				util.dip2px(context, 30));
		RelativeLayout layoutTOP = new RelativeLayout(context); 
		layoutTOP.setLayoutParams(layoutParamsTOP);
		layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);
		imageModel = new ImageView(context);
		RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 35), util.dip2px(context, 35));
		imgModellayoutParams.leftMargin = util.dip2px(context, 5);
		imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imageModel.setLayoutParams(imgModellayoutParams);
		layoutTOP.addView(imageModel);
		layoutAll.addView(layoutTOP);

		// 中间部分设为wrap_content,为了使上下部分占据高度
		RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layoutPCenter = new RelativeLayout(context);
		layoutPCenter.setLayoutParams(layoutParamsPCenter);
		layoutAll.addView(layoutPCenter);
		// 中上部TDS数值
		RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParamsCenter.topMargin = util.dip2px(context, 30);
		RelativeLayout layoutCenter = new RelativeLayout(context);
		layoutCenter.setLayoutParams(layoutParamsCenter);
		layoutPCenter.addView(layoutCenter);

		// 状态文字
		RelativeLayout.LayoutParams layoutParamsCenter_Temp1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsCenter_Temp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParamsCenter_Temp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParamsCenter_Temp1.topMargin = util.dip2px(context, 0);
		layoutParamsCenter_Temp1.leftMargin = util.dip2px(context, 65);

		textDrink = new TextView(context);
		textDrink.setText("可直饮");
		textDrink.setTypeface(typeface);
		textDrink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		textDrink.setLayoutParams(layoutParamsCenter_Temp1);
		textDrink.setTextColor(Color.WHITE);
		textDrink.setId(mid + 1);
		layoutCenter.addView(textDrink);

		RelativeLayout.LayoutParams layoutParamsCenter_Tds = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsCenter_Tds.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParamsCenter_Tds.topMargin = util.dip2px(context, 20);
		layoutParamsCenter_Tds.leftMargin = util.dip2px(context, 30);

		textTDS = new TextView(context);
		// Placeholder replaced by refreshUIWorking on the first update where estate is 0.
		textTDS.setText("007");
		textTDS.setTypeface(typeface);
		textTDS.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 75);
		textTDS.setLayoutParams(layoutParamsCenter_Tds);
		textTDS.setTextColor(Color.WHITE);
		textTDS.setId(mid + 1);
		layoutCenter.addView(textTDS);
		

		// 下部 文字
		RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, util.dip2px(context, 80));
		layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutBottom = new LinearLayout(context);
		layoutBottom.setLayoutParams(layoutParamsBottom);
		layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
		layoutBottom.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.BOTTOM);
		layoutWork.addView(layoutBottom);
		
		// Zero width with weight 0.5 and no weightSum on the parent makes this the only weighted
		// child, so it takes the full free width of layoutBottom.
		LinearLayout.LayoutParams layoutParamsBottomText = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT,0.5f);
		LinearLayout layoutBottom_Text =  new LinearLayout(context);
		layoutBottom_Text.setGravity(Gravity.CENTER);
		layoutBottom_Text.setLayoutParams(layoutParamsBottomText);
		textNote = new TextView(context);
		LinearLayout.LayoutParams LayoutParamsTextNote = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, util.dip2px(context, 80));
		LayoutParamsTextNote.topMargin = util.dip2px(context, 20);
		// The comparison is exact, so only the locale string "zh_CN" selects LangCH, while "zh_TW"
		// or "en_US" select LangEN.
		String lang_Open = context.getResources().getConfiguration().locale.toString();
		if (lang_Open.equals("zh_CN")) {
			textNote.setText(LangCH.AFTER_TDS);
		}else{
			textNote.setText(LangEN.AFTER_TDS);
		}
		textNote.setTypeface(typeface);
		textNote.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		textNote.setLayoutParams(LayoutParamsTextNote);
		textNote.setTextColor(Color.WHITE);
		textNote.setId(mid + 1);
		layoutBottom_Text.addView(textNote);
		layoutBottom.addView(layoutBottom_Text);
		/**
		 * 添加---开机状态
		 * */
		layoutRoot.addView(layoutWork);

		/**
		 * 断电根布局离线状态
		 * */
		RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layoutPowClose = new RelativeLayout(context);
		layoutPowClose.setLayoutParams(layout_pow_closeParams);
		layoutPowClose.setBackground(bitmapUtil.getBgOffline());
		/**
		 * 添加---故障状态
		 * */
		// 添加layoutEstate
		RelativeLayout.LayoutParams layout_EstateParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutEstate = new RelativeLayout(context);
		layoutEstate.setLayoutParams(layout_EstateParams);
		layoutEstate.setBackground(bitmapUtil.getBgGray());
		RelativeLayout.LayoutParams EstateParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		EstateParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		layoutWarning = new RelativeLayout(context);
		// Visible at start; until setStates runs, all three layers are visible and layoutPowClose,
		// added last with its offline background, covers the rest.
		layoutWarning.setVisibility(View.VISIBLE);
		layoutWarning.setLayoutParams(EstateParams);

		imageEstate = new ImageView(context);
		RelativeLayout.LayoutParams imgEstateParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 60), util.dip2px(context, 60));
		imgEstateParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageEstate.setImageBitmap(bitmapUtil.getEstateImage());
		imageEstate.setLayoutParams(imgEstateParams);
		layoutWarning.addView(imageEstate);
	

		layoutEstate.addView(layoutWarning);
		layoutRoot.addView(layoutEstate);
		/***
		 * 添加---断电状态离线
		 * **/
		RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		layoutOffline = new RelativeLayout(context);
		layoutOffline.setVisibility(View.VISIBLE);
		layoutOffline.setLayoutParams(OFFLINE_IMG_PATHParams);

		imageOffline = new ImageView(context);
		RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 60), util.dip2px(context, 20));
		imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageOffline.setImageBitmap(bitmapUtil.getOfflineBitmap());
		imageOffline.setLayoutParams(imgOffineParams);
		imageOffline.setId(OFFLINE_IMG_PATHid);
		layoutOffline.addView(imageOffline);

		// 离线文字
		RelativeLayout.LayoutParams txtOffinelayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This resolves through the id set on imageOffline, which places the text directly under
		// the image.
		txtOffinelayoutParams.addRule(RelativeLayout.BELOW, OFFLINE_IMG_PATHid);

		textOffline = new TextView(context);
		textOffline.setTextColor(Color.BLACK);
		textOffline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		textOffline.setGravity(Gravity.CENTER);
		textOffline.setLayoutParams(txtOffinelayoutParams);
		layoutOffline.addView(textOffline);

		layoutPowClose.addView(layoutOffline);

		layoutRoot.addView(layoutPowClose);

		return layoutRoot;
	}

	/**
	 * Gson reads an untyped array, turning every JSON number into a Double. Index 0 sets the mode,
	 * index 1 sets ClnTds, index 2 sets estate and index 4 sets the name. For example,
	 * "[1,45.0,0]" gives mode 1, ClnTds 45 and estate 0. A null or empty message returns before
	 * CurrentObj exists. Any exception, such as a non-numeric value at a number index, is logged
	 * and ends the loop, and fields set before it are kept.
	 */
	private void praseJsonToEntity(String message) {
		if (message == null || message.equals("")) {
			return;
		}
		try {
			if (CurrentObj == null)
				CurrentObj = new stateBean();
			Gson gson = new Gson();
			List<Object> ls = gson.fromJson(message, List.class);

			for (int i = 0; i < ls.size(); i++) {
				// 数据解析部分
				String tmpS = "";
				int tmpI = -1;// 非string类型值默认为-1
				if (i != 4 && i != 5) {
					String valString = ls.get(i).toString();
					// A Double prints as "45.0", so it is parsed back as a double and narrowed.
					// The cast truncates toward zero (45.9 gives 45) and clamps values beyond the
					// int range.
					double data = Double.valueOf(valString);
					tmpI = (int) data;
				} else {
					tmpS = ls.get(i).toString();
				}

				switch (i) {
				case 0:// 系统模式
					CurrentObj.setMode(tmpI);
					break;
				case 1:// 出水TDS
					CurrentObj.setClnTds(tmpI);
					break;
				case 2://检测故障
					CurrentObj.setEstate(tmpI);
					break;
				case 3:
					CurrentObj.setHost(tmpS);
					break;
				case 4:
					CurrentObj.setName(tmpS);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * Replaces any earlier mac and listener; nothing in this class reads them back.
	 */
	public void setOnViewClickListener(String mac,
			OnPluginIndexListener listener) {
		this.mac = mac;
		this.listener = listener;
	}

	@SuppressLint("NewApi")
	public void setStates(String did, int deveceState, String message) {
		Log.i("holiday", "setStates()数据--mac:"+did+"-deveceState:"+deveceState+"-json:"+message);
		try {
			device_State = deveceState;
			if (deveceState == (Constan.DeviceStates_Offline)) {
				// 离线
				layoutWork.setVisibility(View.GONE);
				layoutPowClose.setVisibility(View.VISIBLE);
				layoutOffline.setVisibility(View.VISIBLE);
				layoutEstate.setVisibility(View.GONE);
				// The root background is switched here and again in refreshUIWorking, but not on
				// the fault path, where layoutEstate's own gray background covers the root.
				layoutRoot.setBackground(bitmapUtil.getBgOffline());
				String lang_Offline = context.getResources().getConfiguration().locale
						.toString();
				if (lang_Offline.equals("zh_CN")) {
					textOffline.setText(" 离  线");
					textOffline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				} else {
					textOffline.setText("Off-line");
					textOffline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				}
			} else {
				praseJsonToEntity(message);
				Log.i("holiday", "净水机在线");
				if (CurrentObj != null) {
					// Only 0 counts as normal, so any other value, negative ones included, shows
					// the fault layer.
					if ( CurrentObj.getEstate() == 0) {// 0为正常，其他为故障
						// 状态为正常状态
						Log.i("holiday", "净水机正常工作");
						refreshUIWorking();
						layoutWork.setVisibility(View.VISIBLE);
						layoutOffline.setVisibility(View.GONE);
						layoutEstate.setVisibility(View.GONE);
						layoutPowClose.setVisibility(View.GONE);
					} else {
						// 状态为故障状态
						Log.i("holiday", "净水机故障");
						Log.i("gree", "Error:" + CurrentObj.getEstate());
						refreshUIEstate();
						layoutWork.setVisibility(View.GONE);
						layoutOffline.setVisibility(View.GONE);
						layoutEstate.setVisibility(View.VISIBLE);
						layoutPowClose.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	@SuppressLint("NewApi")
	private void refreshUIEstate() {
		Log.i("gree", "111111155555555511111111111");
			imageEstate.setImageBitmap(bitmapUtil.getEstateImage());
		Log.i("gree", "6666666666666666666666666666666");
	}

	@SuppressLint("NewApi")
	private void refreshUIWorking() {
		// 数字显示
		layoutRoot.setBackground(bitmapUtil.getBgWork());
		int cln = CurrentObj.getClnTds();
		String lang_Open = context.getResources().getConfiguration().locale.toString();
		if (CurrentObj.getMode()==Constan.WORKING_MAKEWAT) {
			imageModel.setImageBitmap(bitmapUtil.getModeMakeWat());
			if (cln < 10) {
				textTDS.setText("00" + cln);
			} else if (cln >= 10 && cln < 100) {
				textTDS.setText("0" + cln);
			} else {
				textTDS.setText("" + cln);
			}
			if (lang_Open.equals("zh_CN")) {
				textDrink.setText(LangCH.DRINK);
			}else{
				textDrink.setText(LangEN.DRINK);
			}
			
		} else if (CurrentObj.getMode()==Constan.WORKING_CHONGXI) {
			imageModel.setImageBitmap(bitmapUtil.getModeWashWat());
			if (cln < 10) {
				textTDS.setText("00" + cln);
			} else if (cln >= 10 && cln < 100) {
				textTDS.setText("0" + cln);
			} else {
				textTDS.setText("" + cln);
			}
			if (lang_Open.equals("zh_CN")) {
				textDrink.setText(LangCH.WASHING);
			}else{
				textDrink.setText(LangEN.WASHING);
			}
		} else if (CurrentObj.getMode()==Constan.WORKING_WATER_FULL) {
			imageModel.setImageBitmap(bitmapUtil.getModeWaterFull());
			if (cln < 10) {
				textTDS.setText("00" + cln);
			} else if (cln >= 10 && cln < 100) {
				textTDS.setText("0" + cln);
			} else {
				textTDS.setText("" + cln);
			}
			if (lang_Open.equals("zh_CN")) {
				textDrink.setText(LangCH.CLOSE_DOWN);
			}else{
				textDrink.setText(LangEN.CLOSE_DOWN);
			}
		} else if (CurrentObj.getMode()==Constan.WORKING_RESET) {
			imageModel.setImageBitmap(bitmapUtil.getModeReset());
			if (cln < 10) {
				textTDS.setText("00" + cln);
			} else if (cln >= 10 && cln < 100) {
				textTDS.setText("0" + cln);
			} else {
				textTDS.setText("" + cln);
			}
			if (lang_Open.equals("zh_CN")) {
				textDrink.setText(LangCH.RESETING);
			}else{
				textDrink.setText(LangEN.RESETING);
			}
		} 
	}

}
