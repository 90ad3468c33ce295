/*
 * Builds an Android standby screen in code: a mode label at the top, a large estimated-minutes
 * figure flanked by small unit labels in the middle, and a start button at the bottom. The
 * constructor creates the views first and fills the two mode lookup maps last. The center block is
 * positioned between the top label and the button by their ids, so those two views must exist
 * before it is built. A caller wires the button through setStartClickListener. Afterwards each
 * updateUI call takes a StateBean and rewrites the label, its icon, the minutes figure and the
 * visibility of the prefix label.
 */
package com.talveren_828402;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 待机界面
 */
class StandbyView extends RelativeLayout {

	private Context context;
	private BitmapUtil bitmapUtil;
	private TextView modeText;
	private RelativeLayout modeLayout;
	private TextView modeTimeText;
	private TextView modeMinutesText;
	private TextView modeYueText;
	/**
	 * Rows are chosen by rice minus one and columns by texture minus one, so both values must be 1
	 * to 3.
	 */
	int[][] ELITEmodeTimeArray = { { 50, 50, 45 }, { 50, 45, 45 },
			{ 90, 80, 70 } };
	/**
	 * Indexed by rice minus one only, so the value must be 1 to 3.
	 */
	int[] FASTmodeTimeArray = { 38, 35, 65 };
	/**
	 * Mode number to display name, used by updateUI for the top label.
	 */
	private Map<Integer, String> modeMap;
	/**
	 * Fallback minutes for modes that use neither array.
	 */
	private Map<Integer, Integer> modeTimeMap;
	private Button startbtn;
	private Typeface typeface;

	@SuppressLint("NewApi")
	public StandbyView(Context context, BitmapUtil bitmapUtil,
			Typeface typeface) {
		super(context);
		this.context = context;
		this.bitmapUtil = bitmapUtil;
		this.typeface = typeface;
		// setBackground needs API 16, which is why the constructor carries the NewApi suppression.
		setBackground(bitmapUtil.getBgGray(this.context));
		initTopView();
		// initBottomView must run before initCenterView, because the center layout reads
		// startbtn.getId() and would throw while startbtn is still null.
		initBottomView();
		initCenterView();
		// The maps are filled only after the views are built, so updateUI must not be called
		// before the constructor returns.
		initModeTimeMap();
		initModeMap();
	}

	private void initTopView() {
		RelativeLayout.LayoutParams modeTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		modeText = new TextView(context);
		// The string's hashCode serves as a fixed view id so that RelativeLayout rules elsewhere
		// can refer to this label.
		modeText.setId("待机煮饭模式".hashCode());
		modeText.setLayoutParams(modeTextParams);
		modeText.setPadding(util.dip2px(context, 4),
				util.dip2px(context, 8), 0, 0);
		modeText.setText("精煮饭");
		modeText.setTypeface(typeface);
		modeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		modeText.setTextColor(Color.GRAY);
		Bitmap modeBitmap = bitmapUtil.getModeEliteCookClose();
		Drawable modeDrawable = new BitmapDrawable(modeBitmap);
		// setCompoundDrawables draws the drawable at its current bounds, so the 24dp square must
		// be set first or the icon has no size.
		modeDrawable.setBounds(0, 0, util.dip2px(context, 24),
				util.dip2px(context, 24));
		modeText.setCompoundDrawables(modeDrawable, null, null, null);
		addView(modeText);
	}

