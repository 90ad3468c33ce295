/*
 * Builds the control screen for one device and keeps it in step with the host. initView creates
 * two stacked layers inside layoutRoot: an on layer with the mode icon, the set point, the unit
 * icon and the minus and plus buttons, and an off layer with the power button and hidden offline
 * and error tips. The host first calls setOnViewClickListener and then calls setStates. setStates
 * parses the positional state array into CurrentObj through praseJsonToEntity, and refreshUI turns
 * mode and unit into images and text. Clicks change CurrentObj through ManagePOW or SetTemp, then
 * deferSend waits for a quiet period and sends from a background thread. The isEditStates flag is
 * shared between that thread and setStates, and while it is set, incoming states are ignored.
 */
package com.talveren_9300;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.OnPluginIndexListener;

import java.util.List;

/**============>
 *
 * 类描述:设备主界面(空调)
 *<=========**/
public class acView extends LinearLayout implements IPluginView {

	/**
	 * Supplies the font asset, the dp-to-pixel scale, the locale for the offline text, and the
	 * Toast host.
	 */
	private Context context;
	// 最外层
	private RelativeLayout layoutRoot;
	// 开机
	private RelativeLayout layout_pow_open;
	/**
	 * Vertical column holding the top bar and the temperature block inside the on layer.
	 */
	private LinearLayout layoutTopAll;
	/**
	 * Holds the set point in the active unit. SetTemp parses this text as its starting value, so
	 * it must always hold a plain integer string.
	 */
	private TextView txtTemp;
	private TextView txtMode;
	/**
	 * An ImageView despite its name. refreshUI gives it the Celsius or the Fahrenheit unit bitmap.
	 */
	private ImageView txtUnit;
	/**
	 * Loaded once in initView and applied only to txtTemp.
	 */
	private Typeface typeface;
	private LinearLayout layoutBottom;

	// 关机logo
	private RelativeLayout layout_pow_close;

	/**
	 * Mode icon in the top-left corner, replaced by refreshUI for each mode.
	 */
	private ImageView imgModel;
	/**
	 * Centred power button on the off layer. It is hidden while the offline or error tip is shown.
	 */
	private ImageView imgClose;
	/**
	 * Power icon on the on layer. A click on it turns the device off.
	 */
	private ImageView imgOpen;
	private ImageView imgOffine;
	private ImageView imgProblem;
	/**
	 * Groups the offline image and text so setStates can show or hide them as one unit.
	 */
	private RelativeLayout layout_offline;
	/**
	 * Groups the problem image and the error text, which setStates shows when the fault flag is 1.
	 */
	private RelativeLayout layout_error;
	private TextView txtOffine;
	private TextView txtError;

	// 资源图片
	BitmapUtil bitmapUtil;

	// 存储当前状态
	private stateBean CurrentObj;

	/**
	 * Used as view ids, not as numbers. mid (9300) is the anchor for the RIGHT_OF and BELOW rules
	 * of the unit icon and the mode label.
	 */
	private static int mid = 9300;
	private static int mid2 = 6666;
	/**
	 * Ids of the offline image and the problem image, which their text views reference with BELOW
	 * rules.
	 */
	private static int OFFLINE_IMG_PATHid = 11111;
	private static int ERROR_IMG_PATHid = 22222;
	private static String TAG = "Plugin_9300";
	/**
	 * Null until setOnViewClickListener runs. deferSend and refreshUI call it without a null
	 * check.
	 */
	private OnPluginIndexListener listener;

	/**
	 * 延时发送命令：距最后一次点击超过300毫秒，则发送消息；否则每100毫秒继续循环等待
	 */
	private int mExTime = 300;
	// 标记线程开关（便于释放资源）
	private boolean isEditStates = false;

	/**
	 * Written by deferSend on each click and polled by the sending thread to measure how long
	 * input has been quiet.
	 */
	private long clickTime = 0L;

	/**
	 * mac地址
	 */
	private String mac = "";
	/**
	 * Last deviceState passed to setStates. It starts at -1, the same value as
	 * Constan.DeviceStates_Offline, and deferSend reads it.
	 */
	private int _deviceStates = -1;


	/**
	 * One-shot flags for the low cooling-water and high heating-water toasts in SetTemp.
	 */
	private boolean ctipFlag =false;
	private boolean htipFlag =false;
	private boolean wtipFlag =false;

	/**
	 * Builds the whole view tree at once; bitmapUtil supplies every image and background and must
	 * be non-null.
	 */
	public acView(BitmapUtil bitmapUtil, Context context) {
		// The LinearLayout has no layout of its own; its single child is the tree returned by
		// initView.
		super(context);
		// Both fields must be assigned before initView runs, because initView reads images from
		// bitmapUtil and resources from context.
		this.bitmapUtil = bitmapUtil;
		this.context = context;
		// The whole view hierarchy exists once the constructor returns, so setStates can be called
		// right away.
		addView(initView());
	}

