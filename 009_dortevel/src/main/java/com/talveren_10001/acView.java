/*
 * Draws an air-conditioner control panel and keeps it in step with device status. setStates takes
 * a JSON status array, praseJsonToEntity decodes it by position into CurrentObj, and refreshUI
 * paints the mode, background and temperature from that object. The power icons and the plus and
 * minus halves of the bottom bar change CurrentObj through ManagePOW and SetTemp, then call
 * deferSend, which sends once taps have paused for 300 ms. While that send is pending,
 * isEditStates makes setStates ignore incoming status. setOnViewClickListener has to run before
 * refreshUI or any tap, since both reach the listener.
 */
package com.talveren_10001;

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

/**
 * Acts as the plugin view: a LinearLayout whose single child is the tree built by initView.
 */
public class acView extends LinearLayout implements IPluginView {

	/**
	 * Same instance the creating Index holds; Index.destory calls setAllBitmapNull on it.
	 */
	BitmapUtil bitmapUtil;
	private Context context;

	public acView(BitmapUtil bitmapUtil, Context context) {
		super(context);
		this.bitmapUtil = bitmapUtil;
		this.context = context;
		// initView reads context and bitmapUtil, so both are assigned before it is called.
		this.addView(initView());
	}

	private RelativeLayout layoutRoot, layout_pow_close, layout_pow_open;
	private LinearLayout layoutTopAll, layoutBottom, layout_offline;
	private TextView txtTemp, txtTemp0_5,txtOffine;
	/**
	 * txtUnit is an ImageView that shows the Celsius or Fahrenheit symbol as a bitmap.
	 */
	private ImageView imgModel, imgOffine, imgClose, imgOpen,txtUnit;
	/**
	 * View ids used by RelativeLayout rules: mid (10000 + 7 = 10007) is the id of txtTemp for the
	 * RIGHT_OF rule, temId (100070 + 5 = 100075) is the id of txtUnit for the BELOW rule, and
	 * OFFLINE_IMG_PATHid is set on imgOffine. Being static, they are shared by every instance.
	 */
	private static int mid = 10000 + 7, temId = 100070 + 5, OFFLINE_IMG_PATHid=11111;
	/**
	 * Evaluates to "Plugin_10007".
	 */
	private static String TAG = "Plugin_" + mid;
	private Typeface typeface;
	/**
	 * Decoded device state; null until setStates receives a non-empty status, then updated in
	 * place by each later status.
	 */
	private stateBean CurrentObj;