	private void initCenterView() {

		RelativeLayout.LayoutParams modeLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		modeLayoutParams.addRule(RelativeLayout.BELOW, modeText.getId());
		// The block fills the space between the mode label and the button; both ids must already
		// be set.
		modeLayoutParams.addRule(RelativeLayout.ABOVE, startbtn.getId());
		modeLayout = new RelativeLayout(context);
		modeLayout.setLayoutParams(modeLayoutParams);
		addView(modeLayout);

		// 初始化时间
		RelativeLayout.LayoutParams modeTimeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		modeTimeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		modeTimeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		modeTimeText = new TextView(context);
		modeTimeText.setLayoutParams(modeTimeParams);
		// The id is kept in a local so that the two unit labels can anchor to either side of the
		// figure.
		final int modeTimeTextId = "模式默认倒计时".hashCode();
		modeTimeText.setId(modeTimeTextId);
		modeTimeText.setTypeface(typeface);
		modeTimeText.setTextColor(Color.GRAY);
		modeTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
		modeLayout.addView(modeTimeText);

		// 时间单位分钟
		RelativeLayout.LayoutParams minutesTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		minutesTextParams.addRule(RelativeLayout.RIGHT_OF, modeTimeTextId);
		minutesTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		modeMinutesText = new TextView(context);
		modeMinutesText.setLayoutParams(minutesTextParams);
		modeMinutesText.setTypeface(typeface);
		// The 32dp top padding pushes the small unit text down toward the bottom of the 60dp
		// figure beside it.
		modeMinutesText.setPadding(0, util.dip2px(context, 32), 0, 0);
		modeMinutesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		modeMinutesText.setTextColor(Color.GRAY);
		modeMinutesText.setText("分钟");
		modeLayout.addView(modeMinutesText);

		// 时间单位约
		RelativeLayout.LayoutParams YueTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Placed to the left of the centered figure, so the prefix and the unit bracket the
		// number.
		YueTextParams.addRule(RelativeLayout.LEFT_OF, modeTimeTextId);
		YueTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		modeYueText = new TextView(context);
		modeYueText.setLayoutParams(YueTextParams);
		modeYueText.setPadding(0, util.dip2px(context, 32), 0, 0);
		modeYueText.setTypeface(typeface);
		modeYueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		modeYueText.setTextColor(Color.GRAY);
		modeYueText.setText("约");
		modeLayout.addView(modeYueText);

	}

	@SuppressLint("NewApi")
	private void initBottomView() {
		// 开始按钮
		RelativeLayout.LayoutParams startImgParams = new RelativeLayout.LayoutParams(
				util.dip2px(context, 110),
				util.dip2px(context, 34));
		startImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		startImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		startImgParams.setMargins(0, 0, 0, util.dip2px(context, 18));

		startbtn = new Button(context);
		startbtn.setId("开始".hashCode());
		startbtn.setLayoutParams(startImgParams);
		startbtn.setTextColor(Color.BLACK);
		startbtn.setTypeface(typeface);
		startbtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		startbtn.setPadding(0, 0, 0, util.dip2px(context, 4));
		// Only the exact locale string zh_CN gets the Chinese text. Other Chinese variants, such
		// as zh_TW, fall through to the English label.
		if (context.getResources().getConfiguration().locale.toString().equals(
				"zh_CN")) {
			startbtn.setText("开始");
		} else {
			startbtn.setText("Start");

		}
		startbtn.setBackground(bitmapUtil.getBtnBackground(context));
		addView(startbtn);
	}

	void setStartClickListener(View.OnClickListener listener) {
		startbtn.setOnClickListener(listener);
	}

	/**
	 * Refreshes the screen for the state's mode. For the elite mode with rice 2 and texture 1 it
	 * shows ELITEmodeTimeArray[1][0] = 50. For the fast mode with rice 3 it shows
	 * FASTmodeTimeArray[2] = 65. Rice or texture outside 1 to 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	void updateUI(StateBean stateBean) {
		int mode = stateBean.getMode();
		// A mode missing from modeMap makes get return null here.
		modeText.setText(modeMap.get(mode));
		setBitmap(mode, modeText);
		int modeTime;
		if (mode == Constan.MODE_ELITE_COOK) {
			modeTime = ELITEmodeTimeArray[stateBean.getRice() - 1][stateBean
					.getTextre() - 1];
		} else if (mode == Constan.MODE_FAST_COOK) {
			modeTime = FASTmodeTimeArray[stateBean.getRice() - 1];
		} else {
			// The result is unboxed into an int, so a mode that is not a key in modeTimeMap (mode 1,
			// for example) shows no time instead.
			Integer mapTime = modeTimeMap.get(mode);
			if (mapTime == null) {
				modeTimeText.setText("");
				// Returning early skips the visibility step, so the prefix label keeps whatever
				// state the previous update left it in.
				return;
			}
			modeTime = mapTime;
		}

		// 控制“约”的显示
		if (mode == Constan.MODE_ELITE_COOK || mode == Constan.MODE_FAST_COOK
				|| mode == Constan.MODE_SPROUTING_RICE
				|| mode == Constan.MODE_REWARM
				|| mode == Constan.MODE_BOILING_COOK
				|| mode == Constan.MODE_CAKE) {
			modeYueText.setVisibility(View.VISIBLE);
		} else if (mode == Constan.MODE_PORRIDGE_COOK
				|| mode == Constan.MODE_CONGEE || mode == Constan.MODE_SOUP
				|| mode == Constan.MODE_GRAINS
				|| mode == Constan.MODE_BABY_PORRIDGE) {
			// Modes in neither list leave the prefix label's visibility unchanged from the
			// previous call.
			modeYueText.setVisibility(View.GONE);
		}
		modeTimeText.setText(modeTime + "");
	}

	/**
	 * Holds 11 entries; keys 1, 9 and 12 are absent.
	 */
	private void initModeMap() {
		modeMap = new HashMap<Integer, String>(12);
		modeMap.put(2, "精煮饭");
		modeMap.put(3, "快煮饭");
		modeMap.put(4, "煮粥");
		modeMap.put(5, "稀饭");
		modeMap.put(6, "煨汤");
		modeMap.put(7, "热饭");
		modeMap.put(8, "杂粮粥");
		modeMap.put(10, "蒸煮");
		modeMap.put(11, "蛋糕");
		modeMap.put(13, "发芽饭");
		modeMap.put(14, "婴儿粥");
	}