	/**============>
	 *
	 * 函数描述:界面初始化
	 *<=========**/
	@SuppressLint("NewApi")
	private View initView() {
		// 设置字体
		typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");

		// root
		RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Both layers are added to this root, and toggling their visibility chooses which one
		// shows. refreshUI sets the mode background here, and the power-off and offline paths
		// clear it.
		layoutRoot = new RelativeLayout(context);
		layoutRoot.setLayoutParams(layoutParamsRoot);

		// 最外层显示
		RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// On layer. It is visible at start and hidden by ManagePOW(false), by setStates on power
		// off, and on offline or error.
		layout_pow_open = new RelativeLayout(context);
		layout_pow_open.setLayoutParams(layout_pow_openParams);

		// 温度TOP
		LayoutParams layout_temp_mode_powerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutTopAll = new LinearLayout(context);
		layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
		layoutTopAll.setOrientation(LinearLayout.VERTICAL);
		// Reserves 40 dp at the bottom of the column. The 50 dp button bar is placed over the same
		// parent, aligned to its bottom.
		layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40));
		layout_pow_open.addView(layoutTopAll);

		// 顶部栏
		RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, util.dip2px(context, 35));
		// Top bar, 35 dp high with 5 dp of top padding, holding the mode icon on the left and the
		// power icon on the right.
		RelativeLayout layoutTOP = new RelativeLayout(context);
		layoutTOP.setLayoutParams(layoutParamsTOP);
		layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);

		// modelogo
		imgModel = new ImageView(context);
		RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30),
				util.dip2px(context, 30));
		imgModellayoutParams.leftMargin = util.dip2px(context, 5);
		imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imgModel.setLayoutParams(imgModellayoutParams);
		layoutTOP.addView(imgModel);

		// 开机按钮
		imgOpen = new ImageView(context);
		RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30),
				util.dip2px(context, 30));
		imgPOWlayoutParams.rightMargin = util.dip2px(context, 5);
		imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
		imgOpen.setLayoutParams(imgPOWlayoutParams);
		// The rule is added to the params object already set on imgOpen, so it still applies when
		// the view is first laid out.
		imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutTOP.addView(imgOpen);
		imgOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pressing the on layer's power icon requests power off.
				ManagePOW(false);
			}
		});

		layoutTopAll.addView(layoutTOP);

		// Fills the rest of the column under the top bar and hosts the temperature and mode block.
		RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout layoutPCenter = new RelativeLayout(context);
		layoutPCenter.setLayoutParams(layoutParamsPCenter);
		layoutPCenter.setPadding(0, 0, 0, 0);
		layoutTopAll.addView(layoutPCenter);
		// 温度&mode
		RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParamsCenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParamsCenter.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// 第一部分
		RelativeLayout layoutCenter = new RelativeLayout(context);
		layoutCenter.setLayoutParams(layoutParamsCenter);
		layoutPCenter.addView(layoutCenter);
		// 温度
		RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// A negative margin pulls the large digits 10 dp up toward the top bar.
		layoutParamsCenter_Temp.topMargin = util.dip2px(context, -10);
		txtTemp = new TextView(context);
		txtTemp.setPadding(0, 0, 0, 0);
		// Placeholder text until refreshUI writes the real set point. It stays an integer so
		// SetTemp can parse it.
		txtTemp.setText("26");
		txtTemp.setTypeface(typeface);
		// The size is in dip rather than sp, so the user's font-scale setting does not enlarge the
		// 75-unit digits.
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 75);
		txtTemp.setLayoutParams(layoutParamsCenter_Temp);
		txtTemp.setTextColor(Color.WHITE);
		// The temperature view's id is the anchor for the unit icon (RIGHT_OF) and the mode label
		// (BELOW); both rules fail if the id changes.
		txtTemp.setId(mid);
		layoutCenter.addView(txtTemp);
		// unit
		txtUnit = new ImageView(context);
		RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(util.dip2px(context, 22),
				util.dip2px(context, 22));
		layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, mid);
		// Moves the unit icon 16 dp down, beside the upper part of the digits.
		layoutParamsCenter_Unit.topMargin = util.dip2px(context, 16);
		txtUnit.setLayoutParams(layoutParamsCenter_Unit);
		txtUnit.setId(mid2);
		layoutCenter.addView(txtUnit);

		// Mode
		txtMode = new TextView(context);
		RelativeLayout.LayoutParams layoutParamsCenter_TxtMode = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsCenter_TxtMode.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParamsCenter_TxtMode.addRule(RelativeLayout.BELOW, mid);
		// The negative top margin pulls the mode label up into the empty space under the large
		// digits.
		layoutParamsCenter_TxtMode.topMargin = util.dip2px(context, -16);
		txtMode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// Placeholder until refreshUI sets a label for mode 1 to 5.
		txtMode.setText("WOT-Cool");
		txtMode.setPadding(0, 0, 0, 0);
		txtMode.setTextColor(Color.WHITE);
		txtMode.setLayoutParams(layoutParamsCenter_TxtMode);
		layoutCenter.addView(txtMode);

		// 底部
		RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				util.dip2px(context, 50));
		// The bar is 50 dp high and pinned to the bottom of the on layer, above layoutTopAll,
		// because it is added later.
		layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutBottom = new LinearLayout(context);
		layoutBottom.setLayoutParams(layoutParamsBottom);
		layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
		layoutBottom.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		// Starts with the cool bar background. refreshUI replaces it with the heat or cool bar for
		// each mode.
		layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
		layout_pow_open.addView(layoutBottom);

		// —
		LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, (float) 0.5);
		// Width 0 with weight 0.5 makes this cell and the plus cell split the bar equally, leaving
		// 1 px for the divider.
		LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
		layoutBottom_Btnleft.setGravity(Gravity.CENTER);
		layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);
		ImageView btnLeft = new ImageView(context);
		LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(util.dip2px(context, 25),
				util.dip2px(context, 25));
		btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
		// Shows the getBtnDecrease image, while the matching plus cell below uses getBtnADD.
		btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());
		// The listener is on the whole half-width cell, not the 25 dp image, so the touch target
		// covers half the bar.
		layoutBottom_Btnleft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SetTemp(false);
			}
		});
		layoutBottom_Btnleft.addView(btnLeft);

		layoutBottom.addView(layoutBottom_Btnleft);

		// |
		LinearLayout.LayoutParams openBottomSplitParam = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
		LinearLayout split = new LinearLayout(context);
		split.setGravity(Gravity.CENTER);
		split.setBackground(bitmapUtil.getSplitBg());
		split.setLayoutParams(openBottomSplitParam);
		layoutBottom.addView(split);

		// +
		LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, (float) 0.5);
		LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
		layoutBottom_BtnRight.setGravity(Gravity.CENTER);
		layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);
		ImageView btnRight = new ImageView(context);
		LinearLayout.LayoutParams layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(util.dip2px(context, 25),
				util.dip2px(context, 25));
		btnRight.setLayoutParams(layoutParamsBottom_imgRight);
		btnRight.setImageBitmap(bitmapUtil.getBtnADD());
		layoutBottom_BtnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The plus cell raises the set point by one displayed degree, and the minus cell
				// lowers it.
				SetTemp(true);
			}
		});
		layoutBottom_BtnRight.addView(btnRight);

		layoutBottom.addView(layoutBottom_BtnRight);
		// The on layer is added before the off layer, so when both are visible the off layer draws
		// on top.
		layoutRoot.addView(layout_pow_open);

		// 最外层显示
		RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout_pow_close = new RelativeLayout(context);
		layout_pow_close.setLayoutParams(layout_pow_closeParams);
		// The gray default background belongs to the off layer. Clearing layoutRoot's background
		// lets it show.
		layout_pow_close.setBackground(bitmapUtil.getBgGray());
		// 关机界面
		imgClose = new ImageView(context);
		RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60),
				util.dip2px(context, 60));
		// 60 dp power button centred in the off layer, sharing the centre with the offline and
		// error groups.
		imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
		imgClose.setLayoutParams(imgCloselayoutParams);
		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The off layer's button requests power on.
				ManagePOW(true);
			}
		});

		// OFFLINE_IMG_PATH
		RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout_offline = new RelativeLayout(context);
		// Hidden until setStates receives the offline state.
		layout_offline.setVisibility(View.GONE);
		layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);

		imgOffine = new ImageView(context);
		RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60),
				util.dip2px(context, 20));
		imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
		imgOffine.setLayoutParams(imgOffineParams);
		// The offline text is placed BELOW this id.
		imgOffine.setId(OFFLINE_IMG_PATHid);
		layout_offline.addView(imgOffine);

		// tips
		RelativeLayout.LayoutParams txtOffinelayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		txtOffinelayoutParams.addRule(RelativeLayout.BELOW, OFFLINE_IMG_PATHid);
		txtOffine = new TextView(context);
		txtOffine.setTextColor(Color.BLACK);
		txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtOffine.setGravity(Gravity.CENTER);
		txtOffine.setLayoutParams(txtOffinelayoutParams);
		layout_offline.addView(txtOffine);

		layout_pow_close.addView(layout_offline);

		// Error
		RelativeLayout.LayoutParams Error_IMG_PATHParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		Error_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout_error = new RelativeLayout(context);
		// Starts invisible. setStates shows it when the fault flag is 1 and sets it to GONE
		// otherwise.
		layout_error.setVisibility(View.INVISIBLE);
		layout_error.setLayoutParams(Error_IMG_PATHParams);

		imgProblem = new ImageView(context);
		RelativeLayout.LayoutParams imgErrorParams = new RelativeLayout.LayoutParams(util.dip2px(context, 40),
				util.dip2px(context, 40));
		imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imgProblem.setImageBitmap(bitmapUtil.getProblemBitmap());
		imgProblem.setLayoutParams(imgErrorParams);
		imgProblem.setId(ERROR_IMG_PATHid);
		layout_error.addView(imgProblem);

		// tips
		RelativeLayout.LayoutParams txtErrorlayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		txtErrorlayoutParams.addRule(RelativeLayout.BELOW, ERROR_IMG_PATHid);
		txtErrorlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		txtError = new TextView(context);
		txtError.setTextColor(Color.BLACK);
		txtError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtError.setGravity(Gravity.CENTER);
		txtError.setLayoutParams(txtErrorlayoutParams);
		layout_error.addView(txtError);

		// A click on the error group is consumed and only logged; it sends nothing.
		layout_error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, "click err img");
			}
		});
		layout_pow_close.addView(layout_error);

		// Added last among the off layer's children, so the power button draws above the offline
		// and error groups that share the centre.
		layout_pow_close.addView(imgClose);
		// The view starts on the on screen; setStates chooses the real one once state arrives.
		layout_pow_close.setVisibility(View.GONE);
		// The off layer is added after the on layer, so it is the upper of the two stacked layers.
		layoutRoot.addView(layout_pow_close);

		return layoutRoot;
	}



	/**============>
	 *
	 * 函数描述:获取当前的设备状态实体
	 * @param json 设备状态数组
	 *<=========**/
	private void praseJsonToEntity(String json) {
		// Logs the raw array before parsing, which helps when a position holds an unexpected
		// value.
		Log.i(TAG, "praseJsonToEntity------start" + json);
		// A null or empty json changes nothing, so CurrentObj stays null or keeps its previous
		// values.
		if (json != null && !json.equals("")) {
			try {
				// CurrentObj is created on the first non-empty state and then reused, so positions
				// missing from a shorter array keep their earlier values.
				if (CurrentObj == null) {
					CurrentObj = new stateBean();
				}
				// A new Gson per call. The array is read into an untyped List, so numbers arrive
				// as Double and strings as String.
				Gson gson = new Gson();
				// The device state is a positional JSON array; the index alone decides the field,
				// so any change to the array order must be matched in the switch below.
				List<Object> ls = gson.fromJson(json, List.class);
				// Positions above 16 reach the default case and are ignored. A null element throws
				// on toString, and the parse stops there, keeping the positions already written.
				for (int i = 0; i < ls.size(); i++) {
					int tmpI = -1;
					String tmpS = "";
					// Positions 8 (host) and 9 (nickname) are kept as strings; every other
					// position is parsed as a double and truncated, since Gson reads untyped JSON
					// numbers as Double, e.g. "26.0" becomes 26.
					if (i == 8 || i == 9) {
						tmpS = ls.get(i).toString();
					} else {
						String valString = ls.get(i).toString();
						// A non-numeric element outside positions 8 and 9 throws
						// NumberFormatException. Earlier positions keep their new values and later
						// ones keep their old values.
						double data = Double.valueOf(valString);
						tmpI = (int) data;
					}
					switch (i) {
						case 0:// 开机POW
							CurrentObj.setPow(tmpI);
							break;
						case 1:// 模式
							CurrentObj.setMod(tmpI);
							break;
						case 2:// 制冷出水温度
							// Example: a value of 3 at position 2 is stored, then raised to 7. A
							// value of 30 is lowered to 25.
							CurrentObj.setCoWatOutTemSet(tmpI);
							// Stored set points are clamped to the same ranges SetTemp enforces in
							// Celsius: cooling water 7 to 25, heating water 20 to 60, tank 40 to
							// 80.
							if (CurrentObj.getCoWatOutTemSet() < 7) {
								CurrentObj.setCoWatOutTemSet(7);
							}
							if (CurrentObj.getCoWatOutTemSet() > 25) {
								CurrentObj.setCoWatOutTemSet(25);
							}
							break;
						case 3: // 制热出水温度
							CurrentObj.setHeWatOutTemSet(tmpI);
							if (CurrentObj.getHeWatOutTemSet() < 20) {
								CurrentObj.setHeWatOutTemSet(20);
							}
							if (CurrentObj.getHeWatOutTemSet() > 60) {
								CurrentObj.setHeWatOutTemSet(60);
							}
							break;
						case 4:// 水箱温度
							CurrentObj.setWatBoxTemSet(tmpI);
							if (CurrentObj.getWatBoxTemSet() < 40) {
								CurrentObj.setWatBoxTemSet(40);
							}
							if (CurrentObj.getWatBoxTemSet() > 80) {
								CurrentObj.setWatBoxTemSet(80);
							}
							break;
						case 5:// 0摄氏1华氏
							// 0 makes SetTemp and refreshUI work in Celsius. Any other value
							// selects the Fahrenheit branches.
							CurrentObj.setTemUn(tmpI);
							break;
						case 6:// 小数点记录位置
							// Decimal record that refreshUI passes to tempC2F for the room and
							// water set points in every mode, and for the tank in mode 2.
							CurrentObj.setTemRec(tmpI);
							break;
						case 7:// 故障
							// A value of 1 makes setStates show the error layer instead of either
							// power screen.
							CurrentObj.setAllErr(tmpI);
							break;
						case 8:// host
							CurrentObj.setHost(tmpS);
							break;
						case 9:// nickname
							CurrentObj.setName(tmpS);
							break;
						case 10:// 制冷热水:1 制冷模式下制热水
							// In mode 3, a value of 1 makes the buttons and display work on the
							// tank set point instead of the cooling set points.
							CurrentObj.setColHtWter(tmpI);
							break;
						case 11:// 制热热水:0 不制热水 1 制热热水
							// The mode 4 counterpart of ColHtWter: a value of 1 switches heating
							// to the tank set point.
							CurrentObj.setHetHtWter(tmpI);
							break;
						case 12:// 休假模式：0 退出休假模式 1 进入休假模式
							// ManagePOW reads this flag: with 1, powering on shows a Toast instead
							// of switching screens.
							CurrentObj.setLefHom(tmpI);
							break;
						case 13:// 水箱温度小数点记录位置(华氏度)
							// Used instead of TemRec when converting the tank set point in modes 3
							// and 4.
							CurrentObj.setTemRecB(tmpI);
							break;
						case 14:// 1 使用室内温度，0 使用出水温度
							// A value of 1 makes refreshUI and SetTemp use the room set points at
							// positions 15 and 16. Any other value uses the water outlet set
							// points at positions 2 and 3.
							CurrentObj.setRomHomTemExt(tmpI);
							break;
						case 15://制冷设置RT温度
							// The room set points are not clamped here. SetTemp keeps them within
							// 18 to 30 C, or 64 to 86 F.
							CurrentObj.setCoHomTemSet(tmpI);
							break;
						case 16://制热设置RT温度
							CurrentObj.setHeHomTemSet(tmpI);
							break;
						default:
							break;
					}
				}
				Log.i(TAG, "praseJsonToEntity------end");
			} catch (Exception e) {
				// Any parse error is swallowed after logging, leaving CurrentObj partly updated.
				Log.e("666666", e.toString());
			}
		}
	}

	/**============>
	 *
	 * 函数描述:返回当前数据json
	 *<=========**/
	private String praseEntityToJson() {
		// "" means nothing to report. deferSend checks for it and then skips updateStates.
		String res = "";
		if (CurrentObj != null) {
			try {
				// Serialises the current fields into the host's state array format.
				res = CurrentObj.toStatesJson();
			} catch (Exception e) {
				Log.e("解析", "解析：" + e.toString());
			}
		}
		return res;
	}

	/**============>
	 *
	 * 函数描述:点击开关
	 * @param open true 开机，false 关机
	 *<=========**/
 	@SuppressLint("NewApi")
	private String ManagePOW(boolean open) {
		// Runs on the UI thread from a click on either power button.
		Log.e(TAG, "ManagePOW=" + open);
		try {
			// CurrentObj must already exist; before the first state arrives the null access throws
			// and is only logged, and nothing is sent.
			if (!open) {
				CurrentObj.setPow(0);
			} else {
				CurrentObj.setPow(1);
			}
			Log.e("666666", "开关机实体类赋值");
			// Pow was set just above, so this branch follows the open argument.
			if (CurrentObj.getPow() == 1) {
				// In holiday mode turning on changes neither screen nor display, but pow stays 1
				// and is still sent by deferSend below.
				if (CurrentObj.getLefHom() == 1) {
					Toast.makeText(getContext(), "Holiday mode cannot do this", Toast.LENGTH_SHORT).show();
				} else {
					Log.e(TAG, "CurrentObj.getPow()=" + CurrentObj.getPow());
					// refreshUI fills the on layer from CurrentObj before the layer is made
					// visible.
					refreshUI();
					layout_pow_open.setVisibility(View.VISIBLE);
					layout_pow_close.setVisibility(View.GONE);
				}
			} else {
				// refreshUI still runs on power off, so the hidden on layer holds current values
				// and the host is told the device host again.
				refreshUI();
				context.getResources().getConfiguration().locale.toString();
				layout_pow_open.setVisibility(View.GONE);
				layout_pow_close.setVisibility(View.VISIBLE);
				// Clearing the root background lets the gray off-screen background of
				// layout_pow_close show.
				layoutRoot.setBackground(null);
			}

			// Sent in every branch, including the holiday-mode case that changed no screen.
			deferSend("pow");
		} catch (Exception e) {
			Log.e("666666", "异常：" + e.toString());
		}

		// The return value is always "".
		return "";
	}


	/**============>
	 *
	 * 函数描述:设置温度
	 * @param isAdd true 升温，false 降温
	 *<=========**/
	private String SetTemp(boolean isAdd) {
		// Parse errors and missing state are caught below and only logged; the click then has no
		// effect.
		try {
			// Before the first parsed state there is nothing to edit, and the press is ignored.
			if (CurrentObj != null) {
				// The new set point starts from the number on screen, not from CurrentObj, so the
				// display must already show the value in the active unit; non-numeric text throws
				// and the press is only logged.
				int CurrentTemp = Integer.valueOf(String.valueOf(txtTemp.getText()));
				if (isAdd) {
					// One press moves one displayed degree. For example, 24 plus one gives 25,
					// which is then clamped to the current mode's limits.
					CurrentTemp += 1;
				} else {
					CurrentTemp -= 1;
				}
				// TemUn 0 means Celsius; any other value uses the Fahrenheit limits below, which
				// are the Celsius limits converted, e.g. 7 to 25 C becomes 45 to 77 F and 40 to 80
				// C becomes 104 to 176 F.
				if (CurrentObj.getTemUn() == 0) {
					// Mode 1 heats, 2 heats only the tank, 3 and 5 cool, 4 heats; in modes 3 and 4
					// the water-tank flags ColHtWter and HetHtWter switch the buttons to the tank
					// set point.
					switch (CurrentObj.getMod()) {
						// Mode 1 in Celsius: room 18 to 30, water 20 to 60. For example, pressing
						// plus on 45 gives 46, which is stored and triggers the first high-water
						// toast.
						case 1:
							// 制热模式
							if (CurrentObj.getRomHomTemExt() == 1) {
								if (CurrentTemp > 30) {
									CurrentTemp = 30;
								}
								if (CurrentTemp < 18) {
									CurrentTemp = 18;
								}
								CurrentObj.setHeHomTemSet(CurrentTemp);
							} else {
								if (CurrentTemp > 60) {
									CurrentTemp = 60;
								}
								if (CurrentTemp < 20) {
									CurrentTemp = 20;
								}
								CurrentObj.setHeWatOutTemSet(CurrentTemp);
								// The under-floor warning is shown only once per view: htipFlag
								// and ctipFlag are never reset, so later presses past 45 C (113 F)
								// or under 18 C (64 F) stay silent.
								if (CurrentTemp>45&&!htipFlag){
									Toast.makeText(getContext(),"Do not use high water temperature for the under floor",Toast.LENGTH_LONG).show();
									htipFlag = true;
								}
							}
							txtTemp.setText(String.valueOf(CurrentTemp));

							break;
						// Mode 2 always edits the tank set point, 40 to 80 C, whatever ColHtWter
						// and HetHtWter say.
						case 2:
							// 热水模式
							if (CurrentTemp > 80) {
								CurrentTemp = 80;
							}
							if (CurrentTemp < 40) {
								CurrentTemp = 40;
							}
							txtTemp.setText(String.valueOf(CurrentTemp));
							CurrentObj.setWatBoxTemSet(CurrentTemp);
							break;
						// Mode 3 edits the tank set point when ColHtWter is 1, otherwise the
						// cooling set points. For example, pressing minus on 7 gives 6, clamped
						// back to 7, which is stored and shows the low-water toast once.
						case 3:
							if (CurrentObj.getColHtWter() == 1) {
								// 制热水模式
								if (CurrentTemp > 80) {
									CurrentTemp = 80;
								}
								if (CurrentTemp < 40) {
									CurrentTemp = 40;
								}
								txtTemp.setText(String.valueOf(CurrentTemp));
								CurrentObj.setWatBoxTemSet(CurrentTemp);
							} else {
								if (CurrentObj.getRomHomTemExt() == 1) {
									if (CurrentTemp > 30) {
										CurrentTemp = 30;
									}
									if (CurrentTemp < 18) {
										CurrentTemp = 18;
									}
									CurrentObj.setCoHomTemSet(CurrentTemp);
								} else {
									if (CurrentTemp > 25) {
										CurrentTemp = 25;
									}
									if (CurrentTemp < 7) {
										CurrentTemp = 7;
									}
									CurrentObj.setCoWatOutTemSet(CurrentTemp);
									if (CurrentTemp<18&&!ctipFlag){
										Toast.makeText(getContext(),"Do not use low water temperature for the under floor",Toast.LENGTH_LONG).show();
										ctipFlag = true;
									}
								}
								// The display is rewritten with the clamped value, so the next
								// press starts from a value within limits.
								txtTemp.setText(String.valueOf(CurrentTemp));
							}
							break;
						// Mode 4 edits the tank set point when HetHtWter is 1, otherwise the
						// heating set points.
						case 4:
							if (CurrentObj.getHetHtWter() == 1) {
								// 制热水模式
								if (CurrentTemp > 80) {
									CurrentTemp = 80;
								}
								if (CurrentTemp < 40) {
									CurrentTemp = 40;
								}
								txtTemp.setText(String.valueOf(CurrentTemp));
								CurrentObj.setWatBoxTemSet(CurrentTemp);
							} else {
								if (CurrentObj.getRomHomTemExt() == 1) {
									if (CurrentTemp > 30) {
										CurrentTemp = 30;
									}
									if (CurrentTemp < 18) {
										CurrentTemp = 18;
									}
									CurrentObj.setHeHomTemSet(CurrentTemp);
								} else {
									if (CurrentTemp > 60) {
										CurrentTemp = 60;
									}
									if (CurrentTemp < 20) {
										CurrentTemp = 20;
									}
									CurrentObj.setHeWatOutTemSet(CurrentTemp);
									if (CurrentTemp>45&&!htipFlag){
										Toast.makeText(getContext(),"Do not use high water temperature for the under floor",Toast.LENGTH_LONG).show();
										htipFlag = true;
									}
								}
								txtTemp.setText(String.valueOf(CurrentTemp));
							}

							break;
						// Mode 5 edits only the cooling set points and never consults ColHtWter.
						case 5:
							if (CurrentObj.getRomHomTemExt() == 1) {
								if (CurrentTemp > 30) {
									CurrentTemp = 30;
								}
								if (CurrentTemp < 18) {
									CurrentTemp = 18;
								}
								CurrentObj.setCoHomTemSet(CurrentTemp);
							} else {
								if (CurrentTemp > 25) {
									CurrentTemp = 25;
								}
								if (CurrentTemp < 7) {
									CurrentTemp = 7;
								}
								CurrentObj.setCoWatOutTemSet(CurrentTemp);
								if (CurrentTemp<18&&!ctipFlag){
									Toast.makeText(getContext(),"Do not use low water temperature for the under floor",Toast.LENGTH_LONG).show();
									ctipFlag = true;
								}
							}
							txtTemp.setText(String.valueOf(CurrentTemp));
							break;
						// A mode outside 1 to 5 changes neither display nor CurrentObj, but
						// deferSend still runs and resends the current state.
						default:
							break;
					}
				} else {
					// Fahrenheit limits: room 64 to 86, heating water 68 to 140, cooling water 45
					// to 77, tank 104 to 176. For example, 77 plus one in mode 5 water gives 78,
					// clamped back to 77.
					switch (CurrentObj.getMod()) {
						case 1:
							// 制热模式
							if (CurrentObj.getRomHomTemExt() == 1) {
								if (CurrentTemp > 86) {
									CurrentTemp = 86;
								}
								if (CurrentTemp < 64) {
									CurrentTemp = 64;
								}
								// In Fahrenheit the device stores Celsius; tempF2C returns the
								// whole degrees at [0] and the decimal record at [1], and that
								// record goes to TemRec, or to TemRecB for the tank in modes 3 and
								// 4.
								CurrentObj.setHeHomTemSet(util.tempF2C(CurrentTemp)[0]);
							} else {
								if (CurrentTemp > 140) {
									CurrentTemp = 140;
								}
								if (CurrentTemp < 68) {
									CurrentTemp = 68;
								}
								CurrentObj.setHeWatOutTemSet(util.tempF2C(CurrentTemp)[0]);
								if (CurrentTemp>113&&!htipFlag){
									Toast.makeText(getContext(),"Do not use high water temperature for the under floor",Toast.LENGTH_LONG).show();
									htipFlag = true;
								}
							}
							txtTemp.setText(String.valueOf(CurrentTemp));
							// The decimal record is taken from the displayed Fahrenheit value and
							// recomputed by a separate tempF2C call.
							CurrentObj.setTemRec(util.tempF2C(CurrentTemp)[1]);
							break;
						case 2:
							// 热水模式
							if (CurrentTemp > 176) {
								CurrentTemp = 176;
							}
							if (CurrentTemp < 104) {
								CurrentTemp = 104;
							}
							txtTemp.setText(String.valueOf(CurrentTemp));
							// In mode 2 the tank's decimal record goes to TemRec, whereas modes 3
							// and 4 write the tank's record to TemRecB.
							CurrentObj.setWatBoxTemSet(util.tempF2C(CurrentTemp)[0]);
							CurrentObj.setTemRec(util.tempF2C(CurrentTemp)[1]);
							break;
						case 3:
							if (CurrentObj.getColHtWter() == 1) {
								// 制热水模式
								if (CurrentTemp > 176) {
									CurrentTemp = 176;
								}
								if (CurrentTemp < 104) {
									CurrentTemp = 104;
								}
								txtTemp.setText(String.valueOf(CurrentTemp));
								CurrentObj.setWatBoxTemSet(util.tempF2C(CurrentTemp)[0]);
								CurrentObj.setTemRecB(util.tempF2C(CurrentTemp)[1]);
							} else {
								if (CurrentObj.getRomHomTemExt() == 1) {
									if (CurrentTemp > 86) {
										CurrentTemp = 86;
									}
									if (CurrentTemp < 64) {
										CurrentTemp = 64;
									}
									CurrentObj.setCoHomTemSet(util.tempF2C(CurrentTemp)[0]);
								} else {
									if (CurrentTemp > 77) {
										CurrentTemp = 77;
									}
									if (CurrentTemp < 45) {
										CurrentTemp = 45;
									}
									CurrentObj.setCoWatOutTemSet(util.tempF2C(CurrentTemp)[0]);
									if (CurrentTemp<64&&!ctipFlag){
										Toast.makeText(getContext(),"Do not use low water temperature for the under floor",Toast.LENGTH_LONG).show();
										ctipFlag = true;
									}
								}
								txtTemp.setText(String.valueOf(CurrentTemp));
								CurrentObj.setTemRec(util.tempF2C(CurrentTemp)[1]);
							}
							break;
						case 4:
							if (CurrentObj.getHetHtWter() == 1) {
								// 制热水模式
								if (CurrentTemp > 176) {
									CurrentTemp = 176;
								}
								if (CurrentTemp < 104) {
									CurrentTemp = 104;
								}
								txtTemp.setText(String.valueOf(CurrentTemp));
								CurrentObj.setWatBoxTemSet(util.tempF2C(CurrentTemp)[0]);
								CurrentObj.setTemRecB(util.tempF2C(CurrentTemp)[1]);
							} else {
								if (CurrentObj.getRomHomTemExt() == 1) {
									if (CurrentTemp > 86) {
										CurrentTemp = 86;
									}
									if (CurrentTemp < 64) {
										CurrentTemp = 64;
									}
									CurrentObj.setHeHomTemSet(util.tempF2C(CurrentTemp)[0]);
								} else {
									if (CurrentTemp > 140) {
										CurrentTemp = 140;
									}
									if (CurrentTemp < 68) {
										CurrentTemp = 68;
									}
									CurrentObj.setHeWatOutTemSet(util.tempF2C(CurrentTemp)[0]);
									if (CurrentTemp>113&&!htipFlag){
										Toast.makeText(getContext(),"Do not use high water temperature for the under floor",Toast.LENGTH_LONG).show();
										htipFlag = true;
									}
								}
								txtTemp.setText(String.valueOf(CurrentTemp));
								CurrentObj.setTemRec(util.tempF2C(CurrentTemp)[1]);
							}
							break;
						case 5:
							if (CurrentObj.getRomHomTemExt() == 1) {
								if (CurrentTemp > 86) {
									CurrentTemp = 86;
								}
								if (CurrentTemp < 64) {
									CurrentTemp = 64;
								}
								CurrentObj.setCoHomTemSet(util.tempF2C(CurrentTemp)[0]);
							} else {
								if (CurrentTemp > 77) {
									CurrentTemp = 77;
								}
								if (CurrentTemp < 45) {
									CurrentTemp = 45;
								}
								CurrentObj.setCoWatOutTemSet(util.tempF2C(CurrentTemp)[0]);
								if (CurrentTemp<64&&!ctipFlag){
									Toast.makeText(getContext(),"Do not use low water temperature for the under floor",Toast.LENGTH_LONG).show();
									ctipFlag = true;
								}
							}
							txtTemp.setText(String.valueOf(CurrentTemp));
							CurrentObj.setTemRec(util.tempF2C(CurrentTemp)[1]);
							break;
						default:
							break;
					}
				}
				// The command is sent only after CurrentObj has been updated, because the delayed
				// worker builds its JSON from CurrentObj when the wait ends.
				deferSend("temp");
			}
		} catch (Exception e) {
			Log.e("666666", "defersend:" + e.toString());
		}
		return "";
	}

	/**============>
	 *
	 * 函数描述:延时发送命令
	 *<=========**/
	private void deferSend(final String type) {
		// Updated on every call, even while a worker is already waiting, which pushes its send
		// further back.
		clickTime = System.currentTimeMillis();
		// 防止线程重复创建
		if (!isEditStates) {
			// Set to true before the thread starts, so clicks inside the wait only move clickTime
			// and do not start a second worker.
			isEditStates = !isEditStates;
			// Sending and the follow-up report run on this worker thread, not the UI thread.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						while (true) {
							// The worker only sends once 300 ms (mExTime) pass with no new click;
							// each click in deferSend resets clickTime, so a burst of presses
							// yields one command built from the final state, checked every 100 ms.
							if (System.currentTimeMillis() - clickTime > mExTime) {
								break;
							}
							// Polling every 100 ms means the send happens between 300 and about
							// 400 ms after the last click.
							Thread.sleep(100);
						}
						// The flag is cleared before sending, so a click during the send starts a
						// new worker, and setStates may again apply device state from this point
						// on.
						isEditStates = false;
						// The JSON is built only after the wait, so it reflects every change made
						// by the clicks in the burst.
						String json = "";
						// A power press sends toSendTurnOffJson for both on and off; every other
						// type sends the full command from toSendJson.
						if (type.equals("pow"))
							json = CurrentObj.toSendTurnOffJson(mac);
						else
							json = CurrentObj.toSendJson(mac);

						Log.e("666666", "下发命令成功");
						// The reply is only logged and tested for emptiness; its content is not
						// parsed.
						String result = listener.sendJsonToDevice(mac, json, true);
						Log.e(TAG, "deferSendresult:" + result);
						// Only a non-empty reply from the device causes the local state to be
						// pushed back through updateStates; an empty or null reply leaves the
						// host's copy unchanged.
						if (result != null && !result.equals("")) {
							// Reports the full local state array back to the host after a
							// successful send.
							String statesJson = praseEntityToJson();
							if (!statesJson.equals(""))
								listener.updateStates(mac, statesJson);
						}
					} catch (InterruptedException e) {
						Log.e("666666", "" + e.toString());
						e.printStackTrace();
					}

				}
			});
			// The worker ends after one send. A later click starts a new one.
			thread.start();
		}
		// 如果没有获取到设备状态，则不设置 isEditStates
		if (_deviceStates == -1)
			isEditStates = false;
	}

	/**============>
	 *
	 * 函数描述:初始化插件
	 *<=========**/
	public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
		// Must be called before any click or state update, since sending and refreshUI use
		// listener and mac directly.
		this.listener = listener;
		// The mac is passed back on every listener call and into the command JSON built in
		// deferSend.
		this.mac = mac;
	}

	/**============>
	 *
	 * 函数描述:设置设备状态
	 * @param mac 设备mac
	 * @param deviceState 设备在线状态
	 * @param json 设备状态数组
	 *<=========**/
	@SuppressLint("NewApi")
	public void setStates(String mac, int deviceState, String json) {
		try {
			// Recorded before any branch, so deferSend sees the latest value even when this update
			// is ignored.
			_deviceStates = deviceState;
			// Offline takes priority: the off screen is shown with only the offline tip, and any
			// pending edit flag is cleared so the next online state is applied.
			if (deviceState == Constan.DeviceStates_Offline) {
				layout_pow_open.setVisibility(View.GONE);
				layout_pow_close.setVisibility(View.VISIBLE);
				// Hides the power button and error parts so that only the offline tip shows on the
				// off layer.
				imgClose.setVisibility(View.GONE);
				imgProblem.setVisibility(View.GONE);
				txtError.setVisibility(View.GONE);
				layout_offline.setVisibility(View.VISIBLE);
				// Clears the mode background so that the off layer's gray background is visible.
				layoutRoot.setBackground(null);
				// 设置离线提示
				String language = context.getResources().getConfiguration().locale.toString();
				// Only the exact locale "zh_CN" gets the Chinese tip; every other locale,
				// including other Chinese variants, shows English.
				if (language.equals("zh_CN")) {
					txtOffine.setText(" 离   线");
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				} else {
					txtOffine.setText("Off-line");
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				}

				// Clearing the flag lets the next online state through the else-if below. A worker
				// still waiting will send and clear it again.
				isEditStates = false;
			} else if (!isEditStates) {
				layoutRoot.setBackground(null);
				// 正常情况
				imgClose.setVisibility(View.VISIBLE);
				layout_offline.setVisibility(View.GONE);
				Log.e(TAG, "setStates" + json);
				// Updates CurrentObj in place. An empty json keeps the previous object.
				praseJsonToEntity(json);
				// CurrentObj stays null until a non-empty array has been parsed, and then only the
				// offline tip is hidden.
				if (CurrentObj != null) {
					// 是否有故障
					if (CurrentObj.getAllErr() == 1) {
						layout_pow_open.setVisibility(View.GONE);
						layout_pow_close.setVisibility(View.VISIBLE);
						imgClose.setVisibility(View.GONE);
						layout_offline.setVisibility(View.GONE);
						layout_error.setVisibility(View.VISIBLE);
						imgProblem.setVisibility(View.VISIBLE);
						txtError.setVisibility(View.VISIBLE);
						layoutRoot.setBackground(null);
						context.getResources().getConfiguration().locale.toString();
						String errstr = "";
						// The error text is set to an empty string, so only the problem image
						// carries the message.
						txtError.setText(errstr);

						txtError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					} else {
						// Clears a previous error display once the fault flag is no longer 1.
						layout_error.setVisibility(View.GONE);
						// refreshUI runs before showing the on screen so it never appears with old
						// values.
						if (CurrentObj.getPow() == 1) {
							refreshUI();
							layout_pow_open.setVisibility(View.VISIBLE);
							layout_pow_close.setVisibility(View.GONE);
						} else {
							// Power off: the gray background of the off layer shows once the root
							// background is cleared.
							layoutRoot.setBackground(null);
							layout_pow_open.setVisibility(View.GONE);
							layout_pow_close.setVisibility(View.VISIBLE);
						}
					}

				}

			}
		} catch (Exception e) {
			// Exceptions from view updates or parsing are logged and the update is abandoned
			// partway.
			Log.e("666666", e.toString());
		}

	}

	/**============>
	 *
	 * 函数描述:更新ui
	 *<=========**/
	@SuppressLint("NewApi")
	public void refreshUI() {

		// Needs a non-null CurrentObj and listener. Mode sets icon, backgrounds, mode label and
		// which set point is shown; a mode outside 1 to 5 leaves the display unchanged but still
		// reports the host.
		switch (CurrentObj.getMod()) {
			// Mode 1 uses the heat icon, the heat background and the heat bottom bar. The label is
			// RT-Heat or WOT-Heat depending on RomHomTemExt.
			case 1:
				// 制热模式
				layoutBottom.setVisibility(View.VISIBLE);
				imgModel.setImageBitmap(bitmapUtil.getModeHEAT());
				layoutRoot.setBackground(bitmapUtil.getBgHEAT());
				// In Celsius the stored value is shown directly. Otherwise tempC2F converts it
				// using the decimal record.
				if (CurrentObj.getTemUn() == 0) {
					if (CurrentObj.getRomHomTemExt() == 1) {
						txtTemp.setText(String.valueOf(CurrentObj.getHeHomTemSet()));
						txtMode.setText("RT-Heat");
					} else {
						txtTemp.setText(String.valueOf(CurrentObj.getHeWatOutTemSet()));
						txtMode.setText("WOT-Heat");
					}
					txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
				} else {
					if (CurrentObj.getRomHomTemExt() == 1) {
						txtTemp.setText(String.valueOf(util.tempC2F(CurrentObj.getHeHomTemSet(),
								CurrentObj.getTemRec())));
						txtMode.setText("RT-Heat");
					} else {
						txtTemp.setText(String.valueOf(util.tempC2F(CurrentObj.getHeWatOutTemSet(),
								CurrentObj.getTemRec())));
						txtMode.setText("WOT-Heat");
					}
					txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
					Log.e("666666", "wowowow:"
							+ util.tempC2F(CurrentObj.getHeWatOutTemSet(), CurrentObj.getTemRec()));
				}
				layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
				// setBgLast records the background of the current mode on the shared BitmapUtil.
				bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());
				break;
			// Mode 2 always shows the tank set point with the hot water art and the heat bottom
			// bar.
			case 2:
				// 热水模式
				layoutBottom.setVisibility(View.VISIBLE);
				imgModel.setImageBitmap(bitmapUtil.getModeHOTWATER());
				layoutRoot.setBackground(bitmapUtil.getBgHotWater());
				if (CurrentObj.getTemUn() == 0) {
					txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
					txtTemp.setText(String.valueOf(CurrentObj.getWatBoxTemSet()));
				} else {
					txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
					txtTemp.setText(String.valueOf(util.tempC2F(CurrentObj.getWatBoxTemSet(),
							CurrentObj.getTemRec())));
					Log.e("666666", "wowowow:"
							+ util.tempC2F(CurrentObj.getWatBoxTemSet(), CurrentObj.getTemRec()));
				}
				layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
				bitmapUtil.setBgLast(bitmapUtil.getBgHotWater());
				txtMode.setText("T-water tank");
				break;
			// In mode 3 the tank view replaces the cooling view when ColHtWter is 1, matching what
			// SetTemp edits.
			case 3:
				if (CurrentObj.getColHtWter() == 1) {
					layoutBottom.setVisibility(View.VISIBLE);
					imgModel.setImageBitmap(bitmapUtil.getModeHOTWATER());
					layoutRoot.setBackground(bitmapUtil.getBgHotWater());
					if (CurrentObj.getTemUn() == 0) {
						txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
						txtTemp.setText(String.valueOf(CurrentObj.getWatBoxTemSet()));
					} else {
						txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
						// Tank temperatures in modes 3 and 4 are converted with TemRecB, matching
						// what SetTemp stores for the tank in those modes.
						txtTemp.setText(String.valueOf(util.tempC2F(CurrentObj.getWatBoxTemSet(),
								CurrentObj.getTemRecB())));
						Log.e("666666", "wowowow:"
								+ util.tempC2F(CurrentObj.getWatBoxTemSet(), CurrentObj.getTemRec()));
					}
					layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
					bitmapUtil.setBgLast(bitmapUtil.getBgHotWater());
					txtMode.setText("T-water tank");
				} else {
					// 制冷模式
					layoutBottom.setVisibility(View.VISIBLE);
					imgModel.setImageBitmap(bitmapUtil.getModeCOOL());
					// Cooling uses the cool background, the cool icon and the cool bottom bar.
					layoutRoot.setBackground(bitmapUtil.getBgCOOL());
					if (CurrentObj.getTemUn() == 0) {
						if (CurrentObj.getRomHomTemExt() == 1) {
							txtTemp.setText(String.valueOf(CurrentObj.getCoHomTemSet()));
							txtMode.setText("RT-Cool");
						} else {
							txtTemp.setText(String.valueOf(CurrentObj.getCoWatOutTemSet()));
							txtMode.setText("WOT-Cool");
						}
						txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
					} else {
						if (CurrentObj.getRomHomTemExt() == 1) {
							txtMode.setText("RT-Cool");
							txtTemp.setText(String.valueOf(util.tempC2F(CurrentObj.getCoHomTemSet(),
									CurrentObj.getTemRec())));
						} else {
							txtTemp.setText(String.valueOf(util.tempC2F(CurrentObj.getCoWatOutTemSet(),
									CurrentObj.getTemRec())));
							txtMode.setText("WOT-Cool");
						}
						txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
						Log.e("666666", "wowowow:"
								+ util.tempC2F(CurrentObj.getCoWatOutTemSet(), CurrentObj.getTemRec()));
					}
					layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
					bitmapUtil.setBgLast(bitmapUtil.getBgCOOL());
				}
				break;
			// In mode 4 the tank view replaces the heating view when HetHtWter is 1.
			case 4:
				if (CurrentObj.getHetHtWter() == 1) {
					layoutBottom.setVisibility(View.VISIBLE);
					imgModel.setImageBitmap(bitmapUtil.getModeHOTWATER());
					layoutRoot.setBackground(bitmapUtil.getBgHotWater());
					if (CurrentObj.getTemUn() == 0) {
						txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
						txtTemp.setText(String.valueOf(CurrentObj.getWatBoxTemSet()));
					} else {
						txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
						txtTemp.setText(String.valueOf(util.tempC2F(CurrentObj.getWatBoxTemSet(),
								CurrentObj.getTemRecB())));
						Log.e("666666", "wowowow:"
								+ util.tempC2F(CurrentObj.getWatBoxTemSet(), CurrentObj.getTemRec()));
					}
					layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
					bitmapUtil.setBgLast(bitmapUtil.getBgHotWater());
					txtMode.setText("T-water tank");
				} else {
					// 制热模式
					layoutBottom.setVisibility(View.VISIBLE);
					// Heating in mode 4 uses the same art and labels as mode 1.
					imgModel.setImageBitmap(bitmapUtil.getModeHEAT());
					layoutRoot.setBackground(bitmapUtil.getBgHEAT());
					if (CurrentObj.getTemUn() == 0) {
						if (CurrentObj.getRomHomTemExt() == 1) {
							txtTemp.setText(String.valueOf(CurrentObj.getHeHomTemSet()));
							txtMode.setText("RT-Heat");
						} else {
							txtTemp.setText(String.valueOf(CurrentObj.getHeWatOutTemSet()));
							txtMode.setText("WOT-Heat");
						}
						txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
					} else {
						if (CurrentObj.getRomHomTemExt() == 1) {
							txtTemp.setText(String.valueOf(util.tempC2F(CurrentObj.getHeHomTemSet(),
									CurrentObj.getTemRec())));
							txtMode.setText("RT-Heat");
						} else {
							txtTemp.setText(String.valueOf(util.tempC2F(CurrentObj.getHeWatOutTemSet(),
									CurrentObj.getTemRec())));
							txtMode.setText("WOT-Heat");
						}
						txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
						Log.e("666666", "wowowow:"
								+ util.tempC2F(CurrentObj.getHeWatOutTemSet(), CurrentObj.getTemRec()));
					}
					layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
					bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());
				}
				break;
			// Mode 5 is cooling only, with no tank check, mirroring SetTemp's case 5.
			case 5:
				// 制冷模式
				layoutBottom.setVisibility(View.VISIBLE);
				imgModel.setImageBitmap(bitmapUtil.getModeCOOL());
				layoutRoot.setBackground(bitmapUtil.getBgCOOL());
				if (CurrentObj.getTemUn() == 0) {
					if (CurrentObj.getRomHomTemExt() == 1) {
						txtTemp.setText(String.valueOf(CurrentObj.getCoHomTemSet()));
						txtMode.setText("RT-Cool");
					} else {
						txtTemp.setText(String.valueOf(CurrentObj.getCoWatOutTemSet()));
						txtMode.setText("WOT-Cool");
					}
					txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
				} else {
					if (CurrentObj.getRomHomTemExt() == 1) {
						txtMode.setText("RT-Cool");
						txtTemp.setText(String.valueOf(util.tempC2F(CurrentObj.getCoHomTemSet(),
								CurrentObj.getTemRec())));
					} else {
						txtTemp.setText(String.valueOf(util.tempC2F(CurrentObj.getCoWatOutTemSet(),
								CurrentObj.getTemRec())));
						txtMode.setText("WOT-Cool");
					}
					txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
					Log.e("666666", "wowowow:"
							+ util.tempC2F(CurrentObj.getCoWatOutTemSet(), CurrentObj.getTemRec()));
				}
				layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
				bitmapUtil.setBgLast(bitmapUtil.getBgCOOL());
				break;
			// Any other mode value leaves every image and text as it was.
			default:
				break;
		}
		// The host report below runs after every refresh, whatever the mode.
		Log.e(TAG, "refresh UI mac" + mac);
		// An empty or null host is reported as "" so updateDeviceServer always gets a non-null
		// string.
		if (!TextUtils.isEmpty(CurrentObj.getHost())) {
			// Passes the host parsed from position 8 of the state array.
			listener.updateDeviceServer(mac, CurrentObj.getHost());
		} else {
			listener.updateDeviceServer(mac, "");
		}
	}

}