	/**
	 * Builds the whole tree in code. layoutRoot holds two full-size layers. layout_pow_open has a
	 * header with the mode icon and the power-off icon, a centred temperature with unit and
	 * half-degree column, and a bottom bar with minus and plus. layout_pow_close has a grey
	 * background, the power-on icon and a hidden offline block. ManagePOW and setStates show one
	 * layer and hide the other, and the close layer starts hidden.
	 */
	@SuppressLint("NewApi")
	private View initView() {

		// Typeface.createFromAsset throws if the font asset cannot be read; the exception leaves
		// the constructor, and Index.createView then returns null.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"font/SF-UI-Display-Ultralight.otf");

		RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutRoot = new RelativeLayout(context);
		layoutRoot.setLayoutParams(layoutParamsRoot);

		RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout_pow_open = new RelativeLayout(context);
		layout_pow_open.setLayoutParams(layout_pow_openParams);

		LinearLayout.LayoutParams layout_temp_mode_powerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutTopAll = new LinearLayout(context);
		layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
		layoutTopAll.setOrientation(LinearLayout.VERTICAL);
		layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40));
		layout_pow_open.addView(layoutTopAll);

		RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				util.dip2px(context, 35));
		RelativeLayout layoutTOP = new RelativeLayout(context);
		layoutTOP.setLayoutParams(layoutParamsTOP);
		layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);

		imgModel = new ImageView(context);
		RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 30), util.dip2px(context, 30));
		// Start and end margins, like setBackground further down, are newer-API calls, and the
		// NewApi suppression on this method covers them.
		imgModellayoutParams.setMarginStart(util.dip2px(context, 5));
		imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
		imgModel.setLayoutParams(imgModellayoutParams);
		layoutTOP.addView(imgModel);

		imgOpen = new ImageView(context);
		RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 30), util.dip2px(context, 30));
		imgPOWlayoutParams.setMarginEnd(util.dip2px(context, 5));
		imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
		imgOpen.setLayoutParams(imgPOWlayoutParams);
		// The rule is added after setLayoutParams but still applies, because the view keeps this
		// same params object and reads it at layout time.
		imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		layoutTOP.addView(imgOpen);

		imgOpen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The icon on the open layer turns the device off.
				ManagePOW(false);
			}
		});

		layoutTopAll.addView(layoutTOP);

		RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout layoutPCenter = new RelativeLayout(context);
		layoutPCenter.setLayoutParams(layoutParamsPCenter);
		layoutTopAll.addView(layoutPCenter);

		RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout layoutCenter = new RelativeLayout(context);
		layoutCenter.setLayoutParams(layoutParamsCenter);
		layoutPCenter.addView(layoutCenter);

		RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
		txtTemp = new TextView(context);
		// Placeholder until refreshUI runs. SetTemp parses this text as an integer, so it must
		// hold digits when the buttons are used; every refreshUI path that writes a word here (the
		// Auto label, SE) also hides the bottom bar.
		txtTemp.setText("26");
		txtTemp.setTypeface(typeface);
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
		txtTemp.setLayoutParams(layoutParamsCenter_Temp);
		txtTemp.setTextColor(Color.WHITE);
		// The id lets the unit column below be placed with RIGHT_OF this text.
		txtTemp.setId(mid);
		layoutCenter.addView(txtTemp);

		RelativeLayout unit5 = new RelativeLayout(context);
            RelativeLayout.LayoutParams layoutParamsCenter_Unit5 = new RelativeLayout.LayoutParams(
                util.dip2px(context, 22), RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The 22dp-wide unit column sits to the right of the number and is pushed 23dp down.
            layoutParamsCenter_Unit5.addRule(RelativeLayout.RIGHT_OF, mid);
            layoutParamsCenter_Unit5.topMargin = util.dip2px(context, 23);
            unit5.setLayoutParams(layoutParamsCenter_Unit5);

            txtUnit = new ImageView(context);
            RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(
                util.dip2px(context, 22), util.dip2px(context, 22));
            txtUnit.setId(temId);
            txtUnit.setLayoutParams(layoutParamsCenter_Unit);
            unit5.addView(txtUnit);

            txtTemp0_5 = new TextView(context);
            RelativeLayout.LayoutParams layouttxtTemp0_5 = new RelativeLayout.LayoutParams(
				util.dip2px(context, 22), RelativeLayout.LayoutParams.WRAP_CONTENT);
            // BELOW temId stacks the ".5" text under the unit image, 8dp lower.
            layouttxtTemp0_5.addRule(RelativeLayout.BELOW, temId);
            layouttxtTemp0_5.topMargin = util.dip2px(context, 8);
            // Visible from creation until refreshUI applies the Add0_5 flag.
            txtTemp0_5.setText(".5");
            txtTemp0_5.setTypeface(typeface);
            txtTemp0_5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
            txtTemp0_5.setTextColor(Color.WHITE);
            txtTemp0_5.setLayoutParams(layouttxtTemp0_5);
            unit5.addView(txtTemp0_5);
            layoutCenter.addView(unit5);


		RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, util.dip2px(context,
						52));
		// Anchors the 52dp bar to the bottom of layout_pow_open; added after layoutTopAll, it
		// draws over that column.
		layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		layoutBottom = new LinearLayout(context);
		layoutBottom.setLayoutParams(layoutParamsBottom);
		layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
		layoutBottom.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		// Starts with the cool bottom background; refreshUI switches it to the heat one only in
		// MODEL_HEAT.
		layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
		layout_pow_open.addView(layoutBottom);

		LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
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
				// The left half lowers the temperature by half a degree.
				SetTemp(false);
			}
		});
		layoutBottom_Btnleft.addView(btnLeft);
		layoutBottom.addView(layoutBottom_Btnleft);

		LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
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
				// The right half raises it by half a degree.
				SetTemp(true);
			}
		});
		layoutBottom_BtnRight.addView(btnRight);
		layoutBottom.addView(layoutBottom_BtnRight);

		layoutRoot.addView(layout_pow_open);

		RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout_pow_close = new RelativeLayout(context);
		layout_pow_close.setLayoutParams(layout_pow_closeParams);
		layout_pow_close.setBackground(bitmapUtil.getBgGray());

		imgClose = new ImageView(context);
		RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 60), util.dip2px(context, 60));
		imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
		imgClose.setLayoutParams(imgCloselayoutParams);
		imgClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The centred icon on the close layer turns the device on; setStates hides it
				// while the device is offline.
				ManagePOW(true);
			}
		});

		RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout_offline = new LinearLayout(context);
		layout_offline.setGravity(Gravity.CENTER);
		layout_offline.setOrientation(LinearLayout.VERTICAL);
		// Hidden until setStates reports the offline state.
		layout_offline.setVisibility(View.GONE);
		layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);

		imgOffine = new ImageView(context);
		LinearLayout.LayoutParams imgOffineParams = new LinearLayout.LayoutParams(
				util.dip2px(context, 60), util.dip2px(context, 20));
		imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
		imgOffine.setLayoutParams(imgOffineParams);
		imgOffine.setId(OFFLINE_IMG_PATHid);
		layout_offline.addView(imgOffine);

		txtOffine = new TextView(context);
		txtOffine.setTextColor(Color.BLACK);
		txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtOffine.setGravity(Gravity.CENTER);
		layout_offline.addView(txtOffine);

		layout_pow_close.addView(layout_offline);
		// imgClose is added after the offline block, so it draws on top of it when both are
		// centred and visible.
		layout_pow_close.addView(imgClose);
		layout_pow_close.setVisibility(View.GONE);
		// Added after layout_pow_open, so when both layers are visible this one is drawn above. It
		// starts GONE, so the first frame shows the open layer with placeholder values.
		layoutRoot.addView(layout_pow_close);

		return layoutRoot;
	}

	/**
	 * True only after a status array whose element 13 is the text "limit". Any non-empty array
	 * with fewer than 14 elements resets it to false, and an empty or null status leaves it
	 * unchanged.
	 */
	private boolean isLimit;

	/**
	 * 解析json 到实体对象
	 *
	 * @param json
	 */
	private void praseJsonToEntity(String json) {
		// Null or empty input returns at once, leaving CurrentObj and isLimit as they were.
		if (json == null || json.equals(""))
			return;
		try {
			// The object is created once and reused, so fields whose positions are missing from a
			// shorter array keep their previous values.
			if (CurrentObj == null)
				CurrentObj = new stateBean();
			Gson gson = new Gson();
			// Gson reads a JSON array into a List and maps each number to a Double, so 26 arrives
			// as 26.0. Input that is not a JSON array throws and is logged below.
			List<Object> ls = gson.fromJson(json, List.class);
			// Position decides the field: 0 power, 1 heat/cool type, 2 mode, 3 unit, 4 set
			// temperature, 5 TemRec, 6 StHt, 7 SvSt, 8 host, 9 name, 10 error, 11 model-type bits,
			// 12 half-degree flag, 13 limit marker. Elements after 13 are converted but change
			// nothing.
			for (int i = 0; i < ls.size(); i++) {
				int tmpI = -1;
				String tmpS = "";
				// Positions 8, 9 and 13 are kept as text. Every other element must be numeric; a
				// non-numeric or null element throws, which stops the loop with the earlier
				// positions already applied.
				if (i == 8 || i == 9||i==13) {
					tmpS = ls.get(i).toString();
				} else {
					String valString = ls.get(i).toString();
					double data = Double.valueOf(valString);

					// The cast truncates toward zero, so "26.0" gives 26 and "1.9" gives 1.
					tmpI = (int) data;
				}
				if (ls.size() < 14) {
					isLimit = false;
				}
				switch (i) {
					case 0:// 开关
						CurrentObj.setPow(tmpI);
						break;
					case 1:
						CurrentObj.setHeatCoolType(tmpI);
						break;
					case 2:// 模式
						// Relies on position 1 being handled earlier in the same loop. When the
						// heat/cool type is 1, a mode of MODEL_HEAT (4) is dropped and the
						// previous mode stays, so [1, 1, 4, ...] keeps whatever mode was set
						// before.
						if (CurrentObj.getHeatCoolType() == 1 && tmpI == Constan.MODEL_HEAT) {
						} else {
							CurrentObj.setMod(tmpI);
						}
						break;
					case 3:// 华氏度摄氏度
						CurrentObj.setTemUn(tmpI);
						break;
					case 4:// 设定温度 摄
						CurrentObj.setSetTem(tmpI);
						break;
					case 5:// 设定小温度
						CurrentObj.setTemRec(tmpI);
						break;
					case 6:
						CurrentObj.setStHt(tmpI);
						break;
					case 7:
						CurrentObj.setSvSt(tmpI);
						break;
					case 8:// host ip
						CurrentObj.setHost(tmpS);
						break;
					case 9:// name
						CurrentObj.setName(tmpS);
						break;
					case 10:// Err
						CurrentObj.setAllErr(tmpI);
						break;
					case 11:// model_type
						CurrentObj.setModelType(tmpI);
						break;
					case 12:// add 0.5
						CurrentObj.setAdd0_5(tmpI);
						break;
					case 13:// add isLimit
						isLimit=("limit".equals(tmpS)?true:false);
						break;
				}
			}
		} catch (Exception e) {
			// Exceptions are only logged; fields set before the failure stay set.
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * 解析实体对象成Json
	 *
	 * @return
	 */
	private String praseEntityToJson() {
		// Returns "" when there is no state yet or toStatesJson throws; deferSend treats "" as
		// nothing to report.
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
	 * Sets the power flag, shows the matching layer and queues a send. Before the first status
	 * CurrentObj is null, so setPow throws and the catch swallows it, and the tap has no effect. A
	 * listener not yet set makes refreshUI throw, which is swallowed the same way.
	 */
	@SuppressLint("NewApi")
	private String ManagePOW(boolean open) {

		try {
			if (open) {
				CurrentObj.setPow(1);
			} else {
				CurrentObj.setPow(0);
			}
			if (CurrentObj.getPow() == 1) {
				// refreshUI runs before the open layer is shown, so the layer appears with the
				// current mode and temperature already drawn.
				refreshUI();
				layout_pow_open.setVisibility(VISIBLE);
				layout_pow_close.setVisibility(GONE);
				deferSend("");
			} else {
				String lang = this.context.getResources().getConfiguration().locale
						.toString();

				layout_pow_open.setVisibility(GONE);
				layout_pow_close.setVisibility(VISIBLE);
				// Clears the mode background so only the grey of the close layer shows.
				layoutRoot.setBackground(null);
				deferSend("pow");
			}
		} catch (Exception e) {

		}
		return "";
	}

	/**
	 * Expands the low 16 bits of the model type into a 0/1 array where type[i] is bit i. For
	 * example, 96 (64 + 32) gives type[5] = 1 and type[6] = 1, with all others 0. Bit 4 decides
	 * whether Auto shows a temperature, and bits 5 to 7 choose the range used by SetTemp.
	 */
	private int[] judgeModelType() {

		int[] type = new int[16];
		int modelType = CurrentObj.getModelType();
		for (int i = 0; i < type.length; i++) {
			int k = (1 << i);
			if ((modelType & k) == k) {
				type[i] = 1;
			} else {
				type[i] = 0;
			}
		}
		return type;

	}

	/**
	 * Steps the set temperature by half a degree, taking the integer shown in txtTemp plus the
	 * Add0_5 flag as the current value. Plus at flag 0 only sets the flag (26 becomes 26.5); at
	 * flag 1 it adds one and clears the flag (26.5 becomes 27). Minus mirrors this (26 becomes
	 * 25.5, 25.5 becomes 25). Going up, steps stop at 30 °C or 86 °F. Going down, they stop at 8
	 * °C or 46 °F in heat mode and at 16 °C or 61 °F otherwise; at the floor only the flag is
	 * cleared.
	 */
	private String SetTemp(boolean isAdd) {
		try {
			if (CurrentObj != null) {
				// Throws on non-numeric text; the outer catch swallows it and nothing is sent.
				int CurrentTemp = Integer.valueOf(String
						.valueOf(txtTemp.getText()));
				if (isAdd) {
					if (CurrentObj.getTemUn() == Constan.CELSIUS) {
						if (CurrentTemp < Constan.MAXTTEMP_CELSIUS) {
							if (CurrentObj.getAdd0_5() == 1) {
								CurrentTemp++;
								CurrentObj.setAdd0_5( 0);
							} else {
								CurrentObj.setAdd0_5( 1);
							}
						}
					} else {
						if (CurrentTemp < Constan.MAXTTEMP_FAHRENHEIT) {
							if (CurrentObj.getAdd0_5() == 1) {
								CurrentTemp++;
								CurrentObj.setAdd0_5( 0);
							} else {
								CurrentObj.setAdd0_5( 1);
							}
						}
					}
				} else {
					if (CurrentObj.getTemUn() == Constan.CELSIUS) {
						if(CurrentObj.getMod()==Constan.MODEL_HEAT) {
							if (CurrentTemp > Constan.HEAT_MINTEMP_CELSIUS) {
								if (CurrentObj.getAdd0_5() == 0) {
									CurrentTemp--;
									CurrentObj.setAdd0_5( 1);
								} else {
									CurrentObj.setAdd0_5( 0);
								}
							}else if(CurrentTemp == Constan.HEAT_MINTEMP_CELSIUS){
								if(CurrentObj.getAdd0_5()==1){
									CurrentObj.setAdd0_5( 0);
								}
							}
						}else{
							if (CurrentTemp > Constan.MINTEMP_CELSIUS) {
								if (CurrentObj.getAdd0_5() == 0) {
									CurrentTemp--;
									CurrentObj.setAdd0_5( 1);
								} else {
									CurrentObj.setAdd0_5( 0);
								}
							}else if(CurrentTemp == Constan.MINTEMP_CELSIUS){
								if(CurrentObj.getAdd0_5()==1){
									CurrentObj.setAdd0_5( 0);
								}
							}
						}
					} else {
						if(CurrentObj.getMod()==Constan.MODEL_HEAT) {
							if (CurrentTemp > Constan.HEAT_MINTEMP_FAHRENHEIT) {
								if (CurrentObj.getAdd0_5() == 0) {
									CurrentTemp--;
									CurrentObj.setAdd0_5( 1);
								} else {
									CurrentObj.setAdd0_5( 0);
								}
							}else if(CurrentTemp ==Constan.HEAT_MINTEMP_FAHRENHEIT){
								if(CurrentObj.getAdd0_5()==1){
									CurrentObj.setAdd0_5( 0);
								}
							}
						}else{
							if (CurrentTemp > Constan.MINTEMP_FAHRENHEIT) {
								if (CurrentObj.getAdd0_5() == 0) {
									CurrentTemp--;
									CurrentObj.setAdd0_5( 1);
								} else {
									CurrentObj.setAdd0_5( 0);
								}
							}else if(CurrentTemp ==Constan.MINTEMP_FAHRENHEIT){
								if (CurrentObj.getAdd0_5() == 1){
									CurrentObj.setAdd0_5( 0);
								}
							}
						}
					}
				}
				int[] type=judgeModelType();
				boolean is10=false,is01=false;
				if(type[5]==0&&type[6]==1&&type[7]==0){
					is10=true;
					is01=false;
				}else if(type[5]==1&&type[6]==0&&type[7]==0){
					is01=true;
					is10=false;
				}
				// Clamps the stepped value, and hitting either bound also clears the half flag.
				// is01 limits it to 20 to 28 °C in every mode, so 28 plus one tap gives 28.5,
				// which clamps back to 28.0. Heat mode with is10 allows 8 to 30 °C. Otherwise the
				// range is 16 to 30 °C, with a floor of 20 once isLimit is set and the value has
				// dropped below 20, so 20 minus a tap gives 19.5, which clamps to 20.0.
				if (CurrentObj.getTemUn() == Constan.CELSIUS) {
					if(is01){
						if(CurrentTemp>= Constan.HEAT_MAXTEMP_CE_28){
							CurrentTemp= Constan.HEAT_MAXTEMP_CE_28;
							CurrentObj.setAdd0_5( 0);
						}else if(CurrentTemp< Constan.HEAT_MINTEMP_CE_20){
							CurrentTemp= Constan.HEAT_MINTEMP_CE_20;
							CurrentObj.setAdd0_5( 0);
						}
					}else if(CurrentObj.getMod()==Constan.MODEL_HEAT&&is10){
						if(CurrentTemp>=Constan.MAXTTEMP_CELSIUS){
							CurrentTemp=Constan.MAXTTEMP_CELSIUS;
							CurrentObj.setAdd0_5( 0);
						}else if(CurrentTemp<Constan.HEAT_MINTEMP_CELSIUS){
							CurrentTemp=Constan.HEAT_MINTEMP_CELSIUS;
							CurrentObj.setAdd0_5( 0);
						}
					}else{
						int tempLow = Constan.MINTEMP_CELSIUS;
						if(isLimit == true){
							if(CurrentTemp<Constan.HEAT_MINTEMP_CE_20){
								tempLow = Constan.HEAT_MINTEMP_CE_20;
							}
						}
						if(CurrentTemp>=Constan.MAXTTEMP_CELSIUS){
							CurrentTemp=Constan.MAXTTEMP_CELSIUS;
							CurrentObj.setAdd0_5( 0);
						}else if(CurrentTemp<tempLow){
							CurrentTemp=tempLow;
							CurrentObj.setAdd0_5( 0);
						}
					}
					// In Celsius the clamped integer is stored directly as the set temperature;
					// the half step lives only in Add0_5.
					CurrentObj.setSetTem( CurrentTemp);
				} else {
					// Fahrenheit uses matching limits: 68 to 82 for is01, 46 to 86 for heat mode
					// with is10, and otherwise 61 to 86, with a floor of 68 under isLimit.
					if(is01){
						if(CurrentTemp>= Constan.HEAT_MAXTEMP_FA_82){
							CurrentTemp= Constan.HEAT_MAXTEMP_FA_82;
							CurrentObj.setAdd0_5( 0);
						}else if(CurrentTemp< Constan.HEAT_MINTEMP_FA_68){
							CurrentTemp= Constan.HEAT_MINTEMP_FA_68;
							CurrentObj.setAdd0_5( 0);
						}
					}else if(CurrentObj.getMod()==Constan.MODEL_HEAT&&is10){
						if(CurrentTemp>=Constan.MAXTTEMP_FAHRENHEIT){
							CurrentTemp=Constan.MAXTTEMP_FAHRENHEIT;
							CurrentObj.setAdd0_5( 0);
						}else if(CurrentTemp<Constan.HEAT_MINTEMP_FAHRENHEIT){
							CurrentTemp=Constan.HEAT_MINTEMP_FAHRENHEIT;
							CurrentObj.setAdd0_5( 0);
						}
					}else{
						int tempLow = Constan.MINTEMP_FAHRENHEIT;
						if(isLimit == true){
							if(CurrentTemp<Constan.HEAT_MINTEMP_FA_68){
								tempLow = Constan.HEAT_MINTEMP_FA_68;
								CurrentObj.setAdd0_5( 0);
							}
						}
						if(CurrentTemp>=Constan.MAXTTEMP_FAHRENHEIT){
							CurrentTemp=Constan.MAXTTEMP_FAHRENHEIT;
							CurrentObj.setAdd0_5( 0);
						}else if(CurrentTemp<tempLow){
							CurrentTemp=tempLow;
							CurrentObj.setAdd0_5( 0);
						}
					}
					// SetTem holds Celsius (refreshUI converts back with util.tempC2F), so the
					// Fahrenheit value goes through util.tempF2C, whose two results are stored as
					// SetTem and TemRec.
					int[] val = util.tempF2C(CurrentTemp);
					CurrentObj.setSetTem( val[0]);
					CurrentObj.setTemRec( val[1]);
				}
				// The text is set before refreshUI, which then redraws the number from CurrentObj,
				// in Fahrenheit through the conversion back.
				txtTemp.setText(String.valueOf(CurrentTemp));
				deferSend("temp");
				refreshUI();
			}
		} catch (Exception e) {

		}
		return "";
	}

	/**
	 * Quiet period in milliseconds: a send starts only after 300 ms with no further call to
	 * deferSend.
	 */
	private int mExTime = 300;
	/**
	 * True while a send thread is waiting; setStates skips incoming status in the meantime.
	 */
	private boolean isEditStates =false;
	/**
	 * Time of the latest deferSend call; each tap moves it forward, so the waiting thread keeps
	 * waiting.
	 */
	private long clickTime = 0;

	/**
	 * Debounces sends. Each call records the time, but only a call made while no send is pending
	 * starts a thread. That thread sleeps in 100 ms steps until more than 300 ms have passed since
	 * the latest call, so taps at 0, 200 and 400 ms give one send at about 800 ms. It then builds
	 * the turn-off or full JSON and sends it through the listener. On a non-empty reply it pushes
	 * the state JSON back with updateStates, all off the UI thread.
	 */
	private void deferSend(final String command) {
		clickTime = System.currentTimeMillis();
		if (!isEditStates) {
			isEditStates = !isEditStates;
			// The JSON is chosen from the power state at send time, so the last power tap made
			// while a send is pending decides which JSON is built.
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						while (System.currentTimeMillis() - clickTime <= mExTime) {
							Thread.sleep(100);
						}
						// The flag is cleared before sending, so status that arrives during the
						// network call is applied again.
						isEditStates = false;
						String json="";
						if(CurrentObj.getPow() == 0){
							json = CurrentObj.toSendTurnOffJson();
						}else{
							json = CurrentObj.toSendJson();
						}
						// Runs on this background thread; a null or empty reply ends the run
						// without pushing any state.
						String result = listener.sendJsonToDevice(mac,json,true);
						if (result == null || result.equals(""))
							return;
						// 手动更新状态值返回
						String statesJson = praseEntityToJson();
						if (!statesJson.equals("")) {
							listener.updateStates(mac, statesJson);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
		}
		// While the last reported state is offline the flag is cleared at once. This includes the
		// time before the first setStates, since _deviceStates starts at -1. Incoming status is
		// then never held back, and each call starts its own thread.
		if(_deviceStates==-1)isEditStates=false;
	}

	private OnPluginIndexListener listener;
	/**
	 * Passed back on every listener call; empty until setOnViewClickListener runs.
	 */
	private String mac = "";

	/**
	 * Stores the listener and mac used by refreshUI and deferSend; it must run before the view
	 * receives status or taps.
	 */
	@Override
	public void setOnViewClickListener(String mac,
			OnPluginIndexListener listener) {
		this.listener = listener;
		this.mac = mac;
	}

	/**
	 * Last state passed to setStates; starts at the offline code -1.
	 */
	private int _deviceStates = -1;

	/**
	 * Applies a status push. The offline code shows the close layer with its power icon hidden and
	 * a localised offline label. Any other state, unless a send is pending, decodes json and shows
	 * the layer that matches its power flag. Exceptions are logged.
	 */
	@SuppressLint("NewApi")
	@Override
	public void setStates(String mac, int deviceState, String json) {
		try {
			_deviceStates = deviceState;
			if (deviceState == Constan.DeviceStates_Offline) {
				layout_pow_open.setVisibility(GONE);
				layout_pow_close.setVisibility(VISIBLE);
				imgClose.setVisibility(GONE);
				layout_offline.setVisibility(VISIBLE);
				layoutRoot.setBackground(null);
				String lang = this.context.getResources().getConfiguration().locale
						.toString();
				int fontSize=20;
				// The locale string (such as zh_CN or fr_FR) is matched by substring and the first
				// match wins, so zh_CN is tested before the HK/TW check. Chinese and Korean labels
				// use size 18 instead of 20.
				if (lang.contains("zh_CN")) {
					txtOffine.setText("离   线");
					fontSize=18;
				} else {
					if (lang.contains("HK") || lang.contains("TW")) {
						txtOffine.setText("離   線");
						fontSize=18;
					} else {
						if (lang.contains("ko")) {
							txtOffine.setText("오프라인");
							fontSize=18;
						} else {
							if (lang.contains("fr")) {
								txtOffine.setText("Déconnecté");
							}else if (lang.contains("iw")){
								txtOffine.setText("מנותק");
							}else if (lang.contains("nl")){
								txtOffine.setText("Verbinding verbroken");
							}
							else if (lang.contains("es")||lang.contains("pt")) {
								txtOffine.setText("Desconectado");
							}else if (lang.contains("tr")) {
								txtOffine.setText("Çevrimdışı");
							}else if (lang.contains("vi")) {
								txtOffine.setText("Đã ngắt kết nối");
							}
							else {
								txtOffine.setText("Disconnected");
							}
						}
					}
				}
				// setTextSize(float) uses scaled pixels, unlike the dip unit set in initView.
				txtOffine.setTextSize(fontSize);
				// Clears any pending flag so the next online status is applied even if a send
				// thread is still waiting.
				isEditStates=false;
			} else {
				// While a send is pending the whole status is skipped, including the reset of the
				// offline block, so it cannot overwrite the user's edit.
				if (!isEditStates) {
					layoutRoot.setBackground(null);
					imgClose.setVisibility(VISIBLE);
					layout_offline.setVisibility(GONE);
					// If CurrentObj is still null after parsing, the layers are left as they were.
					praseJsonToEntity(json);
					if (CurrentObj != null) {
						if (CurrentObj.getPow() == 1) {
							refreshUI();
							layout_pow_open.setVisibility(VISIBLE);
							layout_pow_close.setVisibility(GONE);
						} else {
							layoutRoot.setBackground(null);
							layout_pow_open.setVisibility(GONE);
							layout_pow_close.setVisibility(VISIBLE);
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * Repaints from CurrentObj, which must be non-null. Each known mode sets the mode icon, the
	 * root background and the bottom background (heat has its own bottom) and records the
	 * background with setBgLast. A mode outside 0 to 5 leaves them unchanged.
	 */
	@SuppressLint("NewApi")
	public void refreshUI() {
		if (CurrentObj.getMod() == Constan.MODEL_AUTO) {
			int[] type=judgeModelType();
			// Auto shows the plus/minus bar only when model-type bit 4 is set; without that bit,
			// the temperature is replaced by an Auto label further down.
			if(type[4]==1){
				layoutBottom.setVisibility(VISIBLE);
				imgModel.setImageBitmap(bitmapUtil.getModeAUTO());
				layoutRoot.setBackground(bitmapUtil.getBgAUTO());
				layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
				bitmapUtil.setBgLast(bitmapUtil.getBgAUTO());
			}else{
				imgModel.setImageBitmap(bitmapUtil.getModeAUTO());
				layoutRoot.setBackground(bitmapUtil.getBgAUTO());
				bitmapUtil.setBgLast(bitmapUtil.getBgAUTO());
				layoutBottom.setVisibility(GONE);
			}
		} else if (CurrentObj.getMod() == Constan.MODEL_COOL) {
			layoutBottom.setVisibility(VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeCOOL());
			layoutRoot.setBackground(bitmapUtil.getBgCOOL());
			layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
			bitmapUtil.setBgLast(bitmapUtil.getBgCOOL());
		} else if (CurrentObj.getMod() == Constan.MODEL_DRY) {
			layoutBottom.setVisibility(VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeDRY());
			layoutRoot.setBackground(bitmapUtil.getBgDRY());
			layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
			bitmapUtil.setBgLast(bitmapUtil.getBgDRY());
		} else if (CurrentObj.getMod() == Constan.MODEL_FAN) {
			layoutBottom.setVisibility(VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeFAN());
			layoutRoot.setBackground(bitmapUtil.getBgFAN());
			layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
			bitmapUtil.setBgLast(bitmapUtil.getBgFAN());
		} else if (CurrentObj.getMod() == Constan.MODEL_HEAT) {
			layoutBottom.setVisibility(VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeHEAT());
			layoutRoot.setBackground(bitmapUtil.getBgHEAT());
			layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
			bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());
		} else if (CurrentObj.getMod() == Constan.MODEL_ENERGY) {
			layoutBottom.setVisibility(VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeENERGY());
			layoutRoot.setBackground(bitmapUtil.getBgENERGY());
			layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
			bitmapUtil.setBgLast(bitmapUtil.getBgENERGY());
		}
		int temp;
		// Celsius shows SetTem as it is; Fahrenheit rebuilds the value from SetTem and TemRec with
		// util.tempC2F.
		if (CurrentObj.getTemUn() == Constan.CELSIUS) {
			txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
			temp = CurrentObj.getSetTem();
		} else {
			temp = util.tempC2F(CurrentObj.getSetTem(), CurrentObj.getTemRec());
			txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
		}
		int[] type=judgeModelType();
		// Shows a localised Auto label chosen by locale substring, at the smaller size 50 for
		// Chinese and Korean; the unit image and .5 are hidden.
		if(CurrentObj.getMod()==Constan.MODEL_AUTO&&type[4]==0){
			String lang = this.context.getResources().getConfiguration().locale
					.toString();
			int fontSize=65;
			if (lang.contains("zh_CN")) {
				txtTemp.setText("自动");
				fontSize=50;
			} else {
				if (lang.contains("HK") || lang.contains("TW")) {
					txtTemp.setText("自動");
					fontSize=50;
				} else {
					if (lang.contains("ko")) {
						txtTemp.setText("자동");
						fontSize=50;
					} else {
						if (lang.contains("iw")){
							txtTemp.setText("אוטו");
						}else if (lang.contains("nl")){
							txtTemp.setText("Automatisch");
						}else if (lang.contains("fr")){
							txtTemp.setText("Automatique");
						}else if (lang.contains("tr")){
							txtTemp.setText("Oto Modu");
						}else if (lang.contains("vi")){
							txtTemp.setText("T\ufffd? động");
						} else {
							txtTemp.setText("Auto");
						}
					}
				}
			}
			// Uses scaled pixels here; the else branch restores 80 dip for numbers.
			txtTemp.setTextSize(fontSize);
			txtUnit.setImageBitmap(null);
			txtTemp0_5.setVisibility(GONE);
		}else {
			txtTemp.setText(String.valueOf(temp));
			txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
			// The .5 shows only when Add0_5 is exactly 1.
			if(CurrentObj.getAdd0_5()==1){
				txtTemp0_5.setVisibility(VISIBLE);
			}else{
				txtTemp0_5.setVisibility(GONE);
			}
		}
		// Runs on every repaint; a listener not yet set throws here, which setStates logs and
		// ManagePOW and SetTemp swallow.
		listener.updateDeviceServer(mac,CurrentObj.getHost());
		// These overrides come after the normal text. StHt 1 shows a fixed 8 °C or 46 °F and hides
		// the bar. SvSt 1, checked last, replaces the text with SE, so SE wins when both are 1.
		if(CurrentObj.getStHt()==1){
			txtTemp0_5.setVisibility(GONE);
			if(CurrentObj.getTemUn() == Constan.CELSIUS){
				txtTemp.setText("8");
				txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
				layoutBottom.setVisibility(GONE);
			}else{
				txtTemp.setText("46");
				txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
				layoutBottom.setVisibility(GONE);
			}
		}
		if(CurrentObj.getSvSt()==1){
			txtTemp0_5.setVisibility(GONE);
			txtTemp.setText("SE");
			txtUnit.setImageBitmap(null);
			layoutBottom.setVisibility(GONE);
		}
	}
}