	private void initModeTimeMap() {
		modeTimeMap = new HashMap<Integer, Integer>(12);
		modeTimeMap.put(2, Constan.MODE_ELITE_TIME);
		modeTimeMap.put(3, Constan.MODE_FAST_TIME);
		modeTimeMap.put(4, Constan.MODE_PORRIDGE_TIME);
		modeTimeMap.put(5, Constan.MODE_XIFAN_TIME);
		modeTimeMap.put(6, Constan.MODE_SOUP_TIME);
		modeTimeMap.put(7, Constan.MODE_REWARM_TIME);
		modeTimeMap.put(8, Constan.MODE_GRAINS_TIME);
		modeTimeMap.put(10, Constan.MODE_BOILING_TIME);
		modeTimeMap.put(11, Constan.MODE_CAKE_TIME);
		modeTimeMap.put(13, Constan.MODE_SPROUTING_RICE_TIME);
		modeTimeMap.put(14, Constan.MODE_BABY_PORRIDGE_TIME);
	}

	/**
	 * Chooses the icon by raw mode number and falls back to the elite cooking icon for any
	 * unlisted value. It then attaches the icon to the left of the label with the same 24dp bounds
	 * used in initTopView.
	 */
	private void setBitmap(int mode, TextView modeText) {
		Bitmap modeBitmap;
		switch (mode) {
		case 1:
			modeBitmap = bitmapUtil.getModeStayWarmClose();
			break;
		case 2:
			modeBitmap = bitmapUtil.getModeEliteCookClose();
			break;
		case 7:
			modeBitmap = bitmapUtil.getModeRewarmClose();
			break;
		case 3:
			modeBitmap = bitmapUtil.getModeFastCookClose();
			break;
		case 14:
			modeBitmap = bitmapUtil.getModeBabyZhouClose();
			break;

		case 4:
			modeBitmap = bitmapUtil.getModePorridgeCookClose();
			break;
		case 8:
			modeBitmap = bitmapUtil.getModeGrainsClose();
			break;
		case 11:
			modeBitmap = bitmapUtil.getModeCakeClose();
			break;
		case 13:
			modeBitmap = bitmapUtil.getModeGerminationClose();
			break;

		case 10:
			modeBitmap = bitmapUtil.getModeBoilingCookClose();
			break;
		case 5:
			modeBitmap = bitmapUtil.getModeCongeeClose();
			break;
		case 6:
			modeBitmap = bitmapUtil.getModeSoupClose();
			break;
		default:
			modeBitmap = bitmapUtil.getModeEliteCookClose();
			break;
		}
		Drawable modeDrawable = new BitmapDrawable(modeBitmap);
		modeDrawable.setBounds(0, 0, util.dip2px(context, 24),
				util.dip2px(context, 24));
		modeText.setCompoundDrawables(modeDrawable, null, null, null);
	}
	

}
